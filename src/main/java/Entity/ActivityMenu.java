/*
 * Holds one menu item together with its category and the state of one time record, so a single
 * serializable object can carry everything a list row or timer needs. The constructors fill
 * different subsets: a MenuDB gives the menu columns, a MenuDB plus SortDB adds the category name,
 * colors and id, and an ActivitySort gives a category-level row whose recordTime is the total of
 * that category's menus. getShowName swaps PRE_DEFAULT_SORT_NAME for DEFAULT_SORT_NAME when
 * showing the category name.
 */
package Entity;

import DBManager.DBEntity.MenuDB;
import DBManager.DBEntity.SortDB;

import java.io.Serializable;

public class ActivityMenu implements Serializable {

    private int id;//菜单ID
    private String menuName;//菜单名称
    private int menuUnicode;//菜单绘制图标
    /**
     * The date and time strings start empty, so getters return "" rather than null on objects
     * built by the no-argument, six-argument or ActivitySort constructors.
     */
    private String addMenuDate = "";//菜单添加时间
    private String stopMenuDate = "";//菜单截止时间
    private String sortName;//菜单分类名称
    private String sortColor;//菜单分类颜色
    private String sortTimingColor;//菜单分类计时颜色
    /**
     * sortId starts at 1; the MenuDB constructors replace it, and the ActivitySort and
     * six-argument constructors replace it with the given sort's id.
     */
    private int sortId = 1;//分类ID
    private boolean menuStatus;//菜单状态boolean
    /**
     * isFold is set only by the six-argument constructor and setIsFold; every other constructor
     * leaves it at 0.
     */
    private int isFold;

    private int recordId;//记录的时间表ID
    /**
     * The ActivitySort constructor adds these per-menu values to produce a category total.
     */
    private int recordTime = 0;//记录事件，单位（s）
    private boolean status = false;//事件进行状态
    private String startTime = "";// 事件开始时间
    private String stopTime = "";// 事件结束时间
    private int timingRecordTime = 0;//计时事件
    private String recordDate = "";




    /**
     * This is the stored category name that getShowName replaces with DEFAULT_SORT_NAME;
     * PickPlanList compares against the same two constants.
     */
    public static final String PRE_DEFAULT_SORT_NAME = "\u65e0";

    public static final String DEFAULT_SORT_NAME = "\u6536\u96c6\u7bb1";


    public int getId() {
        return id;
    }

    public String getMenuName() {
        return menuName;
    }

    public int getMenuUnicode() {
        return menuUnicode;
    }

    public String getAddMenuDate() {
        return addMenuDate;
    }

    public String getStopMenuDate() {
        return stopMenuDate;
    }

    public String getSortColor() {
        return sortColor;
    }

    public int getSortId() {
        return sortId;
    }

    public String getSortName() {
        return sortName;
    }

    /**
     * Throws NullPointerException when sortName is null, which is the case after the no-argument,
     * six-argument and MenuDB-only constructors unless setSortName was called.
     */
    public String getShowName() {
        if (sortName.equals(PRE_DEFAULT_SORT_NAME)) {
            return DEFAULT_SORT_NAME;
        } else {
            return sortName;
        }
    }

    /**
     * Applies the same mapping to any given name, ignoring this object's fields; name must not be
     * null.
     */
    public String getShowName(String name) {
        if (name.equals(PRE_DEFAULT_SORT_NAME)) {
            return DEFAULT_SORT_NAME;
        } else {
            return name;
        }
    }

    public boolean isMenuStatus() {
        return menuStatus;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public boolean isStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public int getTimingRecordTime() {
        return timingRecordTime;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public int getIsFold() {
        return isFold;
    }

    public String getSortTimingColor() {
        return sortTimingColor;
    }

    public void setSortTimingColor(String sortTimingColor) {
        this.sortTimingColor = sortTimingColor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setMenuUnicode(int menuUnicode) {
        this.menuUnicode = menuUnicode;
    }

    public void setAddMenuDate(String addMenuDate) {
        this.addMenuDate = addMenuDate;
    }

    public void setStopMenuDate(String stopMenuDate) {
        this.stopMenuDate = stopMenuDate;
    }

    public void setSortColor(String sortColor) {
        this.sortColor = sortColor;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public void setTimingRecordTime(int timingRecordTime) {
        this.timingRecordTime = timingRecordTime;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setMenuStatus(boolean menuStatus) {
        this.menuStatus = menuStatus;
    }

    public void setIsFold(int isFold) {
        this.isFold = isFold;
    }


    /**
     * Builds a row with no dates, icon code or record state; sortName stays null, so getShowName()
     * fails until setSortName is called.
     */
    public ActivityMenu(int sortId, int id, String menuName, int isFold, String sortColor, String sortTimingColor) {
        this.id = id;
        this.menuName = menuName;
        this.sortColor = sortColor;
        this.sortTimingColor = sortTimingColor;
        this.sortId = sortId;
        this.isFold = isFold;
    }


    public ActivityMenu() {
    }

    /**
     * Copies the menu columns only. A null menuDB copies nothing and leaves every field at its
     * default instead of throwing; the category name and colors stay null either way.
     */
    public ActivityMenu(MenuDB menuDB) {
        if (menuDB != null) {
            this.id = menuDB.getId();
            this.menuUnicode = menuDB.getMenuUnicode();
            this.menuName = menuDB.getMenuName();
            this.addMenuDate = menuDB.getAddMenuDate();
            this.stopMenuDate = menuDB.getStopMenuDate();
            this.sortId = menuDB.getSortDB_id();
            this.menuStatus = menuDB.isMenuStatus();
        }
    }

    /**
     * Copies nothing unless both rows are non-null. sortId is written twice, and the SortDB id
     * wins because it is assigned last.
     */
    public ActivityMenu(MenuDB menuDB, SortDB sortDB) {
        if (menuDB != null && sortDB != null) {
            this.id = menuDB.getId();
            this.menuUnicode = menuDB.getMenuUnicode();
            this.menuName = menuDB.getMenuName();
            this.addMenuDate = menuDB.getAddMenuDate();
            this.stopMenuDate = menuDB.getStopMenuDate();
            this.sortId = menuDB.getSortDB_id();
            this.menuStatus = menuDB.isMenuStatus();
            this.sortColor = sortDB.getSortColor();
            this.sortTimingColor = sortDB.getSortTimingColor();
            this.sortName = sortDB.getSortName();
            this.sortId = sortDB.getId();
        }
    }

    /**
     * Builds a summary row for a whole category, with id -1. The menus' recordTime values are
     * added up: for example, menus with 120 s and 300 s give 420 s. A null menu list gives 0, but
     * sort itself must not be null.
     */
    public ActivityMenu(ActivitySort sort) {
        this.sortId = sort.getId();
        this.sortTimingColor = sort.getSortTimingColor();
        this.sortColor = sort.getSortColor();
        this.sortName = sort.getSortName();
        int recordTime = 0;
        if (sort.getActivityMenus() != null)
            for (ActivityMenu menu : sort.getActivityMenus()) {
                recordTime += menu.recordTime;
            }
        this.recordTime = recordTime;
        this.id = -1;
    }
}
