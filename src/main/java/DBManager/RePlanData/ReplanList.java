/*
 * Holds one record sort's id, name and two colors, together with the RePlanData list grouped under
 * it and a selection flag, as plain state with getters and setters. The only constructor copies
 * id, name, color and timing color from a RecordSort, so those four field initializers are always
 * overwritten. isSelect starts false until setSelect changes it.
 */
package DBManager.RePlanData;

import DBManager.Database.RePlanData;
import DBManager.Database.RecordSort;

import java.util.List;

public class ReplanList {
    /**
     * Null after construction; getRePlanDataList returns null until setRePlanDataList has been
     * called.
     */
    private List<RePlanData> rePlanDataList;
    private boolean isSelect = false;
    private int recordSort = 0;
    private String recordSortName = "0";
    private String recordSortColor = "#CCEDD2";
    private String recordSortColorTiming = "#8BC5A1";

    public ReplanList(RecordSort recordSort) {
        this.recordSort=recordSort.getId();
        this.recordSortName=recordSort.getName();
        this.recordSortColor=recordSort.getColor();
        this.recordSortColorTiming=recordSort.getColorTiming();
    }

    public String getRecordSortColorTiming() {
        return recordSortColorTiming;
    }

    public void setRecordSortColorTiming(String recordSortColorTiming) {
        this.recordSortColorTiming = recordSortColorTiming;
    }

    public String getRecordSortColor() {
        return recordSortColor;
    }

    public void setRecordSortColor(String recordSortColor) {
        this.recordSortColor = recordSortColor;
    }

    public String getRecordSortName() {
        return recordSortName;
    }

    public void setRecordSortName(String recordSortName) {
        this.recordSortName = recordSortName;
    }

    public int getRecordSort() {
        return recordSort;
    }

    public void setRecordSort(int recordSort) {
        this.recordSort = recordSort;
    }

    public List<RePlanData> getRePlanDataList() {
        return rePlanDataList;
    }

    public void setRePlanDataList(List<RePlanData> rePlanDataList) {
        this.rePlanDataList = rePlanDataList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
