/*
 * LitePal-persisted menu entry holding a name, an icon code, add and delete dates, and sort fields
 * with preset defaults. recordId is a RecordKeyHash of the name, the unicode and the name again.
 * Both constructors that take a name compute it, and setRecordName and setRecordUnicode recompute
 * it. The no-arg constructor leaves it at 0 until one of those setters runs.
 */
package DBManager.DataBases;

import com.umeng.pro.RecordKeyHash;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class RecordMenu extends LitePalSupport implements Serializable {
    private String recordName;
    private int recordUnicode ;
    private int recordId ;
    /**
     * Both dates default to empty strings, so the two-argument constructor leaves them as "".
     */
    private String addRecordDate = "";
    private String deleteRecordDate = "";
    /**
     * The colour defaults are hex colour strings. recordSortName defaults to the text "0", while
     * recordSort is the number 0.
     */
    private String recordSortColor = "#CCEDD2";
    private String recordSortColorTiming = "#8BC5A1";
    private int recordSort = 0;
    private String recordSortName =  "0";

    public RecordMenu(){
    }

    public RecordMenu(String name,int unicode){
        recordName = name;
        recordUnicode = unicode;
        // Name "Read" with unicode 7 hashes the text "Read7Read". A null name contributes the text
        // "null".
        recordId = RecordKeyHash.of(recordName + recordUnicode + recordName);
    }

    public RecordMenu(String recordName, int recordUnicode, String addRecordDate) {
        this.recordName = recordName;
        this.recordUnicode = recordUnicode;
        this.addRecordDate = addRecordDate;
        this.recordId = RecordKeyHash.of(this.recordName + this.recordUnicode + this.recordName);
    }

    public String getAddRecordDate() {
        return addRecordDate;
    }

    public String getDeleteRecordDate() {
        return deleteRecordDate;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getRecordName() {
        return recordName;
    }

    public int getRecordSort() {
        return recordSort;
    }

    public String getRecordSortColor() {
        return recordSortColor;
    }

    public String getRecordSortColorTiming() {
        return recordSortColorTiming;
    }

    public String getRecordSortName() {
        return recordSortName;
    }

    public int getRecordUnicode() {
        return recordUnicode;
    }

    public void setAddRecordDate(String addRecordDate) {
        this.addRecordDate = addRecordDate;
    }

    public void setDeleteRecordDate(String deleteRecordDate) {
        this.deleteRecordDate = deleteRecordDate;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
        this.recordId = RecordKeyHash.of(this.recordName + this.recordUnicode + this.recordName);
    }

    public void setRecordSort(int recordSort) {
        this.recordSort = recordSort;
    }

    public void setRecordSortColor(String recordSortColor) {
        this.recordSortColor = recordSortColor;
    }

    public void setRecordSortColorTiming(String recordSortColorTiming) {
        this.recordSortColorTiming = recordSortColorTiming;
    }

    public void setRecordSortName(String recordSortName) {
        this.recordSortName = recordSortName;
    }

    public void setRecordUnicode(int recordUnicode) {
        this.recordUnicode = recordUnicode;
        this.recordId = RecordKeyHash.of(this.recordName + this.recordUnicode + this.recordName);
    }
}
