/*
 * Reads and writes the activity (MenuDB), category (SortDB) and time record (RecordDB) tables
 * through LitePal and turns the rows into ActivityMenu, ActivitySort, PickPlanList and PlanEntity
 * lists for plan pickers, widgets, the timing screen and statistics. The class holds no fields, so
 * every method works straight on the database and sees whatever was written last. Each change to a
 * MenuDB row, and each imported record, is followed by an UpdateDB entry naming the row and the
 * kind of change. Dates and times are strings compared as text, which keeps their order only while
 * they share one zero-padded format. Import rows are classified by checkBeanType and stored by
 * insertBeanType.
 */
package DBManager.DBHelper;

import DBManager.DBEntity.MenuDB;
import DBManager.DBEntity.RecordDB;
import DBManager.DBEntity.SortDB;
import DBManager.DBEntity.UpdateDB;
import DBManager.StatisticsActivityData.ChartDataHelper;

import Entity.ActivityMenu;
import Entity.ActivitySort;
import Entity.PickPlanList;
import Entity.PlanEntity;

import android.content.ContentValues;

import com.umeng.pro.DateUtil;
import com.umeng.pro.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.litepal.LitePal;

import www.fennelin.storagefile.FileHelper.LoadExcelBean;

public class MenuHelper {
    public MenuHelper() {

    }

    /**
     * Every MenuDB row whose sortDB_id is below 1 is pointed at the sort with id 1, one update per
     * row; rows that already have a sort are not touched.
     */
    public void FixSomeProblem() {
        List<MenuDB> menuDBList = null;
        menuDBList = LitePal.findAll(MenuDB.class);

        for (MenuDB db : menuDBList) {
            // 修复所有未分类的记录到默认未分类中
            if (db.getSortDB_id() < 1) {
                ContentValues values = new ContentValues();
                values.put("sortDB_id", String.valueOf(1));
                LitePal.update(MenuDB.class, values, db.getId());
            }
        }
    }
    //获取所有的计划数据
    public List<PickPlanList> GetAllMenuForPlan(String today) {
        List<SortDB> AllSort = null;
        AllSort = LitePal.findAll(SortDB.class);
        // Lower priority numbers come first, and sorts with equal priority keep their findAll
        // order because Collections.sort is stable.
        Collections.sort(AllSort, new Comparator<SortDB>() {
            @Override
            public int compare(SortDB o1, SortDB o2) {
                return o1.getSortPriority() - o2.getSortPriority();//优先级按照从小到大排序
            }
        });
        List<PickPlanList> result = new ArrayList<>();
        // Each sort gives one PickPlanList even when it has no enabled activity; its plan list is
        // then empty.
        for (SortDB currentSort : AllSort) {
            PickPlanList temp = new PickPlanList(currentSort);
            temp.setPlanEntities(getPlanListBySortDB(currentSort, today));
            result.add(temp);
        }
        return result;
    }
    public List<ActivityMenu> GetAllMenuForWidget(String today) {
        List<SortDB> AllSort = null;
        AllSort = LitePal.findAll(SortDB.class);
        Collections.sort(AllSort, new Comparator<SortDB>() {
            @Override
            public int compare(SortDB o1, SortDB o2) {
                return o1.getSortPriority() - o2.getSortPriority();//优先级按照从小到大排序
            }
        });
        List<ActivityMenu> result = new ArrayList<>();
        for (SortDB currentSort : AllSort) {
            List<MenuDB> subMenu = currentSort.getMenuList();
            for (MenuDB menu : subMenu) {
                // An activity is kept when it has no stop date or when its stop date sorts after
                // today as text; one stopped on today itself gives compareTo 0 and is left out.
                // Only the stop date is read here, not menuStatus.
                if (menu.getStopMenuDate().equals("") || menu.getStopMenuDate().compareTo(today) > 0) {
                    result.add(new ActivityMenu(menu, currentSort));//将未停止的menu添加到总结果列表中
                }
            }
        }
        return result;
    }
    public List<ActivityMenu> GetAllTimingMenuForWidget() {
        List<SortDB> AllSort = null;
        AllSort = LitePal.findAll(SortDB.class);
        Collections.sort(AllSort, new Comparator<SortDB>() {
            @Override
            public int compare(SortDB o1, SortDB o2) {
                return o1.getSortPriority() - o2.getSortPriority();//优先级按照从小到大排序
            }
        });
        List<ActivityMenu> result = new ArrayList<>();
        for (SortDB currentSort : AllSort) {
            List<MenuDB> subMenu = currentSort.getMenuList();
            for (MenuDB menu : subMenu) {
                // 在menu里直接添加计时信息
                List<RecordDB> recordByTime = LitePal.where("menuDb_id = ? and status = ? ", String.valueOf(menu.getId()), "1").find(RecordDB.class);
                // Status "1" marks a record whose timing is still running, so only activities
                // being timed are listed, in sort-priority order. When one activity has several
                // such records, the first one returned supplies the start time and date.
                if (recordByTime != null && recordByTime.size() > 0) {
                    ActivityMenu activityMenu = new ActivityMenu(menu, currentSort);
                    activityMenu.setStatus(true);
                    activityMenu.setStartTime(recordByTime.get(0).getStartTime());
                    activityMenu.setRecordDate(recordByTime.get(0).getRecordDate());
                    result.add(activityMenu);//将正在计时的menu添加到总结果列表中
                }
            }
        }
        return result;
    }


