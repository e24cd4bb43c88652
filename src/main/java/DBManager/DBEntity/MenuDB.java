/*
 * Persistent menu entry stored through LitePal: it belongs to a category through sortDB_id, while
 * its records and plans live in their own tables and are found again by matching their menu id
 * column against this id. The two list getters run a fresh query on every call instead of reading
 * the list fields, so they only find rows once this menu has been saved and has a real id.
 */
package DBManager.DBEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * description：菜单数据库实体类
 */
public class MenuDB extends LitePalSupport implements Serializable {
    private int id;                               //菜单数据库id
    private int sortDB_id;                        //菜单所属分类数据库id
    private String menuName;                      //菜单名称
    private int menuUnicode;                      //菜单图标unicode
    private int menuPriority;                     //菜单权重
    /**
     * Both dates start as empty text rather than null, so the getters return "" until a date is
     * set.
     */
    private String addMenuDate = "";              //添加菜单时间
    private String stopMenuDate = "";             //停用菜单时间
    /**
     * Saved as the enabled flag that SortDB.getMenuList matches against "1"; setting it to false
     * takes this menu out of that list.
     */
    private boolean menuStatus = true;            //菜单状态  false：停用  true：启用
    private String menuRemark;                        //菜单备注
    /**
     * getDataList never reads this field, so a list passed to setDataList is not what getDataList
     * returns.
     */
    private List<RecordDB> dataList = new ArrayList<>();    //记录列表
    private List<PlanDB> planList = new ArrayList<>();//计划列表

    public String getAddMenuDate() {
        return addMenuDate;
    }

    //获取记录列表
    public List<RecordDB> getDataList() {
        // Each call queries RecordDB rows whose menuDb_id equals this id; an unsaved menu still
        // has id 0 and would match rows carrying 0.
        List<RecordDB> menuList = LitePal.where("menuDb_id = ? ",String.valueOf(id)).find(RecordDB.class);
        return menuList;
    }

    public int getId() {
        return id;
    }

    public String getMenuName() {
        return menuName;
    }

    public int getMenuPriority() {
        return menuPriority;
    }

    public String getMenuRemark() {
        return menuRemark;
    }

    public int getMenuUnicode() {
        return menuUnicode;
    }

    public List<PlanDB> getPlanList() {
        List<PlanDB> planList = LitePal.where("menuDb_id = ? ",String.valueOf(id)).find(PlanDB.class);
        return planList;
    }

    public int getSortDB_id() {
        return sortDB_id;
    }

    public String getStopMenuDate() {
        return stopMenuDate;
    }

    public boolean isMenuStatus() {
        return menuStatus;
    }

    public void setAddMenuDate(String addMenuDate) {
        this.addMenuDate = addMenuDate;
    }

    public void setDataList(List<RecordDB> dataList) {
        this.dataList = dataList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setMenuPriority(int menuPriority) {
        this.menuPriority = menuPriority;
    }

    public void setMenuRemark(String menuRemark) {
        this.menuRemark = menuRemark;
    }

    public void setMenuStatus(boolean menuStatus) {
        this.menuStatus = menuStatus;
    }

    public void setMenuUnicode(int menuUnicode) {
        this.menuUnicode = menuUnicode;
    }

    public void setPlanList(List<PlanDB> planList) {
        this.planList = planList;
    }

    public void setSortDB_id(int sortDB_id) {
        this.sortDB_id = sortDB_id;
    }

    public void setStopMenuDate(String stopMenuDate) {
        this.stopMenuDate = stopMenuDate;
    }
}
