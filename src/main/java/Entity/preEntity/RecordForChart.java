/*
 * Carries one item's name, time spent in seconds, category id, category name and category color
 * for building the timing chart. Because it extends LitePalSupport, instances are LitePal models
 * that can be stored and queried through that library, and Serializable lets them be passed as
 * serialized objects.
 */
package Entity.preEntity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 此类是用于生成计时图表的数据实体
 */
public class RecordForChart extends LitePalSupport implements Serializable {
    private String recordName;//具体事项名称
    private int recordTime;   //事项用时,单位s
    private int recordSort;   //事项分类Id
    private String recordSortName; //事项分类名称
    private String recordSortColorTiming; //事项分类颜色

    /**
     * Arguments follow the field order and are stored as given; recordTime is expected in seconds,
     * and nothing here checks for negative times or null strings.
     */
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

    public int getRecordSort() {
        return recordSort;
    }

    public String getRecordSortColorTiming() {
        return recordSortColorTiming;
    }

    public String getRecordSortName() {
        return recordSortName;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public void setRecordSort(int recordSort) {
        this.recordSort = recordSort;
    }

    public void setRecordSortColorTiming(String recordSortColorTiming) {
        this.recordSortColorTiming = recordSortColorTiming;
    }

    public void setRecordSortName(String recordSortName) {
        this.recordSortName = recordSortName;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }
}
