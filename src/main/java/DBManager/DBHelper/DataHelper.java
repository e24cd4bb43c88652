/*
 * Reads, writes and exports the activity-timing rows kept through LitePal. Each RecordDB row holds
 * one timed span and links by menuDB_id to a MenuDB activity, and SortDB names each activity's
 * category. Query methods turn status-0 records into ActivityMenu objects through
 * createActivityMenu and group them by date, newest day first, with each day ordered by start
 * time. Write methods close status-1 records, split spans across midnight or delete an activity,
 * and they also save UpdateDB entries naming the data type, the row id and the method. Export
 * methods flatten records into ExcelRecordBean rows with times formatted for a spreadsheet.
 */
package DBManager.DBHelper;

import DBManager.DBEntity.MenuDB;
import DBManager.DBEntity.RecordDB;
import DBManager.DBEntity.SortDB;
import DBManager.DBEntity.UpdateDB;

import Entity.ActivityMenu;
import Entity.DateListRecord;

import android.content.ContentValues;

import com.umeng.pro.DateUtil;
import com.umeng.pro.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

import www.fennelin.storagefile.FileHelper.ExcelRecordBean;

/**
 * 数据库操作区
 */
public class DataHelper {
    /**
     * Builds an ActivityMenu from the MenuDB that the record's menuDB_id points to, then copies
     * the date, start, stop, duration and the record's own id. UpdateRecordData later reads that
     * id through getRecordId to rewrite this exact row.
     */
    private ActivityMenu createActivityMenu(RecordDB oneDbActivity) {
        ActivityMenu activityMenu = new ActivityMenu(LitePal.find(MenuDB.class, oneDbActivity.getMenuDB_id()));
        activityMenu.setRecordDate(oneDbActivity.getRecordDate());
        activityMenu.setStartTime(oneDbActivity.getStartTime());
        activityMenu.setStopTime(oneDbActivity.getStopTime());
        activityMenu.setRecordTime(oneDbActivity.getRecordTime());
        activityMenu.setRecordId(oneDbActivity.getId());
        return activityMenu;
    }

