/*
 * Checks the home screen widgets, the timing notification service and the widget configure screen
 * against a LitePal database seeded with one sort and one activity named Reading. Widgets are
 * created through Robolectric's AppWidgetManager shadow, and the list factories come from their
 * RemoteViewsService. RemoteViews are inflated with apply so that their text can be read.
 * Broadcasts are delivered only when the main looper is idled, so each broadcast or click that
 * leads to one is followed by idle().
 */
package www.fennelin.reftime.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DBManager.DBEntity.MenuDB;
import DBManager.DBEntity.RecordDB;
import DBManager.DBEntity.SortDB;

import Entity.ActivityMenu;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService.RemoteViewsFactory;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.umeng.pro.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.List;

import www.fennelin.reftime.R;
import www.fennelin.reftime.module.StepService;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private Application app;
    private ShadowAppWidgetManager widgets;
    private MenuDB reading;

    /**
     * Runs before each test. The sort is saved first so that it has an id that the activity can
     * link to through setSortDB_id.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        SortDB sort = new SortDB();
        sort.setSortName("Study");
        sort.setSortTimingColor("#76ABDE");
        sort.save();
        reading = new MenuDB();
        reading.setMenuName("Reading");
        reading.setMenuUnicode(0x1F4D6);
        reading.setSortDB_id(sort.getId());
        reading.save();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A running record starts now with 0 seconds. A finished one gets a fixed start and the given
     * seconds, for example 7200 for two hours. Both are dated today, so today's totals count them.
     */
    private RecordDB record(boolean running, int seconds) {
        RecordDB record = new RecordDB();
        record.setStatus(running);
        record.setStartTime(running ? DateUtil.getCurrentTime() : "08:00:00");
        record.setRecordTime(seconds);
        record.setRecordDate(DateUtil.getToday());
        record.setMenuDB_id(reading.getId());
        record.save();
        return record;
    }

    @Test
    public void widgetUpdatesFillTheirViewsFromTheDatabase() {
        widgets.createWidget(MyAppWidgetProvider.class, R.layout.widget_layout);
        RemoteViewsFactory menus = Robolectric.setupService(MyRemoteViewsService.class).onGetViewFactory(new Intent());
        assertEquals(1, menus.getCount());
        // apply inflates the RemoteViews into real views under a throwaway FrameLayout, so the
        // TextView can be read.
        assertEquals("Reading", text(menus.getViewAt(0).apply(app, new FrameLayout(app)), R.id.widget_list_item_tv));

        record(false, 7200);
        int timingId = widgets.createWidget(TimingAppWidgetProvider.class, R.layout.timing_widget_layout);
        // One finished record of 7200 seconds shows as 2h0min. The running record is only made
        // later.
        assertEquals("Today: 2h0min", text(widgets.getViewFor(timingId), R.id.total_time_tv));
        RemoteViewsFactory timings = Robolectric.setupService(TimingRemoteViewsService.class).onGetViewFactory(new Intent());
        // No record is running yet, so the list of running timings is empty.
        assertEquals(0, timings.getCount());

        // a timing starts: the app answers the widget, which reloads the running timings
        record(true, 0);
        // The intent names the provider class, so only TimingAppWidgetProvider receives it.
        app.sendBroadcast(new Intent(app, TimingAppWidgetProvider.class).setAction("com.fennelin.cn.ACTIVITY_ANSWER_WIDGET"));
        shadowOf(Looper.getMainLooper()).idle();
        // The factory fetched before now has one row, so it must reload from the database rather
        // than keep its earlier list.
        assertEquals(1, timings.getCount());
        assertEquals("Reading", text(timings.getViewAt(0).apply(app, new FrameLayout(app)), R.id.record_name_tv));
    }

    @Test
    public void timingServiceShowsTheRunningTimingUntilItIsStopped() {
        record(true, 0);
        ActivityMenu menu = new ActivityMenu(reading);
        // The activity travels in the start intent under intentActivityMenu. create and then
        // startCommand lead the service to post its notification.
        ServiceController<UpdateWidgetService> controller = Robolectric.buildService(UpdateWidgetService.class,
                new Intent(app, UpdateWidgetService.class).putExtra("intentActivityMenu", menu)).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // The notification id is 1000 plus the activity id, for example 1001 for an activity with
        // id 1.
        Notification shown = shadowOf(manager).getNotification(1000 + reading.getId());
        assertNotNull(shown);
        View view = shown.contentView.apply(app, new FrameLayout(app));
        assertEquals("Reading", text(view, R.id.name_1));

        // the stop control asks the Today tab to stop this timing
        view.findViewById(R.id.stop_linear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The last broadcast joins the activity id and the sort id into its action text.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.example.mytime.Notification.Click_" + reading.getId() + "_" + menu.getSortId(),
                sent.get(sent.size() - 1).getAction());

        // which, once stopped, cancels the notification
        app.sendBroadcast(new Intent("www.fennelin.cn.CANCEL_NOTIFICATION_BROADCAST").putExtra("intentActivityMenu", menu));
        // After the cancel broadcast is delivered, the notification must be gone and the service
        // must have stopped itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(manager).getNotification(1000 + reading.getId()));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void guardServiceRunsInTheForegroundWithANotificationChannel() {
        StepService guard = Robolectric.buildService(StepService.class).create().startCommand(0, 1).get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // The foreground notification names a channel, which must already exist in the
        // NotificationManager; otherwise getNotificationChannel returns null.
        assertNotNull(manager.getNotificationChannel(shadowOf(guard).getLastForegroundNotification().getChannelId()));
    }

    @Test
    public void configureScreenSavesTheWidgetLook() {
        int widgetId = widgets.createWidget(TimingAppWidgetProvider.class, R.layout.timing_widget_layout);
        Activity screen = Robolectric.buildActivity(TimingWidgetConfigureActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
        SeekBar alpha = screen.findViewById(R.id.alpha_seek_bar);
        // The expected background has alpha 0x66, which is 102, or 40 percent of 255.
        alpha.setProgress(40);
        // setProgress is not a drag, so the listener's onStopTrackingTouch is called by hand.
        shadowOf(alpha).getOnSeekBarChangeListener().onStopTrackingTouch(alpha);
        ((Spinner) screen.findViewById(R.id.spinner_color)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.certain_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // RESULT_OK accepts the widget. Its view is then read back to see that the chosen look was
        // applied.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        FrameLayout frame = widgets.getViewFor(widgetId).findViewById(R.id.total_time_frame);
        assertEquals(Color.parseColor("#66666666"), ((ColorDrawable) frame.getBackground()).getColor());
    }
}
