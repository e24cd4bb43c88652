/*
 * Rebuilds the working tables SortDB, MenuDB, RecordDB and PlanDB from the stored tables
 * RecordSort, RecordMenu, RecordData and RePlanData, linking rows by name rather than by stored
 * id. ReLoadData is the only public entry and runs the steps in a fixed order. Sorts come first so
 * that menus can resolve a sort name to a SortDB id. Menus come next, because records and plans
 * look up their MenuDB by name and are dropped when none matches. Each step queries for a matching
 * row before saving and skips the save when one is found, and stored dash-separated times become
 * colon-separated through formatPreTime.
 */
package DBManager.DBHelper;

import DBManager.DBEntity.MenuDB;
import DBManager.DBEntity.PlanDB;
import DBManager.DBEntity.RecordDB;
import DBManager.DBEntity.SortDB;
import DBManager.DataBases.RePlanData;
import DBManager.DataBases.RecordData;
import DBManager.DataBases.RecordMenu;
import DBManager.DataBases.RecordSort;

import android.content.ContentValues;

import com.umeng.pro.DateUtil;
import com.umeng.pro.TimeUtils;

import java.util.List;

import org.litepal.LitePal;

public class ReLoadDataBases {
    //重新从本地存储的数据表格生成当前的数据库.

    private void InitDataDB() {
        //首先从RecordData初始化RecordDB
        List<RecordData> recordData = LitePal.findAll(RecordData.class);
        if (recordData != null && recordData.size() > 0) {
            for (RecordData record : recordData) {
                // Records reach their menu only through the name, and only the first matching
                // MenuDB is used. Appending "" turns a null name into the text "null", so the
                // query always gets a string.
                List<MenuDB> menuDBList = LitePal.where("menuName = ?", record.getRecordName() + "").find(MenuDB.class);
                if (menuDBList.size() > 0) {
                    // The duplicate check uses the key of the first row this record would produce:
                    // menu id, start time in colon form, and the original recordDate. A record
                    // whose first row was saved on an earlier run is skipped as a whole, whether
                    // or not it was split.
                    List<RecordDB> recordList = LitePal.where("menuDB_id = ? and startTime = ? and recordDate = ?",
                            String.valueOf(menuDBList.get(0).getId()),
                            formatPreTime(record.getStartTime()),
                            record.getRecordDate()).find(RecordDB.class);
                    if (recordList != null && recordList.size() != 0) {
                        continue;
                    }
                    // A true result keeps the record as one row copied field by field; false sends
                    // it to the two-row split below.
                    if (isCrossDay(record)) {
                        RecordDB newRecordDB = new RecordDB();
                        newRecordDB.setRecordDate(record.getRecordDate());
                        newRecordDB.setRecordTime(record.getRecordTime());
                        newRecordDB.setStatus(record.isStatus());
                        newRecordDB.setStartTime(formatPreTime(record.getStartTime()));
                        newRecordDB.setStopTime(formatPreTime(record.getStopTime()));
                        if (menuDBList.size() > 0) {
                            newRecordDB.setMenuDB_id(menuDBList.get(0).getId());
                        }
                        // A row whose recordTime is 59 or less is not saved. The split halves
                        // below apply the same test.
                        if (newRecordDB.getRecordTime() > 59) {
                            newRecordDB.save();
                        }
                    } else {
                        // Otherwise the record is split in two. The first row runs from its start
                        // to "23:59:59" on recordDate. The second runs from "00:00:00" to its stop
                        // time on the date DateUtil.getDateAddDays(recordDate, 1) returns. Each
                        // half carries its own time.
                        RecordDB newRecordDB0 = new RecordDB();
                        newRecordDB0.setRecordDate(record.getRecordDate());
                        // getSecondsBetween gets two colon-form times, so the stored start passes
                        // through formatPreTime before its difference to the fixed end of day is
                        // taken.
                        newRecordDB0.setRecordTime(TimeUtils.getSecondsBetween(formatPreTime(record.getStartTime()), "23:59:59"));
                        newRecordDB0.setStatus(record.isStatus());
                        newRecordDB0.setStartTime(formatPreTime(record.getStartTime()));
                        newRecordDB0.setStopTime("23:59:59");
                        if (menuDBList.size() > 0) {
                            newRecordDB0.setMenuDB_id(menuDBList.get(0).getId());
                        }
                        // Each half passes or fails the 59 test on its own, so a record that stops
                        // shortly after midnight can keep only its first half.
                        if (newRecordDB0.getRecordTime() > 59) {
                            newRecordDB0.save();
                        }
                        RecordDB newRecordDB1 = new RecordDB();
                        // The second row carries the following day's date and a "00:00:00" start,
                        // so it never matches the duplicate query above, which looks for the first
                        // row's key.
                        newRecordDB1.setRecordDate(DateUtil.getDateAddDays(record.getRecordDate(), 1));
                        newRecordDB1.setRecordTime(TimeUtils.getSecondsBetween("00:00:00", formatPreTime(record.getStopTime())));
                        newRecordDB1.setStatus(record.isStatus());
                        newRecordDB1.setStartTime("00:00:00");
                        newRecordDB1.setStopTime(formatPreTime(record.getStopTime()));
                        if (menuDBList.size() > 0) {
                            newRecordDB1.setMenuDB_id(menuDBList.get(0).getId());
                        }
                        if (newRecordDB1.getRecordTime() > 59) {
                            newRecordDB1.save();
                        }
                    }
                }
            }
        }
    }