    /**
     * Returns one DateListRecord per distinct recordDate among the status-0 records of
     * activityMenuId, newest date first, each holding that day's records. A null endDate limits
     * the query to the single date startDate; otherwise the inclusive between range is used. No
     * matching rows gives an empty list.
     */
    public List<DateListRecord> GetAllRecordDataById(String startDate, String endDate, int activityMenuId) {
        //从数据库读取所有记录
        List<ActivityMenu> activityMenus = new ArrayList<>();
        List<DateListRecord> totalDbRecord = new ArrayList<>();
        List<RecordDB> recordDBList;
        int resultSize = 1000;
        if (endDate != null) {
            // Status "0" leaves out rows still at status 1, which are the rows the stop methods
            // below look up and close.
            recordDBList = LitePal.where("menuDB_id = ? and status = ? and recordDate between ? and ? ", String.valueOf(activityMenuId), "0", startDate, endDate).find(RecordDB.class);
        } else {
            recordDBList = LitePal.where("menuDB_id = ? and status = ? and recordDate = ? ", String.valueOf(activityMenuId), "0", startDate).find(RecordDB.class);
        }
        //如果数据库没有记录则直接返回空表就好
        if (recordDBList == null || recordDBList.size() == 0) {
            return totalDbRecord;
        }
        for (RecordDB recordDB : recordDBList) {
            activityMenus.add(createActivityMenu(recordDB));
        }
        //倒序排列按日期排列
        Collections.sort(activityMenus, (o1, o2) -> o2.getRecordDate().compareTo(o1.getRecordDate()));
        //按日期分割出一天中所有的记录到一个表中去
        resultSize = Math.max(resultSize, activityMenus.size());
        // numPerDay[k] will hold how many records fall on the k-th distinct date of the sorted
        // list. It has at least activityMenus.size() slots, and there can be no more distinct
        // dates than records, so every index reached fits. The date sort compares strings, which
        // puts equal dates next to each other; the counting relies on that.
        int[] numPerDay = new int[resultSize];
        // The placeholder differs from the first real date, so the first record moves currentIndex
        // from -1 to 0. Example: sorted dates D3, D3, D2, D1, D1, D1 give numPerDay 2, 1, 3, then
        // zeros.
        String currentDate = "xx-xx-xx";
        int currentIndex = -1;
        for (ActivityMenu activity : activityMenus) {
            if (!activity.getRecordDate().equals(currentDate)) {
                currentDate = activity.getRecordDate();
                currentIndex++;
            }
            numPerDay[currentIndex]++;
        }
        //遍历数据库record表
        int currentRecordIndex = 0;
        // Walks the counts in order and slices each run of num consecutive records into one
        // DateListRecord. The first zero count marks the end of the days, and currentRecordIndex
        // carries across iterations so each record is taken once. With counts 2, 1, 3 this builds
        // days from indexes 0-1, 2 and 3-5.
        for (int i = 0; i < resultSize; ++i) {
            int num = numPerDay[i];
            if (num <= 0) {
                break;
            }
            if (currentRecordIndex >= activityMenus.size()) {
                break;
            }
            DateListRecord dateListRecord = new DateListRecord();
            // The day's date comes from the first record of the run, and every other record in the
            // run shares it.
            String date = activityMenus.get(currentRecordIndex).getRecordDate();
            dateListRecord.setRecordDate(date);
            //新建一个链表,保存一天内的所有活动记录
            List<ActivityMenu> everyDayRecord = new ArrayList<>();
            //把这一天中存在的记录加入到一个表中去,以便日后的排序
            for (int j = 0; j < num; ++j) {
                if (currentRecordIndex >= activityMenus.size()) {
                    break;
                }
                everyDayRecord.add(activityMenus.get(currentRecordIndex++));
            }
            //按时间顺序正序排列这一天中的所有活动
            Collections.sort(everyDayRecord, (o1, o2) -> o1.getStartTime().compareTo(o2.getStartTime()));
            dateListRecord.setActivityMenus(everyDayRecord);
            totalDbRecord.add(dateListRecord);
        }
        return totalDbRecord;
    }

    /**
     * 从数据库获得所以数据
     */
    public List<DateListRecord> GetAllRecordData(String startDate, String endDate) {
        //从数据库读取所有记录
        List<ActivityMenu> activityMenus = new ArrayList<>();
        List<DateListRecord> totalDbRecord = new ArrayList<>();
        List<RecordDB> recordDBList;
        // Uses the same grouping as GetAllRecordDataById but across every activity, so a day can
        // mix records of all menus. Here the count array has a fixed length of 100000 instead of
        // growing with the record count.
        int resultSize = 100000;
        if (endDate != null) {
            // As in the per-activity query, a null endDate means only the date startDate, and only
            // status-0 rows are read.
            recordDBList = LitePal.where("status = ? and recordDate between ? and ? ", "0", startDate, endDate).find(RecordDB.class);
        } else {
            recordDBList = LitePal.where("status = ? and recordDate = ? ", "0", startDate).find(RecordDB.class);
        }
        //如果数据库没有记录则直接返回空表就好
        if (recordDBList == null || recordDBList.size() == 0) {
            return totalDbRecord;
        }
        for (RecordDB recordDB : recordDBList) {
            activityMenus.add(createActivityMenu(recordDB));
        }
        //倒序排列按日期排列
        Collections.sort(activityMenus, new Comparator<ActivityMenu>() {
            @Override
            public int compare(ActivityMenu o1, ActivityMenu o2) {
                return o2.getRecordDate().compareTo(o1.getRecordDate());
            }
        });
        //按日期分割出一天中所有的记录到一个表中去
        int[] numPerDay = new int[resultSize];
        // The placeholder plays the same role as above: the first record starts day index 0.
        String currentDate = "xx-xx-xx";
        int currentIndex = -1;
        for (ActivityMenu activity : activityMenus) {
            if (!activity.getRecordDate().equals(currentDate)) {
                currentDate = activity.getRecordDate();
                currentIndex++;
            }
            numPerDay[currentIndex]++;
        }
        //遍历数据库record表
        int currentRecordIndex = 0;
        // Same slicing of consecutive same-date runs, stopping at the first zero count.
        for (int i = 0; i < resultSize; ++i) {
            int num = numPerDay[i];
            if (num <= 0) {
                break;
            }
            if (currentRecordIndex >= activityMenus.size()) {
                break;
            }
            DateListRecord dateListRecord = new DateListRecord();
            String date = activityMenus.get(currentRecordIndex).getRecordDate();
            dateListRecord.setRecordDate(date);
            //新建一个链表,保存一天内的所有活动记录
            List<ActivityMenu> everyDayRecord = new ArrayList<>();
            //把这一天中存在的记录加入到一个表中去,以便日后的排序
            for (int j = 0; j < num; ++j) {
                if (currentRecordIndex >= activityMenus.size()) {
                    break;
                }
                everyDayRecord.add(activityMenus.get(currentRecordIndex++));
            }
            //按时间顺序正序排列这一天中的所有活动
            Collections.sort(everyDayRecord, new Comparator<ActivityMenu>() {
                @Override
                public int compare(ActivityMenu o1, ActivityMenu o2) {
                    return o1.getStartTime().compareTo(o2.getStartTime());
                }
            });
            dateListRecord.setActivityMenus(everyDayRecord);
            totalDbRecord.add(dateListRecord);
        }
        return totalDbRecord;
    }

