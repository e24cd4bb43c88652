/*
 * Holds one date string together with the RecordData entries for that date, for the timeline view.
 * The constructor and setter store the given list reference directly, so later changes to that
 * list show through the getter.
 */
package Entity.preEntity;

import DBManager.DataBases.RecordData;

import java.util.List;

/**
 * 此类是用于统计时间轴的数据实体
 */
public class ListFlu {
    private String listDate;
    private List<RecordData> listRecord;

    public ListFlu(String listDate, List<RecordData> listRecord) {
        this.listDate = listDate;
        this.listRecord = listRecord;
    }

    public String getListDate() {
        return listDate;
    }

    public List<RecordData> getListRecord() {
        return listRecord;
    }

    public void setListDate(String listDate) {
        this.listDate = listDate;
    }

    public void setListRecord(List<RecordData> listRecord) {
        this.listRecord = listRecord;
    }
}
