/*
 * Drives the app's real start-up path under Robolectric and checks the Today tab end to end:
 * listing activities, starting and stopping timings from rows and home-screen widgets, the
 * countdown limit, splitting at midnight, hand-added records, drawer settings and links, and a
 * logged-in start against a stub server. Every test calls start() first, which rebuilds the launch
 * and main screens and stores the newest MainActivity and TodayFragment in fields that the helpers
 * read. Work posted to the main looper runs only when idle() or waitFor() drains it, so each tap
 * is followed by one of them before anything is asserted. Timings are made to look older by
 * rewriting start times in the database instead of by waiting.
 */
package www.fennelin.reftime.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.pro.CertPinnedClientHolder;
import com.umeng.pro.DateUtil;
import com.umeng.pro.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import DBManager.DBEntity.RecordDB;
import DBManager.DBEntity.UserMessage;
import DBManager.DBEntity.UserSettingDB;
import DBManager.DBHelper.MenuHelper;
import DBManager.DBHelper.UserMessageHelper;
import DBManager.DBHelper.UserSettingHelper;
import Entity.ActivityMenu;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;
import www.fennelin.reftime.LauchActivity;
import www.fennelin.reftime.MainActivity;
import www.fennelin.reftime.R;
import www.fennelin.reftime.appwidget.TimingAppWidgetProvider;
import www.fennelin.reftime.appwidget.UpdateWidgetService;
import www.fennelin.reftime.backup.BackupAndRecoverActivity;
import www.fennelin.reftime.backup.ExportFileActivity;
import www.fennelin.reftime.menu.AddMenuActivity;
import www.fennelin.reftime.pay.OrderTypeActivity;
import www.fennelin.reftime.plan.PlanAndRecordActivity;
import www.fennelin.reftime.update.AuthorMessageActivity;
import www.fennelin.reftime.user.UserLoginActivity;
import www.fennelin.reftime.user.UserMessageActivity;