    /**
     * Builds chart points for one activity. With stopDateList null it makes one ActivityMenu per
     * date in startDateList, holding the summed recordTime of that date. Otherwise it makes one
     * point per paired start/stop index, summing over the inclusive range. Lists of different
     * lengths give an empty list.
     */
    public List<ActivityMenu> GetAllDataForChartById(ActivityMenu oneActivity, List<String> startDateList, List<String> stopDateList) {
        List<ActivityMenu> chartShowData = new ArrayList<>();
        // The MenuDB is looked up by oneActivity.getId(), while each point takes its two colours
        // from oneActivity rather than from that database row.
        MenuDB menuDB = LitePal.find(MenuDB.class, oneActivity.getId());
        if (stopDateList == null) {
            for (String date : startDateList) {
                ActivityMenu activityMenu = new ActivityMenu(menuDB);
                int dateTime = LitePal.where("menuDb_id = ? and recordDate = ? ", String.valueOf(menuDB.getId()), date).sum(RecordDB.class, "recordTime", int.class);
                activityMenu.setRecordDate(date);
                // For a single date, the add and stop menu dates both equal that date, so the
                // point's range fields describe one day.
                activityMenu.setAddMenuDate(date);
                activityMenu.setStopMenuDate(date);
                activityMenu.setRecordTime(dateTime);
                activityMenu.setSortColor(oneActivity.getSortColor());
                activityMenu.setSortTimingColor(oneActivity.getSortTimingColor());
                chartShowData.add(activityMenu);
            }
        } else {
            if (startDateList.size() != stopDateList.size()) {
                return chartShowData;
            }
            for (int i = 0; i < startDateList.size(); i++) {
                String start = startDateList.get(i);
                String stop = stopDateList.get(i);
                ActivityMenu activityMenu = new ActivityMenu(menuDB);
                int dateTime = LitePal.where("menuDb_id = ? and recordDate between ? and ? ", String.valueOf(menuDB.getId()),
                        start, stop).sum(RecordDB.class, "recordTime", int.class);
                // The point is labelled with the range start, while addMenuDate and stopMenuDate
                // keep both bounds.
                activityMenu.setRecordDate(start);
                activityMenu.setAddMenuDate(start);
                activityMenu.setStopMenuDate(stop);
                activityMenu.setRecordTime(dateTime);
                activityMenu.setSortColor(oneActivity.getSortColor());
                activityMenu.setSortTimingColor(oneActivity.getSortTimingColor());
                chartShowData.add(activityMenu);
            }
        }
        return chartShowData;
    }

