/*
 * Stands in for LitePal's org.litepal.crud.LitePalSupport (the LitePal ORM, which no registry here
 * serves): the base class of the app's tables, with the members the app calls. Columns: see Mapper.
 */
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    /** The id of this object's row; 0 while it is not stored. */
    long baseObjId;

    /** Inserts this object, or writes it to its row when it is stored already; sets its id. */
    public boolean save() {
        if (baseObjId > 0 && update(baseObjId) > 0) {
            return true;
        }
        long id = LitePal.getDatabase().insert(Mapper.table(getClass()), null, Mapper.values(this));
        if (id == -1) {
            return false;
        }
        Mapper.setId(this, id);
        return true;
    }

    /** Writes every stored field of this object but its id to row id; returns the rows changed. */
    public int update(long id) {
        return LitePal.getDatabase().update(Mapper.table(getClass()), Mapper.values(this), "id = ?",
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
