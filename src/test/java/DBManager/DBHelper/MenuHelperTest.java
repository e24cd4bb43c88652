/*
 * Checks that MenuHelper.getSomedaySortList builds one day's list, with sorts in priority order
 * and each sort holding its enabled activities. Each activity carries that day's recorded seconds
 * summed, and a live record supplies its running state and start time. The helpers save rows
 * through LitePal and return the generated ids, so activities can be linked to sorts and records
 * to activities.
 */
package DBManager.DBHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import DBManager.DBEntity.MenuDB;
import DBManager.DBEntity.RecordDB;
import DBManager.DBEntity.SortDB;
import Entity.ActivityMenu;
import Entity.ActivitySort;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The Today tab's list: a day's activities by sort, with their totals. */
@RunWith(RobolectricTestRunner.class)
public class MenuHelperTest {
    private static final String DAY = "2024-05-01";

    /**
     * Saves a sort and returns its id. The test expects the lower priority value to come first in
     * the list.
     */
    private static int sort(String name, int priority) {
        SortDB sort = new SortDB();
        sort.setSortName(name);
        sort.setSortPriority(priority);
        sort.save();
        return sort.getId();
    }

    private static int menu(String name, int sortId, boolean enabled) {
        MenuDB menu = new MenuDB();
        menu.setMenuName(name);
        menu.setSortDB_id(sortId);
        menu.setMenuStatus(enabled);
        menu.save();
        return menu.getId();
    }

    /**
     * Every record starts at the same time of day, so the running record's start time can be
     * checked against this value.
     */
    private static void record(int menuId, String date, int seconds, boolean running) {
        RecordDB record = new RecordDB();
        record.setMenuDB_id(menuId);
        record.setRecordDate(date);
        record.setStartTime("10:00:00");
        record.setRecordTime(seconds);
        record.setStatus(running);
        record.save();
    }

    @Test
    public void daysActivitiesComeBySortPriorityWithTheirTotals() {
        // Work gets priority 2 and Home gets 1, so Home must come first although it is saved
        // second.
        int work = sort("Work", 2);
        int home = sort("Home", 1);
        int write = menu("Write", work, true);
        menu("Archived", work, false);
        int cook = menu("Cook", home, true);
        // Write totals 600 + 1200 = 1800 seconds for the day. The 500-second record on the
        // previous day must not be counted.
        record(write, DAY, 600, false);
        record(write, DAY, 1200, false);
        record(write, "2024-04-30", 500, false);
        // A running record with zero seconds still marks its activity as running and gives it a
        // start time.
        record(cook, DAY, 0, true);

        List<ActivitySort> sorts = new MenuHelper().getSomedaySortList(DAY);
        assertEquals(2, sorts.size());
        assertEquals("Home", sorts.get(0).getSortName());
        ActivityMenu cooking = sorts.get(0).getActivityMenus().get(0);
        assertTrue(cooking.isStatus());
        assertEquals("10:00:00", cooking.getStartTime());
        List<ActivityMenu> working = sorts.get(1).getActivityMenus();
        // Only Write is listed, because the disabled Archived activity of the same sort is left
        // out.
        assertEquals(1, working.size());
        assertEquals(1800, working.get(0).getRecordTime());
        assertFalse(working.get(0).isStatus());
    }
}
