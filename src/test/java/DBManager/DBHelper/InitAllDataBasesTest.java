package DBManager.DBHelper;

import static org.junit.Assert.assertEquals;

import DBManager.DBEntity.MenuDB;
import DBManager.DBEntity.SortDB;
import Entity.ActivityMenu;
import Entity.ActivitySort;

import com.umeng.pro.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The first start on an empty database. */
@RunWith(RobolectricTestRunner.class)
public class InitAllDataBasesTest {

    @Test
    public void firstStartGivesTheDefaultSortWithSixActivities() {
        new InitAllDataBases(RuntimeEnvironment.getApplication());

        SortDB sort = LitePal.findFirst(SortDB.class);
        assertEquals(1, LitePal.findAll(SortDB.class).size());
        assertEquals("Default", sort.getSortName());
        assertEquals(InitAllDataBases.SORT_COLOR_TIMING[0], sort.getSortTimingColor());
        MenuDB sport = LitePal.where("menuUnicode = ?", "127939").find(MenuDB.class).get(0);
        assertEquals("Sport", sport.getMenuName());

        List<ActivitySort> today = new MenuHelper().getSomedaySortList(DateUtil.getToday());
        assertEquals(1, today.size());
        assertEquals(6, today.get(0).getActivityMenus().size());
        for (ActivityMenu activity : today.get(0).getActivityMenus()) {
            assertEquals(sort.getId(), activity.getSortId());
            assertEquals(DateUtil.getToday(), activity.getAddMenuDate());
        }
    }
}
