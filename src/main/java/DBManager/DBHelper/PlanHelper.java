/*
 * Adds, reads, edits and removes PlanDB rows through LitePal and records each change as an
 * UpdateDB entry. Each plan belongs to an activity: createPlanEntity looks up the plan's MenuDB
 * and that activity's SortDB for name, icon and colours. GetPlanEntityList chooses the plans for a
 * day from their start and stop dates, compared as text, and from cycle, a decimal number with one
 * digit per weekday, where 0 means a one-off plan. Deleting a repeating plan ends it by setting
 * its stop date instead of removing the row.
 */
package DBManager.DBHelper;

import DBManager.DBEntity.MenuDB;
import DBManager.DBEntity.PlanDB;
import DBManager.DBEntity.SortDB;
import DBManager.DBEntity.UpdateDB;

import Entity.PlanEntity;
import Entity.preEntity.ShowPlanRecordList;

import android.content.ContentValues;

import com.umeng.pro.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class PlanHelper {

    public PlanHelper() {
    }

    /**
     * Returns false, saving nothing, when IsPlanExit finds the same plan. The change record is
     * saved after the plan so that plan.getId() is set.
     */
    public boolean AddPlanData(PlanEntity planEntity) {
        //计划数据创建添加
        PlanDB plan = new PlanDB();
        plan.setMenuDB_id(planEntity.getMenuId());
        plan.setStopTime(planEntity.getStopTime());
        plan.setStartTime(planEntity.getStartTime());
        plan.setStartPlanDate(planEntity.getStartDate());
        plan.setStopPlanDate(planEntity.getStopDate());
        plan.setCycle(planEntity.getCycle());
        // IsPlanExit compares only activity, start and stop time and start date, so a plan
        // differing just in cycle or stop date still counts as a duplicate.
        if (IsPlanExit(plan)) {
            return false;
        }
        plan.save();
        UpdateDB update = new UpdateDB(UpdateDBHelper.TYPE_PLAN, plan.getId(), UpdateDBHelper.METHOD_INSERT);
        update.save();
        return true;
    }

    public boolean DeletePlanData(ShowPlanRecordList planRecordList, String reference) {
        PlanDB record = LitePal.find(PlanDB.class, planRecordList.getId());
        int result = -1;
        // A one-off plan (cycle 0) is removed outright, and its UpdateDB entry is written before
        // the row is deleted.
        if (record.getCycle() == 0) {
            // 无周期永久删除
            UpdateDB update = new UpdateDB(UpdateDBHelper.TYPE_PLAN, record.getId(), UpdateDBHelper.METHOD_DELETE);
            update.save();
            result = record.delete();
        } else {
            // 有周期按当前的referenced时间更新stopdate
            record.setStopPlanDate(reference);
            // A repeating plan is only cut short. GetPlanEntityList needs stopPlanDate to be later
            // than the day, so the plan stops showing from reference on, while earlier days keep
            // it.
            ContentValues values = new ContentValues();
            values.put("stopPlanDate", reference);
            result = LitePal.update(PlanDB.class, values, planRecordList.getId());
            UpdateDB update = new UpdateDB(UpdateDBHelper.TYPE_PLAN, record.getId(), UpdateDBHelper.METHOD_UPDATE);
            update.save();
        }
        return result > -1;
    }

    /**
     * Any exception while loading the activity or its sort is printed and gives null. Callers skip
     * null, so such a plan is left out of the day's list instead of failing the whole list.
     */
    private PlanEntity createPlanEntity(PlanDB temp) {
        // 依据menudb和sortdb的信息补全计划的名称、分类和颜色，出错时返回null
        try {
            PlanEntity temp2 = new PlanEntity(temp);
            MenuDB menuDb_temp = LitePal.find(MenuDB.class, temp.getMenuDB_id());
            SortDB sortDB_temp = LitePal.find(SortDB.class, menuDb_temp.getSortDB_id());
            temp2.setMenuUnicode(menuDb_temp.getMenuUnicode());
            temp2.setMenuName(menuDb_temp.getMenuName());
            temp2.setSortId(menuDb_temp.getSortDB_id());
            temp2.setColor(sortDB_temp.getSortColor());
            temp2.setTimingColor(sortDB_temp.getSortTimingColor());
            return temp2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<PlanEntity> GetPlanEntityList(String today) {
        List<PlanEntity> result = new ArrayList<>();
        List<PlanDB> pre_result = null;
        // 只在目标日期当天执行的无周期计划
        pre_result = LitePal.where("startPlanDate = ? and cycle = ?", today, "0").find(PlanDB.class);
        for (PlanDB temp : pre_result) {
            PlanEntity temp2 = createPlanEntity(temp);
            if (temp2 != null) {
                result.add(temp2);
            }
        }
        // 开始日期不晚于目标日期，且结束日期晚于目标日期或为空的计划

        // cycle的每一位十进制数表示星期中的一天是否执行：
        // 星期索引1~6依次对应个位到第六位，星期索引0对应第七位
        int weekid = DateUtil.getWeekdayIndex(today);
        // AND binds tighter than OR, so this reads (start on or before today and stop after today)
        // or (start on or before today and no stop date). One-off plans match this too, but a
        // cycle of 0 fails every weekday test below, so they are not added twice.
        pre_result = LitePal.where("startPlanDate <= ? and stopPlanDate > ? or startPlanDate <= ? and stopPlanDate = ?", today, today, today, "").find(PlanDB.class);
        for (PlanDB temp : pre_result) {
            // Example: cycle 101 is kept on weekday index 1 (101 % 10 = 1) and index 3 (101 % 1000
            // = 101), but not on index 2 (101 % 100 = 1). The tests compare against powers of ten,
            // so any nonzero digit counts. An index outside 0 to 6 matches no case and adds
            // nothing.
            switch (weekid) {
                case 0:
                    // Index 0 uses the seventh digit, so any cycle of 1000000 or more qualifies.
                    if (temp.getCycle() >= 1000000) {
                        PlanEntity temp2 = createPlanEntity(temp);
                        if (temp2 != null) {
                            result.add(temp2);
                        }
                    }
                    break;
                case 1:
                    if ((temp.getCycle() % (10)) > 0) {
                        PlanEntity temp2 = createPlanEntity(temp);
                        if (temp2 != null) {
                            result.add(temp2);
                        }
                    }
                    break;
                case 2:
                    if (temp.getCycle() % (100) >= 10) {
                        PlanEntity temp2 = createPlanEntity(temp);
                        if (temp2 != null) {
                            result.add(temp2);
                        }
                    }
                    break;
                case 3:
                    if (temp.getCycle() % (1000) >= 100) {
                        PlanEntity temp2 = createPlanEntity(temp);
                        if (temp2 != null) {
                            result.add(temp2);
                        }
                    }
                    break;
                case 4:
                    if (temp.getCycle() % (10000) >= 1000) {
                        PlanEntity temp2 = createPlanEntity(temp);
                        if (temp2 != null) {
                            result.add(temp2);
                        }
                    }
                    break;
                case 5:
                    if (temp.getCycle() % (100000) >= 10000) {
                        PlanEntity temp2 = createPlanEntity(temp);
                        if (temp2 != null) {
                            result.add(temp2);
                        }
                    }
                    break;
                case 6:
                    if (temp.getCycle() % (1000000) >= 100000) {
                        PlanEntity temp2 = createPlanEntity(temp);
                        if (temp2 != null) {
                            result.add(temp2);
                        }
                    }
                    break;
            }
        }
        return result;
    }

    public void UpdatePlanData(PlanEntity newInfo, ShowPlanRecordList originalInfo) {
        // 按新信息更新原来的计划
        PlanDB record = LitePal.find(PlanDB.class, originalInfo.getId());
        // An edit changes only the activity, cycle and times; the plan's start and stop dates stay
        // as stored.
        record.setMenuDB_id(newInfo.getMenuId());
        record.setCycle(newInfo.getCycle());
        record.setStartTime(newInfo.getStartTime());
        record.setStopTime(newInfo.getStopTime());
        record.update(originalInfo.getId());
        // update() skips a cycle of 0 ("None"), so the cycle is written again through ContentValues.
        ContentValues values = new ContentValues();
        values.put("cycle", newInfo.getCycle());
        LitePal.update(PlanDB.class, values, originalInfo.getId());
        // record was loaded by originalInfo's id, so the entry names the same row that was just
        // updated.
        UpdateDB update = new UpdateDB(UpdateDBHelper.TYPE_PLAN, record.getId(), UpdateDBHelper.METHOD_UPDATE);
        update.save();
    }

    //核对计划数据是否存在
    private boolean IsPlanExit(PlanDB data) {
        boolean result = false;
        // 预置查询参数
        String[] whereclause = new String[4];
        String restrictText = "menuDB_id = ? and startTime = ? and stopTime = ? and startPlanDate = ? ";
        whereclause[0] = String.valueOf(data.getMenuDB_id());
        whereclause[1] = data.getStartTime();
        whereclause[2] = data.getStopTime();
        whereclause[3] = data.getStartPlanDate();
        // All four values must match exactly as text, so times and dates must be in the same form
        // as the stored ones to be found.
        List<PlanDB> records = LitePal.where(restrictText, whereclause).find(PlanDB.class);
        if (records.size() > 0) {
            result = true;
        }
        return result;
    }
}
