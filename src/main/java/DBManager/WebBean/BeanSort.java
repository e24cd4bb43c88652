/*
 * Plain data holder for one sort: local and user ids, a sort id, name, normal and timing colours,
 * a fold flag, priority, a remark held as text and a method code. getSortDB copies it into a
 * SortDB entity, turning the fold flag into 1 or 0 and the remark text into an int.
 */
package DBManager.WebBean;

import DBManager.DBEntity.SortDB;

public class BeanSort {
    private Integer localId;
    private Integer userId;
    private long sortId;
    private String sortName;
    private String sortColor;
    private String sortTimingColor;
    /**
     * Named isFold so that its accessors read isFold() and setFold().
     */
    private boolean isFold;
    private Integer sortPriority;
    private String sortRemark;
    private Integer method;



    public Integer getLocalId() {
        return localId;
    }

    public void setLocalId(Integer localId) {
        this.localId = localId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getSortColor() {
        return sortColor;
    }

    public void setSortColor(String sortColor) {
        this.sortColor = sortColor;
    }

    public String getSortTimingColor() {
        return sortTimingColor;
    }

    public void setSortTimingColor(String sortTimingColor) {
        this.sortTimingColor = sortTimingColor;
    }

    public boolean isFold() {
        return isFold;
    }

    public void setFold(boolean fold) {
        isFold = fold;
    }

    public Integer getSortPriority() {
        return sortPriority;
    }

    public void setSortPriority(Integer sortPriority) {
        this.sortPriority = sortPriority;
    }

    public String getSortRemark() {
        return sortRemark;
    }

    public void setSortRemark(String sortRemark) {
        this.sortRemark = sortRemark;
    }

    public Integer getMethod() {
        return method;
    }

    public void setMethod(Integer method) {
        this.method = method;
    }

    public long getSortId() {
        return sortId;
    }

    public void setSortId(long sortId) {
        this.sortId = sortId;
    }

    @Override
    public String toString() {
        // method is left out of this text, and strings appear without quotes.
        return "{" +
                "sortId:" + sortId +
                ", userId:" + userId +
                ", sortName:" + sortName +
                ", sortColor:" + sortColor +
                ", sortTimingColor:" + sortTimingColor +
                ", isFold:" + isFold +
                ", sortPriority:" + sortPriority +
                ", sortRemark:" + sortRemark +
                ", localId:" + localId +
                '}';
    }

    public SortDB getSortDB() {
        SortDB sortDB = new SortDB();
        // localId becomes the entity id. sortId, userId and method are not copied.
        sortDB.setId(localId);
        sortDB.setSortName(sortName);
        sortDB.setSortColor(sortColor);
        sortDB.setSortTimingColor(sortTimingColor);
        sortDB.setIsFold(isFold?1:0);
        try {
            // "12" parses to 12. A null remark or non-numeric text such as "abc" makes parseInt
            // throw NumberFormatException; the exception is caught, its stack trace is printed,
            // and the remark is set to 0.
            int i = Integer.parseInt(sortRemark);
            sortDB.setSortRemark(i);
        }catch (Exception e){
            e.printStackTrace();
            sortDB.setSortRemark(0);
        }

        sortDB.setSortPriority(sortPriority);
        return sortDB;
    }
}