    /**
     * Each stored menu either refreshes the sort link of a MenuDB with the same name or creates a
     * new MenuDB. Every save is visible to the next query, so a second RecordMenu with a name
     * already handled takes the update branch instead of adding a row.
     */
    private void InitMenuDB() {
        //从RecordMenu初始化MenuDB.
        List<RecordMenu> recordMenu = LitePal.findAll(RecordMenu.class);
        for (RecordMenu menu : recordMenu) {
            //首先判断当前库中是否已经有该活动存在.
            List<MenuDB> menuList = LitePal.where("menuName = ? ", menu.getRecordName()).find(MenuDB.class);
            //仅当当前菜单不存在时新建.
            if (menuList != null && menuList.size() != 0) {
                // For a menu that already exists, only sortDB_id is rewritten. Its name, unicode
                // and dates stay as they were.
                List<SortDB> sortList = LitePal.where("sortName = ? ", menu.getRecordSortName()).find(SortDB.class);
                int SortId;
                if(sortList != null && sortList.size() > 0){
                    SortId = sortList.get(0).getId();
                }else {
                    int recordValue = menu.getRecordSort();
                    // This is the same fallback a new menu uses. When no SortDB has that name, the
                    // stored sort number serves as the id and 0 becomes 1. For example, recordSort
                    // 0 gives 1 and recordSort 4 gives 4.
                    SortId = recordValue == 0 ? 1 : recordValue;
                }

                int MenuId = menuList.get(0).getId();
                ContentValues values = new ContentValues();
                values.put("sortDB_id",String.valueOf(SortId));
                // LitePal.update changes only the row whose id is MenuId. The id is written as
                // text into the sortDB_id column.
                LitePal.update(MenuDB.class,values,MenuId);
            } else {
                MenuDB menuDB = new MenuDB();
                menuDB.setMenuName(menu.getRecordName());
                menuDB.setMenuUnicode(menu.getRecordUnicode());
                menuDB.setAddMenuDate(menu.getAddRecordDate());
                menuDB.setStopMenuDate(menu.getDeleteRecordDate());
                //需要重新检查当前的SortName是否存在
                List<SortDB> sortList = LitePal.where("sortName = ? ", menu.getRecordSortName()).find(SortDB.class);
                // 如果没有找到该SortDB则用记录中的分类,为0时用默认分类.
                if(sortList != null && sortList.size() > 0){
                    menuDB.setSortDB_id(sortList.get(0).getId());
                }else {
                    int recordValue = menu.getRecordSort();
                    menuDB.setSortDB_id(recordValue == 0 ? 1 : recordValue);
                }

                menuDB.save();
            }
        }
    }