    /**
     * 插入新的一天的数据表
     */
    public void AddNextDayRecord(ActivityMenu activityMenuClickListener, String stopTime) {
        // Stores the part of a span that falls on the new day. It is a status-false row from
        // midnight to stopTime, dated with the activity's recordDate, and its recordTime comes
        // from TimeUtils.getSecondsBetween over that span.
        RecordDB tempRecord = new RecordDB();
        tempRecord.setStatus(false);
        tempRecord.setStartTime("00:00:00");
        tempRecord.setStopTime(stopTime);
        tempRecord.setMenuDB_id(activityMenuClickListener.getId());
        tempRecord.setRecordTime(TimeUtils.getSecondsBetween("00:00:00", stopTime));
        tempRecord.setRecordDate(activityMenuClickListener.getRecordDate());
        // Saving first assigns the row id that the UpdateDB insert entry below records.
        tempRecord.save();
        //同时保存到代改表中
        UpdateDB updateDB = new UpdateDB(UpdateDBHelper.TYPE_DATA,
                tempRecord.getId(),
                UpdateDBHelper.METHOD_INSERT);
        updateDB.save();
    }

    /**
     * 更新正常停止的数据
     */
    public void UpdateNormalStopRecord(ActivityMenu activityMenuClickListener, String now) {
        // Closes every status-1 record of the activity at the time now. The duration is recomputed
        // from the stored start time, and spans of 59 seconds or less are deleted instead of kept.
        // Example: start 10:00:00 and now 10:00:45 give 45, so the row is deleted; now 10:01:00
        // gives 60, so the row is updated.
        List<RecordDB> recordTempList = LitePal.where("menuDb_id = ? and status = ? ", String.valueOf(activityMenuClickListener.getId()), "1")
                .find(RecordDB.class);
        for (RecordDB recordDB : recordTempList) {
            recordDB.setStatus(false);
            int seconds = TimeUtils.getSecondsBetween(recordDB.getStartTime(), now);
            recordDB.setRecordTime(seconds);
            recordDB.setStopTime(now);
            if (recordDB.getRecordTime() > 59) {
                // update(id) writes the new time fields. The status is then written separately
                // through ContentValues, because LitePal's model update skips fields left at their
                // Java default, and false is that default for a boolean.
                recordDB.update(recordDB.getId());
                ContentValues values = new ContentValues();
                values.put("status", "0");
                LitePal.update(RecordDB.class, values, recordDB.getId());
                //同时保存到代改表中
                UpdateDB updateDB = new UpdateDB(UpdateDBHelper.TYPE_DATA,
                        recordDB.getId(),
                        UpdateDBHelper.METHOD_UPDATE);
                updateDB.save();
            } else {
                //同时保存到代改表中
                UpdateDB updateDB = new UpdateDB(UpdateDBHelper.TYPE_DATA,
                        recordDB.getId(),
                        UpdateDBHelper.METHOD_DELETE);
                updateDB.save();
                LitePal.delete(RecordDB.class, recordDB.getId());
            }
        }
    }

    /**
     * 更新某天的完整数据表
     */
    public void UpdateSomeDayRecord(ActivityMenu activityClicked, String startDate, String now, String stopTime) {
        // Closes each status-1 record of the activity at stopTime, like UpdateNormalStopRecord,
        // but keeps every row whatever its length, with no 59-second cut.
        List<RecordDB> recordTempList = LitePal.where("menuDb_id = ? and status = ? ", String.valueOf(activityClicked.getId()), "1")
                .find(RecordDB.class);
        for (RecordDB recordDB : recordTempList) {
            recordDB.setStatus(false);
            int seconds = TimeUtils.getSecondsBetween(recordDB.getStartTime(), stopTime);
            recordDB.setRecordTime(seconds);
            recordDB.setStopTime(stopTime);
            // Same two-step write as the normal stop: first the field update, then the status
            // forced to 0 through ContentValues.
            recordDB.update(recordDB.getId());
            ContentValues values = new ContentValues();
            values.put("status", "0");
            LitePal.update(RecordDB.class, values, recordDB.getId());
            //同时保存到代改表中
            UpdateDB updateDB = new UpdateDB(UpdateDBHelper.TYPE_DATA,
                    recordDB.getId(),
                    UpdateDBHelper.METHOD_UPDATE);
            updateDB.save();
        }
    }