/** The Today tab (tab 0), reached as the program starts: launch screen, box ticked, start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class TodayFragmentTest {
    /**
     * Set by start(); a second start() replaces both, so the helpers always act on the newest
     * screens.
     */
    private MainActivity main;
    private TodayFragment today;
    private final TimeZone zone = TimeZone.getDefault();

    /** Timings here start minutes before now: in a zone where it is now past noon they stay on one day, at any hour. */
    @Before
    public void afternoonHere() {
        // Local time becomes 12:MM whatever the UTC hour: at 03:MM UTC the zone is UTC+9, and at
        // 20:MM UTC it is UTC-8, with offsets staying within -11 to +12.
        int hour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(12 - hour)));
    }

    @After
    public void zoneBack() {
        // Restores the JVM-wide default so that later tests do not inherit the shifted zone.
        TimeZone.setDefault(zone);
    }

    @Test
    public void firstStartShowsTheDefaultActivitiesUnderTheirSort() {
        start();
        // Rows are read from laid-out children only, so all eight must fit the screen size set in
        // @Config.
        List<String> rows = rowNames();
        // The add tile comes first, then the header of the default sort.
        assertEquals(Arrays.asList(string(R.string.new_activity), string(R.string.sort_default)), rows.subList(0, 2));
        List<String> activities = new ArrayList<>();
        for (int id : new int[]{R.string.origin_activity_1, R.string.origin_activity_2, R.string.origin_activity_3,
                R.string.origin_activity_4, R.string.origin_activity_5, R.string.origin_activity_6}) {
            activities.add(string(id));
        }
        // Compared as sets because the order of the six default activities within their sort is
        // not checked.
        assertEquals(new java.util.HashSet<>(activities), new java.util.HashSet<>(rows.subList(2, rows.size())));
        assertEquals(8, rows.size());
    }

    @Test
    public void tapStartsTimingAndSecondTapSavesTheRecordAndTotal() {
        start();
        String name = string(R.string.origin_activity_1);
        row(name).performClick();
        idle();
        // The first activity of the first sort is the one tapped, and its in-memory status now
        // shows it running.
        ActivityMenu running = today.sortList.get(0).getActivityMenus().get(0);
        assertTrue(running.isStatus());
        // Starting a timing also starts the widget-updating service.
        assertEquals(UpdateWidgetService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // With a two-minute backdate, the stop sees 120 seconds plus the few seconds the test
        // itself takes, hence the 120 to 129 range below.
        startedMinutesAgo(running, 2); // the wait

        row(name).performClick();
        idle();
        // Only one record exists, so get(0) is the record just closed.
        RecordDB record = LitePal.findAll(RecordDB.class).get(0);
        assertFalse(record.isStatus());
        assertTrue(record.getRecordTime() >= 120 && record.getRecordTime() < 130);
        // The adapter's day total holds just this record.
        assertEquals(record.getRecordTime(), today.adapter.totalTime);
        // The row shows whole minutes, so 120 to 129 seconds display as 2min.
        assertEquals("2min", rowTime(name));
    }

    @Test
    public void activitiesWidgetTapStartsAndSecondTapStopsTheTiming() {
        start();
        ActivityMenu menu = today.sortList.get(0).getActivityMenus().get(0);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The same intent serves both taps: the first opens a record for the menu and the second
        // closes it.
        Intent tap = new Intent(app, www.fennelin.reftime.appwidget.MyAppWidgetProvider.class)
                .setAction(www.fennelin.reftime.appwidget.MyAppWidgetProvider.ACTION_WIDGET_CLICK)
                .putExtra("intentActivityMenu", menu);
        app.sendBroadcast(tap);
        idle();
        RecordDB running = LitePal.findAll(RecordDB.class).get(0);
        assertTrue(running.isStatus());
        // The open record is tied to the tapped menu by its id.
        assertEquals(menu.getId(), running.getMenuDB_id());
        // Backdates both the menu carried in the intent and the open record, so the second
        // broadcast stops a two-minute timing.
        startedMinutesAgo(menu, 2);

        app.sendBroadcast(tap);
        idle();
        RecordDB finished = LitePal.findAll(RecordDB.class).get(0);
        assertFalse(finished.isStatus());
        // Only a lower bound is checked, since the stop time is read from the clock.
        assertTrue(finished.getRecordTime() >= 120);
    }

    @Test
    public void timeLimitStopsATimingByItselfAtItsLength() {
        start();
        ((Switch) drawer(R.id.nv_set_timing)).setChecked(true);
        click(drawer(R.id.nv_set_time_tv));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tp_dialog_tv1).performClick(); // 15 min
        String name = string(R.string.origin_activity_2);
        row(name).performClick();
        idle();
        // The service started by the tap is built from its own intent and given a start command,
        // so it runs as it would on a device and its stop can be checked later.
        ServiceController<UpdateWidgetService> notification = Robolectric.buildService(UpdateWidgetService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // Sixteen minutes is past the 15-minute limit, so the running timing must end by itself;
        // index 1 is taken as the second default activity tapped above.
        startedMinutesAgo(today.sortList.get(0).getActivityMenus().get(1), 16);

        // The stop happens on a worker thread, so the test polls until one record has status 0.
        waitFor(() -> LitePal.where("status = ?", "0").find(RecordDB.class).size() == 1);
        RecordDB record = LitePal.findAll(RecordDB.class).get(0);
        // The record is capped at the limit: 900 seconds, not the 16 minutes since its start.
        assertEquals(15 * 60, record.getRecordTime());
        // The stop time is set to the start plus the limit, not to the moment the overrun was
        // noticed.
        assertEquals(15 * 60, TimeUtils.getSecondsBetween(record.getStartTime(), record.getStopTime()));
        waitFor(() -> "15min".equals(rowTime(name)));
        // isStoppedBySelf shows that the service called stopSelf once the timing ended.
        assertTrue(shadowOf(notification.get()).isStoppedBySelf()); // its notification goes too
    }

    @Test
    public void timingWidgetStopsATimingStartedYesterdaySplitAtMidnight() {
        start();
        row(string(R.string.origin_activity_1)).performClick();
        idle();
        // Moves the open record to noon yesterday, as if the timing had run across midnight.
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("recordDate", DateUtil.getDateDaysAgo(1));
        values.put("startTime", "12:00:00");
        LitePal.updateAll(RecordDB.class, values, "status = ?", "1");
        // The timing widget's list is read from the database, so it reflects the backdated record.
        ActivityMenu shown = new MenuHelper().GetAllTimingMenuForWidget().get(0); // the widget's row
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, TimingAppWidgetProvider.class)
                .setAction(TimingAppWidgetProvider.ACTION_WIDGET_CLICK).putExtra("intentActivityMenu", shown));
        idle();
        // Yesterday's part ends at the last second of that day.
        assertEquals("23:59:59", LitePal.where("recordDate = ?", DateUtil.getDateDaysAgo(1)).find(RecordDB.class).get(0).getStopTime());
        // Today's part begins at midnight, so the split leaves two records.
        assertEquals("00:00:00", LitePal.where("recordDate = ?", DateUtil.getToday()).find(RecordDB.class).get(0).getStartTime());
    }

    @Test
    public void recordAddedByHandShowsInTheTotals() {
        start();
        // click() clears the fragment's tap guard first, because a plain performClick could be
        // swallowed.
        click(main.findViewById(R.id.add_record));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        RecyclerView picker = dialog.findViewById(R.id.emoji_id_recycle_view);
        // The dialog's list is not laid out by itself here; measuring and laying it out binds the
        // view holders that findViewHolderForAdapterPosition returns.
        picker.measure(0, 0);
        picker.layout(0, 0, 1000, 200);
        picker.findViewHolderForAdapterPosition(0).itemView.performClick(); // the first activity
        dialog.findViewById(R.id.text_finish).performClick();
        idle();

        // Sums every record of today, whatever length the dialog proposed, so the check does not
        // depend on that default.
        int seconds = 0;
        for (RecordDB record : LitePal.where("recordDate = ?", DateUtil.getToday()).find(RecordDB.class)) {
            seconds += record.getRecordTime();
        }
        assertTrue(seconds > 0);
        // Both the picked activity's row total and the day total include the hand-added seconds.
        assertEquals(seconds, today.sortList.get(0).getActivityMenus().get(0).getRecordTime());
        assertEquals(seconds, today.adapter.totalTime);
    }

    @Test
    public void drawerSettingsPersist() {
        start();
        ((Switch) drawer(R.id.nv_set_timing)).setChecked(true);
        ((Switch) drawer(R.id.nv_set_percentage)).setChecked(false);
        click(drawer(R.id.nv_set_time_tv));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tp_dialog_tv3).performClick(); // 45 min
        // The last click set the guard, and clearing it keeps the night-mode switch below from
        // being ignored as a double tap.
        resetClickGuard();
        ((Switch) drawer(R.id.nv_close_night_model)).setChecked(true);

        // A second start() builds fresh screens that read everything back from the database.
        start();
        UserSettingDB setting = UserSettingHelper.getUserSetting();
        // The stored setting has the countdown on, the percentage off and a length of 45 minutes.
        assertTrue(setting.isCountdownTime() && !setting.isShowPercentage() && setting.getmMinute() == 45);
        assertTrue(((Switch) drawer(R.id.nv_set_timing)).isChecked());
        assertFalse(((Switch) drawer(R.id.nv_set_percentage)).isChecked());
        assertEquals("45min", ((TextView) drawer(R.id.nv_set_time_tv)).getText().toString());
        assertTrue(((Switch) drawer(R.id.nv_close_night_model)).isChecked());
    }

    @Test
    public void drawerLinksOpenTheirScreens() {
        start();
        // Each check taps the view, reads the next started activity from the shadow and confirms
        // that the manifest declares it.
        assertOpens(main.findViewById(R.id.replan_click), PlanAndRecordActivity.class);
        assertOpens(row(string(R.string.new_activity)), AddMenuActivity.class);
        assertOpens(drawer(R.id.create_pay), OrderTypeActivity.class);
        assertOpens(drawer(R.id.user_message), UserLoginActivity.class);
        assertOpens(drawer(R.id.export_file), ExportFileActivity.class);
        assertOpens(drawer(R.id.connect_to_author), AuthorMessageActivity.class);
        // With no stored user, the backup entry shows a dialog instead of opening the backup
        // screen.
        click(drawer(R.id.backup_data)); // not logged in: asked to log in first
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInUsersNameAvatarAndDailyBackupAtStart() throws Exception {
        // Port 0 is passed to the stub, and its real address comes from baseUrl().
        StubServer server = new StubServer(0);
        server.start();
        // The test relies on requests to the fixed host below reaching the stub once this property
        // is set.
        System.setProperty(CertPinnedClientHolder.SERVER_PROPERTY, server.baseUrl());
        try {
            String host = "https://api.sync-service.example:8090";
            // Uses the app's own client, so the account and avatar exist on the stub as the app
            // would create them.
            okhttp3.OkHttpClient http = new CertPinnedClientHolder(RuntimeEnvironment.getApplication()).getHttpClient();
            // The verification code is requested before registering.
            http.newCall(new Request.Builder().url(host + "/normal/getVerificationCode?userEmail=ann@mail.example").build()).execute().close();
            JSONObject account = new JSONObject();
            account.put("userEmail", "ann@mail.example");
            account.put("userPassword", "hash1");
            account.put("userName", "Ann");
            // The reply's userMessage object carries the new userId used for the avatar upload.
            JSONObject user = JSON.parseObject(http.newCall(new Request.Builder().url(host + "/normal/registered")
                    .post(RequestBody.create(account.toJSONString(), MediaType.get("application/json"))).build())
                    .execute().body().string()).getJSONObject("userMessage");
            // A blank 24 by 24 PNG, whose width later proves that the drawer shows the uploaded
            // avatar.
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            android.graphics.Bitmap.createBitmap(24, 24, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
            http.newCall(new Request.Builder().url(host + "/RefTime/updateAvatar?userId=" + user.getIntValue("userId"))
                    .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "a.png",
                            RequestBody.create(png.toByteArray(), MediaType.get("image/png"))).build())
                    .build()).execute().close();
            // Only the email and password are stored locally, with an empty avatar, so the name
            // and picture must come from the server at start.
            UserMessage stored = new UserMessage();
            stored.setUserEmail("ann@mail.example");
            stored.setUserPassword("hash1");
            stored.setUserAvatar("");
            UserMessageHelper.UpdateUserMessage(stored);
            // The account is VIP until thirty days from now, which the drawer mark reflects.
            server.setVip("ann@mail.example", java.time.LocalDate.now().plusDays(30).toString());

            start();
            // Profile loading runs off the main thread, so each drawer change is polled.
            waitFor(() -> "Ann".equals(((TextView) drawer(R.id.user_name)).getText().toString()));
            ImageView avatar = (ImageView) drawer(R.id.user_image);
            waitFor(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 24);
            assertEquals(View.VISIBLE, drawer(R.id.vip_pro_mark).getVisibility());
            // The daily backup writes today's date under TodayBackUp once it has run.
            waitFor(() -> DateUtil.getToday().equals(MainActivity.appPreferences().getString("TodayBackUp", ""))); // daily auto-backup
            // Once logged in, the user entry opens the profile screen and backup opens its screen
            // with no login prompt.
            assertOpens(drawer(R.id.user_message), UserMessageActivity.class);
            assertOpens(drawer(R.id.backup_data), BackupAndRecoverActivity.class);
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop();
        }
    }

    /** The program's start: the launch screen's box ticked, start pressed, MainActivity on tab 0. */
    private void start() {
        // Starting from the launch screen gives MainActivity the same intent it gets on a device.
        LauchActivity lauch = Robolectric.buildActivity(LauchActivity.class).setup().get();
        ((CheckBox) lauch.findViewById(R.id.check_box)).setChecked(true);
        lauch.findViewById(R.id.start_activity_bt).performClick();
        // visible() attaches the window, so the fragment's list is laid out and rowNames can read
        // its children.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(lauch).getNextStartedActivity()).setup().visible().get();
        idle();
        // The Today fragment is found under tag "0", and assertNotNull fails early if it is not
        // there.
        today = (TodayFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        assertNotNull(today);
    }

    /** The running timing and its open record started the given minutes ago (what waiting would do). */
    private static void startedMinutesAgo(ActivityMenu menu, int minutes) {
        // The start is this many minutes before now; with the zone set to about noon, even 16
        // minutes back stays on today.
        String start = DateUtil.getTimeAfterMinutes(-minutes);
        // The in-memory menu is updated as well as the stored records, because the code under test
        // may read either.
        menu.setStartTime(start);
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("startTime", start);
        // Every open record with status 1 is moved, which here is one, since each test runs a
        // single timing.
        LitePal.updateAll(RecordDB.class, values, "status = ?", "1");
    }

    private void assertOpens(View view, Class<?> screen) {
        click(view);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // resolveActivity returns null for an activity missing from the manifest.
        assertNotNull(main.getPackageManager().resolveActivity(started, 0)); // in the manifest
    }

    /** Taps once the fragment's one-second guard against double taps has passed. */
    private void click(View view) {
        // Clears the guard so that taps made less than a second apart are not dropped.
        resetClickGuard();
        view.performClick();
        idle();
    }

    private void resetClickGuard() {
        try {
            // The field is private, so it is reached by reflection; if it is renamed, the helper
            // fails with an AssertionError instead of silently leaving the guard in place.
            java.lang.reflect.Field last = TodayFragment.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(today, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private View drawer(int id) {
        // The drawer's controls live in the navigation view's first header, not in the fragment's
        // own layout.
        return today.navigationView.getHeaderView(0).findViewById(id);
    }

    private List<String> rowNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < today.recyclerView.getChildCount(); i++) {
            names.add(((TextView) today.recyclerView.getChildAt(i).findViewById(R.id.record_name)).getText().toString());
        }
        return names;
    }

    private View row(String name) {
        for (int i = 0; i < today.recyclerView.getChildCount(); i++) {
            View row = today.recyclerView.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.record_name)).getText().toString())) {
                // Returns the row's clickable record_layout, not the row's root view.
                return row.findViewById(R.id.record_layout);
            }
        }
        // The failure message lists the rows that were found.
        throw new AssertionError(name + " not listed: " + rowNames());
    }

    private String rowTime(String name) {
        return ((TextView) row(name).findViewById(R.id.record_time)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void idle() {
        // Runs every task queued on the main looper, including those posted by worker threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the fragment's worker threads have brought about done. */
    private static void waitFor(BooleanSupplier done) {
        // 200 rounds of 50 ms give the ten seconds named in the failure message.
        for (int i = 0; i < 200; i++) {
            // Idles before checking, so results posted back to the main thread are applied first.
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("not done in 10 s");
    }
}