    /**
     * Copies each stored plan into a PlanDB. A plan is kept only when a MenuDB with its name
     * exists and no PlanDB already has the same menu id, formatted start time and startPlanDate.
     */
    private void InitPlanDB() {
        //从RePlanData初始化PlanDB
        List<RePlanData> planData = LitePal.findAll(RePlanData.class);
        if (planData != null && planData.size() > 0) {
            for (int i = 0; i < planData.size(); i++) {
                RePlanData plan = planData.get(i);
                PlanDB newPlanDB = new PlanDB();
                newPlanDB.setCycle(plan.getCycle());
                newPlanDB.setStartPlanDate(plan.getAddDate());
                newPlanDB.setStopPlanDate(plan.getDeleteDate());
                newPlanDB.setStartTime(formatPreTime(plan.getStartTime()));
                newPlanDB.setStopTime(formatPreTime(plan.getStopTime()));
                // The true argument makes LitePal load the menu eagerly with its associations.
                // Only its id is read here.
                List<MenuDB> menuDBList = LitePal.where("menuName = ?", plan.getName() + "").find(MenuDB.class, true);
                //仅当当前菜单存在时才新建.
                if (menuDBList.size() > 0) {
                    MenuDB menu = menuDBList.get(0);
                    newPlanDB.setMenuDB_id(menu.getId());
                    List<PlanDB> newPlanDBS = LitePal.where("menuDB_id = ? and startTime = ? and startPlanDate = ?",
                            String.valueOf(menu.getId()),
                            formatPreTime(plan.getStartTime()),
                            plan.getAddDate()).find(PlanDB.class);
                    if (newPlanDBS == null || newPlanDBS.size() == 0) {
                        newPlanDB.save();
                    }
                }
            }
        }
    }

    /**
     * Adds a SortDB for each stored sort whose name is not present yet. Each save is seen by the
     * next lookup, so a name repeated in RecordSort yields a single row. Only the name and the two
     * colours are copied.
     */
    private void InitSortDB() {
        List<RecordSort> recordSorts = LitePal.findAll(RecordSort.class);
        for (RecordSort recordSort : recordSorts) {
            //首先判断当前库中是否已经有该sort存在.
            List<SortDB> sortList = LitePal.where("sortName = ? ", recordSort.getName()).find(SortDB.class);
            //仅当当前sort不存在时新建.
            if (sortList != null && sortList.size() != 0) {
                continue;
            }
            SortDB newSortDB = new SortDB();
            newSortDB.setSortName(recordSort.getName());
            newSortDB.setSortColor(recordSort.getColor());
            newSortDB.setSortTimingColor(recordSort.getColorTiming());
            newSortDB.save();
        }
    }

    /**
     * Joins the first three dash-separated parts with colons and drops any later part, so
     * "08-30-15-1" becomes "08:30:15". Input with fewer than three parts gives "00:00:00", and a
     * null src throws NullPointerException from split.
     */
    private String formatPreTime(String src) {
        String[] temp = src.split("-");
        if (temp.length >= 3) {
            return temp[0] + ":" + temp[1] + ":" + temp[2];
        } else {
            return "00:00:00";
        }
    }

    // 起止时间的第四段相同(或无法比较)时返回true,此时记录无需拆分为两条.
    private boolean isCrossDay(RecordData recordData) {
        String StartDate = recordData.getStartTime();
        String StopDate = recordData.getStopTime();
        // Example: "22-00-00-5" and "01-00-00-6" differ in their fourth part, which gives false
        // and splits the record. "22-00-00" has no fourth part, which gives true and keeps the
        // record whole.
        String[] StartDates = StartDate.split("-");
        String[] StopDates = StopDate.split("-");
        if (StartDates.length > 3 && StopDates.length > 3) {
            return StartDates[3].equals(StopDates[3]) ? true : false;
        } else {
            return true;
        }
    }

    public void ReLoadData() {
        InitSortDB();
        InitMenuDB();
        InitDataDB();
        InitPlanDB();
    }
}
