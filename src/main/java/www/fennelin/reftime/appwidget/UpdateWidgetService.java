/*
 * Keeps the running timings in an insertion-ordered map keyed by menu id. onStartCommand fills the
 * map from the database plus the started menu, the cancel receiver removes entries, and tick
 * redraws from it once a second. All three run on the main looper, so only one thread ever touches
 * the map. The first entry's notification always holds the foreground slot, which is why a cancel
 * redraws before it removes a notification. When the map is empty the service leaves the
 * foreground and stops, and onDestroy stops the ticks and removes every notification still listed.
 */
package www.fennelin.reftime.appwidget;

import DBManager.DBHelper.MenuHelper;

import Entity.ActivityMenu;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.umeng.pro.DateUtil;
import com.umeng.pro.TimeUtils;
import com.umeng.pro.TotalTimeNotification;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import www.fennelin.reftime.R;

/**
 * Foreground service of the running timings. It keeps one ongoing notification per running
 * activity (layout notification_item) and ticks its elapsed time each second, together with the
 * rows of the timing widget. The stop control of a notification broadcasts
 * "com.example.mytime.Notification.Click_<menuId>_<sortId>", which the Today tab turns into a stop;
 * CANCEL_NOTIFICATION_BROADCAST then removes that notification, and with none left the service
 * stops. Started with the extra "intentActivityMenu" when a timing starts, or without it (widget
 * placed, restart), when the running timings are read from the database.
 */
public class UpdateWidgetService extends Service {

    public static final String CHANNEL_ID = "MyTime";

    public static final String CANCEL_NOTIFICATION_BROADCAST = "www.fennelin.cn.CANCEL_NOTIFICATION_BROADCAST";

    public static final String NOTIFICATION_CLICK = "com.example.mytime.Notification.Click";

    /**
     * Notification ids are this plus the menu id, apart from TotalTimeNotification's id 1.
     */
    private static final int NOTIFICATION_ID_BASE = 1000;

    /**
     * Insertion order decides which timing is shown as the foreground notification; putting a menu
     * again keeps its old place.
     */
    private final Map<Integer, ActivityMenu> timings = new LinkedHashMap<>();

    private NotificationManager notificationManager;

