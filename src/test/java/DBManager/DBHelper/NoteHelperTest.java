/*
 * Checks NoteHelper in three steps. A note is stored with the ids of the activities it names as a
 * JSON object, read back only for its own date, and removed by id.
 */
package DBManager.DBHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Entity.ActivityMenu;
import Entity.NoteEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** A day's notes: a note is added with the activities it names, read back by date, deleted. */
@RunWith(RobolectricTestRunner.class)
public class NoteHelperTest {

    @Test
    public void noteIsKeptUnderItsDateWithTheActivitiesItNames() {
        NoteHelper helper = new NoteHelper();
        // The second constructor arguments, 3 and 7, are the values that appear in the stored list
        // below.
        List<ActivityMenu> menus = Arrays.asList(new ActivityMenu(1, 3, "Read", 1, "#CCEDD2", "#8BC5A1"),
                new ActivityMenu(1, 7, "Run", 1, "#CCEDD2", "#8BC5A1"));
        helper.addNewNote("2024-05-01", "21:30", "A good day", menus);
        // An empty sublist still yields a note, whose list is an empty JSON array.
        helper.addNewNote("2024-05-02", "08:00", "Next day", menus.subList(0, 0));

        List<NoteEntity> notes = helper.getAllNoteListByDate("2024-05-01");
        assertEquals(1, notes.size());
        assertEquals("A good day", notes.get(0).getMessage());
        assertEquals("{\"recordList\":[3,7]}", notes.get(0).getRecordList());
        assertEquals("{\"recordList\":[]}", helper.getAllNoteListByDate("2024-05-02").get(0).getRecordList());

        // deleteNoteById returns a count, which is one here because exactly the one note was
        // removed.
        assertEquals(1, helper.deleteNoteById(notes.get(0).getId()));
        assertTrue(helper.getAllNoteListByDate("2024-05-01").isEmpty());
    }
}