    //保存新menu到表格并添加对应的更新记录
    public void SaveMenuDB(ActivityMenu NEWMENU) {
        MenuDB data = new MenuDB();
        data.setMenuUnicode(NEWMENU.getMenuUnicode());
        data.setMenuName(NEWMENU.getMenuName());
        data.setSortDB_id(NEWMENU.getSortId());
        data.setMenuStatus(true);
        data.setAddMenuDate(DateUtil.getToday());
        // save() assigns the row id, so the UpdateDB entry can only be built after it; built
        // earlier it would not carry the new row's id.
        data.save();
        UpdateDB update = new UpdateDB(UpdateDBHelper.TYPE_MENU, data.getId(), UpdateDBHelper.METHOD_INSERT);
        update.save();
    }

    //修改menu状态并添加对应的更新记录
    public void SetMenuStop(ActivityMenu EditMenu) {
        ContentValues values = new ContentValues();
        // The row takes whatever status EditMenu carries: true writes "1" and clears stopMenuDate,
        // false writes "0" and stamps DateUtil.getToday() as the stop date.
        values.put("menuStatus", (EditMenu.isMenuStatus()) ? "1" : "0");
        values.put("stopMenuDate", (EditMenu.isMenuStatus()) ? "" : DateUtil.getToday());
        LitePal.update(MenuDB.class, values, EditMenu.getId());
        UpdateDB update = new UpdateDB(UpdateDBHelper.TYPE_MENU, EditMenu.getId(), UpdateDBHelper.METHOD_UPDATE);
        update.save();
    }

    //修改menu并添加对应的更新记录
    public void UpdateMenuDB(ActivityMenu NEWMENU) {
        ContentValues values = new ContentValues();
        // An edit always re-enables the activity: stopMenuDate is cleared and menuStatus set to
        // "1" whatever the row held, so an edited stopped activity becomes active again.
        values.put("stopMenuDate", "");
        values.put("menuStatus", "1");
        values.put("menuName", NEWMENU.getMenuName());
        values.put("sortDB_id", NEWMENU.getSortId());
        values.put("menuUnicode", String.valueOf(NEWMENU.getMenuUnicode()));
        // The id condition limits updateAll to the single row with that id.
        LitePal.updateAll(MenuDB.class, values, "id = ?", String.valueOf(NEWMENU.getId()));
        UpdateDB update = new UpdateDB(UpdateDBHelper.TYPE_MENU, NEWMENU.getId(), UpdateDBHelper.METHOD_UPDATE);
        update.save();
    }