    /**
     * Bound to the main looper, so ticks run on the same thread as the receiver and the start
     * commands.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showTimings();
            // Posts itself again, so the chain keeps going until removeCallbacks. Elapsed times
            // are worked out from the clock, so a late tick still shows the right value.
            handler.postDelayed(this, 1000);
        }
    };

    private final BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ActivityMenu menu = (ActivityMenu) intent.getSerializableExtra("intentActivityMenu");
            // remove returns null for a menu that is not in the map; such a cancel, or one without
            // a menu, changes nothing.
            if (menu == null || timings.remove(menu.getId()) == null) {
                return;
            }
            if (timings.isEmpty()) {
                // The one timing left was the foreground one, so stopForeground(true) removes its
                // notification, and stopSelf then leads to onDestroy.
                stopForeground(true);
                stopSelf();
            } else {
                // The foreground moves to a remaining timing before this one can be cancelled.
                showTimings();
                notificationManager.cancel(NOTIFICATION_ID_BASE + menu.getId());
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android 8; low importance keeps the per-second
            // updates silent.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.widgets_channel_timing), NotificationManager.IMPORTANCE_LOW));
        }
        // Stays registered for the service's whole lifetime and is unregistered in onDestroy.
        registerReceiver(cancelReceiver, new IntentFilter(CANCEL_NOTIFICATION_BROADCAST));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MenuHelper menuHelper = new MenuHelper();
        // Every start reloads the running timings from the database; a menu already in the map is
        // replaced by the fresh copy under the same id and keeps its place.
        for (ActivityMenu menu : menuHelper.GetAllTimingMenuForWidget()) {
            timings.put(menu.getId(), menu);
        }
        // A sticky restart delivers a null intent, so then only the database decides what is
        // running.
        ActivityMenu started = intent == null ? null : (ActivityMenu) intent.getSerializableExtra("intentActivityMenu");
        if (started != null) {
            // The menu from the extra replaces the database copy with the same id, or is added
            // when the database does not list it.
            timings.put(started.getId(), started);
        }
        if (timings.isEmpty()) {
            // A foreground start must reach startForeground even when nothing is timing.
            TotalTimeNotification total = new TotalTimeNotification(
                    TimeUtils.formatDuration(menuHelper.getTodayTiming(DateUtil.getToday())), this);
            // The total notification is shown only to satisfy the foreground start, and
            // stopForeground(true) removes it at once.
            startForeground(total.getNotificationId(), total.getNotification());
            stopForeground(true);
            stopSelf();
            // NOT_STICKY, so the system does not recreate a service that has nothing to show.
            return START_NOT_STICKY;
        }
        // Removing first keeps a single tick chain however many start commands arrive; run() draws
        // at once and schedules the next second.
        handler.removeCallbacks(tick);
        tick.run();
        // If the process is killed, the system restarts the service with a null intent, and the
        // database reload above brings the timings back.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Stops the ticks first, so no notification is posted again after the ones below are
        // cancelled.
        handler.removeCallbacks(tick);
        unregisterReceiver(cancelReceiver);
        for (int menuId : timings.keySet()) {
            notificationManager.cancel(NOTIFICATION_ID_BASE + menuId);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // StepService binds here to notice when this service goes away.
        return new Binder();
    }

    /**
     * Posts each running timing's notification, the first as the foreground one, and rebuilds the
     * timing widget's rows, whose elapsed times are taken when they are built.
     */
    private void showTimings() {
        // One clock reading per round, so all notifications of one tick measure against the same
        // moment.
        String now = DateUtil.getCurrentTime();
        boolean first = true;
        for (ActivityMenu menu : timings.values()) {
            Notification notification = buildNotification(menu, now);
            if (first) {
                // startForeground with the same id only updates that notification; with a
                // different id the foreground moves to the new one, which the cancel receiver
                // relies on.
                startForeground(NOTIFICATION_ID_BASE + menu.getId(), notification);
                first = false;
            } else {
                notificationManager.notify(NOTIFICATION_ID_BASE + menu.getId(), notification);
            }
        }
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        // Rebuilds the widget rows every second so their elapsed times stay current; the header
        // total is not refreshed here.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(
                new ComponentName(this, TimingAppWidgetProvider.class)), R.id.widget_list_record);
    }

    private Notification buildNotification(ActivityMenu menu, String now) {
        RemoteViews view = new RemoteViews(getPackageName(), R.layout.notification_item);
        view.setTextViewText(R.id.emoji_1, new String(Character.toChars(menu.getMenuUnicode())));
        view.setTextViewText(R.id.name_1, menu.getMenuName());
        view.setTextViewText(R.id.show_time, formatElapsed(TimeUtils.getSecondsBetweenWrapped(menu.getStartTime(), now)));
        view.setImageViewResource(R.id.show_status, R.drawable.stop);

        // The action itself carries the menu id and the sort id, so each notification sends its
        // own broadcast: menu 7 with sort 2 gives NOTIFICATION_CLICK + "_7_2".
        Intent stopIntent = new Intent(NOTIFICATION_CLICK + "_" + menu.getId() + "_" + menu.getSortId());
        // setPackage limits the broadcast to this app.
        stopIntent.setPackage(getPackageName());
        // The menu id as request code gives each notification its own PendingIntent, and
        // FLAG_UPDATE_CURRENT reuses it on every tick instead of making a new one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, menu.getId(), stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.stop_linear, pendingIntent);

        // setOnlyAlertOnce keeps the per-second reposts from alerting again, and setOngoing stops
        // the user from swiping the notification away.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.launch_icon)
                .setCustomContentView(view)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
    }

    /**
     * "HH:mm:ss"; hours do not wrap at 24.
     */
    private static String formatElapsed(int seconds) {
        // 3725 s gives 01:02:05, and 90000 s gives 25:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
