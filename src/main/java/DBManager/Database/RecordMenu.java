/*
 * Persists one entry of the record menu through LitePal: its name, unicode, add and delete dates,
 * and its sort with a name and two colours. recordId is a hash of name + unicode + name. Both
 * argument constructors compute it, and setRecordName and setRecordUnicode refresh it. It has no
 * setter, so it only moves when one of those inputs changes. The sort fields hold the defaults
 * below until set.
 */
package DBManager.Database;

import DateHelper.GetHashCode;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 记录菜单类
 */

public class RecordMenu extends LitePalSupport implements Serializable {

    private String recordName; //记录名称
    private int recordUnicode; //记录编码
    /**
     * Read-only from outside; name "Run" with unicode 3 hashes the string "Run3Run".
     */
    private int recordId; //记录ID
    /**
     * Stays an empty string rather than null when the two-argument constructor is used.
     */
    private String addRecordDate = ""; //添加记录的日期
    private String deleteRecordDate = ""; //删除记录的日期
    private int recordSort = 0; /*分类*/

    private String recordSortName = "0"; /*分类名字*/

    private String recordSortColor = "#CCEDD2";/*记录分类颜色*/

    private String recordSortColorTiming = "#8BC5A1"; /*计时视图的颜色*/

    /**
     * Leaves name, unicode and recordId at their defaults; recordId is computed only once a name
     * or unicode setter runs.
     */
    public RecordMenu(){
    }

    public RecordMenu(String RecordName,int RecordUnicode, String AddRecordDate){
        this.recordName = RecordName;
        this.recordUnicode = RecordUnicode;
        this.addRecordDate = AddRecordDate;
        this.recordId = GetHashCode.getHash(this.recordName+this.recordUnicode+this.recordName);//获取Hash值
    }

    public RecordMenu(String RecordName, int RecordUnicode){
        this.recordName = RecordName;
        this.recordUnicode = RecordUnicode;
        this.recordId = GetHashCode.getHash(this.recordName+this.recordUnicode+this.recordName);//获取Hash值
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
        // Rehash so the ID follows the new name.
        this.recordId = GetHashCode.getHash(this.recordName+this.recordUnicode+this.recordName);
    }

    public int getRecordUnicode() {
        return recordUnicode;
    }

    public void setRecordUnicode(int recordUnicode) {
        this.recordUnicode = recordUnicode;
        this.recordId = GetHashCode.getHash(this.recordName+this.recordUnicode+this.recordName);
    }

    public String getAddRecordDate() {
        return addRecordDate;
    }

    public void setAddRecordDate(String addRecordDate) {
        this.addRecordDate = addRecordDate;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getDeleteRecordDate() {
        return deleteRecordDate;
    }

    public void setDeleteRecordDate(String deleteRecordDate) {
        this.deleteRecordDate = deleteRecordDate;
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
}
