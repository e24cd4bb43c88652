/*
 * Describes one activity category: its name, two colors, fold flag, priority, stored total time
 * and the menus that belong to it. ActivityMenu(ActivitySort) reads its id, name and colors and
 * adds up the recordTime of activityMenus; totalTime itself is never computed here and changes
 * only through setTotalTime.
 */
package Entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivitySort implements Serializable {
    private int id;
    private String sortName;
    private String sortColor;
    private String sortTimingColor;
    private int totalTime;// 总时间
    /**
     * The fold flag starts at 1 here, whereas ActivityMenu's isFold starts at 0.
     */
    private int isFold = 1;//分类状态
    private int priority = 0;

    public void setActivityMenus(List<ActivityMenu> activityMenus) {
        this.activityMenus = activityMenus;
    }

    /**
     * The field is public and can be replaced through setActivityMenus; a null list is tolerated
     * by ActivityMenu(ActivitySort), which then totals 0.
     */
    public List<ActivityMenu> activityMenus = new ArrayList<>();

    public ActivitySort(int id, String sortName, String sortColor, String sortTimingColor) {
        this.id = id;
        this.sortName = sortName;
        this.sortColor = sortColor;
        this.sortTimingColor = sortTimingColor;
    }

    public ActivitySort() {
    }

    public List<ActivityMenu> getActivityMenus() {
        return activityMenus;
    }

    public int getId() {
        return id;
    }

    public String getSortName() {
        return sortName;
    }

    public int getIsFold() {
        return isFold;
    }

    /**
     * The literals are the same escape sequences as ActivityMenu.PRE_DEFAULT_SORT_NAME and
     * DEFAULT_SORT_NAME, so changing those constants does not change this method. A null sortName,
     * as after the no-argument constructor, throws NullPointerException.
     */
    public String getShowName() {
        if (sortName.equals("\u65e0")) {
            return "\u6536\u96c6\u7bb1";
        } else {
            return sortName;
        }
    }

    public String getSortColor() {
        return sortColor;
    }

    public String getSortTimingColor() {
        return sortTimingColor;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getPriority() {
        return priority;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setIsFold(int isFold) {
        this.isFold = isFold;
    }

    public void setSortColor(String sortColor) {
        this.sortColor = sortColor;
    }

    public void setSortTimingColor(String sortTimingColor) {
        this.sortTimingColor = sortTimingColor;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
