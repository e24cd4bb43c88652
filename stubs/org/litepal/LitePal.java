/*
 * Stands in for the LitePal ORM's org.litepal.LitePal (not served by any registry here): a small
 * store over Android's SQLite with the static members the app calls. getDatabase() opens, in the
 * context of LitePalApplication.getContext(), the database named by <dbname> in assets/litepal.xml
 * and creates a table for each <mapping> class of its <list> (columns: see org.litepal.crud.Mapper).
 * Conditions are an SQL clause followed by the values of its "?" marks.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.litepal.crud.Mapper;
import org.xmlpull.v1.XmlPullParser;

public class LitePal {
    private static Context openedWith;
    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        LitePalApplication.sContext = app != null ? app : context;
    }

    /** The database of the current context, opened (and its tables created) on first use. */
    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePalApplication.getContext();
        if (database == null || openedWith != context) {
            String name = null;
            List<String> models = new ArrayList<>();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && parser.getName().equals("dbname")) {
                        name = parser.getAttributeValue(null, "value");
                    } else if (event == XmlPullParser.START_TAG && parser.getName().equals("mapping")) {
                        models.add(parser.getAttributeValue(null, "class"));
                    }
                }
                SQLiteDatabase db = context.openOrCreateDatabase(name + ".db", Context.MODE_PRIVATE, null);
                for (String model : models) {
                    db.execSQL(Mapper.createSql(Class.forName(model)));
                }
                if (database != null) {
                    database.close();
                }
                database = db;
                openedWith = context;
            } catch (Exception e) {
                throw new IllegalStateException("cannot open the database of assets/litepal.xml", e);
            }
        }
        return database;
    }

    public static FluentQuery where(String where, String... args) {
        return new FluentQuery(where, args);
    }

    static <T> List<T> query(Class<T> modelClass, String where, String[] args) {
        List<Field> columns = Mapper.columns(modelClass);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = getDatabase().query(Mapper.table(modelClass), null, where, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                result.add(Mapper.create(modelClass, columns, cursor));
            }
        }
        return result;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null);
    }

    /** The model stored in row id, or null. */
    public static <T> T find(Class<T> modelClass, long id) {
        List<T> found = query(modelClass, "id = ?", new String[]{String.valueOf(id)});
        return found.isEmpty() ? null : found.get(0);
    }

    /** The model with the lowest id, or null. */
    public static <T> T findFirst(Class<T> modelClass) {
        List<T> all = findAll(modelClass);
        return all.isEmpty() ? null : all.get(0);
    }

    /** Writes the values to row id; returns the rows changed. */
    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return updateAll(modelClass, values, "id = ?", String.valueOf(id));
    }

    /** conditions: none for every row, else a clause and its values. Returns the rows changed. */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return getDatabase().update(Mapper.table(modelClass), values, clause(conditions), args(conditions));
    }

    public static int delete(Class<?> modelClass, long id) {
        return deleteAll(modelClass, "id = ?", String.valueOf(id));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return getDatabase().delete(Mapper.table(modelClass), clause(conditions), args(conditions));
    }

    private static String clause(String[] conditions) {
        return conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions.length == 0 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
