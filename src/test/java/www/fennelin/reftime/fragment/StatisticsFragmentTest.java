/*
 * Saves two activities of one sort, with records on today, this week's Monday, the first of the
 * month, the first of the year and the day before it. It then opens the statistics tab (fragment
 * tag "2"). Expected totals are recomputed from LitePal by total() and formatted by duration(),
 * then compared with the tab's total text, its list rows under the pie chart and the JSON the
 * fragment hands the chart page. The fragment's executorService is swapped for a single worker, so
 * the local idle() can wait for queued queries and drain the main looper until neither has work
 * left.
 */
package www.fennelin.reftime.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

import DBManager.DBEntity.MenuDB;
import DBManager.DBEntity.RecordDB;
import DBManager.DBEntity.SortDB;
import www.fennelin.reftime.MainActivity;
import www.fennelin.reftime.R;

/** The statistics tab (tab 2 of MainActivity): totals per activity of a day, week, month and year. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {
    /**
     * toString gives yyyy-MM-dd, the form saved as recordDate, so comparing the strings orders the
     * records by date.
     */
    private final LocalDate today = LocalDate.now();
    private StatisticsFragment tab;
    private MenuDB reading, writing;

    @Before
    public void openStatisticsTab() {
        // a start before this one prepared the database (TodayFragment, tab 0, does that once; it empties RecordDB)
        www.fennelin.reftime.MainActivity.appPreferences().edit().putBoolean("dataBasesFresh", true).commit();
        SortDB sort = new SortDB();
        sort.setSortName("Study");
        sort.setSortColor("#CCEDD2");
        sort.setSortTimingColor("#8BC5A1");
        sort.save();
        reading = menu(sort, "Reading");
        writing = menu(sort, "Writing");
        record(reading, today, 3600);
        record(writing, today.with(DayOfWeek.MONDAY), 1800);
        record(reading, today.withDayOfMonth(1), 600);
        record(writing, today.withDayOfYear(1), 1200);
        // Dated the day before this year began, so no period checked from today counts it.
        record(reading, today.withDayOfYear(1).minusDays(1), 5000);   // last year

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.statistic_fragment);
        tab = (StatisticsFragment) main.getSupportFragmentManager().findFragmentByTag("2");
        tab.executorService = Executors.newSingleThreadExecutor();   // the queries still run off the main thread
        idle();
    }

    @Test
    public void eachPeriodShowsItsTotalsPerActivityAndHandsThemToTheChart() {
        int[] periods = {R.id.radio_button_day, R.id.radio_button_week, R.id.radio_button_month, R.id.radio_button_year};
        LocalDate[] starts = {today, today.with(DayOfWeek.MONDAY), today.withDayOfMonth(1), today.withDayOfYear(1)};
        for (int i = 0; i < periods.length; i++) {
            tab.group.check(periods[i]);
            idle();
            // Recomputed for each period; on any day but Monday the day period gives Writing 0.
            int read = total(reading, starts[i]), write = total(writing, starts[i]);
            assertEquals(duration(read + write), tab.totalTimeTv.getText().toString());
            assertEquals(duration(read), shownTime("Reading"));
            assertEquals(duration(write), shownTime("Writing"));
            String json = chartData();
            assertTrue(json, json.contains("{\"value\": " + read + ", \"name\": \"Reading\"}"));
            // A Writing entry is expected only when Writing has seconds in the period, such as on
            // a day period that is not Monday.
            assertEquals(json, write > 0, json.contains("{\"value\": " + write + ", \"name\": \"Writing\"}"));
            // The sort's total entry is written without spaces after the colons, unlike the
            // per-activity entries.
            assertTrue(json, json.contains("{\"value\":" + (read + write) + ",\"name\":\"Study\"}"));
        }
    }

    @Test
    public void periodWithoutRecordsLoadsTheNoDataPage() {
        tab.group.check(R.id.radio_button_year);
        idle();
        tab.leftArrow.performClick();
        idle();
        // Two years back from the current year holds no records at all.
        tab.leftArrow.performClick();   // two years ago
        idle();
        assertEquals("file:///android_asset/echart_no_data.html", shadowOf(tab.webView).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, tab.pieAndTotalFrame.getVisibility());
    }

    @Test
    public void listShowsTheYearsRecordsByDate() {
        tab.group.check(R.id.radio_button_year);
        tab.selectList.performClick();
        idle();
        Set<String> dates = new HashSet<>();
        for (RecordDB r : LitePal.findAll(RecordDB.class))
            if (r.getRecordDate().startsWith(today.getYear() + "-"))
                dates.add(r.getRecordDate());
        // The list has one item per distinct date of this year's records, so several records on
        // one date make one item.
        assertEquals(dates.size(), tab.recycleViewAdapter.getItemCount());
        // The first item is today's, the latest date, since no record is dated later.
        assertEquals(today.toString(), tab.records.get(0).getRecordDate());
        assertEquals(View.GONE, tab.noData.getVisibility());
        // The first row found shows the stored 08:00:00 and 09:00:00 without seconds.
        assertEquals("08:00", ((TextView) tab.showList.findViewById(R.id.record_start_time)).getText().toString());
        assertEquals("09:00", ((TextView) tab.showList.findViewById(R.id.record_stop_time)).getText().toString());
    }

    /** Seconds of the activity's records from start through today (the test makes none later). */
    private int total(MenuDB menu, LocalDate start) {
        int sum = 0;
        for (RecordDB r : LitePal.where("menuDB_id = ?", String.valueOf(menu.getId())).find(RecordDB.class))
            if (r.getRecordDate().compareTo(start.toString()) >= 0)
                sum += r.getRecordTime();
        return sum;
    }

    private static String duration(int seconds) {
        // For example 30 gives "<1min", 600 gives "10min" and 5400 gives "1h30min".
        return seconds < 60 ? "<1min" : seconds < 3600 ? seconds / 60 + "min" : seconds / 3600 + "h" + seconds % 3600 / 60 + "min";
    }

    /** The time on the activity's row of the list under the chart, "<1min" when it has none. */
    private String shownTime(String name) {
        RecyclerView rows = tab.pieRv;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView menuName = row.findViewById(R.id.menu_name);
            // Rows without a menu_name view, or showing another name, are skipped.
            if (menuName != null && name.contentEquals(menuName.getText()))
                return ((TextView) row.findViewById(R.id.menu_time)).getText().toString();
        }
        return "<1min";
    }

    /** The chart page has loaded: what the fragment then hands to its getData(...). */
    private String chartData() {
        ShadowWebView web = shadowOf((WebView) tab.webView);
        assertEquals("file:///android_asset/echart_new.html", web.getLastLoadedUrl());
        // The shadow WebView never finishes a page, so onPageFinished is called by hand to make
        // the fragment send its data.
        web.getWebViewClient().onPageFinished(tab.webView, web.getLastLoadedUrl());
        String call = web.getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:getData({") && call.endsWith("});"));
        return call;
    }

    /** Lets the fragment's worker thread finish, then runs what it posted to the main thread. */
    private void idle() {
        try {
            do {
                shadowOf(Looper.getMainLooper()).idle();
                // The empty task runs on the same single worker, so get() returns only after every
                // query queued before it is done.
                tab.executorService.submit(() -> { }).get();   // one worker: all before it are done
            } while (!shadowOf(Looper.getMainLooper()).isIdle());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static MenuDB menu(SortDB sort, String name) {
        MenuDB menu = new MenuDB();
        menu.setMenuName(name);
        menu.setMenuUnicode(0x1F4D6);
        menu.setSortDB_id(sort.getId());
        menu.save();
        return menu;
    }

    private static void record(MenuDB menu, LocalDate date, int seconds) {
        RecordDB record = new RecordDB();
        record.setMenuDB_id(menu.getId());
        record.setRecordDate(date.toString());
        record.setStartTime("08:00:00");
        record.setStopTime("09:00:00");
        record.setRecordTime(seconds);
        record.save();
    }
}
