/*
 * One category row in a plan-picking list: a SortDB supplies the id, name and two colors, and the
 * row also carries the plans under that category and a selection flag. getShowName maps
 * ActivityMenu.PRE_DEFAULT_SORT_NAME to ActivityMenu.DEFAULT_SORT_NAME in the same way
 * ActivityMenu does.
 */
package Entity;

import DBManager.DBEntity.SortDB;

import java.util.List;

public class PickPlanList {
    /**
     * This stays null until setPlanEntities is called; the constructor does not create a list.
     */
    private List<PlanEntity> planEntities;
    private boolean isSelect = false;
    private int id = 0;
    /**
     * The initial values of id, sortName and both colors are always overwritten by the only
     * constructor, even with null if the SortDB getters return null.
     */
    private String sortName = "0";
    private String sortColor = "#CCEDD2";
    private String sortColorTiming = "#8BC5A1";

    public void setPlanEntities(List<PlanEntity> planEntities) {
        this.planEntities = planEntities;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setSortColor(String sortColor) {
        this.sortColor = sortColor;
    }

    public void setSortColorTiming(String sortColorTiming) {
        this.sortColorTiming = sortColorTiming;
    }


    public List<PlanEntity> getPlanEntities() {
        return planEntities;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public int getId() {
        return id;
    }

    public String getSortName() {
        return sortName;
    }

    public String getSortColor() {
        return sortColor;
    }

    public String getSortColorTiming() {
        return sortColorTiming;
    }

    /**
     * sortDB must not be null. Plans and selection are set afterwards through setters.
     */
    public PickPlanList(SortDB sortDB) {
        this.id = sortDB.getId();
        this.sortName = sortDB.getSortName();
        this.sortColor = sortDB.getSortColor();
        this.sortColorTiming = sortDB.getSortTimingColor();
    }

    /**
     * A null sortName, possible if the SortDB returned one, throws NullPointerException here.
     */
    public String getShowName() {
        if (sortName.equals(ActivityMenu.PRE_DEFAULT_SORT_NAME)) {
            return ActivityMenu.DEFAULT_SORT_NAME;
        } else {
            return sortName;
        }
    }
}
