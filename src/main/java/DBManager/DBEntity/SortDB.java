/*
 * Persistent category that groups menus: each MenuDB points back here through sortDB_id, and
 * getMenuList reads the enabled ones straight from the database. Colors, priority, remark and fold
 * state are plain stored fields with no checks.
 */
package DBManager.DBEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * Description：菜单分类数据库类
 */
public class SortDB extends LitePalSupport implements Serializable {
    private int id;           //分类数据库id
    private String sortName;      //分类名称
    private int sortRemark;       //分类备注
    private int sortPriority;     //分类权重
    private String sortColor;     //分类形象色
    private String sortTimingColor;  //分类计时色
    /**
     * getMenuList does not read this field, so a list set through setMenuList is not what
     * getMenuList returns.
     */
    private List<MenuDB> menuList = new ArrayList<>(); //子菜单列表
    /**
     * Kept as an int with default 1 rather than a boolean; this class gives no meaning to other
     * values.
     */
    private int isFold = 1;           //折叠状态

    public int getId() {
        return id;
    }

    public int getIsFold() {
        return isFold;
    }

    //获取菜单列表
    public List<MenuDB> getMenuList() {
        //只获取启用的菜单信息
        List<MenuDB> menuList = LitePal.where("sortDB_id = ? and menuStatus = ? ",String.valueOf(id),"1").find(MenuDB.class);
        // The query matches menuStatus against "1", so stopped menus are left out, and it has no
        // ordering clause, so neither sortPriority nor menuPriority is applied here.
        return menuList;
    }

    public String getSortColor() {
        return sortColor;
    }

    public String getSortName() {
        return sortName;
    }

    public int getSortPriority() {
        return sortPriority;
    }

    public int getSortRemark() {
        return sortRemark;
    }

    public String getSortTimingColor() {
        return sortTimingColor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsFold(int isFold) {
        this.isFold = isFold;
    }

    public void setMenuList(List<MenuDB> menuList) {
        this.menuList = menuList;
    }

    public void setSortColor(String sortColor) {
        this.sortColor = sortColor;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setSortPriority(int sortPriority) {
        this.sortPriority = sortPriority;
    }

    public void setSortRemark(int sortRemark) {
        this.sortRemark = sortRemark;
    }

    public void setSortTimingColor(String sortTimingColor) {
        this.sortTimingColor = sortTimingColor;
    }
}
