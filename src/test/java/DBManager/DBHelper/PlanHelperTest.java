/*
 * Checks that PlanHelper returns a saved plan only for dates that fall on a day set in its weekly
 * cycle and not before its start date. It also checks that the returned entity carries its
 * activity's name. A sort and an activity are saved first because the plan is built from the
 * activity row.
 */
package DBManager.DBHelper;

import static org.junit.Assert.assertEquals;

import DBManager.DBEntity.MenuDB;
import DBManager.DBEntity.SortDB;
import Entity.PlanEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A plan's weekly cycle decides on which days it shows. */
@RunWith(RobolectricTestRunner.class)
public class PlanHelperTest {

    @Test
    public void weeklyPlanShowsOnItsDaysFromItsStartDate() {
        SortDB sort = new SortDB();
        sort.setSortName("Default");
        sort.save();
        MenuDB menu = new MenuDB();
        menu.setMenuName("Swim");
        menu.setSortDB_id(sort.getId());
        menu.save();
        // The plan is built from the saved row, so the menu must be saved first to have an id to
        // link to.
        PlanEntity plan = new PlanEntity(menu);
        plan.setStartDate("2024-06-03");
        plan.setStartTime("08:00");
        plan.setStopTime("09:00");
        plan.setCycle(1000001);                   // Mondays (units digit) and Sundays (7th digit)
        PlanHelper planHelper = new PlanHelper();
        planHelper.AddPlanData(plan);

        // A Monday and a Sunday after the start date both match the cycle, while a Tuesday falls
        // on a zero digit.
        assertEquals(1, planHelper.GetPlanEntityList("2024-06-10").size());     // Monday
        assertEquals(1, planHelper.GetPlanEntityList("2024-06-09").size());     // Sunday
        assertEquals(0, planHelper.GetPlanEntityList("2024-06-11").size());     // Tuesday
        // This Monday matches the cycle but comes before the start date, so nothing is returned.
        assertEquals(0, planHelper.GetPlanEntityList("2024-05-27").size());     // before its start
        assertEquals("Swim", planHelper.GetPlanEntityList("2024-06-10").get(0).getMenuName());
    }
}
