/*
 * Pairs a sort name with a list of ActivityMenu entries; unlike DateListRecord, the list is null
 * until setActivityMenuList is called.
 */
package Entity;

import java.util.List;

public class EmojiSortList {
    private String sortName;
    private List<ActivityMenu> activityMenuList;

    public String getSortName() {
        return sortName;
    }

    public List<ActivityMenu> getActivityMenuList() {
        return activityMenuList;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setActivityMenuList(List<ActivityMenu> activityMenuList) {
        this.activityMenuList = activityMenuList;
    }

}
