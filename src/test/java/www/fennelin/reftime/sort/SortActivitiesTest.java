/*
 * Drives the sort list screen against the LitePal tables. Each test seeds SortDB rows, builds
 * ShowSortActivity and taps rows or the add tile. Robolectric only records the activities a screen
 * starts, so the test builds each requested screen from the recorded intent and hands its result
 * back by hand. The helpers follow that pattern: open builds the screen from the next recorded
 * start, back delivers the finished screen's result code and intent to the list, and drag calls
 * the ItemTouchHelper callback directly. Assertions then read the LitePal tables, the adapter
 * count or the list's sortList.
 */
package www.fennelin.reftime.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import DBManager.DBEntity.MenuDB;
import DBManager.DBEntity.SortDB;
import DBManager.DBHelper.SortHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import www.fennelin.reftime.R;

/** J12: the sort list that the add and edit screens' "+" tile opens, and its add and edit screens. */
@RunWith(RobolectricTestRunner.class)
public class SortActivitiesTest {

    /**
     * Saves one sort with fixed colours and returns its generated id. The tests save in the order
     * they expect the list to show, so the first saved sort sits at position 0.
     */
    private static int sort(String name) {
        SortDB sort = new SortDB();
        sort.setSortName(name);
        sort.setSortColor("#CCEDD2");
        sort.setSortTimingColor("#8BC5A1");
        sort.save();
        return sort.getId();
    }

    private static RecyclerView list(Activity show) {
        // Idling the main looper first lets pending layout and adapter updates run, so that view
        // holders exist when a test looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return show.findViewById(R.id.rv_add_sort_exit);
    }

    private static void tap(Activity show, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so positions
        // must be on screen. The click goes to the row's button, not to the whole item view.
        list(show).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rv_record_sort_btn).performClick();
    }

    /** Taps the sort at this position and starts the screen that opens, as the system would. */
    private static <T extends Activity> T open(Activity show, int position, Class<T> screen) {
        // A negative position means the caller has already triggered the start itself, as with the
        // add tile, so no row is tapped.
        if (position >= 0) {
            tap(show, position);
        }
        // peekNextStartedActivityForResult leaves the recorded request in place so that back can
        // consume it later. The new screen is built from that same intent, extras included.
        return Robolectric.buildActivity(screen, shadowOf(show).peekNextStartedActivityForResult().intent).setup().get();
    }

    /** Hands the finished screen's result back to the sort list. */
    private static void back(Activity show, Activity screen) {
        // Consuming the request here pairs each back with the start that open only peeked at.
        ShadowActivity.IntentForResult request = shadowOf(show).getNextStartedActivityForResult();
        shadowOf(show).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Drags the row at from onto the row at to and drops it, as a long-press drag does. */
    private static void drag(ShowSortActivity show, int from, int to) throws Exception {
        // ItemTouchHelper keeps its callback in a private field, so reflection reads it. The field
        // name has to match the RecyclerView library on the classpath.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(show.itemTouchHelper);
        RecyclerView recycler = list(show);
        RecyclerView.ViewHolder dragged = recycler.findViewHolderForAdapterPosition(from);
        // Calling onMove and then clearView imitates a drag and drop without any touch events. The
        // order is the same one a real gesture produces.
        callback.onMove(recycler, dragged, recycler.findViewHolderForAdapterPosition(to));
        callback.clearView(recycler, dragged);
    }

    private static void finishWithName(Activity screen, String name) {
        ((TextView) screen.findViewById(R.id.sort_name)).setText(name);
        screen.findViewById(R.id.finish_add_btn).performClick();
    }

    @Test
    public void addsAndRenamesSortsButRefusesANameThatExists() {
        // The seeded sorts sit at positions 0 Default, 1 Work and 2 Home. Adding "Work" again must
        // show the duplicate toast and keep the screen open. "Study" then finishes it, and the
        // list grows to 4 rows.
        sort("Default");
        int work = sort("Work");
        sort("Home");
        ShowSortActivity show = Robolectric.buildActivity(ShowSortActivity.class).setup().get();
        show.findViewById(R.id.add_sort_linear_layout).performClick();
        AddSortActivity add = open(show, -1, AddSortActivity.class);
        finishWithName(add, "Work");
        assertEquals(add.getString(R.string.have_the_same_sort), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        finishWithName(add, "Study");
        back(show, add);
        assertEquals(4, list(show).getAdapter().getItemCount());

        // Position 1 is Work. Renaming it to the existing "Home" is refused, while "Job" is saved
        // onto the row holding Work's id.
        EditSortActivity edit = open(show, 1, EditSortActivity.class);
        finishWithName(edit, "Home");
        assertEquals(edit.getString(R.string.have_the_same_sort), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        finishWithName(edit, "Job");
        back(show, edit);
        assertEquals("Job", LitePal.find(SortDB.class, work).getSortName());
    }

    @Test
    public void deleteMovesActivitiesToTheDefaultSortAndTheDraggedOrderIsKept() throws Exception {
        // Work owns one MenuDB activity. Deleting Work must move that activity to the first sort's
        // id rather than remove it.
        int first = sort("Default");
        int work = sort("Work");
        sort("Home");
        MenuDB menu = new MenuDB();
        menu.setMenuName("Write");
        menu.setSortDB_id(work);
        menu.save();
        ShowSortActivity show = Robolectric.buildActivity(ShowSortActivity.class).setup().get();
        // Position 0 is the default sort. Tapping it shows a toast instead of starting an edit
        // screen, so no start is recorded.
        tap(show, 0);
        assertEquals(show.getString(R.string.default_sort_can_not_modified), ShadowToast.getTextOfLatestToast());

        EditSortActivity edit = open(show, 1, EditSortActivity.class);
        edit.findViewById(R.id.delete_sort).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the dialog's positive button posted before the result is handed
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        back(show, edit);
        assertEquals(first, LitePal.find(MenuDB.class, menu.getId()).getSortDB_id());

        // After the delete the list reads Default, Home. Dragging Home above Default and leaving
        // with back must store Home first, and the size of 2 confirms that Work is gone.
        drag(show, 1, 0);
        show.onBackPressed();
        assertEquals("Home", new SortHelper().getAllSortList().get(0).getSortName());
        assertEquals(2, new SortHelper().getAllSortList().size());
    }

    @Test
    public void aDraggedOrderIsKeptWhenASortIsEditedBeforeLeaving() throws Exception {
        sort("Default");
        sort("Work");
        sort("Home");
        ShowSortActivity show = Robolectric.buildActivity(ShowSortActivity.class).setup().get();
        // Dragging position 2 onto 1 turns Default, Work, Home into Default, Home, Work. The edit
        // then opens position 1, which is Home, and renames it. The dragged order must still hold
        // in sortList after the result comes back.
        drag(show, 2, 1);
        EditSortActivity edit = open(show, 1, EditSortActivity.class);
        finishWithName(edit, "House");
        back(show, edit);
        assertEquals("House", show.sortList.get(1).getSortName());
        assertEquals("Work", show.sortList.get(2).getSortName());
    }
}
