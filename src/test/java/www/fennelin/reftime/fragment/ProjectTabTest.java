/*
 * Drives MainActivity's projects tab in Robolectric against records saved through LitePal before
 * the activity starts. Each test starts from openProjectTab, which saves one sort with two
 * activities, "Reading" (one hour) and "Running" (half an hour), both dated today, then builds the
 * activity and switches to the tab. Tests find rows by their visible text through row and find,
 * and open each follow-up screen by building an activity from the intent the previous screen
 * started. After each click, idle runs the main looper so posted work and list refreshes land
 * before the asserts. The chart screen loads on an executor, so openChart waits for that pool
 * before reading its lists.
 */
package www.fennelin.reftime.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.umeng.pro.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.ThreadPoolExecutor;

import CustomizeView.MyTimePickView;
import DBManager.DBEntity.MenuDB;
import DBManager.DBEntity.RecordDB;
import DBManager.DBEntity.SortDB;
import DBManager.DBHelper.UpdateDBHelper;
import www.fennelin.reftime.MainActivity;
import www.fennelin.reftime.R;
import www.fennelin.reftime.record.EditRecordTimeActivity;
import www.fennelin.reftime.record.EditRecordTypeActivity;
import www.fennelin.reftime.record.ShowRecordLineChart;

/** The projects tab of MainActivity and the screens it opens, on records made here today. */
@RunWith(RobolectricTestRunner.class)
public class ProjectTabTest {
    /**
     * Read once per test instance; every record is saved with this date, and the chart test looks
     * it up among the week's dates.
     */
    private final String today = DateUtil.getToday();
    private MainActivity main;
    private ProjectFragment tab;
    /**
     * Kept so later tests can reload the one-hour record by id after edits.
     */
    private RecordDB reading;

    @Before
    public void openProjectTab() {
        // a start before this one prepared the database (TodayFragment, tab 0, does that once; it empties RecordDB)
        www.fennelin.reftime.MainActivity.appPreferences().edit().putBoolean("dataBasesFresh", true).commit();
        SortDB sort = new SortDB();
        sort.setSortName("Hobby");
        sort.setSortColor("#DE8476");
        sort.setSortTimingColor("#DE8476");
        sort.save();
        // Durations are in seconds and match the times: 08:00 to 09:00 is 3600, and 18:00 to 18:30
        // is 1800.
        reading = record(menu(sort, "Reading"), "08:00:00", "09:00:00", 3600);
        record(menu(sort, "Running"), "18:00:00", "18:30:00", 1800);
        // Started only after the rows exist, so the tab's first load already sees both records.
        start();
    }

