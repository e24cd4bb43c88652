/*
 * Turns one PlanEntity into a block for the plan view, converting its "hour:minute" start and stop
 * strings into fractional hours. Besides the real startTime and stopTime it keeps showStart and
 * showStop, the span actually drawn, which the constructor stretches to a minimum length taken
 * from MyRePlanView.DEFAULT_SIZE. width, xOffset, isSelect and thisDate are not read from the
 * entity and are filled in by callers through setters.
 */
package Entity.preEntity;

import CustomizeView.MyRePlanView;

import Entity.PlanEntity;

public class ShowPlanRecordList {
    private String thisDate;
    private float startTime = 0f;//开始时间
    private float stopTime = 0f;  //结束时间
    private int sortID = 0;  //事项分类ID
    private String sortName; //事项分类名称
    private String sortColor; //事项分类颜色
    private String sortTimingColor; //事项分类颜色
    /**
     * width and xOffset default to 1 and 0 and change only through their setters.
     */
    private float width = 1f;
    private float xOffset = 0f;
    private boolean isSelect = false;
    private float showStart;//实际事项显示开始时间
    private float showStop;  //实际事项显示结束时间
    private int cycle = 0;
    private int id;
    private int menuId;//事项标签
    private String menuName;//具体事项名称
    private int menuUnicode;//特征值

    public ShowPlanRecordList(PlanEntity data) {
        this.id = data.getId();
        this.menuId = data.getMenuId();
        this.menuName = data.getMenuName();
        this.menuUnicode = data.getMenuUnicode();
        this.sortID = data.getSortId();
        this.sortColor = data.getColor();
        this.sortTimingColor = data.getTimingColor();
        this.sortName = data.getSortName();
        this.startTime = GetFloatTime(data.getStartTime(), true);
        this.stopTime = GetFloatTime(data.getStopTime(), false);
        this.cycle = data.getCycle();
        // DEFAULT_SIZE/60 is compared in hours; a shorter span is padded for display, and a
        // missing stop time parses to 0, which also lands here.
        if (this.stopTime - this.startTime < MyRePlanView.DEFAULT_SIZE / 60f) {
            float stop = startTime + MyRePlanView.DEFAULT_SIZE / 60f;
            // When padding reaches 23.59 or beyond, the block is pinned to end at 24 and shifted
            // back by the same length: start 23.75 with a 0.5 hour minimum gives stop 24.25, so
            // showStart = 23.75 - 24.25 + 24 = 23.5.
            if (stop >= 23.59f) {
                this.showStop = 24f;
                this.showStart = (this.startTime - stop) + 24f;
            } else {
                // Otherwise only the end moves: start 9.0 with a 0.5 hour minimum is drawn from
                // 9.0 to 9.5 while stopTime keeps its real value.
                this.showStop = stop;
                this.showStart = this.startTime;
            }
        } else {
            this.showStart = this.startTime;
            this.showStop = this.stopTime;
        }
    }

    /**
     * Computes hour plus minutes/60, so "9:30" gives 9.5 and "0:45" gives 0.75; null or empty
     * gives 0. A string without a colon throws on split[1], and non-numeric parts throw from
     * Integer.parseInt.
     */
    private float GetFloatTime(String time, boolean isStart) {
        if (time == null || time.equals("")) {
            return 0f;
        } else {
            // 将"时:分"转换为小时数
            String[] split = time.split(":");
            int hour = Integer.parseInt(split[0]);
            int min = Integer.parseInt(split[1]);
            return hour + (float) min / 60;
        }
    }

    public int getCycle() {
        return cycle;
    }

    public int getId() {
        return id;
    }

    public int getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public int getMenuUnicode() {
        return menuUnicode;
    }

    public float getShowStart() {
        return showStart;
    }

    public float getShowStop() {
        return showStop;
    }

    public String getSortColor() {
        return sortColor;
    }

    public int getSortID() {
        return sortID;
    }

    public String getSortName() {
        return sortName;
    }

    public String getSortTimingColor() {
        return sortTimingColor;
    }

    public float getStartTime() {
        return startTime;
    }

    public float getStopTime() {
        return stopTime;
    }

    public String getThisDate() {
        return thisDate;
    }

    public float getWidth() {
        return width;
    }

    public float getxOffset() {
        return xOffset;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setMenuUnicode(int menuUnicode) {
        this.menuUnicode = menuUnicode;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShowStart(float showStart) {
        this.showStart = showStart;
    }

    public void setShowStop(float showStop) {
        this.showStop = showStop;
    }

    public void setSortColor(String sortColor) {
        this.sortColor = sortColor;
    }

    public void setSortID(int sortID) {
        this.sortID = sortID;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setSortTimingColor(String sortTimingColor) {
        this.sortTimingColor = sortTimingColor;
    }

    /**
     * Moving the real start also moves the drawn start, dropping any padding the constructor
     * applied; setStopTime does the same for the end.
     */
    public void setStartTime(float startTime) {
        this.startTime = startTime;
        this.showStart = startTime;
    }

    public void setStopTime(float stopTime) {
        this.stopTime = stopTime;
        this.showStop = stopTime;

    }

    public void setThisDate(String thisDate) {
        this.thisDate = thisDate;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setxOffset(float xOffset) {
        this.xOffset = xOffset;
    }
}
