/*
 * Groups RecordList items under one category, carrying that category's name and color string
 * alongside them. The list is stored by reference and the getter returns that same list, so adding
 * or removing items through it changes this group.
 */
package Entity.preEntity;

import java.util.List;

/**
 * 此类是用于按分类组织事项列表的数据实体
 */
public class ListRecord {
    private String sortName;
    private String sortColor;
    private List<RecordList> list;

    public ListRecord(String sortName, String sortColor, List<RecordList> list) {
        this.sortName = sortName;
        this.sortColor = sortColor;
        this.list = list;
    }

    public List<RecordList> getList() {
        return list;
    }

    public String getSortColor() {
        return sortColor;
    }

    public String getSortName() {
        return sortName;
    }

    public void setList(List<RecordList> list) {
        this.list = list;
    }

    public void setSortColor(String sortColor) {
        this.sortColor = sortColor;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }
}
