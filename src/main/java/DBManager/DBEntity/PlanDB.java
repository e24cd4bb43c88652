/*
 * Persistent plan row tied to one menu through menuDB_id; MenuDB.getPlanList finds plans by
 * matching that column against the menu's id, so a plan saved with the wrong value is not listed
 * under its menu. Dates and times are kept as plain strings and nothing here parses them.
 */
package DBManager.DBEntity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * description：计划数据库实体类
 * 每个计划都与菜单关联
 */
public class PlanDB extends LitePalSupport implements Serializable {
    private int id;                  //计划id
    /**
     * Must hold the saved MenuDB's id for this plan to appear in that menu's plan list.
     */
    private int menuDB_id;             //计划所属菜单id

    //开始计划的日期
    private String startPlanDate;
    //完成计划的日期
    private String stopPlanDate = "";

    //计划时间
    private String startTime;
    private String stopTime;
    private String Keywords;             //计划关键词
    private String planRemark; //计划备注
    /**
     * Stored exactly as given; no range or unit is checked here.
     */
    private int cycle;              //计划循环周期

    public int getCycle() {
        return cycle;
    }

    public int getId() {
        return id;
    }

    public String getKeywords() {
        return Keywords;
    }

    public int getMenuDB_id() {
        return menuDB_id;
    }

    public String getPlanRemark() {
        return planRemark;
    }

    public String getStartPlanDate() {
        return startPlanDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopPlanDate() {
        return stopPlanDate;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKeywords(String keywords) {
        Keywords = keywords;
    }

    public void setMenuDB_id(int menuDB_id) {
        this.menuDB_id = menuDB_id;
    }

    public void setPlanRemark(String planRemark) {
        this.planRemark = planRemark;
    }

    public void setStartPlanDate(String startPlanDate) {
        this.startPlanDate = startPlanDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStopPlanDate(String stopPlanDate) {
        this.stopPlanDate = stopPlanDate;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }
}
