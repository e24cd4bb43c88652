/*
 * Groups the ActivityMenu entries recorded under one date string; the list starts empty rather
 * than null, and setActivityMenus replaces it, null included.
 */
package Entity;

import java.util.ArrayList;
import java.util.List;

public class DateListRecord {

    private String recordDate;
    private List<ActivityMenu> activityMenus = new ArrayList<>();

    public String getRecordDate() {
        return recordDate;
    }

    public List<ActivityMenu> getActivityMenus() {
        return activityMenus;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setActivityMenus(List<ActivityMenu> activityMenus) {
        this.activityMenus = activityMenus;
    }


}
