/*
 * Serves as the home-screen widget provider. On update it binds the widget's list to
 * MyRemoteViewsService and sets one broadcast template for taps on list items. It sets a separate
 * broadcast for taps on the surrounding layout, then pushes the views. Both taps return through
 * onReceive: an item tap becomes an ACTION_START_RECORD broadcast carrying the chosen
 * ActivityMenu, and a layout tap launches MainActivity. onEnabled starts UpdateWidgetService.
 */
package www.fennelin.reftime.appwidget;

import Entity.ActivityMenu;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

import www.fennelin.reftime.MainActivity;
import www.fennelin.reftime.R;

public class MyAppWidgetProvider extends AppWidgetProvider {

    public static final String ACTION_WIDGET_CLICK = "www.fennelin.cn.action.WIDGET_CLICK";

    public static final String ACTION_WIDGET_CLICK_FRAME = "www.fennelin.cn.action.WIDGET_CLICK_FRAME";

    public static final String ACTION_START_RECORD = "www.fennelin.cn.WIDGET_START_RECORD";

    private List<ActivityMenu> activityMenus = new ArrayList<>();

    public static final int DEFAULT_FLAG=1;

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        Intent intent = new Intent(context, UpdateWidgetService.class);
        // From API 26 the platform restricts starting background services, so the service is
        // started as a foreground service there and as a plain service on older versions.
        if (Build.VERSION.SDK_INT >= 26){
            context.startForegroundService(intent);
        }
        else {
            context.startService(intent);
        }
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base call runs first so that standard widget broadcasts such as update and enable
        // are still dispatched to onUpdate and onEnabled.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action.equals("com.example.mytime.dataChange")) {
        }
        if (action.equals(ACTION_WIDGET_CLICK)) {
            // The template built in onUpdate carries no menu, so the ActivityMenu can only arrive
            // here as an extra merged in from the tapped item's fill-in intent.
            ActivityMenu activityMenu = (ActivityMenu) intent.getSerializableExtra("intentActivityMenu");

            // The menu is re-sent as an implicit broadcast, so any receiver registered for
            // ACTION_START_RECORD gets the chosen ActivityMenu under the same extra key.
            Intent intent1 = new Intent(ACTION_START_RECORD);
            intent1.putExtra("intentActivityMenu",activityMenu);
            context.sendBroadcast(intent1);
        }
        if (action.equals("com.fennelin.cn.ACTIVITY_ANSWER_WIDGET")) {
        }

        if (action.equals(ACTION_WIDGET_CLICK_FRAME)){
            //启动 Activity
            Intent intent1=new Intent(context,MainActivity.class);
            // A broadcast receiver's context has no activity task, so starting an activity from it
            // needs FLAG_ACTIVITY_NEW_TASK.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        for (int appWidgetId : appWidgetIds) {
            // This name covers every instance of this provider, so each pass of the loop pushes
            // its views to all instances, not only to appWidgetId.
            ComponentName componentName = new ComponentName(context, MyAppWidgetProvider.class);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

            //每次刷新桌面的时候都会获取一次所有活动
            Intent intent = new Intent(context, MyRemoteViewsService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            views.setRemoteAdapter(R.id.widget_list_menu, intent);

//            instead of having separate PendingIntents for each option in the list, you need to create one PendingIntent and attach it to the ListView.
//            Secondly, to differentiate each option from one another, you need to attach unique extra information in your Intent, then use it to identify the user’s choice.

            Intent click_intent = new Intent(context, MyAppWidgetProvider.class);
            click_intent.setAction(ACTION_WIDGET_CLICK);
            // The data URI is the intent's own intent-scheme form, so the action is also encoded
            // in the data, which the system compares when matching PendingIntents.
            click_intent.setData(Uri.parse(click_intent.toUri(Intent.URI_INTENT_SCHEME)));

            // FLAG_UPDATE_CURRENT makes a later update replace the extras of an existing matching
            // PendingIntent instead of keeping the old ones.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, click_intent, PendingIntent.FLAG_UPDATE_CURRENT);

            views.setPendingIntentTemplate(R.id.widget_list_menu, pendingIntent);

            Intent intent1 = new Intent(context, MyAppWidgetProvider.class);
            intent1.setAction(ACTION_WIDGET_CLICK_FRAME);
            intent1.setData(Uri.parse(intent1.toUri(Intent.URI_INTENT_SCHEME)));

            PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.widget_layout_linear,pendingIntent1);

            appWidgetManager.updateAppWidget(componentName, views);
        }
    }

}
