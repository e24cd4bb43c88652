/*
 * Handles two broadcasts of its own besides the system widget updates. ACTION_WIDGET_CLICK comes
 * from the row template set in onUpdate, carrying the tapped menu as "intentActivityMenu", and is
 * sent on as ACTION_STOP_RECORD with the same menu. ACTION_ANSWER_WIDGET runs onUpdate again for
 * every placed instance. onUpdate reads the database once for the running menus and today's total,
 * builds each instance's header, background and list adapter, and at the end asks all lists to
 * rebuild their rows.
 */
package www.fennelin.reftime.appwidget;

import DBManager.DBHelper.MenuHelper;

import Entity.ActivityMenu;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.RemoteViews;

import com.umeng.pro.DateUtil;
import com.umeng.pro.TimeUtils;
import com.umeng.pro.TimingRecordRemoteViewsFactory;

import www.fennelin.reftime.R;

/**
 * Widget provider for the running timings: one row per running activity, today's total on top,
 * and the background set in TimingWidgetConfigureActivity. A tap on a row is forwarded as an
 * ACTION_STOP_RECORD broadcast. The app sends ACTIVITY_ANSWER_WIDGET after each start or stop.
 */
public class TimingAppWidgetProvider extends AppWidgetProvider {

    public static final String ACTION_WIDGET_CLICK = "www.fennelin.cn.action.TIMING_WIDGET_CLICK";

    public static final String ACTION_STOP_RECORD = "www.fennelin.cn.WIDGET_STOP_RECORD_EXTRA";

    public static final String ACTION_ANSWER_WIDGET = "com.fennelin.cn.ACTIVITY_ANSWER_WIDGET";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass handles the standard widget actions, so a system update reaches onUpdate
        // through this call too.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (ACTION_WIDGET_CLICK.equals(action)) {
            // A click without the menu extra is dropped.
            ActivityMenu activityMenu = (ActivityMenu) intent.getSerializableExtra("intentActivityMenu");
            if (activityMenu != null) {
                Intent intent1 = new Intent(ACTION_STOP_RECORD);
                intent1.putExtra("intentActivityMenu", activityMenu);
                context.sendBroadcast(intent1);
            }
        }
        if (ACTION_ANSWER_WIDGET.equals(action)) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Looks up every placed instance of this provider, so one answer updates all of them.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, TimingAppWidgetProvider.class));
            onUpdate(context, appWidgetManager, appWidgetIds);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        MenuHelper menuHelper = new MenuHelper();
        // The list factory keeps the running menus in a static list; it is reloaded here, then the
        // rows are rebuilt by notifyAppWidgetViewDataChanged.
        TimingRecordRemoteViewsFactory.setMenus(menuHelper.GetAllTimingMenuForWidget());
        // Today's total is formatted once and shared by all instances.
        String total = context.getString(R.string.widgets_today_total,
                TimeUtils.formatDuration(menuHelper.getTodayTiming(DateUtil.getToday())));

        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.timing_widget_layout);
            views.setTextViewText(R.id.total_time_tv, total);

            // Each instance keeps its own alpha and colour index, saved under its widget id.
            int alpha = TimingWidgetConfigureActivity.readAlphaPref(context, appWidgetId);
            int colorIndex = TimingWidgetConfigureActivity.readColorPref(context, appWidgetId);
            // The modulo keeps any stored index inside the array: index 7 with 5 options picks
            // entry 2.
            String color = "#" + TimingWidgetConfigureActivity.colorOptions[colorIndex % TimingWidgetConfigureActivity.colorOptions.length];
            views.setInt(R.id.total_time_frame, "setBackgroundColor",
                    Color.parseColor(TimingWidgetConfigureActivity.makeAlphaColor(color, alpha)));

            Intent intent = new Intent(context, TimingRemoteViewsService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            views.setRemoteAdapter(R.id.widget_list_record, intent);

            Intent clickIntent = new Intent(context, TimingAppWidgetProvider.class);
            clickIntent.setAction(ACTION_WIDGET_CLICK);
            clickIntent.setData(Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME)));
            // Every instance builds an equal intent with request code 0, so they all share one
            // PendingIntent, which FLAG_UPDATE_CURRENT refreshes each time.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Rows supply only fill-in intents; this template gives the target and the action, and
            // a tap merges the two.
            views.setPendingIntentTemplate(R.id.widget_list_record, pendingIntent);

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
        // Comes after all the updateAppWidget calls, so every instance's rows reload from the
        // static list set above.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.widget_list_record);
    }
}
