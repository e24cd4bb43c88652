/*
 * Drives MainActivity's plan tab through Robolectric using real touch and click events. Each test
 * first saves a sort and a "Reading" activity in LitePal, switches the bottom navigation to the
 * plan fragment, then taps calendar days and adds, edits or deletes plans through the fragment's
 * form. It checks the fragment's recordList for the selected day, or the stored PlanDB rows.
 * Helpers turn a weekday column or an hour into screen coordinates, so the fixed w360dp-h900dp
 * qualifier decides the geometry they hit. Every interaction ends in idle() so that work posted to
 * the main looper runs before the next step or assertion.
 */
package www.fennelin.reftime.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.haibin.calendarview.CalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import CustomizeView.MyRePlanView;
import DBManager.DBEntity.MenuDB;
import DBManager.DBEntity.PlanDB;
import DBManager.DBEntity.RecordDB;
import DBManager.DBEntity.SortDB;
import www.fennelin.reftime.MainActivity;
import www.fennelin.reftime.R;
import www.fennelin.reftime.plan.PlanAndRecordActivity;

/** The plan tab (tab 3 of MainActivity) and the plan-against-record screen it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class PlanFragmentTest {
    /**
     * Calendar column indexes with Sunday as 0, matching tapDayOfThisWeek, so MON = 1 is the
     * second column.
     */
    private static final int MON = 1, TUE = 2, WED = 3, FRI = 5;
    private MainActivity main;
    private PlanFragment plan;
    /**
     * The one activity every plan here is made for; its sort id is reused when a second activity
     * is added.
     */
    private MenuDB reading;

    @Before
    public void openPlanTab() {
        SortDB sort = new SortDB();
        sort.setSortName("Hobby");
        sort.setSortColor("#CCEDD2");
        sort.setSortTimingColor("#8BC5A1");
        sort.save();
        reading = new MenuDB();
        reading.setMenuName("Reading");
        reading.setMenuUnicode(0x1F4D6);
        reading.setSortDB_id(sort.getId());
        reading.save();
        // The rows are saved before the activity is built, so the form's list already holds
        // Reading; a row added later, like Swim, needs refreshData().
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.re_plan_fragment);
        idle();
        // Looked up only after idle(), so the fragment transaction started by the tab switch has
        // run; "3" is the tag of the plan tab.
        plan = (PlanFragment) main.getSupportFragmentManager().findFragmentByTag("3");
    }

    @Test
    public void weeklyPlanShowsOnTheDaysOfItsCycleOnly() {
        tapDayOfThisWeek(MON);
        addReadingPlan(R.id.one_btn, R.id.three_btn);
        // recordList holds the plans of the selected day, so Monday's repeating plan gives one
        // entry.
        assertEquals(1, plan.recordList.size());
        tapDayOfThisWeek(TUE);
        assertEquals(0, plan.recordList.size());
        tapDayOfThisWeek(WED);
        assertEquals(1, plan.recordList.size());
        assertEquals("Reading", plan.recordList.get(0).getMenuName());
    }

    @Test
    public void planIsEditedAndDeleted() {
        tapDayOfThisWeek(MON);
        addReadingPlan(R.id.one_btn);
        // 12.25 is the middle of the 12:00 - 12:30 block that the form's default times give the
        // first plan.
        tapPlanAt(12.25f);
        assertEquals("Reading", text(R.id.plan_detail_name));
        assertEquals("12:00 - 12:30", text(R.id.plan_detail_time));
        click(R.id.certain_add_plan);   // detail -> edit
        click(R.id.two_btn);
        click(R.id.certain_add_plan);   // save: Monday and Tuesday
        // Ticking two_btn during the edit added Tuesday to the cycle, so Tuesday now lists the
        // plan.
        tapDayOfThisWeek(TUE);
        assertEquals(1, plan.recordList.size());

        tapPlanAt(12.25f);
        click(R.id.delete_plan);
        // Deleted while Tuesday is selected, so Tuesday is empty but Monday still shows it.
        assertEquals(0, plan.recordList.size());
        tapDayOfThisWeek(MON);   // a weekly plan ends at the day it is deleted on
        assertEquals(1, plan.recordList.size());
    }

    @Test
    public void planEditedToNoRepeatShowsOnItsFirstDayOnly() {
        tapDayOfThisWeek(MON);
        addReadingPlan(R.id.one_btn, R.id.three_btn);
        tapPlanAt(12.25f);
        click(R.id.certain_add_plan);   // detail -> edit
        click(R.id.none_btn);
        click(R.id.certain_add_plan);   // save
        // none_btn cleared the cycle; the only PlanDB row now stores cycle 0.
        assertEquals(0, LitePal.findAll(PlanDB.class).get(0).getCycle());
        tapDayOfThisWeek(WED);
        assertEquals(0, plan.recordList.size());
        tapDayOfThisWeek(MON);
        assertEquals(1, plan.recordList.size());
    }

    @Test
    public void editKeepsThePlansStartAndStopDates() {
        tapDayOfThisWeek(MON);
        addReadingPlan(R.id.one_btn, R.id.three_btn, R.id.five_btn);
        tapDayOfThisWeek(FRI);
        tapPlanAt(12.25f);
        // Deleting on Friday ends the Monday/Wednesday/Friday plan there; Friday itself no longer
        // lists it.
        click(R.id.delete_plan);   // the plan ends at Friday
        tapDayOfThisWeek(WED);
        tapPlanAt(12.25f);
        click(R.id.certain_add_plan);   // detail -> edit
        findText(plan.getView().findViewById(R.id.add_plan_rv), "Reading").performClick();   // dated Wednesday
        click(R.id.certain_add_plan);   // save
        // Friday stays empty and Monday still lists the plan, so saving the edit from Wednesday
        // kept the stop at Friday and the start at Monday.
        tapDayOfThisWeek(FRI);
        assertEquals(0, plan.recordList.size());
        tapDayOfThisWeek(MON);
        assertEquals(1, plan.recordList.size());
    }

    @Test
    public void editAfterACancelledChoiceKeepsThePlansOwnActivity() {
        addReadingPlan();
        MenuDB swim = new MenuDB();
        swim.setMenuName("Swim");
        swim.setSortDB_id(reading.getSortDB_id());
        swim.save();
        plan.refreshData();
        idle();
        findText(plan.getView().findViewById(R.id.add_plan_rv), "Swim").performClick();
        // Cancel drops the Swim choice; the later edit must use the plan's own activity instead.
        click(R.id.cancel_add_plan);
        tapPlanAt(12.25f);
        click(R.id.certain_add_plan);   // detail -> edit
        click(R.id.certain_add_plan);   // save unchanged
        assertEquals("Reading", plan.recordList.get(0).getMenuName());
    }

    @Test
    public void cancelledDetailLeavesTheFormAtTwelveToHalfPast() {
        tapDayOfThisWeek(MON);
        addReadingPlan();   // 12:00 - 12:30; the form moves on to 12:30 - 13:30
        tapPlanAt(12.25f);
        click(R.id.cancel_add_plan);
        tapDayOfThisWeek(TUE);
        addReadingPlan();
        // Row 1 is the Tuesday plan, saved after Monday's; its 12:00 - 12:30 shows the cancelled
        // detail left the form there, not at the 12:30 - 13:30 it had moved on to.
        PlanDB added = LitePal.findAll(PlanDB.class).get(1);
        assertEquals("12:00:00 - 12:30:00", added.getStartTime() + " - " + added.getStopTime());
    }

    @Test
    public void samePlanAddedTwiceIsRefused() {
        addReadingPlan();   // 12:00 - 12:30; the form moves on to 12:30 - 13:30
        addReadingPlan();   // 12:30 - 13:30
        tapPlanAt(12.25f);
        click(R.id.certain_add_plan);   // detail -> edit
        click(R.id.certain_add_plan);   // save unchanged; the form moves on to 12:30 - 13:30 again
        addReadingPlan();
        // The third add repeats the 12:30 - 13:30 plan exactly, so it is refused with a toast and
        // the table keeps two rows.
        assertEquals(main.getString(R.string.toast_plan_have_exit), ShadowToast.getTextOfLatestToast());
        assertEquals(2, LitePal.findAll(PlanDB.class).size());
    }

    @Test
    public void planAndRecordScreenShowsTheDaysPlansBesideItsRecords() {
        RecordDB record = new RecordDB();
        record.setMenuDB_id(reading.getId());
        // Dated on the fragment's selected day so the plan-and-record screen opened below lists
        // it.
        record.setRecordDate(plan.selectedDate);
        record.setStartTime("09:00:00");
        record.setStopTime("10:00:00");
        record.setRecordTime(3600);
        record.save();
        addReadingPlan();   // no cycle: today only

        click(R.id.replan_click);
        // Robolectric records the started intent instead of launching it, so the screen is built
        // by hand from that intent.
        Intent opened = shadowOf(main).getNextStartedActivity();
        PlanAndRecordActivity screen = Robolectric.buildActivity(PlanAndRecordActivity.class, opened).setup().get();
        // On this screen recordList carries the plan (starting 12:00:00) and menuList carries the
        // record (stopping 10:00:00).
        assertEquals(1, screen.recordList.size());
        assertEquals("12:00:00", screen.recordList.get(0).getStartTime());
        assertEquals(1, screen.menuList.size());
        assertEquals("Reading", screen.menuList.get(0).getMenuName());
        assertEquals("10:00:00", screen.menuList.get(0).getStopTime());
    }

    @Test
    public void planStoppingBeforeItStartsIsRefused() {
        View hours = plan.startTimePicker.hourPicker;
        touch(hours, MotionEvent.ACTION_DOWN, 60);
        // The drag moves 43 px upward from y 60, at the picker's horizontal centre.
        touch(hours, MotionEvent.ACTION_MOVE, 60 - 43);   // one row up: 12 -> 13
        touch(hours, MotionEvent.ACTION_UP, 60 - 43);
        // Polls at most 200 times at 5 ms, about one second, until the fragment's startHour reads
        // "13".
        for (int i = 0; i < 200 && !"13".equals(plan.startHour); i++) {
            pause(5);   // PickerView settles on a timer thread
            idle();
        }
        // A start of 13:00 after the 12:30 stop gives toast_time_error, and no PlanDB row is
        // saved.
        addReadingPlan();   // 13:00 - 12:30
        assertEquals(main.getString(R.string.toast_time_error), ShadowToast.getTextOfLatestToast());
        assertTrue(LitePal.findAll(PlanDB.class).isEmpty());
    }

    /** Picks "Reading" in the list, ticks the given day buttons and presses add. */
    private void addReadingPlan(int... dayButtons) {
        // findText returns the parent of the matching TextView, which is the clickable list item.
        findText(plan.getView().findViewById(R.id.add_plan_rv), "Reading").performClick();
        for (int day : dayButtons) {
            click(day);
        }
        click(R.id.certain_add_plan);
        idle();
    }

    /** The calendar shows the week that holds today, Sunday first. */
    private void tapDayOfThisWeek(int column) {
        CalendarView calendar = plan.getView().findViewById(R.id.calendarView);
        // Centre of the column: for a 700 px wide calendar, Monday (column 1) gives x = 100 * 1.5
        // = 150.
        float x = calendar.getWidth() / 7f * (column + 0.5f);
        // y stays at three quarters of the calendar's height, so only x chooses the day.
        float y = calendar.getHeight() * 0.75f;
        touch(calendar, MotionEvent.ACTION_DOWN, x, y);
        touch(calendar, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** Taps the day view at the given hour, where MyRePlanView draws the plans (scrolled to 07:00). */
    private void tapPlanAt(float hour) {
        MyRePlanView view = plan.rePlanView;
        // The visible day is 13 hour rows under a 20 px top margin, with 07:00 at the top; for a
        // height of 1320 a row is 100 px.
        int rowHeight = (view.getHeight() - 20) / 13;
        // Midpoint of the font's top and bottom, the same vertical offset MyRePlanView gives its
        // drawn text.
        float fontMiddle = (float) (view.fontMetrics.bottom / 2d + view.fontMetrics.top / 2d);
        // Halfway across the plan column, which starts 200 px from the left and stops 50 px before
        // the right edge.
        float x = 200 + (view.getWidth() - 250) / 2f;
        // For 12.25 with 100 px rows: (12.25 - 7) * 100 + 20 = 545, plus fontMiddle.
        float y = (hour - 7) * rowHeight + 20 + fontMiddle;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        pause(50);   // MyRePlanView takes a press of 40 ms or less for no tap
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private static void touch(View view, int action, float y) {
        touch(view, action, view.getWidth() / 2f, y);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both the current uptime, with no modifier keys.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Depth-first search; returns the parent of the first TextView whose text equals text, or null
     * when none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void click(int id) {
        // Looks the id up in the fragment's own view, then idles so the click's posted work has
        // run.
        plan.getView().findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) plan.getView().findViewById(id)).getText().toString();
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Turns the checked interrupt into an unchecked exception so that callers need no
            // throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static void idle() {
        // Runs every task that is due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
