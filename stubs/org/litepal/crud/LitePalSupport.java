/*
 * Stands in for LitePal's org.litepal.crud.LitePalSupport (the LitePal ORM, which no registry here
 * serves): the base class of the app's tables, with the members the app calls. Columns: see Mapper.
 */
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.util.ArrayList;

public class LitePalSupport {
    /** The id of this object's row; 0 while it is not stored. */
    long baseObjId;

    /** Inserts this object, or writes it to its row when it is stored already; sets its id. */
    public boolean save() {
        if (baseObjId > 0 && write(baseObjId, Mapper.values(this)) > 0) {
            return true;
        }
        long id = LitePal.getDatabase().insert(Mapper.table(getClass()), null, Mapper.values(this));
        if (id == -1) {
            return false;
        }
        Mapper.setId(this, id);
        return true;
    }

    /**
     * Writes the stored fields of this object that hold no Java default value (0, false, null) to
     * row id, as LitePal's update does (DataHelper and PlanHelper rely on it); returns the rows
     * changed.
     */
    public int update(long id) {
        ContentValues values = Mapper.values(this);
        for (String column : new ArrayList<>(values.keySet())) {
            if (values.get(column) == null || Integer.valueOf(0).equals(values.get(column))) {
                values.remove(column);
            }
        }
        return values.size() == 0 ? 0 : write(id, values);
    }

    private int write(long id, ContentValues values) {
        return LitePal.getDatabase().update(Mapper.table(getClass()), values, "id = ?",
                new String[]{String.valueOf(id)});
    }

    /** Deletes this object's row; returns the rows deleted. */
    public int delete() {
        int deleted = baseObjId > 0 ? LitePal.delete(getClass(), baseObjId) : 0;
        baseObjId = 0;
        return deleted;
    }

    /** Takes id as this object's row: 0 makes the next save() insert a new row. */
    public void assignBaseObjId(long id) {
        baseObjId = id;
    }
}
