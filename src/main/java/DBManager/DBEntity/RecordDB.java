package DBManager.DBEntity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * description：记录数据库实体类
 * One timing of a menu: status true while it runs; recordTime in seconds once it stopped.
 */
public class RecordDB extends LitePalSupport implements Serializable {
    private int id;                 //记录id
    private int menuDB_id;          //记录所属菜单id
    private String recordDate;      //记录日期 yyyy-MM-dd
    private String startTime;       //开始时间 HH:mm:ss
    private String stopTime;        //结束时间 HH:mm:ss
    private int recordTime;         //记录时长(秒)
    private boolean status;         //状态  true：计时中  false：已结束
    private String recordRemark;    //记录备注

    public int getId() {
        return id;
    }

    public int getMenuDB_id() {
        return menuDB_id;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public String getRecordRemark() {
        return recordRemark;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public boolean isStatus() {
        return status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMenuDB_id(int menuDB_id) {
        this.menuDB_id = menuDB_id;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setRecordRemark(String recordRemark) {
        this.recordRemark = recordRemark;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }
}
