/*
 * Plain data holder for one timing record: local and user ids, the menu it belongs to, a record
 * id, date, start and stop times, a duration, a remark, a status flag and a method code. toString
 * renders it as brace-wrapped key:value pairs with unquoted values. getRecordDB copies it into a
 * RecordDB entity.
 */
package DBManager.WebBean;

import DBManager.DBEntity.RecordDB;

public class BeanData {
    private Integer localId;
    private Integer userId;
    private Integer menuId;
    /**
     * A primitive long, so it reads 0 when unset, while the Integer fields start as null.
     */
    private long recordId;
    private String recordDate;
    private String startTime;
    private String stopTime;
    private Integer recordTime;
    private String recordRemark;
    private boolean status;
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

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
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

    public Integer getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(Integer recordTime) {
        this.recordTime = recordTime;
    }

    public String getRecordRemark() {
        return recordRemark;
    }

    public void setRecordRemark(String recordRemark) {
        this.recordRemark = recordRemark;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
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
                "recordId:" + recordId +
                ", menuId:" + menuId +
                ", recordDate:" + recordDate +
                ", status:" + status +
                ", startTime:" + startTime +
                ", stopTime:" + stopTime +
                ", recordTime:" + recordTime +
                ", recordRemark:" + recordRemark +
                ", localId:" + localId +
                ", userId:" + userId +
                '}';
    }

    /**
     * localId becomes the entity id and menuId its menu link. recordId, userId and method have no
     * counterpart in the result.
     */
    public RecordDB getRecordDB(){
        RecordDB bean = new RecordDB();
        bean.setId(localId);
        bean.setRecordTime(recordTime);
        bean.setRecordDate(recordDate);
        bean.setStartTime(startTime);
        bean.setStopTime(stopTime);
        bean.setStatus(status);
        bean.setRecordRemark(recordRemark);
        bean.setMenuDB_id(menuId);
        return bean;
    }
}
