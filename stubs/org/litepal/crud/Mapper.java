/*
 * Part of the stand-in for the LitePal ORM (org.litepal), which no registry here serves: how a
 * model class maps to its SQLite table. The table is the class's simple name and each column a
 * field's name, both in lower case; every table has the INTEGER primary key "id". int, Integer,
 * Long and boolean (1/0) fields are INTEGER columns, String fields TEXT; other fields (the models'
 * List associations) are not stored: the foreign keys are the models' own sortDB_id/menuDB_id.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class Mapper {
    private Mapper() {
    }

    public static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    /** The stored fields of a model class, its "id" field included. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> type = field.getType();
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())
                        || field.isSynthetic()) {
                    continue;
                }
                if (type == int.class || type == Integer.class || type == Long.class || type == boolean.class || type == String.class) {
                    field.setAccessible(true);
                    result.add(field);
                }
            }
        }
        return result;
    }

    private static String column(Field field) {
        return field.getName().toLowerCase(Locale.ROOT);
    }

    private static boolean isId(Field field) {
        return column(field).equals("id");
    }

    public static String createSql(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("create table if not exists " + table(modelClass)
                + " (id integer primary key autoincrement");
        for (Field field : columns(modelClass)) {
            if (!isId(field)) {
                sql.append(", ").append(column(field)).append(field.getType() == String.class ? " text" : " integer");
            }
        }
        return sql.append(")").toString();
    }

    /** Every stored field of the model but its id, as column values. */
    public static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                if (isId(field)) {
                    continue;
                } else if (value == null) {
                    values.putNull(column(field));
                } else if (value instanceof Boolean) {
                    values.put(column(field), (Boolean) value ? 1 : 0);
                } else if (value instanceof Integer) {
                    values.put(column(field), (Integer) value);
                } else if (value instanceof Long) {
                    values.put(column(field), (Long) value);
                } else {
                    values.put(column(field), (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Marks the model as stored in row id and sets its id field, if it has one. */
    public static void setId(LitePalSupport model, long id) {
        model.baseObjId = id;
        try {
            for (Field field : columns(model.getClass())) {
                if (isId(field) && field.getType() == int.class) {
                    field.setInt(model, (int) id);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds a model from the cursor's current row. A model without a no-argument constructor is
     * made with its shortest constructor given zero, false and null; the row then sets its fields.
     */
    public static <T> T create(Class<T> modelClass, List<Field> columns, Cursor cursor) {
        try {
            T model = instantiate(modelClass);
            for (Field field : columns) {
                int index = cursor.getColumnIndex(column(field));
                if (index < 0 || cursor.isNull(index) && field.getType().isPrimitive()) {
                    continue;
                }
                if (cursor.isNull(index)) {
                    field.set(model, null);
                } else if (field.getType() == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(model, cursor.getInt(index) != 0);
                } else if (field.getType() == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else {
                    field.set(model, cursor.getInt(index));
                }
            }
            setId((LitePalSupport) model, cursor.getLong(cursor.getColumnIndex("id")));
            return model;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T instantiate(Class<T> modelClass) {
        Constructor<?>[] constructors = modelClass.getDeclaredConstructors();
        Arrays.sort(constructors, (a, b) -> a.getParameterTypes().length - b.getParameterTypes().length);
        Exception failure = null;
        for (Constructor<?> constructor : constructors) {
            Class<?>[] types = constructor.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = types[i] == int.class ? Integer.valueOf(0) : types[i] == boolean.class ? Boolean.FALSE : null;
            }
            try {
                constructor.setAccessible(true);
                return modelClass.cast(constructor.newInstance(args));
            } catch (Exception e) {
                failure = e;
            }
        }
        throw new IllegalStateException("cannot make a " + modelClass.getName(), failure);
    }
}
