/*
 * Creates, changes, deletes and lists activity sorts in SortDB, converting between SortDB rows and
 * ActivitySort objects. Every change except the fold state also saves an UpdateDB journal entry of
 * type TYPE_SORT with the matching method. UpdateDBHelper later reads those entries to build its
 * update text. DeleteSort and UpdateSort are static, while the other methods need an instance.
 */
package DBManager.DBHelper;

import DBManager.DBEntity.MenuDB;
import DBManager.DBEntity.SortDB;
import DBManager.DBEntity.UpdateDB;

import Entity.ActivitySort;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.litepal.LitePal;

public class SortHelper {

    public static void DeleteSort(ActivitySort sort) {
        //首先将使用该SortID的MenuDB的SortId全部用DEFAULT_Sort全部替换
        ContentValues values = new ContentValues();
        values.put("sortDB_id", "1");
        // Menus are moved to sort id 1 before the sort row is removed, so no MenuDB is left
        // pointing at the deleted id.
        LitePal.updateAll(MenuDB.class, values, "sortDB_id = ? ", String.valueOf(sort.getId()));
        //向更新数据库写入
        UpdateDB updateDB = new UpdateDB(UpdateDBHelper.TYPE_SORT, sort.getId(), UpdateDBHelper.METHOD_DELETE);
        // The delete entry holds only the id. When the update text is built, it carries just
        // localId, userId and method, because the row is gone by then.
        updateDB.save();
        LitePal.deleteAll(SortDB.class, "id = ? ", sort.getId() + "");
    }

    public static void UpdateSort(ActivitySort sort) {
        ContentValues values = new ContentValues();
        // Prefixing "" stores a null name or colour as the text "null". The update is matched on
        // the primary key, so it changes at most one row.
        values.put("sortName", "" + sort.getSortName());
        values.put("sortColor", "" + sort.getSortColor());
        values.put("sortTimingColor", "" + sort.getSortTimingColor());
        LitePal.updateAll(SortDB.class, values, "id = ? ", sort.getId() + "");
        //向更新数据库写入
        UpdateDB updateDB = new UpdateDB(UpdateDBHelper.TYPE_SORT, sort.getId(), UpdateDBHelper.METHOD_UPDATE);
        updateDB.save();
    }

    public void SaveNewSort(ActivitySort sort) {
        SortDB sortDB = new SortDB();
        sortDB.setSortName(sort.getSortName());
        sortDB.setSortColor(sort.getSortColor());
        sortDB.setSortTimingColor(sort.getSortTimingColor());
        // save has to come first, because the journal entry below takes the id that LitePal
        // assigns on save.
        sortDB.save();
        //向更新数据库中写入
        UpdateDB updateDB = new UpdateDB(UpdateDBHelper.TYPE_SORT, sortDB.getId(), UpdateDBHelper.METHOD_INSERT);
        updateDB.save();
    }

    /*
    * 只修改当前的折叠状态 不进行同步
    * */
    public void UpdateSortFold(int SortId, int isFold) {
        ContentValues values = new ContentValues();
        values.put("isFold", isFold);
        LitePal.updateAll(SortDB.class, values, "id = ? ", String.valueOf(SortId));
    }

    /*
    * 更新活动类别优先级
    * */
    public void UpdateSortPriority(int SortId, int priority) {
        ContentValues values = new ContentValues();
        values.put("sortPriority", priority);
        // Unlike the fold state, a priority change is journaled and so appears in the next update
        // text.
        LitePal.updateAll(SortDB.class, values, "id = ? ", String.valueOf(SortId));
        //向更新数据库中写入
        UpdateDB updateDB = new UpdateDB(UpdateDBHelper.TYPE_SORT, SortId, UpdateDBHelper.METHOD_UPDATE);
        updateDB.save();
    }

    public List<ActivitySort> getAllSortList() {
        List<SortDB> sortDBS = LitePal.findAll(SortDB.class);
        List<ActivitySort> lists = new ArrayList<>();
        for (SortDB sort : sortDBS) {
            ActivitySort sortItem = new ActivitySort();
            sortItem.setSortName(sort.getSortName());
            sortItem.setId(sort.getId());
            sortItem.setSortColor(sort.getSortColor());
            sortItem.setSortTimingColor(sort.getSortTimingColor());
            sortItem.setIsFold(sort.getIsFold());
            sortItem.setPriority(sort.getSortPriority());
            lists.add(sortItem);
        }
        //排序
        Collections.sort(lists, new Comparator<ActivitySort>() {
            @Override
            public int compare(ActivitySort lhs, ActivitySort rhs) {
                return lhs.getPriority() - rhs.getPriority();//升序
            }
        });
        return lists;
    }

    /*
    * 判断当前活动类别是否存在
    * 若存在则返回true
    * 否则返回false
    * */
    public boolean isSortExitByName(String sortName) {
        // The match is on the exact name, the same query ReLoadDataBases uses before it creates a
        // sort.
        List<SortDB> sortList = LitePal.where("sortName = ? ", sortName).find(SortDB.class);
        if (sortList != null && sortList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }
}
