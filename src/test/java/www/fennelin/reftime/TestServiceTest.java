package www.fennelin.reftime;

import static org.junit.Assert.assertEquals;

import DBManager.DBEntity.MenuDB;
import DBManager.DBEntity.RecordDB;
import DBManager.DBEntity.SortDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The Excel test screen: the database goes to an Excel file and comes back after the tables are emptied. */
@RunWith(RobolectricTestRunner.class)
public class TestServiceTest {

    @Test
    public void exportedTablesComeBackWhenLoaded() {
        SortDB sort = new SortDB();
        sort.setSortName("Work");
        sort.save();
        MenuDB menu = new MenuDB();
        menu.setMenuName("Write");
        menu.setSortDB_id(sort.getId());
        menu.setMenuStatus(true);
        menu.save();
        RecordDB record = new RecordDB();
        record.setMenuDB_id(menu.getId());
        record.setRecordDate("2024-05-01");
        record.setStartTime("10:00:00");
        record.setRecordTime(600);
        record.save();

        TestService screen = Robolectric.buildActivity(TestService.class).setup().get();
        screen.findViewById(R.id.export_excel_btn).performClick();
        screen.findViewById(R.id.load_excel_btn).performClick(); // empties the tables, then loads the file

        List<RecordDB> records = LitePal.findAll(RecordDB.class);
        assertEquals(1, records.size());
        assertEquals(menu.getId(), records.get(0).getMenuDB_id());
        assertEquals(600, records.get(0).getRecordTime());
        assertEquals("10:00:00", records.get(0).getStartTime());
        MenuDB loaded = LitePal.find(MenuDB.class, menu.getId());
        assertEquals("Write", loaded.getMenuName());
        assertEquals(true, loaded.isMenuStatus());
        assertEquals("Work", LitePal.find(SortDB.class, sort.getId()).getSortName());
    }
}
