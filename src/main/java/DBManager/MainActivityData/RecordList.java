/*
 * Represents one entry of the main record list, persisted with LitePal, which accumulates timed
 * sessions. Entries are built from a repeating plan, a cached RecordData row, another RecordList,
 * or a bare name and unicode, and each path fills a different set of fields. Timing works as a
 * pair of calls. setStartTime marks the entry running and clears stopTime. setStopTime then marks
 * it stopped and adds the span between the two times to recordTime through TimeCalculate. recordId
 * uses the same name + unicode + name hash as RePlanData, so an entry made from a plan keeps the
 * plan's ID.
 */
package DBManager.MainActivityData;

import DBManager.Database.RePlanData;
import DBManager.Database.RecordData;

import DateHelper.GetHashCode;
import DateHelper.TimeCalculate;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 记录列表
 */

public class RecordList extends LitePalSupport implements Serializable {

    private String recordName; //记录名称
    private int recordUnicode; //记录编码
    private int recordId; //记录ID
    /**
     * Running total: each setStopTime call adds the latest start-to-stop span to it.
     */
    private int recordTime = 0; /*记录的总时间*/
    /**
     * True between setStartTime and the following setStopTime.
     */
    private boolean status = false; /*记录当前记录的状态*/
    private String startTime = ""; /*开始时间*/
    private String stopTime = ""; /*结束时间*/
    private boolean editable = true; /*用来控制是否可以想编辑项一样存在滑动选项*/
    private int recordSort = 0; /*分类*/
    private String recordSortColor/*记录分类颜色*/;
    private String recordSortColorTiming/*记录分类颜色 计时视图的颜色*/;
    private String recordSortName = "无"; /*分类名字*/
    /**
     * Packed weekday value taken from RePlanData; here it is stored as given, with no rebuild from
     * flags.
     */
    private int cycle = 0;

    public RecordList(){
    }

    public RecordList(String RecordName, int RecordUnicode){
        this.recordName = RecordName;
        this.recordUnicode = RecordUnicode;
        this.recordId = GetHashCode.getHash(this.recordName+this.recordUnicode+this.recordName);//获取Hash值
    }


    /**
     * 重复计划转换为正常的编辑项
     */
    public RecordList(RePlanData rePlanData){
        // recordId is copied rather than rehashed, and still matches because RePlanData builds it
        // from the same name + unicode + name string; recordSort and recordTime stay 0.
        recordName =  rePlanData.getName();
        recordUnicode = rePlanData.getUnicode();
        recordId = rePlanData.getRecordId();
        recordSortName = rePlanData.getSortName();
        recordSortColor = rePlanData.getColor();
        recordSortColorTiming  = rePlanData.getTimingColor();
        startTime = rePlanData.getStartTime();
        stopTime = rePlanData.getStopTime();
        status = rePlanData.isSelect();
        cycle = rePlanData.getCycle();
    }

    /**
     * 接收数据库缓存的记录项目
     * @param recordData
     */

    public RecordList(RecordData recordData){

        // This path sets no sort name or colours, so they stay "无" and null, and cycle stays 0.
        this.recordName = recordData.getRecordName();
        this.recordUnicode = recordData.getRecordUnicode();
        this.recordId = GetHashCode.getHash(this.recordName+this.recordUnicode+this.recordName);//获取Hash值
        this.recordTime = recordData.getRecordTime();
        this.startTime = recordData.getStartTime();
        this.status = recordData.isStatus();
        this.stopTime = recordData.getStopTime();
        this.recordSort = recordData.getRecordSort();

    }
    
    public RecordList(RecordList recordList){
        // Copies every field except editable and cycle, which keep true and 0; recordId is
        // rehashed from the copied name and unicode.
        this.recordName = recordList.getRecordName();
        this.recordUnicode = recordList.getRecordUnicode();
        this.recordId = GetHashCode.getHash(this.recordName+this.recordUnicode+this.recordName);//获取Hash值
        this.recordTime = recordList.getRecordTime();
        this.startTime = recordList.getStartTime();
        this.status = recordList.isStatus();
        this.stopTime = recordList.getStopTime();
        this.recordSort = recordList.getRecordSort();
        recordSortName = recordList.getRecordSortName();
        recordSortColor = recordList.getRecordSortColor();
        recordSortColorTiming = recordList.getRecordSortColorTiming();
    }


    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
        this.recordId = GetHashCode.getHash(this.recordName+this.recordUnicode+this.recordName);
    }

    public int getRecordUnicode() {
        return recordUnicode;
    }

    public void setRecordUnicode(int recordUnicode) {
        this.recordUnicode = recordUnicode;
        this.recordId = GetHashCode.getHash(this.recordName+this.recordUnicode+this.recordName);
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public int getRecordId() {
        return recordId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        // Starting a session sets status to true and clears any previous stopTime, so the next
        // setStopTime pairs with this start.
        this.startTime = startTime;
        this.status = true;
        this.stopTime = "";
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
        this.status = false;
        // The span is added, not replacing the total: recordTime 30 plus a span that TimeCalculate
        // returns as 15 gives 45. Calling setStopTime again without a new start adds a span again.
        this.recordTime = recordTime + TimeCalculate.calculateFullTime(this.startTime,this.stopTime);
    }

    public int getRecordSort() {
        return recordSort;
    }

    public void setRecordSort(int recordSort) {
        this.recordSort = recordSort;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getRecordSortName() {
        return recordSortName;
    }

    public void setRecordSortName(String recordSortName) {
        this.recordSortName = recordSortName;
    }

    public String getRecordSortColor() {
        return recordSortColor;
    }

    public void setRecordSortColor(String recordSortColor) {
        this.recordSortColor = recordSortColor;
    }

    public String getRecordSortColorTiming() {
        return recordSortColorTiming;
    }

    public void setRecordSortColorTiming(String recordSortColorTiming) {
        this.recordSortColorTiming = recordSortColorTiming;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        // Plain store, unlike RePlanData.setCycle, which rebuilds the value from its weekday
        // flags.
        this.cycle = cycle;
    }
}
