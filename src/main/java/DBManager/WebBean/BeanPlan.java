/*
 * Plain data holder for one plan: local and user ids, the menu it belongs to, a plan id, start and
 * stop dates, start and stop times, a cycle, a remark and a method code. toString renders every
 * field except method as brace-wrapped key:value pairs. getPlanDB copies the fields into a PlanDB
 * entity.
 */
package DBManager.WebBean;

import DBManager.DBEntity.PlanDB;

public class BeanPlan {
    private Integer localId;
    private Integer userId;
    private Integer menuId;
    /**
     * A primitive long, so it reads 0 when unset. The Integer fields, cycle included, start as
     * null.
     */
    private long planId;
    private String startPlanDate;
    private String stopPlanDate;
    private String startTime;
    private String stopTime;
    private Integer cycle;
    private String planRemark;
    private Integer method;


    public Integer getLocalId() {
        return localId;
    }

    public void setLocalId(Integer localId) {
        this.localId = localId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getMenuId() {
        return menuId;
    }

    public void setMenuId(Integer menuId) {
        this.menuId = menuId;
    }

    public String getStartPlanDate() {
        return startPlanDate;
    }

    public void setStartPlanDate(String startPlanDate) {
        this.startPlanDate = startPlanDate;
    }

    public String getStopPlanDate() {
        return stopPlanDate;
    }

    public void setStopPlanDate(String stopPlanDate) {
        this.stopPlanDate = stopPlanDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public Integer getCycle() {
        return cycle;
    }

    public void setCycle(Integer cycle) {
        this.cycle = cycle;
    }

    public String getPlanRemark() {
        return planRemark;
    }

    public void setPlanRemark(String planRemark) {
        this.planRemark = planRemark;
    }

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public Integer getMethod() {
        return method;
    }

    public void setMethod(Integer method) {
        this.method = method;
    }

    @Override
    public String toString() {
        // method is left out of this text, and strings appear without quotes.
        return "{" +
                "planId:" + planId +
                ", menuId:" + menuId +
                ", startPlanDate:" + startPlanDate +
                ", stopPlanDate:" + stopPlanDate +
                ", startTime:" + startTime +
                ", stopTime:" + stopTime +
                ", cycle:" + cycle +
                ", planRemark:" + planRemark +
                ", localId:" + localId +
                ", userId:" + userId +
                '}';
    }

    /**
     * localId becomes the entity id and menuId its menu link. cycle is passed through unchanged,
     * and planId, userId and method are not copied.
     */
    public PlanDB getPlanDB() {
        PlanDB planDB = new PlanDB();
        planDB.setId(localId);
        planDB.setStartPlanDate(startPlanDate);
        planDB.setStopPlanDate(stopPlanDate);
        planDB.setStartTime(startTime);
        planDB.setStopTime(stopTime);
        planDB.setCycle(cycle);
        planDB.setPlanRemark(planRemark);
        planDB.setMenuDB_id(menuId);
        return planDB;
    }
}