    /**
     * 删除某一菜单的所有记录
     */
    public void DeleteAllRecordByMenuId(ActivityMenu activityMenu) {
        // Loads the rows before deleting so each one's id can be logged as a delete in UpdateDB,
        // since those ids cannot be read after deleteAll below. The activity itself gets a
        // menu-type delete entry, and its records are removed before the MenuDB row.
        List<RecordDB> recordDBList = LitePal.where("menuDB_id = ? ", String.valueOf(activityMenu.getId())).find(RecordDB.class);
        for (RecordDB db : recordDBList) {
            UpdateDB updateDB = new UpdateDB(UpdateDBHelper.TYPE_DATA,
                    db.getId(), UpdateDBHelper.METHOD_DELETE);
            updateDB.save();
        }
        UpdateDB updateDB = new UpdateDB(UpdateDBHelper.TYPE_MENU,
                activityMenu.getId(), UpdateDBHelper.METHOD_DELETE);
        updateDB.save();
        LitePal.deleteAll(RecordDB.class, "menuDB_id = ? ", String.valueOf(activityMenu.getId()));
        LitePal.delete(MenuDB.class, activityMenu.getId());
    }

    /**
     * Rewrites the record behind startDB.getRecordId(). When dayCount, the value
     * DateUtil.daysBetween returns, is not 0, the span is split into a first row ending 00:00:00,
     * dayCount - 1 middle rows, and a last row from 00:00:00 to the stop time. Example: dayCount 2
     * updates one row and inserts two.
     */
    public void UpdateRecordData(String firstDate, String lastDate, ActivityMenu startDB) {
        int dayCount = DateUtil.daysBetween(firstDate, lastDate);
        //不需要插入新的日期,只需要更新数据库中的数据,以防出现重复的情况
        if (dayCount == 0) {
            // Same-date case: the existing row is overwritten from startDB, its date is set to
            // lastDate, and recordTime is recomputed from the new start and stop times.
            ContentValues values = new ContentValues();
            values.put("startTime", startDB.getStartTime());
            values.put("stopTime", startDB.getStopTime());
            values.put("recordDate", lastDate);
            values.put("menuDB_id", startDB.getId());
            values.put("recordTime", TimeUtils.getSecondsBetween(startDB.getStartTime(), startDB.getStopTime()));
            LitePal.update(RecordDB.class, values, startDB.getRecordId());
            //同时保存到代改表中
            UpdateDB updateDB = new UpdateDB(UpdateDBHelper.TYPE_DATA,
                    startDB.getRecordId(),
                    UpdateDBHelper.METHOD_UPDATE);
            updateDB.save();
        } else {
            //第一天
            //只用更新数据库第一天的数据,time设定为一天的开始时间
            ContentValues values = new ContentValues();
            // The first row keeps its id and start time, but it is cut at 00:00:00 and moved to
            // firstDate.
            values.put("startTime", startDB.getStartTime());
            values.put("stopTime", "00:00:00");
            values.put("recordDate", firstDate);
            values.put("menuDB_id", startDB.getId());
            values.put("recordTime", TimeUtils.getSecondsBetween(startDB.getStartTime(), "00:00:00"));
            LitePal.update(RecordDB.class, values, startDB.getRecordId());
            //中间的时间:需要插入新的一天的信息
            for (int i = 1; i < dayCount; i++) {
                // Middle rows count back from lastDate. For dayCount 3, i runs 1 and 2, giving
                // rows dated one and two days before lastDate, each from 00:00:00 to 00:00:00 with
                // the recordTime TimeUtils gives for that pair.
                RecordDB insertTemp = new RecordDB();
                insertTemp.setStartTime("00:00:00");
                insertTemp.setStopTime("00:00:00");
                insertTemp.setMenuDB_id(startDB.getId());
                insertTemp.setRecordDate(DateUtil.getDateMinusDays(lastDate, i));
                insertTemp.setStatus(false);
                insertTemp.setRecordTime(TimeUtils.getSecondsBetween("00:00:00", "00:00:00"));
                insertTemp.save();
                UpdateDB updateDB = new UpdateDB(UpdateDBHelper.TYPE_DATA,
                        insertTemp.getId(),
                        UpdateDBHelper.METHOD_INSERT);
                updateDB.save();
            }
            //最后一天
            RecordDB insertTemp = new RecordDB();
            // The last row covers lastDate from midnight to startDB's stop time. Like the middle
            // rows, it is saved before its UpdateDB insert entry so that it has an id.
            insertTemp.setStartTime("00:00:00");
            insertTemp.setStopTime(startDB.getStopTime());
            insertTemp.setMenuDB_id(startDB.getId());
            insertTemp.setRecordDate(lastDate);
            insertTemp.setStatus(false);
            insertTemp.setRecordTime(TimeUtils.getSecondsBetween("00:00:00", startDB.getStopTime()));
            insertTemp.save();
            UpdateDB updateDB = new UpdateDB(UpdateDBHelper.TYPE_DATA,
                    insertTemp.getId(),
                    UpdateDBHelper.METHOD_INSERT);
            updateDB.save();
        }
    }

