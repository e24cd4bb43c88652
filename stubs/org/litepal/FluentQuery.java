/*
 * Part of the stand-in for the LitePal ORM (org.litepal), which no registry here serves: the query
 * LitePal.where(...) returns, with the members the app calls on it.
 */
package org.litepal;

import android.database.Cursor;

import java.util.List;

import org.litepal.crud.Mapper;

public class FluentQuery {
    private final String where;
    private final String[] args;

    FluentQuery(String where, String[] args) {
        this.where = where;
        this.args = args;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.query(modelClass, where, args);
    }

    /** The models read their associations through their own getters: isEager changes nothing. */
    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return find(modelClass);
    }

    /** The sum of an integer column over the matching rows, 0 if none (the app asks int.class). */
    @SuppressWarnings("unchecked")
    public <T> T sum(Class<?> modelClass, String columnName, Class<T> columnType) {
        try (Cursor cursor = LitePal.getDatabase().rawQuery("select sum(" + columnName + ") from "
                + Mapper.table(modelClass) + " where " + where, args)) {
            return (T) Integer.valueOf(cursor.moveToFirst() ? cursor.getInt(0) : 0);
        }
    }
}
