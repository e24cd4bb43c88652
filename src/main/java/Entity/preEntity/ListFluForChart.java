/*
 * Pairs a date string with a single RecordData entry for the chart view; unlike ListFlu it holds
 * one record rather than a list, and either field can be replaced through its setter.
 */
package Entity.preEntity;

import DBManager.DataBases.RecordData;

/**
 * 此类是用于统计图表的数据实体
 */
public class ListFluForChart {
    private String listDate;
    private RecordData listRecord;

    public ListFluForChart(String listDate, RecordData listRecord) {
        this.listDate = listDate;
        this.listRecord = listRecord;
    }

    public String getListDate() {
        return listDate;
    }

    public RecordData getListRecord() {
        return listRecord;
    }

    public void setListDate(String listDate) {
        this.listDate = listDate;
    }

    public void setListRecord(RecordData listRecord) {
        this.listRecord = listRecord;
    }
}