    /**
     * 1 分钟加小时
     * 其他 时:分
     */
    private String formatExcelTime(int time, int type) {
        // Chooses the duration format: type 0 gives hours:minutes, type 1 gives "XhYmin", and any
        // other type falls back to hours:minutes.
        switch (type) {
            case 0:
                return formatTime0(time);
            case 1:
                return formatTime1(time);
        }
        return formatTime0(time);
    }

    private String formatTime1(int time) {
        // Leftover seconds are dropped by integer division. Example: 3725 gives 1 hour, remainder
        // 125, 2 minutes, so "1h2min"; 45 gives "0min"; 3600 gives "1h0min".
        if (time < 3600) {
            int fen = time / 60;
            return fen + "min";
        } else {
            int hour = time / 3600;
            int other = time % 3600;
            int fen = other / 60;
            return hour + "h" + fen + "min";
        }
    }

    private String formatTime0(int time) {
        // Example: 3725 gives "01:02", 7200 hits the exact-hour case and gives "02:00", and 45
        // gives "00:00".
        if (time < 60 * 60) {
            int minute = time / 60;
            return "00:" + addZero(minute);
        }
        int hour = time / (60 * 60);
        if (time % (60 * 60) == 0) {
            return addZero(hour) + ":00";
        }
        int minute = time % (60 * 60) / 60;
        return addZero(hour) + ":" + addZero(minute);
    }

    private String addZero(int time) {
        // Pads only single digits, so 125 hours prints as "125".
        if (time < 10) {
            return "0" + time;
        }
        return "" + time;
    }


    /**
     * 导出数据到文件系统
     */
    public List<ExcelRecordBean> GetAllFileExportRecord(String startDate, String endDate) {
        // Passes timeType 1, the "XhYmin" duration format.
        return GetAllFileExportRecord(1, startDate, endDate);
    }

