/*
 * Tests the screens for adding and editing an activity and the stop action, seeding sorts and
 * menus straight into the LitePal database and reading the results back from it. Both screens are
 * driven through their lists with the click helper, and their outcome is read from the result code
 * each one sets.
 */
package www.fennelin.reftime.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DBManager.DBEntity.MenuDB;
import DBManager.DBEntity.SortDB;
import DBManager.DBHelper.MenuHelper;
import Entity.ActivityMenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.umeng.pro.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import www.fennelin.reftime.R;

/** J10 and J11: the Today tab's add tile and its edit popup open these screens. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivitiesTest {

    /**
     * Saves a sort with fixed colours and returns its id; the tests rely on sorts being listed in
     * the order they were saved.
     */
    private static int sort(String name) {
        SortDB sort = new SortDB();
        sort.setSortName(name);
        sort.setSortColor("#CCEDD2");
        sort.setSortTimingColor("#8BC5A1");
        sort.save();
        return sort.getId();
    }

    /** Clicks the view with this id in the row at this adapter position of the list. */
    private static void click(Activity activity, int list, int position, int id) {
        // Lets the activity bind its lists first.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = activity.findViewById(list);
        // Scrolling and then idling binds the holder at that position, because
        // findViewHolderForAdapterPosition returns null for rows that are not bound.
        recycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    @Test
    public void addsAnActivityWithIconNameAndSortAndRefusesAnEmptyName() {
        // Two sorts are saved, so position 1 of the sort list is Work.
        sort("Default");
        int work = sort("Work");
        AddMenuActivity add = Robolectric.buildActivity(AddMenuActivity.class).setup().get();
        click(add, R.id.rv_emoji, 1, R.id.tv_emoji); // the first icon of data.json, after its header
        click(add, R.id.rv_record_sort, 1, R.id.rv_record_sort_btn);
        // The first tap has an icon and a sort but no name, so it is refused with a toast and the
        // screen stays open.
        add.findViewById(R.id.finish_add_btn).performClick();
        assertEquals(add.getString(R.string.Icon_or_name_not_selected), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.edit_record_name)).setText("Read");
        add.findViewById(R.id.finish_add_btn).performClick();
        // Result code 1 means a new activity was added, while the restart case below returns 2.
        assertEquals(1, shadowOf(add).getResultCode());
        MenuDB saved = LitePal.findAll(MenuDB.class).get(0);
        assertEquals("Read", saved.getMenuName());
        // The stored icon is the code point of the icon chosen at position 1.
        assertEquals(0x1F4DA, saved.getMenuUnicode());
        // The sort's own menu list links back to the new activity.
        assertEquals("Read", LitePal.find(SortDB.class, work).getMenuList().get(0).getMenuName());
    }

    @Test
    public void addingTheNameOfAStoppedActivityRestartsIt() {
        MenuDB stopped = new MenuDB();
        stopped.setMenuName("Run");
        stopped.setSortDB_id(sort("Default"));
        // A past stop date together with status false marks the activity as stopped.
        stopped.setStopMenuDate("2024-01-01");
        stopped.setMenuStatus(false);
        stopped.save();
        AddMenuActivity add = Robolectric.buildActivity(AddMenuActivity.class).setup().get();
        click(add, R.id.rv_emoji, 2, R.id.tv_emoji);
        ((EditText) add.findViewById(R.id.edit_record_name)).setText("Run");
        add.findViewById(R.id.finish_add_btn).performClick();
        // Reusing a stopped activity's name revives that activity instead of adding a second one.
        assertEquals(2, shadowOf(add).getResultCode());
        MenuDB restarted = LitePal.find(MenuDB.class, stopped.getId());
        assertTrue(restarted.isMenuStatus());
        // The stop date is cleared to an empty string, not to null.
        assertEquals("", restarted.getStopMenuDate());
        assertEquals(1, LitePal.findAll(MenuDB.class).size());
    }

    @Test
    public void editRenamesAnActivityAndMovesItToAnotherSort() {
        int work = sort("Work");
        int home = sort("Home");
        MenuDB menu = new MenuDB();
        menu.setMenuName("Read");
        menu.setMenuUnicode(0x1F4DA);
        menu.setSortDB_id(work);
        menu.save();
        // The edit screen receives the row as the Today tab builds it, from today's sort list.
        ActivityMenu row = new MenuHelper().getSomedaySortList(DateUtil.getToday()).get(0).getActivityMenus().get(0);
        Intent intent = new Intent().setClassName("www.fennelin.reftime", EditMenuActivity.class.getName())
                .putExtra("recordMenu", row).putExtra("position", 0);
        EditMenuActivity edit = Robolectric.buildActivity(EditMenuActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.edit_record_name)).setText("");
        click(edit, R.id.rv_emoji, 1, R.id.tv_emoji);
        // Clearing the name makes the finish button unclickable, even after an icon is picked.
        assertFalse(edit.findViewById(R.id.finish_add_btn).isClickable());   // an empty name is not saved
        ((EditText) edit.findViewById(R.id.edit_record_name)).setText("Reading");
        // Position 1 of the sort list is Home, the second sort saved.
        click(edit, R.id.rv_record_sort, 1, R.id.rv_record_sort_btn);
        edit.findViewById(R.id.finish_add_btn).performClick();
        assertEquals(1, shadowOf(edit).getResultCode());
        MenuDB edited = LitePal.find(MenuDB.class, menu.getId());
        assertEquals("Reading", edited.getMenuName());
        assertEquals(home, edited.getSortDB_id());
    }

    @Test
    public void stoppingAnActivityFromTheTodayPopupSetsItsStopDateAndStatus() {
        MenuDB menu = new MenuDB();
        menu.setMenuName("Read");
        menu.setSortDB_id(sort("Work"));
        menu.save();
        ActivityMenu row = new MenuHelper().getSomedaySortList(DateUtil.getToday()).get(0).getActivityMenus().get(0);
        // The popup clears the status itself, and SetMenuStop then stores it with today's stop
        // date.
        row.setMenuStatus(false); // as TodayFragment's popup does before SetMenuStop
        new MenuHelper().SetMenuStop(row);
        MenuDB stopped = LitePal.find(MenuDB.class, menu.getId());
        assertFalse(stopped.isMenuStatus());
        assertEquals(DateUtil.getToday(), stopped.getStopMenuDate());
        // A stopped activity drops out of today's widget list.
        assertTrue(new MenuHelper().GetAllMenuForWidget(DateUtil.getToday()).isEmpty());
    }
}
