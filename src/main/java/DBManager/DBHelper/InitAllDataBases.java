/*
 * Fills the current tables (SortDB, MenuDB, RecordDB, PlanDB) from LitePal's legacy tables when
 * the object is constructed, falling back to one default sort and six default activities when the
 * legacy tables are empty. The constructor order matters: sorts come first because menus resolve
 * their sort by name, and records and plans come after menus because they find their MenuDB by the
 * legacy activity name. Legacy dash-separated times are converted to colon form, and some legacy
 * records are split in two at midnight.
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

import android.content.Context;

import com.umeng.pro.DateUtil;
import com.umeng.pro.TimeUtils;

import java.util.List;

import org.litepal.LitePal;

import www.fennelin.reftime.R;

/**
 * 初始化选项
 */
public class InitAllDataBases {
    /**
     * Needed to read the string resources for the default sort and activity names.
     */
    private Context context;

    public InitAllDataBases(Context context) {
        this.context = context;
        InitSortDB();
        InitMenuDB();
        InitDataDB();
        InitPlanDB();
    }

    /**
     * Copies each legacy plan and takes the id of the first MenuDB whose name matches the plan
     * name. With no match, the plan is saved without menuDB_id being set.
     */
    private void InitPlanDB() {
        List<RePlanData> planDB = LitePal.findAll(RePlanData.class);
        if (planDB == null || planDB.size() <= 0) {
            return;
        }
        for (int i = 0; i < planDB.size(); i++) {
            RePlanData plan = planDB.get(i);
            PlanDB dbPlan = new PlanDB();
            dbPlan.setCycle(plan.getCycle());
            dbPlan.setStartPlanDate(plan.getAddDate());
            dbPlan.setStopPlanDate(plan.getDeleteDate());
            dbPlan.setStartTime(formatPreTime(plan.getStartTime()));
            dbPlan.setStopTime(formatPreTime(plan.getStopTime()));
            List<MenuDB> names = LitePal.where("menuName = ?", plan.getName() + "" ).find(MenuDB.class, true);
            if (names.size() > 0) {
                dbPlan.setMenuDB_id(names.get(0).getId());
            }
            dbPlan.save();
        }
    }

    /**
     * Clears RecordDB first so the migrated rows replace whatever it held; the sort and menu
     * tables are not cleared this way.
     */
    private void InitDataDB() {
        //从旧版本的数据库中获取数据,转入到新的数据库中
        LitePal.deleteAll(RecordDB.class);
        List<RecordData> recordData = LitePal.findAll(RecordData.class);
        if (recordData == null || recordData.size() <= 0) {
            return;
        }
        for (int i = 0; i < recordData.size(); i++) {
            RecordData record = recordData.get(i);
            // The first MenuDB carrying the legacy record name supplies menuDB_id; with no match
            // the field is left unset.
            List<MenuDB> names = LitePal.where("menuName = ?", record.getRecordName() + "" ).find(MenuDB.class);
            // A true result copies the record as one row. Otherwise it is split into a row ending
            // 23:59:59 and a row starting 00:00:00, each with its own time. Rows of 59 or less are
            // not saved.
            if (isCrossDay(record)) {
                RecordDB dbrecord = new RecordDB();
                dbrecord.setRecordDate(record.getRecordDate());
                dbrecord.setRecordTime(record.getRecordTime());
                dbrecord.setStatus(record.isStatus());
                dbrecord.setStartTime(formatPreTime(record.getStartTime()));
                dbrecord.setStopTime(formatPreTime(record.getStopTime()));
                if (names.size() > 0) {
                    dbrecord.setMenuDB_id(names.get(0).getId());
                }
                if (dbrecord.getRecordTime() > 59) {
                    dbrecord.save();
                }
            } else {
                RecordDB dbrecord1 = new RecordDB();
                dbrecord1.setRecordDate(record.getRecordDate());
                // The first half runs from the start time to 23:59:59 on the original date.
                dbrecord1.setRecordTime(TimeUtils.getSecondsBetween(formatPreTime(record.getStartTime()), "23:59:59"));
                dbrecord1.setStatus(record.isStatus());
                dbrecord1.setStartTime(formatPreTime(record.getStartTime()));
                dbrecord1.setStopTime("23:59:59");
                if (names.size() > 0) {
                    dbrecord1.setMenuDB_id(names.get(0).getId());
                }
                if (dbrecord1.getRecordTime() > 59) {
                    dbrecord1.save();
                }

                RecordDB dbrecord2 = new RecordDB();
                // The second half is dated one day later through DateUtil.getDateAddDays and runs
                // from midnight to the stop time.
                dbrecord2.setRecordDate(DateUtil.getDateAddDays(record.getRecordDate(), 1));
                dbrecord2.setRecordTime(TimeUtils.getSecondsBetween("00:00:00", formatPreTime(record.getStopTime())));
                dbrecord2.setStatus(record.isStatus());
                dbrecord2.setStartTime("00:00:00");
                dbrecord2.setStopTime(formatPreTime(record.getStopTime()));
                if (names.size() > 0) {
                    dbrecord2.setMenuDB_id(names.get(0).getId());
                }
                if (dbrecord2.getRecordTime() > 59) {
                    dbrecord2.save();
                }
            }
        }
    }

