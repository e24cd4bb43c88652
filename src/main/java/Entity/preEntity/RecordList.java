/*
 * Models one item in the menu state list: its name, a unicode value, an id, accumulated time,
 * category data and whether it is currently timing. The RePlanData constructor reads recordId as
 * stored, the empty constructor leaves it 0, and every other constructor hashes name, unicode and
 * name again through RecordKeyHash.of. setStartTime and setStopTime work as a pair: the first
 * marks the item as timing and clears the stop time, the second marks it idle and may add the
 * elapsed span to recordTime.
 */
package Entity.preEntity;

import DBManager.DataBases.RePlanData;
import DBManager.DataBases.RecordData;

import com.umeng.pro.RecordKeyHash;
import com.umeng.pro.TimeUtils;

/**
 * 此类是用于生成菜单状态列表的数据实体
 */
public class RecordList {
    private int recordId;   //事项标签
    private String recordName;//具体事项名称
    private int recordUnicode;//特征值
    private int recordTime = 0;   //事项用时,单位s
    private int timingRecordTime = 0; //事项用时,单位s
    private boolean status = false;//事项当前状态：计时中or空闲
    private String startTime = "";//开始时间
    private String stopTime = "";  //结束时间
    /**
     * Starts true and changes only through setEditable; no constructor reads it, so copies start
     * editable again.
     */
    private boolean editable = true; //是否可进行计时编辑
    private int recordSort = 0;   //事项分类Id
    private String recordSortName = "无"; //事项分类名称
    private String recordSortColor; //事项此时状态分类颜色
    private String recordSortColorTiming; //事项分类颜色
    /**
     * Read from RePlanData in that constructor and otherwise set only through setCycle; the other
     * constructors leave it 0.
     */
    private int cycle = 0;

    public int getCycle() {
        return cycle;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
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

    public void setRecordSortColor(String recordSortColor) {
        this.recordSortColor = recordSortColor;
    }

    public String getRecordSortColor() {
        return recordSortColor;
    }

    public int getRecordSort() {
        return recordSort;
    }

    public void setRecordSort(int recordSort) {
        this.recordSort = recordSort;
    }

    public void setRecordSortColorTiming(String recordSortColorTiming) {
        this.recordSortColorTiming = recordSortColorTiming;
    }

    public String getRecordSortColorTiming() {
        return recordSortColorTiming;
    }

    /**
     * Takes id, name, unicode, category name, both colors, start and stop times, status from
     * isSelect, and cycle from the plan record; recordTime and recordSort are not read and stay 0.
     */
    public RecordList(RePlanData recordData) {
        this.recordName = recordData.getName();
        this.recordUnicode = recordData.getUnicode();
        this.recordId = recordData.getRecordId();
        this.recordSortName = recordData.getSortName();
        this.recordSortColor = recordData.getColor();
        this.recordSortColorTiming = recordData.getTimingColor();
        this.startTime = recordData.getStartTime();
        this.stopTime = recordData.getStopTime();
        this.status = recordData.isSelect();
        this.cycle = recordData.getCycle();
    }

    /**
     * Built from a saved record. recordId is derived with RecordKeyHash.of from the name and unicode rather
     * than read. The sort name keeps the default "无", and both colors stay null.
     */
    public RecordList(RecordData recordData) {
        this.recordName = recordData.getRecordName();
        this.recordUnicode = recordData.getRecordUnicode();
        // For a name of "Read" and unicode 7 the hashed string is "Read7Read".
        this.recordId = RecordKeyHash.of(this.recordName + this.recordUnicode + this.recordName);
        this.recordTime = recordData.getRecordTime();
        this.startTime = recordData.getStartTime();
        this.status = recordData.isStatus();
        this.stopTime = recordData.getStopTime();
        this.recordSort = recordData.getRecordSort();
    }

    /**
     * Copies fields through the getters but recomputes recordId from name and unicode, so the
     * copy's id can differ from a source built from RePlanData; timingRecordTime, editable and
     * cycle take their defaults rather than the source's values.
     */
    public RecordList(RecordList recordList) {
        this.recordName = recordList.getRecordName();
        this.recordUnicode = recordList.getRecordUnicode();
        this.recordId = RecordKeyHash.of(this.recordName + this.recordUnicode + this.recordName);
        this.recordTime = recordList.getRecordTime();
        this.startTime = recordList.getStartTime();
        this.status = recordList.isStatus();
        this.stopTime = recordList.getStopTime();
        this.recordSort = recordList.getRecordSort();
        this.recordSortName = recordList.getRecordSortName();
        this.recordSortColor = recordList.getRecordSortColor();
        this.recordSortColorTiming = recordList.getRecordSortColorTiming();
    }

    /**
     * Leaves category id 0, category name "无" and both colors null; the item starts idle with
     * empty start and stop times.
     */
    public RecordList(String recordName, int recordUnicode) {
        this.recordName = recordName;
        this.recordUnicode = recordUnicode;
        this.recordId = RecordKeyHash.of(this.recordName + this.recordUnicode + this.recordName);
    }

    /**
     * Sets only the state color; recordSortColorTiming stays null until setRecordSortColorTiming
     * is called.
     */
    public RecordList(String recordName, int recordUnicode, int recordSort, String recordSortName, String recordSortColor) {
        this.recordName = recordName;
        this.recordUnicode = recordUnicode;
        this.recordId = RecordKeyHash.of(this.recordName + this.recordUnicode + this.recordName);
        this.recordSort = recordSort;
        this.recordSortName = recordSortName;
        this.recordSortColor = recordSortColor;
    }

    public String getRecordName() {
        return recordName;
    }

    public int getRecordUnicode() {
        return recordUnicode;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public int getTimingRecordTime() {
        return timingRecordTime;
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

    public boolean isEditable() {
        return editable;
    }

    /**
     * Renaming rehashes recordId, keeping it in step with the new name and the current unicode.
     */
    public void setRecordName(String recordName) {
        this.recordName = recordName;
        this.recordId = RecordKeyHash.of(this.recordName + this.recordUnicode + this.recordName);
    }

    /**
     * Same rehash as setRecordName, using the new unicode and the current name.
     */
    public void setRecordUnicode(int recordUnicode) {
        this.recordUnicode = recordUnicode;
        this.recordId = RecordKeyHash.of(this.recordName + this.recordUnicode + this.recordName);
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    /**
     * Only stored here; unlike recordTime, which setStopTime grows, nothing in this class adds to
     * it.
     */
    public void setTimingRecordTime(int timingRecordTime) {
        this.timingRecordTime = timingRecordTime;
    }

    /**
     * Starting also sets status to timing and clears stopTime, so calling this on a running item
     * restarts the span from the new time.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
        this.status = true;
        this.stopTime = "";
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Stopping marks the item idle. The TimeUtils.getSecondsBetween result is added to recordTime
     * only when it is 60 or more, so shorter spans add nothing. It is called twice with the same
     * arguments.
     */
    public void setStopTime(String stopTime) {
        // The field must be stored before the span is measured, because the measurement reads
        // this.stopTime rather than the argument.
        this.stopTime = stopTime;
        this.status = false;
        // A result of 90 adds 90 to recordTime; a result of 59 adds nothing.
        if (TimeUtils.getSecondsBetween(this.startTime, this.stopTime) >= 60)
            this.recordTime += TimeUtils.getSecondsBetween(this.startTime, this.stopTime);
    }

    /**
     * Leaves every field at its declared default, with recordName null and recordId 0.
     */
    public RecordList() {
    }
}
