/*
 * Persistable LitePal record for a planned entry: name, icon code, colours, sort, add and delete
 * dates, start and stop times, and a cycle value. It can be filled from a ShowPlanRecordList,
 * which supplies the menu and sort fields. recordId is a RecordKeyHash of the name and unicode,
 * computed in that constructor and again whenever setName or setUnicode runs. cycle is linked to
 * the seven fields cycle0 to cycle6 only through setCycle, which rebuilds it from them.
 */
package DBManager.DataBases;

import Entity.preEntity.ShowPlanRecordList;

import com.umeng.pro.RecordKeyHash;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class RePlanData extends LitePalSupport implements Serializable {
    private String name;
    private int unicode;
    private int recordId ;
    private String color ;
    private String timingColor ;
    private int recordSort = 0;
    private String addDate;
    private String startTime;
    private String stopTime;
    /**
     * Defaults to an empty string, so getDeleteDate returns "" rather than null until it is set.
     */
    private String deleteDate = "";
    private boolean isSelect = false;
    private int cycle;
    private String sortName = "无";
    /**
     * Single digits that setCycle joins into cycle, with cycle6 as the leading digit and cycle0 as
     * the last.
     */
    private int cycle1 = 0,cycle2 = 0,cycle3 = 0,cycle4 = 0,cycle5 = 0,cycle6 = 0,cycle0 = 0;

    /**
     * Leaves recordId at 0 until setName or setUnicode runs.
     */
    public RePlanData(){}
    public RePlanData(ShowPlanRecordList showPlanRecordList) {
        this.name = showPlanRecordList.getMenuName();
        this.unicode = showPlanRecordList.getMenuUnicode();
        this.color = showPlanRecordList.getSortColor();
        this.timingColor = showPlanRecordList.getSortTimingColor();
        this.recordSort = showPlanRecordList.getSortID();
        this.cycle = showPlanRecordList.getCycle();
        this.sortName = showPlanRecordList.getSortName();
        // The hashed text is the name, then the unicode, then the name again, e.g. "Run5Run" for
        // name "Run" and unicode 5. RecordMenu uses the same formula, so equal name and unicode
        // pairs give equal ids.
        recordId = RecordKeyHash.of(name + unicode + name);
    }

    public String getAddDate() {
        return addDate;
    }

    public String getColor() {
        return color;
    }

    public int getCycle() {
        return cycle;
    }

    public int getCycle0() {
        return cycle0;
    }

    public int getCycle1() {
        return cycle1;
    }

    public int getCycle2() {
        return cycle2;
    }

    public int getCycle3() {
        return cycle3;
    }

    public int getCycle4() {
        return cycle4;
    }

    public int getCycle5() {
        return cycle5;
    }

    public int getCycle6() {
        return cycle6;
    }

    public String getDeleteDate() {
        return deleteDate;
    }

    public String getName() {
        return name;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getRecordSort() {
        return recordSort;
    }

    public String getSortName() {
        return sortName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public String getTimingColor() {
        return timingColor;
    }

    public int getUnicode() {
        return unicode;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
        // Zero clears all seven digits. Any other argument only triggers a rebuild: cycle is
        // replaced by cycle6 through cycle0 read as one decimal number, so the digit setters must
        // run first. With cycle6 = 1, cycle0 = 1 and the rest 0, the text is "1000001", giving
        // 1000001. Leading zeros drop, so cycle0 = 1 alone gives 1, and all zeros give 0.
        if (cycle == 0){
            cycle0 = cycle1 = cycle2 = cycle3 = cycle4 = cycle5 = cycle6 = 0;
        }else {
            // A digit above 9 widens the text, and a result beyond int range makes Integer.valueOf
            // throw NumberFormatException.
            this.cycle = Integer.valueOf(""+cycle6+cycle5+cycle4+cycle3+cycle2+cycle1+cycle0);
        }
    }

    public void setCycle0(int cycle0) {
        this.cycle0 = cycle0;
    }

    public void setCycle1(int cycle1) {
        this.cycle1 = cycle1;
    }

    public void setCycle2(int cycle2) {
        this.cycle2 = cycle2;
    }

    public void setCycle3(int cycle3) {
        this.cycle3 = cycle3;
    }

    public void setCycle4(int cycle4) {
        this.cycle4 = cycle4;
    }

    public void setCycle5(int cycle5) {
        this.cycle5 = cycle5;
    }

    public void setCycle6(int cycle6) {
        this.cycle6 = cycle6;
    }

    public void setDeleteDate(String deleteDate) {
        this.deleteDate = deleteDate;
    }

    public void setName(String name) {
        this.name = name;
        recordId = RecordKeyHash.of(name + unicode + name);

    }

    public void setRecordSort(int recordSort) {
        this.recordSort = recordSort;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public void setTimingColor(String timingColor) {
        this.timingColor = timingColor;
    }

    public void setUnicode(int unicode) {
        this.unicode = unicode;
        // A null name enters the hash as the text "null", e.g. "null5null".
        recordId = RecordKeyHash.of(name + unicode + name);
    }

}
