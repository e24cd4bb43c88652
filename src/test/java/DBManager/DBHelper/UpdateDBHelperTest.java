/*
 * Checks the change journal that SortHelper writes and UpdateDBHelper hands out. getAllUpdateDB(7)
 * returns JSON text whose sort array lists the pending entries, and updateFinishDB drops what was
 * handed out. The tests make rows through SortHelper, or through LitePal alone for a row the
 * journal never saw, then parse the text and check count, order, names and methods.
 */
package DBManager.DBHelper;

import static org.junit.Assert.assertEquals;

import DBManager.DBEntity.MenuDB;
import DBManager.DBEntity.SortDB;
import Entity.ActivitySort;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

/** The change journal: repeated changes of one object merge into one pending entry. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDBHelperTest {

    /**
     * Reloads the row by name so the ActivitySort carries its database id; get(0) throws when no
     * row has that name.
     */
    private static ActivitySort sortNamed(String name) {
        SortDB sort = LitePal.where("sortName = ?", name).find(SortDB.class).get(0);
        return new ActivitySort(sort.getId(), name, sort.getSortColor(), sort.getSortTimingColor());
    }

    @Test
    public void repeatedChangesOfASortMergeIntoOnePendingEntry() {
        SortHelper sortHelper = new SortHelper();
        // Saved through LitePal alone, so the journal holds no insert for it, and its later update
        // and delete are its only entries.
        SortDB synced = new SortDB();
        synced.setSortName("Synced");
        synced.save();

        sortHelper.SaveNewSort(new ActivitySort(0, "New", "#CCEDD2", "#8BC5A1"));
        ActivitySort renamed = sortNamed("New");
        renamed.setSortName("Renamed");
        SortHelper.UpdateSort(renamed);                   // insert + update: still an insert
        sortHelper.SaveNewSort(new ActivitySort(0, "Gone", "#CCEDD2", "#8BC5A1"));
        SortHelper.DeleteSort(sortNamed("Gone"));         // insert + delete: nothing to send
        SortHelper.UpdateSort(sortNamed("Synced"));
        SortHelper.DeleteSort(sortNamed("Synced"));       // update + delete: a delete

        UpdateDBHelper journal = new UpdateDBHelper();
        // Two entries remain because Gone's insert and delete cancel out. New appears as an insert
        // under its last name, and Synced as a delete keyed by its localId.
        JSONArray sorts = JSON.parseObject(journal.getAllUpdateDB(7)).getJSONArray("sort");
        assertEquals(2, sorts.size());
        assertEquals("Renamed", sorts.getJSONObject(0).getString("sortName"));
        assertEquals(UpdateDBHelper.METHOD_INSERT, sorts.getJSONObject(0).getIntValue("method"));
        assertEquals(synced.getId(), sorts.getJSONObject(1).getIntValue("localId"));
        assertEquals(UpdateDBHelper.METHOD_DELETE, sorts.getJSONObject(1).getIntValue("method"));

        journal.updateFinishDB();
        assertEquals(0, JSON.parseObject(journal.getAllUpdateDB(7)).getJSONArray("sort").size());
    }

    @Test
    public void aChangeMadeWhileTheTextIsOnItsWayStaysPending() {
        SortHelper sortHelper = new SortHelper();
        sortHelper.SaveNewSort(new ActivitySort(0, "Sent", "#CCEDD2", "#8BC5A1"));
        UpdateDBHelper journal = new UpdateDBHelper();
        // Fetching before Later is saved is the point: updateFinishDB must drop Sent, which was
        // handed out, and keep Later for the next fetch.
        journal.getAllUpdateDB(7);
        sortHelper.SaveNewSort(new ActivitySort(0, "Later", "#CCEDD2", "#8BC5A1"));

        journal.updateFinishDB();
        JSONArray sorts = JSON.parseObject(journal.getAllUpdateDB(7)).getJSONArray("sort");
        assertEquals(1, sorts.size());
        assertEquals("Later", sorts.getJSONObject(0).getString("sortName"));
    }

    @Test
    public void namesWithQuotesAndLineBreaksStayReadable() {
        // The name holds a pair of quotes, a backslash and a line break, all of which JSON text
        // escapes. Both the journal and getAllDB's full dump must give the name back unchanged.
        String name = "Say \"hi\"\\\n";
        new SortHelper().SaveNewSort(new ActivitySort(0, name, "#CCEDD2", "#8BC5A1"));
        MenuDB menu = new MenuDB();
        menu.setMenuName(name);
        menu.save();

        UpdateDBHelper journal = new UpdateDBHelper();
        assertEquals(name, JSON.parseObject(journal.getAllUpdateDB(7)).getJSONArray("sort").getJSONObject(0).getString("sortName"));
        assertEquals(name, JSON.parseObject(journal.getAllDB(7)).getJSONArray("menu").getJSONObject(0).getString("menuName"));
    }
}
