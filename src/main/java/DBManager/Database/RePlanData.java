/*
 * Holds a weekly repeating plan as a LitePal-persisted row: its text, sort, colours, times and the
 * weekdays it repeats on. recordId is a hash derived from name and unicode. The constructor and
 * both setters that change either input recompute it. The per-day flags cycle1 to cycle0 must be
 * set before setCycle, which packs them into the single cycle number. RecordList copies a plan's
 * fields, including recordId and cycle, when a plan becomes a normal list entry.
 */
package DBManager.Database;

import DateHelper.GetHashCode;

import com.fennelin.reftime.RePlanViewHelper.ShowPlanRecordList;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 重复计划数据
 */

public class RePlanData extends LitePalSupport implements Serializable {

    private String name; /*计划内容*/
    private int unicode; /*唯一号码*/
    private String color; /*颜色*/
    private String timingColor; /*计时视图的颜色*/
    private String addDate; /*添加时间*/
    private String startTime; /*开始时间*/
    private String stopTime; /*结束时间*/
    private int recordSort = 0; /*分类*/
    private String deleteDate = ""; /*删除的时间*/
    private boolean isSelect = false; /*记录当前计划是否是执行中的*/
    private String sortName = "无"; /*分类名称*/
    /**
     * The flags form a decimal number with digits ordered cycle6 first down to cycle0 last; with
     * 0/1 flags, leading zeros vanish, so cycle1 alone gives 10 and cycle0 alone gives 1.
     */
    private int cycle; /*本计划中各个重复日期拼接得到的结果*/
    /**
     * Derived and never set directly: the hash of name + unicode + name, so name "Read" with
     * unicode 7 hashes the string "Read7Read".
     */
    private int recordId;

    /*周一-周日*/
    private int cycle1 = 0;
    private int cycle2 = 0;
    private int cycle3 = 0;
    private int cycle4 = 0;
    private int cycle5 = 0;
    private int cycle6 = 0;
    private int cycle0 = 0;

    public RePlanData(){
    }

    /**
     * Copies the display fields of a list row. cycle is taken as-is, so the per-day flags stay 0
     * and startTime, stopTime and addDate stay null until set.
     */
    public RePlanData(ShowPlanRecordList rePlanData){
        name = rePlanData.getRecordName();
        unicode = rePlanData.getRecordUnicode();
        color = rePlanData.getRecordSortColor();
        timingColor = rePlanData.getRecordSortColorTiming();
        recordSort = rePlanData.getRecordSort();
        cycle = rePlanData.getCycle();
        sortName = rePlanData.getRecordSortName();
        recordId = GetHashCode.getHash(name + unicode + name);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        // Recompute so recordId keeps matching the current name; setUnicode does the same for the
        // number.
        recordId = GetHashCode.getHash(name + unicode + name);
    }

    public int getUnicode() {
        return unicode;
    }

    public void setUnicode(int unicode) {
        this.unicode = unicode;
        recordId = GetHashCode.getHash(name + unicode + name);
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTimingColor() {
        return timingColor;
    }

    public void setTimingColor(String timingColor) {
        this.timingColor = timingColor;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getDeleteDate() {
        return deleteDate;
    }

    public void setDeleteDate(String deleteDate) {
        this.deleteDate = deleteDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public int getRecordId() {
        return recordId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getCycle1() {
        return cycle1;
    }

    public void setCycle1(int cycle1) {
        this.cycle1 = cycle1;
    }

    public int getCycle2() {
        return cycle2;
    }

    public void setCycle2(int cycle2) {
        this.cycle2 = cycle2;
    }

    public int getCycle3() {
        return cycle3;
    }

    public void setCycle3(int cycle3) {
        this.cycle3 = cycle3;
    }

    public int getCycle4() {
        return cycle4;
    }

    public void setCycle4(int cycle4) {
        this.cycle4 = cycle4;
    }

    public int getCycle5() {
        return cycle5;
    }

    public void setCycle5(int cycle5) {
        this.cycle5 = cycle5;
    }

    public int getCycle6() {
        return cycle6;
    }

    public void setCycle6(int cycle6) {
        this.cycle6 = cycle6;
    }

    public int getCycle0() {
        return cycle0;
    }

    public void setCycle0(int cycle0) {
        this.cycle0 = cycle0;
    }

    public int getCycle() {
        return cycle;
    }

    /**
     * A zero argument clears every weekday flag. Any other value only triggers a rebuild from the
     * current flags, and the argument itself is replaced, so cycle1 to cycle0 must already hold
     * their values.
     */
    public void setCycle(int cycle) {
        this.cycle = cycle;
        if (cycle == 0){
            cycle1 = 0;
            cycle2 = 0;
            cycle3 = 0;
            cycle4 = 0;
            cycle5 = 0;
            cycle6 = 0;
            cycle0 = 0;
        }else {
            // With cycle1 = cycle3 = 1 and the rest 0, the text is "0000101", which parses to 101.
            String cycleText = "" + cycle6 + cycle5 + cycle4 + cycle3 + cycle2 + cycle1 + cycle0;
            this.cycle = Integer.valueOf(cycleText);
        }
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public int getRecordSort() {
        return recordSort;
    }

    public void setRecordSort(int recordSort) {
        this.recordSort = recordSort;
    }
}