    // 将分类及其子项展开为列表
    public List<ActivityMenu> getActivityMenuFromSort(List<ActivitySort> datalist) {
        List<ActivityMenu> result = new ArrayList<>();
        for (ActivitySort activitySort : datalist) {
            result.add(new ActivityMenu(activitySort));
            List<ActivityMenu> childList = activitySort.getActivityMenus();
            // On an empty or null child list, the sort is kept and the loop moves to the next sort.
            if (childList == null || childList.size() == 0) {
                continue;
            }
            for (int i = 0; i < childList.size(); i++) {
                // Child colours rotate through four shades of the palette whose first entry equals
                // the sort's timing colour: children 0 to 3 get entries 1 to 4, and child 4 starts
                // again at entry 1.
                childList.get(i).setSortColor(getChildColor(childList.get(i).getSortTimingColor(), i));
            }
            result.addAll(childList);
        }
        return result;
    }

    // 子项的color分配逻辑
    private String getChildColor(String color, int i){
        // This reduces i to 0..3, so the index used below is always 1..4. For example, i = 6 gives
        // i = 2 and reads entry 3. Each ChartDataHelper palette therefore needs at least five
        // entries.
        while (i > 3) {
            i = i - 4;
        }
        // Entry 0 of each array is compared with the sort's timing colour. If none of the arrays
        // match, Color1 is used.
        if (color.equals(ChartDataHelper.Color2[0])) {
            return ChartDataHelper.Color2[i + 1];
        }
        if (color.equals(ChartDataHelper.Color3[0])) {
            return ChartDataHelper.Color3[i + 1];
        }
        if (color.equals(ChartDataHelper.Color4[0])) {
            return ChartDataHelper.Color4[i + 1];
        }
        if (color.equals(ChartDataHelper.Color5[0])) {
            return ChartDataHelper.Color5[i + 1];
        }
        if (color.equals(ChartDataHelper.Color6[0])) {
            return ChartDataHelper.Color6[i + 1];
        }
        return ChartDataHelper.Color1[i + 1];
    }

    //获取分类下启用的menu作为pickplanlist的内容
    private List<PlanEntity> getPlanListBySortDB(SortDB sortDB, String today) {
        // Only enabled activities (menuStatus true) are offered here; the stop date is not looked
        // at, unlike GetAllMenuForWidget.
        List<MenuDB> menuDBS = sortDB.getMenuList();
        List<PlanEntity> result = new ArrayList<>();
        for (MenuDB menu : menuDBS) {
            if (menu.isMenuStatus()) {
                PlanEntity temp = new PlanEntity(menu);
                temp.setStartDate(today);
                temp.setColor(sortDB.getSortColor());
                temp.setTimingColor(sortDB.getSortTimingColor());
                result.add(temp);
            }
        }
        return result;
    }

    //查询menu是否存在
    public MenuDB recordExistByName(ActivityMenu data) {
        // Names are matched exactly and only the first matching row is used; null means no
        // activity has this name.
        List<MenuDB> records = LitePal.where("menuName = ?", data.getMenuName()).find(MenuDB.class);
        if (records != null && records.size() > 0) {
            // 修复所属分类不存在的menu
            MenuDB temp = records.get(0);
            SortDB tempsort = LitePal.find(SortDB.class, temp.getSortDB_id());
            if (tempsort == null) {
                //所属分类不存在，重新选一个分类的ID塞进去
                SortDB target = LitePal.findFirst(SortDB.class);
                int sortDBId = target.getId();
                ContentValues values = new ContentValues();
                values.put("sortDB_id", sortDBId);
                LitePal.update(MenuDB.class, values, temp.getId());
                temp.setSortDB_id(sortDBId);
            }
            return temp;
        }
        return null;
    }