    /**
     * Builds a fresh MainActivity and selects the projects item; it is also called again to act as
     * a restart, after which main and tab point to the new instances.
     */
    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.project_fragment);
        // The fragment switch is committed through the main looper, so the tag lookup below would
        // find nothing before idling.
        idle();
        tab = (ProjectFragment) main.getSupportFragmentManager().findFragmentByTag("1");
    }

    @Test
    public void tabListsActivitiesWithTotalsAndStopsAndDeletesOne() {
        // 3600 seconds shows as "1h0min", while 1800 shows as "30min" with no hour part.
        assertEquals("1h0min", time("Reading"));
        assertEquals("30min", time("Running"));

        // Choosing delete in the long-press menu removes the row from the list at once, before the
        // confirmation dialog is answered.
        popupEntry("Running", R.id.edit_dialog_delete);
        assertNull(row(tab.recyclerView, "Running"));
        // This radio button reloads the list from the database, and the row comes back because the
        // record was never removed.
        tab.getView().findViewById(R.id.radio_button22).performClick();
        idle();
        assertEquals("30min", time("Running"));

        // This time the dialog's positive button is pressed, so the record is deleted and only
        // Reading's remains in the table.
        popupEntry("Running", R.id.edit_dialog_delete);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(row(tab.recyclerView, "Running"));
        assertEquals(1, LitePal.findAll(RecordDB.class).size());
    }

    @Test
    public void activityShowsItsRecordsAndHandsTheChartItsMinutes() throws Exception {
        ShowRecordLineChart chart = openChart("Reading");
        WebView web = chart.findViewById(R.id.chart_show_web);
        // Robolectric never finishes loading a page, so the client's onPageFinished is called by
        // hand; the chart then pushes its data by loading a javascript: URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        String call = shadowOf(web).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:getData("));
        // "javascript:getData(" is 19 characters long, and the two characters after the JSON
        // object are cut off too. What remains is the object whose "value" array holds one number
        // per weekday.
        JSONArray minutes = JSON.parseObject(call.substring(19, call.length() - 2)).getJSONArray("value");
        assertEquals(7, minutes.size());
        // Today's slot in the week holds 60, the 3600 seconds of Reading in minutes.
        assertEquals(60, minutes.getIntValue(DateUtil.getWeekDates(0).indexOf(today)));
        for (String end : DateUtil.getMonthEndDates(0)) { // the year chart's months end on their last day
            Calendar day = Calendar.getInstance();
            day.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(end));
            assertEquals(end, day.getActualMaximum(Calendar.DAY_OF_MONTH), day.get(Calendar.DAY_OF_MONTH));
        }

        // The chart's list holds the date list inside its first child; with one record today, it
        // has one row.
        RecyclerView records = chart.recyclerView.getChildAt(0).findViewById(R.id.date_list_rv);
        assertEquals(1, records.getAdapter().getItemCount());
        assertEquals("1h0min", ((TextView) records.getChildAt(0).findViewById(R.id.record_time)).getText().toString());

        chartScreen.pause().stop().destroy(); // back: the screen no longer listens for data changes
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(wrapper -> wrapper.getBroadcastReceiver() instanceof ShowRecordLineChart.DataChangeReceiver));
    }

    @Test
    public void stopTimeEditChangesTheDurationAndAStopBeforeTheStartIsRefused() throws Exception {
        EditRecordTimeActivity edit = openRecord("Reading");
        // 07:00 is before the 08:00 start, so saving is refused with a toast and the stored
        // duration stays 3600.
        pickStopTime(edit, "07", "00");
        edit.findViewById(R.id.finish_add_btn).performClick();
        assertEquals(main.getString(R.string.Time_conflict_please_reselect), ShadowToast.getTextOfLatestToast());
        assertEquals(3600, LitePal.find(RecordDB.class, reading.getId()).getRecordTime());

        pickStopTime(edit, "10", "15");
        edit.findViewById(R.id.finish_add_btn).performClick();
        idle();
        assertEquals("10:15:00", LitePal.find(RecordDB.class, reading.getId()).getStopTime());
        // 08:00 to 10:15 is 2 h 15 min, or 8100 seconds, which the tab then shows as "2h15min".
        assertEquals(8100, LitePal.find(RecordDB.class, reading.getId()).getRecordTime());
        assertEquals("2h15min", time("Reading"));
    }

    @Test
    public void movingARecordToAnotherActivityAndDeletingOneChangeTheTotals() throws Exception {
        EditRecordTimeActivity edit = openRecord("Reading");
        edit.findViewById(R.id.edit_record_time_linear).performClick();
        // The type picker is opened for a result; its intent is taken and the activity is built by
        // hand, and its result is handed back to the edit screen below.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        EditRecordTypeActivity type = Robolectric.buildActivity(EditRecordTypeActivity.class, pick).setup().visible().get();
        row(type.recyclerView, "Running").performClick();
        type.findViewById(R.id.finish_add_btn).performClick();
        shadowOf(edit).receiveResult(pick, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        edit.findViewById(R.id.finish_add_btn).performClick();
        idle();
        // Reading has no records left, so its total text is empty; Running now holds 3600 + 1800
        // seconds, shown as "1h30min".
        assertEquals("", time("Reading"));
        assertEquals("1h30min", time("Running"));

        edit = openRecord("Running");
        // The first row in Running's list is the moved record, so deleting it leaves Running's own
        // 30 minutes.
        edit.findViewById(R.id.delete_record).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("30min", time("Running"));
        // The first entry of the change journal holds the moved record's local id together with
        // the delete method.
        JSONObject journal = JSON.parseObject(new UpdateDBHelper().getAllUpdateDB(0)).getJSONArray("data").getJSONObject(0);
        assertEquals(reading.getId() + " " + UpdateDBHelper.METHOD_DELETE, journal.getIntValue("localId") + " " + journal.getIntValue("method"));
    }

    @Test
    public void orderButtonShowsTheSavedOrderAfterARestart() {
        tab.getView().findViewById(R.id.order_type).performClick();   // by time, saved
        // Rebuilding the activity shows whether the button's icon follows the stored choice rather
        // than the default.
        start();
        View order = tab.getView().findViewById(R.id.order_type);
        // Compares the drawable resource the background was inflated from.
        assertEquals(R.drawable.order_by_time, shadowOf(order.getBackground()).getCreatedFromResId());
        order.performClick();
        assertEquals(R.drawable.order_by_list, shadowOf(order.getBackground()).getCreatedFromResId());
        // The choice is stored in the "data" preferences under "isOrderByList", which reads false
        // when absent.
        assertTrue(main.getSharedPreferences("data", 0).getBoolean("isOrderByList", false));
    }

    /**
     * Links the activity to the sort by the sort's id, so the sort must already be saved for getId
     * to be set.
     */
    private static MenuDB menu(SortDB sort, String name) {
        MenuDB menu = new MenuDB();
        menu.setSortDB_id(sort.getId());
        menu.setMenuName(name);
        menu.setMenuUnicode(0x1F4D6);
        menu.save();
        return menu;
    }

    /**
     * Saves a record for today; seconds is stored as given and is not worked out from start and
     * stop.
     */
    private RecordDB record(MenuDB menu, String start, String stop, int seconds) {
        RecordDB record = new RecordDB();
        record.setMenuDB_id(menu.getId());
        record.setRecordDate(today);
        record.setStartTime(start);
        record.setStopTime(stop);
        record.setRecordTime(seconds);
        record.save();
        return record;
    }

    /**
     * Kept so the chart test can drive the screen through pause, stop and destroy after opening
     * it.
     */
    private ActivityController<ShowRecordLineChart> chartScreen;

    private ShowRecordLineChart openChart(String name) throws Exception {
        // Clicking a row's record_layout starts the chart screen; Robolectric only records the
        // intent, which is then used to build the activity.
        row(tab.recyclerView, name).findViewById(R.id.record_layout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        chartScreen = Robolectric.buildActivity(ShowRecordLineChart.class, next).setup().visible();
        ShowRecordLineChart chart = chartScreen.get();
        // Polls every 10 ms until every task submitted to the chart's executor has completed, then
        // idles so results posted back to the main thread are applied.
        ThreadPoolExecutor listLoads = (ThreadPoolExecutor) chart.executor;
        while (listLoads.getCompletedTaskCount() < listLoads.getTaskCount()) {
            Thread.sleep(10);
        }
        idle();
        return chart;
    }

    /** The first record of the activity, opened from its row in the activity's record list. */
    private EditRecordTimeActivity openRecord(String name) throws Exception {
        ShowRecordLineChart chart = openChart(name);
        RecyclerView records = chart.recyclerView.getChildAt(0).findViewById(R.id.date_list_rv);
        records.getChildAt(0).findViewById(R.id.record_layout).performClick();
        Intent next = shadowOf(chart).getNextStartedActivity();
        return Robolectric.buildActivity(EditRecordTimeActivity.class, next).setup().visible().get();
    }

    private void pickStopTime(EditRecordTimeActivity edit, String hour, String minute) {
        edit.findViewById(R.id.edit_record_time_stop).performClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The time picker is found by type anywhere in the dialog's view tree, and its wheel
        // listeners are called directly with the strings instead of scrolling.
        MyTimePickView wheels = (MyTimePickView) find(dialog.getWindow().getDecorView(), MyTimePickView.class, null);
        wheels.hourListener.onHourChanged(hour);
        wheels.minuteListener.onMinuteChanged(minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void popupEntry(String name, int entry) {
        row(tab.recyclerView, name).findViewById(R.id.record_layout).performLongClick();
        // The long press opens the row's popup window, and the entry is clicked by its view id
        // inside that window.
        ProjectFragment.popupWindowOf(tab).getContentView().findViewById(entry).performClick();
        idle();
    }

    private String time(String name) {
        // A missing row makes this throw a NullPointerException rather than return an empty
        // string.
        return ((TextView) row(tab.recyclerView, name).findViewById(R.id.record_time)).getText().toString();
    }

    /** The list row (a direct child of list) showing the text, or null. */
    private static View row(ViewGroup list, String text) {
        // Looks only at the list's current children, so rows that are not laid out are not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), TextView.class, text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static View find(View view, Class<?> type, String text) {
        // Depth-first search that returns the first match. With text null, any view of the type
        // matches; otherwise the view must be a TextView whose text equals text.
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        // Descends only into ViewGroups; for any other view the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void idle() {
        // Runs every task queued on the main looper that is due now, including posted runnables.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
