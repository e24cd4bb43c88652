/*
 * Runs DataHelper against a LitePal database under Robolectric. startTiming saves a menu, a
 * running record and its insert journal entry the way a started timing does; each test then stops
 * that timing and checks what is left in RecordDB and UpdateDB. The assertions count every row, so
 * they rely on the tables being empty when a test begins.
 */
package DBManager.DBHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import DBManager.DBEntity.MenuDB;
import DBManager.DBEntity.RecordDB;
import DBManager.DBEntity.UpdateDB;
import Entity.ActivityMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Stopping a timing, as TodayFragment.stopRecord calls DataHelper. */
@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {
    private final DataHelper dataHelper = new DataHelper();

    /** A running record as TodayFragment.startRecord saves it, with its journal entry. */
    private static ActivityMenu startTiming(String date, String time) {
        // The menu is saved first so that its id exists for the record's MenuDB_id.
        MenuDB menu = new MenuDB();
        menu.setMenuName("Read");
        menu.setSortDB_id(1);
        menu.save();
        RecordDB record = new RecordDB();
        record.setStatus(true);
        record.setStartTime(time);
        record.setRecordDate(date);
        record.setMenuDB_id(menu.getId());
        record.save();
        // This journal entry is what the second test expects to vanish when the short record is
        // dropped.
        new UpdateDB(UpdateDBHelper.TYPE_DATA, record.getId(), UpdateDBHelper.METHOD_INSERT).save();
        return new ActivityMenu(menu);
    }

    @Test
    public void timingOverMidnightIsSplitIntoTwoDays() {
        // 23:00:00 to 23:59:59 is 3599 seconds; the next-day part runs from 00:00:00 to 00:30:00,
        // which is 1800 seconds.
        ActivityMenu activity = startTiming("2024-05-01", "23:00:00");
        dataHelper.UpdateNormalStopRecord(activity, "23:59:59");
        // The date is moved forward on the activity before AddNextDayRecord, so the second record
        // belongs to the next day.
        activity.setRecordDate("2024-05-02");
        dataHelper.AddNextDayRecord(activity, "00:30:00");

        List<RecordDB> records = LitePal.findAll(RecordDB.class);
        assertEquals(2, records.size());
        assertEquals("2024-05-01 23:00:00-23:59:59 3599", line(records.get(0)));
        assertEquals("2024-05-02 00:00:00-00:30:00 1800", line(records.get(1)));
    }

    @Test
    public void timingUnderAMinuteIsDroppedAndLeavesNothingToSync() {
        ActivityMenu activity = startTiming("2024-05-01", "08:00:00");
        // Forty seconds is under a minute, so the record is removed along with its pending insert
        // entry.
        dataHelper.UpdateNormalStopRecord(activity, "08:00:40");

        assertTrue(LitePal.findAll(RecordDB.class).isEmpty());
        assertTrue(LitePal.findAll(UpdateDB.class).isEmpty());
    }

    /**
     * Joins date, start, stop and seconds into one string so that each record is checked with a
     * single assertion.
     */
    private static String line(RecordDB record) {
        return record.getRecordDate() + " " + record.getStartTime() + "-" + record.getStopTime() + " "
                + record.getRecordTime();
    }
}
