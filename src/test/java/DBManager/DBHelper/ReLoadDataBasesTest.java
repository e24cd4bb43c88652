/*
 * Checks ReLoadDataBases against tables of the earlier schema, filled with raw SQL. Sorts,
 * activities, timings and plans must be carried into SortDB, MenuDB, RecordDB and PlanDB, linked
 * by their new ids. Running the migration twice must not duplicate rows. A timing that crosses
 * midnight must be split into one record per day.
 */
package DBManager.DBHelper;

import static org.junit.Assert.assertEquals;

import DBManager.DBEntity.MenuDB;
import DBManager.DBEntity.PlanDB;
import DBManager.DBEntity.RecordDB;
import DBManager.DBEntity.SortDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The tables of the previous app version are carried into the current ones. */
@RunWith(RobolectricTestRunner.class)
public class ReLoadDataBasesTest {

    private static void oldRow(String sql, Object... values) {
        // Raw SQL writes rows straight into the earlier tables, bypassing the entity classes.
        LitePal.getDatabase().execSQL(sql, values);
    }

    @Test
    public void oldTablesAreMigratedOnceWithMidnightRecordsSplit() {
        oldRow("insert into recordsort (name, color, colortiming) values (?, ?, ?)", "Music", "#B7DCED", "#76ABDE");
        // The old rows link by name: the activity names its sort, and the timings and the plan
        // name the activity.
        oldRow("insert into recordmenu (recordname, recordunicode, recordsortname, addrecorddate) values (?, ?, ?, ?)",
                "Piano", 127929, "Music", "2020-01-01");
        // Old times are dash-separated and carry a trailing suffix, while the migrated records use
        // colons. The second timing's stop carries a different suffix and ends after midnight.
        oldRow("insert into recorddata (recordname, recorddate, starttime, stoptime, recordtime, status)"
                + " values (?, ?, ?, ?, ?, 0)", "Piano", "2020-01-01", "21-00-00-1", "22-00-00-1", 3600);
        // This timing runs from 23:30 to 00:30. It becomes 23:30:00 to 23:59:59 (1799 s) on its
        // own day and 00:00:00 to 00:30:00 (1800 s) on the next.
        oldRow("insert into recorddata (recordname, recorddate, starttime, stoptime, recordtime, status)"
                + " values (?, ?, ?, ?, ?, 0)", "Piano", "2020-01-01", "23-30-00-1", "00-30-00-2", 3600);
        oldRow("insert into replandata (name, adddate, starttime, stoptime, cycle, deletedate) values (?, ?, ?, ?, ?, ?)",
                "Piano", "2020-01-01", "08-00-00", "09-00-00", 1, "");

        // The migration is called twice, and the counts below prove the second run adds nothing.
        new ReLoadDataBases().ReLoadData();
        new ReLoadDataBases().ReLoadData();

        SortDB music = LitePal.where("sortName = ?", "Music").find(SortDB.class).get(0);
        MenuDB piano = LitePal.findFirst(MenuDB.class);
        assertEquals(1, LitePal.findAll(MenuDB.class).size());
        assertEquals(music.getId(), piano.getSortDB_id());
        List<RecordDB> records = LitePal.findAll(RecordDB.class);
        // There are three records: the plain timing plus the two halves of the split one.
        assertEquals(3, records.size());
        assertEquals("2020-01-01 21:00:00-22:00:00 3600", line(records.get(0)));
        assertEquals("2020-01-01 23:30:00-23:59:59 1799", line(records.get(1)));
        assertEquals("2020-01-02 00:00:00-00:30:00 1800", line(records.get(2)));
        PlanDB plan = LitePal.findFirst(PlanDB.class);
        assertEquals(1, LitePal.findAll(PlanDB.class).size());
        // The plan is relinked by id to the migrated activity, and its dashed start time is
        // converted to colons.
        assertEquals(piano.getId(), plan.getMenuDB_id());
        assertEquals("08:00:00", plan.getStartTime());
    }

    /**
     * Also checks that each record points at the single migrated activity.
     */
    private static String line(RecordDB record) {
        assertEquals(LitePal.findFirst(MenuDB.class).getId(), record.getMenuDB_id());
        return record.getRecordDate() + " " + record.getStartTime() + "-" + record.getStopTime() + " "
                + record.getRecordTime();
    }
}