    //获取某天的计划列表-计时界面中的计划列表
    public List<PlanEntity> getSomeDayAllMenuList(String SOMEDAY) {
        // Sorts come in findAll order, not by priority, and activities are fetched by sortDB_id
        // with no menuStatus condition, so stopped activities still appear when they have finished
        // records on that day.
        List<SortDB> sortDBList = LitePal.findAll(SortDB.class);
        List<PlanEntity> result = new ArrayList<>();
        for (SortDB currentSort : sortDBList) {
            List<MenuDB> menuDBList = LitePal.where("sortDB_id = ?", String.valueOf(currentSort.getId())).find(MenuDB.class);
            // Status "0" limits the records to finished ones; a record still running on SOMEDAY is
            // left out.
            for (MenuDB menu : menuDBList) {
                // 获取menu在某天的已结束记录的列表
                List<RecordDB> records = LitePal.where("menuDb_id = ? and recordDate = ? and status = ? ", String.valueOf(menu.getId()), SOMEDAY, "0").find(RecordDB.class);
                // 按照starttime排序，从小到大
                Collections.sort(records, new Comparator<RecordDB>() {
                    @Override
                    public int compare(RecordDB o1, RecordDB o2) {
                        // Start times compare as text, which gives time order for zero-padded
                        // "HH:mm:ss" values like those fullTime writes. removeRepeatRecord needs
                        // this order because it only compares each record with the one right after
                        // it.
                        return o1.getStartTime().compareTo(o2.getStartTime());
                    }
                });
                // 合并相邻的重复记录
                records = removeRepeatRecord(records);
                // One PlanEntity is made per merged record, so an activity timed three separate
                // times that day yields three entries sharing its sort name and colours.
                for (RecordDB record : records) {
                    // 对于每一条record，都组合处理出一条计划数据
                    PlanEntity temp = new PlanEntity(menu);
                    temp.setSortId(currentSort.getId());
                    temp.setColor(currentSort.getSortColor());
                    temp.setTimingColor(currentSort.getSortTimingColor());
                    temp.setStartDate(menu.getAddMenuDate());
                    temp.setStopDate(menu.getStopMenuDate());
                    temp.setStartTime(record.getStartTime());
                    temp.setStopTime(record.getStopTime());
                    temp.setSortName(currentSort.getSortName());
                    result.add(temp);
                }
            }
        }
        return result;
    }