    /**
     * Splits both times on "-". It returns true when either time has at most three fields or when
     * both fourth fields match, and false only when both carry differing fourth fields. Example:
     * "08-00-00-x" with "09-00-00-x" gives true, while "08-00-00-x" with "09-00-00-y" gives false.
     */
    private boolean isCrossDay(RecordData record) {
        String[] start = record.getStartTime().split("-");
        String[] stop = record.getStopTime().split("-");
        if (start.length <= 3 || stop.length <= 3) {
            return true;
        }
        if (start[3].equals(stop[3])) {
            return true;
        }
        return false;
    }

    /**
     * Joins the first three dash fields with colons, so both "08-30-15" and "08-30-15-x" become
     * "08:30:15"; fewer than three fields gives "00:00:00".
     */
    private String formatPreTime(String startTime) {
        String[] times = startTime.split("-");
        if (times.length >= 3) {
            return times[0] + ":" + times[1] + ":" + times[2];
        }
        return "00:00:00";
    }

    private void InitMenuDB() {
        List<RecordMenu> recordMenus = LitePal.findAll(RecordMenu.class);
        if (recordMenus == null || recordMenus.size() == 0) {
            // With no legacy menus, six defaults are created: name[i] pairs with icon[i], and each
            // is dated today and given sort id 1.
            int icon[] = {127808, 128522, 8987, 128202, 128203, 127939};
            String[] name = new String[]{context.getString(R.string.origin_activity_1), context.getString(R.string.origin_activity_2),
                    context.getString(R.string.origin_activity_3), context.getString(R.string.origin_activity_4), context.getString(R.string.origin_activity_6), context.getString(R.string.origin_activity_5)};
            String currentDate = DateUtil.getToday();
            for (int i = 0; i < icon.length; i++) {
                MenuDB menuDB = new MenuDB();
                menuDB.setMenuName(name[i]);
                menuDB.setMenuUnicode(icon[i]);
                menuDB.setAddMenuDate(currentDate);
                menuDB.setSortDB_id(1);
                menuDB.save();
            }
        } else {
            for (int i = 0; i < recordMenus.size(); i++) {
                RecordMenu recordMenu = recordMenus.get(i);
                MenuDB oneDbActivity = new MenuDB();
                oneDbActivity.setMenuName(recordMenu.getRecordName());
                oneDbActivity.setMenuUnicode(recordMenu.getRecordUnicode());
                oneDbActivity.setAddMenuDate(recordMenu.getAddRecordDate());
                oneDbActivity.setStopMenuDate(recordMenu.getDeleteRecordDate());
                int sortId;
                // The sort is found by its legacy name in the new SortDB table. Failing that, the
                // legacy numeric sort is used, with 0 mapped to 1.
                List<SortDB> sorts = LitePal.where("sortName = ? ", recordMenu.getRecordSortName()).find(SortDB.class);
                if (sorts != null && sorts.size() > 0) {
                    sortId = sorts.get(0).getId();
                } else {
                    sortId = recordMenu.getRecordSort();
                    if (sortId == 0) {
                        sortId = 1;
                    }
                }
                oneDbActivity.setSortDB_id(sortId);
                oneDbActivity.save();
            }
        }
    }

    /**
     * Parallel palettes: index i of SORT_COLOR pairs with index i of SORT_COLOR_TIMING, and the
     * default sort takes index 0 of each.
     */
    public static final String[] SORT_COLOR = {"#CCEDD2", "#B7DCED",
            "#D4C2ED", "#F5D1BC",
            "#F1D9EB", "#CCD7ED"};
    public static final String[] SORT_COLOR_TIMING = {"#8BC5A1", "#76ABDE",
            "#A47AC4", "#DE8476",
            "#E79DD5", "#94ACDC"};

    /**
     * Creates one default sort from resources when there are no legacy sorts; otherwise it copies
     * each legacy sort's name and both colours.
     */
    private void InitSortDB() {
        List<RecordSort> recordSorts = LitePal.findAll(RecordSort.class);
        if (recordSorts == null || recordSorts.size() == 0) {
            SortDB defaultSort = new SortDB();
            defaultSort.setSortName(context.getString(R.string.sort_default));
            defaultSort.setSortColor(SORT_COLOR[0]);
            defaultSort.setSortTimingColor(SORT_COLOR_TIMING[0]);
            defaultSort.save();
        } else {
            for (int i = 0; i < recordSorts.size(); i++) {
                RecordSort recordSort = recordSorts.get(i);
                SortDB sortDB = new SortDB();
                sortDB.setSortName(recordSort.getName());
                sortDB.setSortColor(recordSort.getColor());
                sortDB.setSortTimingColor(recordSort.getColorTiming());
                sortDB.save();
            }
        }
    }
}
