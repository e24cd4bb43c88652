/*
 * Checks that merely acquiring the provider registered under DataContentProvider.AUTHORITY creates
 * the app's database file with its four tables, starting from a fresh Robolectric app that has no
 * database yet.
 */
package www.fennelin.reftime.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The provider the manifest registers opens the app's database with its tables. */
@RunWith(RobolectricTestRunner.class)
public class DataContentProviderTest {

    @Test
    public void manifestProviderOpensTheDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        File database = app.getDatabasePath("time_record.db");
        // The file must be absent before the provider is touched, or the existence check after the
        // acquire would prove nothing.
        assertFalse(database.exists());

        app.getContentResolver().acquireContentProviderClient(DataContentProvider.AUTHORITY).close();

        assertTrue(database.exists());
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor tables = db.rawQuery("select name from sqlite_master where name in (?, ?, ?, ?)",
                     new String[]{"sortdb", "menudb", "recorddb", "plandb"})) {
            // A count of four means every named table is present, since each name can match at
            // most one sqlite_master row here.
            assertEquals(4, tables.getCount());
        }
    }
}