    // 在某天的数据去重的private函数
    private List<RecordDB> removeRepeatRecord(List<RecordDB> temp) {
        // Lists of zero or one record come back unchanged. Each pass walks neighbouring pairs,
        // merges the first pair whose gap is under 300 seconds into the earlier record, removes
        // the later one and starts over by recursion; stop holds the index of the last record
        // reached without a merge. Merging changes only the RecordDB objects in memory and the
        // list, and nothing is saved here.
        if (temp.size() > 1) {
            int stop = 0;
            int next = 1;
            while (next < temp.size()) {
                int current = next - 1;
                // Example: 09:00-09:30, 09:32-10:00, 11:00-11:10. The first gap is 120 seconds, so
                // the first record becomes 09:00-10:00 and the second is removed with stop at 0;
                // the next pass finds a 3600-second gap, ends with stop 1, the last index, and two
                // records are returned.
                if (TimeUtils.getSecondsBetween(temp.get(current).getStopTime(), temp.get(next).getStartTime()) < 300) {
                    // 间隔在5分钟以内的记录合并为一条
                    if (temp.get(current).getStopTime().compareTo(temp.get(next).getStopTime()) < 0) {
                        // The later stop time is kept, so a record lying wholly inside the earlier
                        // one does not shorten it; recordTime is recomputed only when the stop
                        // time grows.
                        temp.get(current).setStopTime(temp.get(next).getStopTime());
                        temp.get(current).setRecordTime(TimeUtils.getSecondsBetween(temp.get(current).getStartTime(), temp.get(current).getStopTime()));
                    }
                    temp.remove(next);
                    break;
                } else {
                    stop = next;
                    next++;
                }
            }
            // stop equals the last index only when a pass merged nothing or merged the final pair,
            // and in both cases every pair has been checked; otherwise another pass runs on the
            // shorter list.
            if (stop < temp.size() - 1) {
                // 递归执行
                temp = removeRepeatRecord(temp);
            }
        }
        return temp;
    }
    //获取分类下指定状态的所有menu数据-统计界面的menu列表
    public List<ActivityMenu> getAllMenuList(SortDB sort,boolean isStop) {
        List<MenuDB> records = null;
        if(isStop){
            // isStop true selects stopped activities (menuStatus 0), and false selects the enabled
            // ones (1).
            records = LitePal.where("sortDB_id = ? and menuStatus = ? ", String.valueOf(sort.getId()), String.valueOf(0)).find(MenuDB.class);
        }else{
            records = LitePal.where("sortDB_id = ? and menuStatus = ? ", String.valueOf(sort.getId()), String.valueOf(1)).find(MenuDB.class);
        }
        List<ActivityMenu> result = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            ActivityMenu j = new ActivityMenu(records.get(i));
            // 统计当前menudb的总时间
            j.setRecordTime(LitePal.where("menuDb_id = ?", String.valueOf(records.get(i).getId())).sum(RecordDB.class, "recordTime", int.class));
            j.setSortTimingColor(sort.getSortTimingColor());
            j.setSortColor(sort.getSortColor());
            j.setSortId(sort.getId());
            result.add(j);
        }
        Collections.sort(result, new Comparator<ActivityMenu>() {
            @Override
            public int compare(ActivityMenu o1, ActivityMenu o2) {
                // Totals of 300, 1200 and 60 come out as 1200, 300, 60.
                return o2.getRecordTime() - o1.getRecordTime();//按记录时间从大到小排序
            }
        });
        return result;
    }

    //获取所有的sort数据-统计界面的sort列表
    public List<ActivitySort> getAllSortList(boolean isStop) {
        //获取分类以及其子表项-子表项嵌套在父表下面
        List<SortDB> sortDBList = LitePal.findAll(SortDB.class);//获取所有分类
        List<ActivitySort> result = new ArrayList<>();
        // Every sort is returned, even one with no activities in the chosen state, whereas
        // getSomeDayAllSortList drops empty sorts.
        for (int i = 0; i < sortDBList.size(); i++) {
            ActivitySort j = new ActivitySort();
            SortDB sort = sortDBList.get(i);
            j.setId(sort.getId());
            j.setIsFold(sort.getIsFold());
            j.setSortColor(sort.getSortColor());
            j.setSortTimingColor(sort.getSortTimingColor());
            j.setSortName(sort.getSortName());
            j.setPriority(sort.getSortPriority());
            j.setActivityMenus(getAllMenuList(sort,isStop)); //获取所有menu列表
            result.add(j);
        }
        Collections.sort(result, new Comparator<ActivitySort>() {
            @Override
            public int compare(ActivitySort o1, ActivitySort o2) {
                return o1.getPriority() - o2.getPriority();//优先级按照从小到大排序
            }
        });
        return result;
    }

    //获取当前时间段内所有的sort数据-统计界面的sort列表
    public List<ActivitySort> getSomeDayAllSortList(String startTime,String stopTime) {
        //获取分类以及其子表项-子表项嵌套在父表下面
        List<SortDB> sortDBList = LitePal.findAll(SortDB.class);//获取所有分类
        List<ActivitySort> result = new ArrayList<>();
        for (int i = 0; i < sortDBList.size(); i++) {
            ActivitySort j = new ActivitySort();
            SortDB sort = sortDBList.get(i);
            j.setId(sort.getId());
            j.setIsFold(sort.getIsFold());
            j.setSortColor(sort.getSortColor());
            j.setSortTimingColor(sort.getSortTimingColor());
            j.setSortName(sort.getSortName());
            j.setPriority(sort.getSortPriority());
            // startTime and stopTime are compared with recordDate, so they are dates in the
            // records' date format, not clock times.
            j.setActivityMenus(getSomeDayAllMenuList(sort,startTime,stopTime)); //获取所有menu列表
            // A sort with no time recorded in the range is dropped.
            if(j.getActivityMenus().size() > 0){
                result.add(j);
            }
        }
        Collections.sort(result, new Comparator<ActivitySort>() {
            @Override
            public int compare(ActivitySort o1, ActivitySort o2) {
                return o1.getPriority() - o2.getPriority();//优先级按照从小到大排序
            }
        });
        return result;
    }

    //获取某天或某时间段的menu列表-统计界面的menu列表
    private List<ActivityMenu> getSomeDayAllMenuList(SortDB sort,String startTime,String stopTime){
        List<MenuDB> records = LitePal.where("sortDB_id = ? ", String.valueOf(sort.getId())).find(MenuDB.class);
        List<ActivityMenu> result = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            ActivityMenu j = new ActivityMenu(records.get(i));
            // 统计当前menudb在某天的总时间
            int recordtime = 0;
            // A null stopTime means a single day; otherwise SQL BETWEEN includes both end dates.
            // Activities totalling 0 in the range are left out whatever their menuStatus.
            if(stopTime == null) {
                recordtime = LitePal.where("menuDb_id = ? and recordDate = ? ", String.valueOf(records.get(i).getId()),startTime).sum(RecordDB.class, "recordTime", int.class);
            }else {
                recordtime = LitePal.where("menuDb_id = ? and recordDate between ? and ? ", String.valueOf(records.get(i).getId()),startTime,stopTime).sum(RecordDB.class, "recordTime", int.class);
            }
            if(recordtime > 0){
                j.setRecordTime(recordtime);
                j.setSortId(sort.getId());
                j.setSortColor(sort.getSortColor());
                j.setSortTimingColor(sort.getSortTimingColor());
                result.add(j);
            }
        }
        return result;
    }

    //获取某天的sort数据-sort列表
    public List<ActivitySort> getSomedaySortList(String today) {
        //获取分类以及其子表项-子表项嵌套在父表下面
        List<SortDB> sortDBList = LitePal.findAll(SortDB.class);//获取所有分类
        List<ActivitySort> result = new ArrayList<>();
        for (int i = 0; i < sortDBList.size(); i++) {
            ActivitySort j = new ActivitySort();
            SortDB sort = sortDBList.get(i);
            j.setId(sort.getId());
            j.setIsFold(sort.getIsFold());
            j.setSortColor(sort.getSortColor());
            j.setSortTimingColor(sort.getSortTimingColor());
            j.setSortName(sort.getSortName());
            j.setPriority(sort.getSortPriority());
            // getTodayMenuList drops disabled activities, so a sort whose activities are all
            // disabled gets an empty list and is removed below.
            j.setActivityMenus(getTodayMenuList(sort.getMenuList(), today, sort.getId())); //获取所有menu列表
            if (j.getActivityMenus().size() > 0) {
                result.add(j);
            }
        }
        Collections.sort(result, new Comparator<ActivitySort>() {
            @Override
            public int compare(ActivitySort o1, ActivitySort o2) {
                return o1.getPriority() - o2.getPriority();//优先级按照从小到大排序
            }
        });
        return result;
    }

    //获取某天的计时产生的细粒度数据——配合统计界面的数据显示
    public List<ActivityMenu> getTodayMenuList(List<MenuDB> records, String today, int sortId) {
        List<ActivityMenu> result = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            // 只有在菜单项的状态为启用时才能将其带入后来的选择
            if (records.get(i).isMenuStatus()) {
                ActivityMenu j = new ActivityMenu(records.get(i));//表格项初步生成
                // The day's total counts every record dated today, finished or running.
                j.setRecordTime(LitePal.where("menuDb_id = ? and recordDate = ? ", String.valueOf(records.get(i).getId()), today).sum(RecordDB.class, "recordTime", int.class));
                j.setSortId(sortId);
                // The running-record lookup has no date condition, so a timing started on an
                // earlier day still marks the activity as running and gives that earlier day as
                // its recordDate.
                List<RecordDB> recordByTime = LitePal.where("menuDb_id = ?  and status = ?", String.valueOf(records.get(i).getId()), "1").find(RecordDB.class);
                if (recordByTime.size() > 0) {
                    j.setStatus(true);
                    j.setStartTime(recordByTime.get(0).getStartTime());
                    j.setTimingRecordTime(recordByTime.get(0).getRecordTime());
                    j.setRecordDate(recordByTime.get(0).getRecordDate());
                } else {
                    j.setStatus(false);
                    // Menus that are not running get the date returned by DateUtil.getToday().
                    j.setRecordDate(DateUtil.getToday());
                }
                result.add(j);
            }
        }
        return result;
    }

    //获取今日总计时-主界面总计时
    public int getTodayTiming(String today) {
        int result = 0;
        // 当日有正在计时的记录时返回0，否则返回当日记录时间总和
        List<RecordDB> recordByTime = LitePal.where("recordDate = ? and status = ? ", today, "1").find(RecordDB.class);
        // The running check only looks at the given date, so a timing still running from an
        // earlier day does not force 0.
        if (recordByTime == null || recordByTime.size() == 0) {
            result = LitePal.where("recordDate = ? ", today).sum(RecordDB.class, "recordTime", int.class);
        }
        return result;
    }

    /**
     * Whether an import row can go in, as a LoadExcelBean code: the format checks of
     * checkErrorType first, then against the stored data. An activity stored under the row's sort
     * gives DATA_SUCCESS, or RECORD_REPEAT when one of its records already starts at that date and
     * time (to the minute when the row gives no seconds); stored under another sort SORT_REPEAT; a
     * new activity ADD_MENU under a stored sort and ADD_MENU_SORT under a new one.
     */
    public static int checkBeanType(LoadExcelBean bean) {
        int format = bean.checkErrorType();
        if (format != LoadExcelBean.DATA_SUCCESS) {
            return format;
        }
        // Activities are matched by exact name across all sorts and only the first row is used, so
        // that row's sort decides between DATA_SUCCESS and SORT_REPEAT.
        List<MenuDB> menus = LitePal.where("menuName = ?", bean.getMenu()).find(MenuDB.class);
        if (menus.isEmpty()) {
            boolean sortStored = !LitePal.where("sortName = ?", bean.getSort()).find(SortDB.class).isEmpty();
            return sortStored ? LoadExcelBean.ADD_MENU : LoadExcelBean.ADD_MENU_SORT;
        }
        MenuDB menu = menus.get(0);
        SortDB sort = LitePal.find(SortDB.class, menu.getSortDB_id());
        // A stored activity whose sort row cannot be found is also reported as SORT_REPEAT.
        if (sort == null || !bean.getSort().equals(sort.getSortName())) {
            return LoadExcelBean.SORT_REPEAT;
        }
        // The ids are set on the bean before the duplicate check, so a row found to be
        // RECORD_REPEAT carries them too.
        bean.setSort_id(sort.getId());
        bean.setMenu_id(menu.getId());
        // Slashes in the date become dashes to match stored recordDate values. The start time is
        // padded by fullTime, cut to 8 characters when the row gives seconds and to 5 when it does
        // not, and used as a LIKE prefix: "9:05" becomes "09:05%", matching any record that starts
        // in that minute.
        List<RecordDB> stored = LitePal.where("menuDB_id = ? and recordDate = ? and startTime like ?", String.valueOf(menu.getId()), bean.getDate().replace("/", "-"),
                fullTime(bean.getStartTime()).substring(0, bean.getStartTime().split(":").length > 2 ? 8 : 5) + "%").find(RecordDB.class);
        return stored.isEmpty() ? LoadExcelBean.DATA_SUCCESS : LoadExcelBean.RECORD_REPEAT;
    }

    /**
     * Stores an import row: its sort and its activity when they are new, then the record, each
     * with the UpdateDB entry the next backup sends.
     */
    public static void insertBeanType(LoadExcelBean bean) {
        // None of checkBeanType's tests are repeated here, and lookups are by name only, so a row
        // whose activity already exists under another sort is stored against that existing
        // activity.
        List<SortDB> sorts = LitePal.where("sortName = ?", bean.getSort()).find(SortDB.class);
        if (sorts.isEmpty()) {
            // A new sort's colour cycles by the current number of sorts: with 7 sorts and 6
            // palette entries it takes index 1. The same index picks from SORT_COLOR_TIMING, so
            // that array needs at least as many entries as SORT_COLOR.
            int colour = LitePal.findAll(SortDB.class).size() % InitAllDataBases.SORT_COLOR.length;
            new SortHelper().SaveNewSort(new ActivitySort(0, bean.getSort(), InitAllDataBases.SORT_COLOR[colour],
                    InitAllDataBases.SORT_COLOR_TIMING[colour]));
            // The sort is read back by name to get the id of the row just saved.
            sorts = LitePal.where("sortName = ?", bean.getSort()).find(SortDB.class);
        }
        List<MenuDB> menus = LitePal.where("menuName = ?", bean.getMenu()).find(MenuDB.class);
        if (menus.isEmpty()) {
            ActivityMenu menu = new ActivityMenu();
            menu.setMenuName(bean.getMenu());
            menu.setSortId(sorts.get(0).getId());
            menu.setMenuUnicode(IMPORTED_MENU_UNICODE);
            new MenuHelper().SaveMenuDB(menu);
            // Read back by name for the row SaveMenuDB just stored; SaveMenuDB has already written
            // that activity's UpdateDB entry.
            menus = LitePal.where("menuName = ?", bean.getMenu()).find(MenuDB.class);
        }
        String start = fullTime(bean.getStartTime());
        String stop = fullTime(bean.getStopTime());
        RecordDB record = new RecordDB();
        record.setMenuDB_id(menus.get(0).getId());
        record.setRecordDate(bean.getDate().replace("/", "-"));
        record.setStartTime(start);
        record.setStopTime(stop);
        // Imported records are stored as finished (status false), and recordTime is the seconds
        // between the padded start and stop times.
        record.setStatus(false);
        record.setRecordTime(TimeUtils.getSecondsBetween(start, stop));
        record.save();
        // The record is saved first so that its id exists for the UpdateDB entry.
        new UpdateDB(UpdateDBHelper.TYPE_DATA, record.getId(), UpdateDBHelper.METHOD_INSERT).save();
    }

    /** The icon of an activity an import creates (a memo). */
    public static final int IMPORTED_MENU_UNICODE = 0x1F4DD;

    /** "H:mm" or "HH:mm[:ss]" as the "HH:mm:ss" the records hold. */
    private static String fullTime(String time) {
        // Hour and minute are parsed as numbers, so "7:3" becomes "07:03:00". Seconds are kept
        // only when the third part has one or two digits and are 0 otherwise. A value with no
        // colon, or with a non-numeric hour or minute, throws. Locale.ROOT keeps ASCII digits
        // whatever the device locale.
        String[] parts = time.split(":");
        return String.format(java.util.Locale.ROOT, "%02d:%02d:%02d", Integer.parseInt(parts[0].trim()),
                Integer.parseInt(parts[1].trim()), parts.length > 2 && parts[2].trim().matches("\\d{1,2}") ? Integer.parseInt(parts[2].trim()) : 0);
    }
}
