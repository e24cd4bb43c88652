package DBManager.DataBases;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * Record row of the previous app version, only read by the migration (InitAllDataBases,
 * ReLoadDataBases). Times are "HH-mm-ss", with an optional fourth "-" part that differs between
 * start and stop when the record crossed midnight.
 */
public class RecordData extends LitePalSupport implements Serializable {
    private String recordName;
    private int recordUnicode;
    private String recordDate;
    private int recordTime;
    private boolean status;
    private String startTime;
    private String stopTime;
    private int recordSort;

    public String getRecordDate() {
        return recordDate;
    }

    public String getRecordName() {
        return recordName;
    }

    public int getRecordSort() {
        return recordSort;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public int getRecordUnicode() {
        return recordUnicode;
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
}
