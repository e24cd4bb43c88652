/*
 * Holds one time record with plain getters and setters. formatString flattens the record into a
 * string array in a fixed column order, writing the status as "1" or "0".
 */
package www.fennelin.storagefile.FileHelper;

public class RecordBean {
    private int id;
    private int menuDB_id;
    private String recordDate;
    private String uuid;
    /**
     * The start and stop times default to "". recordDate, uuid and recordRemark default to null,
     * so formatString can contain null entries until they are set.
     */
    private String startTime = "";
    private String stopTime = "";
    private boolean status = false;
    private int recordTime = 0;
    private String recordRemark;

    public String[] formatString() {
        // The column order is id, menu id, date, start, stop, status, record time and remark. uuid
        // is not part of the array.
        return new String[]{String.valueOf(id), String.valueOf(menuDB_id), recordDate, startTime, stopTime, status ? "1" : "0", String.valueOf(recordTime), recordRemark};
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMenuDB_id() {
        return menuDB_id;
    }

    public void setMenuDB_id(int menuDB_id) {
        this.menuDB_id = menuDB_id;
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

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public String getRecordRemark() {
        return recordRemark;
    }

    public void setRecordRemark(String recordRemark) {
        this.recordRemark = recordRemark;
    }


    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
