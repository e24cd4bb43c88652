/*
 * Plain data holder for one menu: local and user ids, the sort it belongs to, name, icon code, a
 * menu id, add and stop dates, remark, status, priority and a method code. toString renders every
 * field except method as brace-wrapped key:value pairs with unquoted values. getMenuDB copies the
 * fields into a MenuDB entity.
 */
package DBManager.WebBean;

import DBManager.DBEntity.MenuDB;

public class BeanMenu {

    private Integer localId;
    private Integer userId;
    private Integer sortId;
    private String menuName;
    private Integer menuUnicode;
    /**
     * A primitive long, so it reads 0 when unset. The Integer fields start as null.
     */
    private long menuId;
    private String addMenuDate;
    private String stopMenuDate;
    private String menuRemark;
    private boolean menuStatus;
    private Integer menuPriority;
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

    public Integer getSortId() {
        return sortId;
    }

    public void setSortId(Integer sortId) {
        this.sortId = sortId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public Integer getMenuUnicode() {
        return menuUnicode;
    }

    public void setMenuUnicode(Integer menuUnicode) {
        this.menuUnicode = menuUnicode;
    }

    public long getMenuId() {
        return menuId;
    }

    public void setMenuId(long menuId) {
        this.menuId = menuId;
    }

    public String getAddMenuDate() {
        return addMenuDate;
    }

    public void setAddMenuDate(String addMenuDate) {
        this.addMenuDate = addMenuDate;
    }

    public String getStopMenuDate() {
        return stopMenuDate;
    }

    public void setStopMenuDate(String stopMenuDate) {
        this.stopMenuDate = stopMenuDate;
    }

    public String getMenuRemark() {
        return menuRemark;
    }

    public void setMenuRemark(String menuRemark) {
        this.menuRemark = menuRemark;
    }

    public boolean isMenuStatus() {
        return menuStatus;
    }

    public void setMenuStatus(boolean menuStatus) {
        this.menuStatus = menuStatus;
    }

    public Integer getMenuPriority() {
        return menuPriority;
    }

    public void setMenuPriority(Integer menuPriority) {
        this.menuPriority = menuPriority;
    }

    public Integer getMethod() {
        return method;
    }

    public void setMethod(Integer method) {
        this.method = method;
    }

    @Override
    public String toString() {
        // Unlike getMenuDB, this text includes menuId and userId, but it leaves out method.
        return "{" +
                "menuId:" + menuId +
                ", sortId:" + sortId +
                ", menuName:" + menuName +
                ", menuUnicode:" + menuUnicode +
                ", addMenuDate:" + addMenuDate +
                ", stopMenuDate:" + stopMenuDate +
                ", menuRemark:" + menuRemark +
                ", menuStatus:" + menuStatus +
                ", menuPriority:" + menuPriority +
                ", localId:" + localId +
                ", userId:" + userId +
                '}';
    }

    /**
     * localId becomes the entity id and sortId its sort link. menuId, userId and method are not
     * copied into the result.
     */
    public MenuDB getMenuDB() {
        MenuDB menuDB = new MenuDB();
        menuDB.setId(localId);
        menuDB.setMenuName(menuName);
        menuDB.setMenuUnicode(menuUnicode);
        menuDB.setAddMenuDate(addMenuDate);
        menuDB.setStopMenuDate(stopMenuDate);
        menuDB.setSortDB_id(sortId);
        menuDB.setMenuPriority(menuPriority);
        menuDB.setMenuRemark(menuRemark);
        menuDB.setMenuStatus(menuStatus);
        return menuDB;
    }

}
