/*
 * Carries one chart entry: an activity name, its recorded time, and the id, name and timing color
 * of its sort. ChartDataHelper builds these entries and reads them in GetJsonString and getColor.
 * It is a LitePal model through LitePalSupport and is Serializable.
 */
package DBManager.StatisticsActivityData;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class RecordForChart extends LitePalSupport implements Serializable {

    private String recordName;

    /**
     * Summed per sort in GetJsonString; the last item of a list is left out of the data array when
     * this is 0 or less.
     */
    private int recordTime;

    /**
     * getColor starts a new color run whenever this id differs from the previous item's.
     */
    private int recordSort;

    private String recordSortName;

    private String recordSortColorTiming;

    public RecordForChart(String recordName, int recordTime, int recordSort, String recordSortName, String recordSortColorTiming) {
        this.recordName = recordName;
        this.recordTime = recordTime;
        this.recordSort = recordSort;
        this.recordSortName = recordSortName;
        this.recordSortColorTiming = recordSortColorTiming;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public int getRecordSort() {
        return recordSort;
    }

    public void setRecordSort(int recordSort) {
        this.recordSort = recordSort;
    }

    public String getRecordSortName() {
        return recordSortName;
    }

    public void setRecordSortName(String recordSortName) {
        this.recordSortName = recordSortName;
    }

    public String getRecordSortColorTiming() {
        return recordSortColorTiming;
    }

    public void setRecordSortColorTiming(String recordSortColorTiming) {
        this.recordSortColorTiming = recordSortColorTiming;
    }
}
