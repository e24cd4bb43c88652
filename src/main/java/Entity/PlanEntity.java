/*
 * A scheduled plan for one menu: start and stop dates and times, a repeat cycle, the menu's id,
 * name and icon code, its category and colors, and a selection flag. Each of the four constructors
 * fills a different subset: PlanDB gives the schedule columns, ActivityMenu gives a record's times
 * together with menu and category data, MenuDB gives only the menu identity, and
 * ShowPlanRecordList gives display data and selection. Fields a constructor does not set keep
 * their defaults: sortId 1, a sortName equal to ActivityMenu.PRE_DEFAULT_SORT_NAME, an empty
 * stopDate, and null or 0 elsewhere.
 */
package Entity;

import DBManager.DBEntity.MenuDB;
import DBManager.DBEntity.PlanDB;

import Entity.preEntity.ShowPlanRecordList;

import java.io.Serializable;

public class PlanEntity implements Serializable {

    private int id;//计划表ID
    private String startDate;//计划开始日期
    /**
     * The empty default survives only the MenuDB and ShowPlanRecordList constructors; the other
     * two overwrite it, null included.
     */
    private String stopDate = "";//计划终止日期
    private String startTime;//计划开始时间
    private String stopTime;//计划终止时间
    /**
     * cycle is filled only from PlanDB or setCycle; every other constructor leaves it at 0.
     */
    private int cycle;//计划周期
    private int menuId;//计划菜单
    private int menuUnicode;//计划菜单Unicode
    private String menuName;//计划菜单名称
    private int sortId = 1;//计划分类ID
    /**
     * The default equals ActivityMenu.PRE_DEFAULT_SORT_NAME and is paired with sortId 1 for
     * constructors that set no category.
     */
    private String sortName = "\u65e0";//计划分类名称
    private boolean isSelect = false;
    //颜色
    private String color;
    private String timingColor;

    public int getId() {
        return id;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStopDate() {
        return stopDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public int getCycle() {
        return cycle;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getMenuUnicode() {
        return menuUnicode;
    }

    public String getMenuName() {
        return menuName;
    }

    public int getSortId() {
        return sortId;
    }

    public String getSortName() {
        return sortName;
    }

    public String getTimingColor() {
        return timingColor;
    }

    public String getColor() {
        return color;
    }

    public boolean isSelect() {
        return isSelect;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStopDate(String stopDate) {
        this.stopDate = stopDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuUnicode(int menuUnicode) {
        this.menuUnicode = menuUnicode;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setTimingColor(String timingColor) {
        this.timingColor = timingColor;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Copies the schedule columns and the menu foreign key only; the menu name, icon code,
     * category and colors keep their defaults.
     */
    public PlanEntity(PlanDB planDB) {
        this.id = planDB.getId();
        this.startDate = planDB.getStartPlanDate();
        this.stopDate = planDB.getStopPlanDate();
        this.startTime = planDB.getStartTime();
        this.stopTime = planDB.getStopTime();
        this.cycle = planDB.getCycle();
        this.menuId = planDB.getMenuDB_id();
    }

    /**
     * id is taken from the menu's recordId, while menuId is the menu's own id; startDate and
     * stopDate take the menu's add and stop dates. cycle stays 0.
     */
    public PlanEntity(ActivityMenu activityMenu) {
        this.sortName = activityMenu.getSortName();
        this.startTime = activityMenu.getStartTime();
        this.stopTime = activityMenu.getStopTime();
        this.color = activityMenu.getSortColor();
        this.timingColor = activityMenu.getSortTimingColor();
        this.sortId = activityMenu.getSortId();
        this.menuId = activityMenu.getId();
        this.menuName = activityMenu.getMenuName();
        this.menuUnicode = activityMenu.getMenuUnicode();
        this.id = activityMenu.getRecordId();
        this.startDate = activityMenu.getAddMenuDate();
        this.stopDate = activityMenu.getStopMenuDate();
    }

    /**
     * Sets only the menu identity; id and cycle stay 0, the dates and times stay null except
     * stopDate, which stays "".
     */
    public PlanEntity(MenuDB menuDB) {
        this.menuId = menuDB.getId();
        this.menuName = menuDB.getMenuName();
        this.menuUnicode = menuDB.getMenuUnicode();
    }

    /**
     * Copies display fields and the selection flag; dates, times, cycle and menuId keep their
     * defaults, and sortId is read through getSortID.
     */
    public PlanEntity(ShowPlanRecordList showPlanRecordList) {
        this.id = showPlanRecordList.getId();
        this.menuName = showPlanRecordList.getMenuName();
        this.menuUnicode = showPlanRecordList.getMenuUnicode();
        this.sortId = showPlanRecordList.getSortID();
        this.sortName = showPlanRecordList.getSortName();
        this.color = showPlanRecordList.getSortColor();
        this.timingColor = showPlanRecordList.getSortTimingColor();
        this.isSelect = showPlanRecordList.isSelect();
    }
}