    /**
     * 1 分钟加小时
     * 其他 时:分
     */
    public List<ExcelRecordBean> GetAllFileExportRecord(int timeType, String startDate, String endDate) {
        List<RecordDB> dbRecord;
        ArrayList<ExcelRecordBean> exportData = new ArrayList<>();
        // A null or empty bound on either side drops the date filter and exports every status-0
        // record.
        if (startDate == null || startDate.equals("") || endDate == null || endDate.equals("")) {
            dbRecord = LitePal.where("status = ? ", "0").find(RecordDB.class);
        } else {
            dbRecord = LitePal.where("status = ? and recordDate between ? and ? ", "0", startDate, endDate).find(RecordDB.class);
        }
        // Two lookup maps avoid a query per record. sortMap maps each SortDB id to its name, and
        // activityMap then maps each MenuDB id to its name and that sort name, which is null when
        // the menu's sort id has no SortDB row.
        List<SortDB> sortDBS = LitePal.findAll(SortDB.class);
        HashMap<Integer, String> sortMap = new HashMap<>();
        for (SortDB sortDB : sortDBS) {
            sortMap.put(sortDB.getId(), sortDB.getSortName());
        }
        // <activity id,String[] {activity name, sort Name}>
        List<MenuDB> menuDBS = LitePal.findAll(MenuDB.class);
        HashMap<Integer, String[]> activityMap = new HashMap<>();
        for (MenuDB activity : menuDBS) {
            String avtivityName = activity.getMenuName();
            String sort = sortMap.get(activity.getSortDB_id());
            activityMap.put(activity.getId(), new String[]{avtivityName, sort});
        }
        // Records whose menu id has no MenuDB row are skipped. Dates swap "-" for "/", start and
        // stop times are cut to hours:minutes, and the duration uses timeType.
        for (RecordDB record : dbRecord) {
            String date = record.getRecordDate().replace("-", "/");
            String[] activityInfo = activityMap.get(record.getMenuDB_id());
            if (activityInfo == null || activityInfo.length < 2) {
                continue;
            }
            String sortName = activityInfo[1];
            String activityName = activityInfo[0];
            String startTime = formatTime(record.getStartTime());
            String stopTime = formatTime(record.getStopTime());
            String recordTime = formatExcelTime(record.getRecordTime(), timeType);
            exportData.add(new ExcelRecordBean(date, sortName, activityName, startTime,
                    stopTime, recordTime));
        }
        // Sorts newest date first, and within a date the later start time first. Both compare
        // strings, so the order follows the text of the formatted values.
        Collections.sort(exportData, (o1, o2) -> {
            if (o2.getDate().compareTo(o1.getDate()) == 0) {
                return o2.getStartTime().compareTo(o1.getStartTime());
            }
            return o2.getDate().compareTo(o1.getDate());
        });
        return exportData;
    }

    /**
     * 导出所有数据到文件系统
     */
    public List<ExcelRecordBean> GetAllFileExportRecord(List<ActivityMenu> menuList, String startDate, String endDate) {
        // Passes timeType 1 here as well.
        return GetAllFileExportRecord(1, menuList, startDate, endDate);
    }

    /**
     * Exports only the menus in menuList, with one query per menu, and takes the sort and activity
     * names from the ActivityMenu objects rather than from the database. A null or empty date
     * bound exports all status-0 records of each menu, and the final order matches the other
     * export.
     */
    public List<ExcelRecordBean> GetAllFileExportRecord(int timeType, List<ActivityMenu> menuList, String startDate, String endDate) {
        List<ExcelRecordBean> exportData = new ArrayList<>();
        List<RecordDB> dbRecord;
        boolean isDateRegion = true;
        if (startDate == null || startDate.equals("") || endDate == null || endDate.equals("")) {
            isDateRegion = false;
        }
        for (ActivityMenu menuDB : menuList) {
            if (!isDateRegion) {
                dbRecord = LitePal.where("status = ? and menuDB_id = ? ", "0",
                        String.valueOf(menuDB.getId())).find(RecordDB.class);
            } else {
                dbRecord = LitePal.where("status = ? and menuDB_id = ? and recordDate between ? and ? ", "0",
                        String.valueOf(menuDB.getId()),
                        startDate, endDate).find(RecordDB.class);
            }
            String sortName = menuDB.getSortName();
            String activityName = menuDB.getMenuName();
            for (RecordDB record : dbRecord) {
                String date = record.getRecordDate().replace("-", "/");
                String startTime = formatTime(record.getStartTime());
                String stopTime = formatTime(record.getStopTime());
                String recordTime = formatExcelTime(record.getRecordTime(), timeType);
                exportData.add(new ExcelRecordBean(date, sortName, activityName, startTime,
                        stopTime, recordTime));
            }
        }
        Collections.sort(exportData, (o1, o2) -> {
            if (o2.getDate().compareTo(o1.getDate()) == 0) {
                return o2.getStartTime().compareTo(o1.getStartTime());
            }
            return o2.getDate().compareTo(o1.getDate());
        });
        return exportData;
    }

    /**
     * Keeps the first two colon-separated parts, so "08:05:33" becomes "08:05"; text without a
     * colon yields "00:00".
     */
    private String formatTime(String time) {
        String[] times = time.split(":");
        if (times != null && times.length >= 2) {
            String result = times[0] + ":" + times[1];
            return result;
        }
        return "00:00";
    }
}
