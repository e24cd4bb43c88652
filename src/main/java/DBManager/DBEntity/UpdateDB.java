/*
 * Queue of pending changes: each row names an object by type and dataId, the change by method, and
 * holds status "0" while it waits. save() merges a new change with the first pending row for the
 * same object instead of always adding a row, and toWebJsonString turns one row into backup text
 * through UpdateDBHelper.
 */
package DBManager.DBEntity;

import java.io.Serializable;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class UpdateDB extends LitePalSupport implements Serializable {
    private int id;        //ID
    private int type;      //操作对象类型
    private int dataId;   //记录操作对象的id
    private int method;   //具体操作
    private String status; //状态

    public UpdateDB(int type, int dataId, int method) {
        this.type = type;
        this.dataId = dataId;
        this.method = method;
        // Every new change starts pending, which is the status save() searches on.
        this.status = "0";
    }

    public int getDataId() {
        return dataId;
    }

    public int getId() {
        return id;
    }

    public int getMethod() {
        return method;
    }

    public String getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean save() {
        //先根据条件查询出所有的符合条件的记录
        List<UpdateDB> searchLSDB = LitePal.where("status = ? and dataId = ? and type = ? ",String.valueOf(0),String.valueOf(this.dataId),String.valueOf(this.type)).find(UpdateDB.class);
        // Only the first match is merged: with previous 1 and new 3 both rows vanish; with
        // previous 2 and new 3, or previous 3 and new 1, the old row is deleted and the new one
        // saved; any other pairing keeps the old row, saves nothing and still returns true.
        if (searchLSDB.size() > 0) {  //判断状态为0的记录中有没有同对象的记录
            UpdateDB preDB = searchLSDB.get(0);
            switch (preDB.getMethod()) {
                case 1:
                    if (this.method == 3) {  //删除之前的记录，本次不保存
                        preDB.delete();
                    }
                    break;
                case 2:
                    if (this.method == 3) {  //删除之前的记录并保存本次操作
                        preDB.delete();
                        return super.save();
                    }
                    break;
                case 3:
                    if (this.method == 1) {  //删除之前的记录并保存本次操作
                        preDB.delete();
                        return super.save();
                    }
                    break;
            }
            return true;
        } else {  //没有同对象的记录，则直接保存
            return super.save();
        }
    }

    /**
     * This change as one object of the backup arrays (UpdateDBHelper.getResultDB), "" when that
     * leaves it out.
     */
    public String toWebJsonString(int userId, int type) {
        // Passes type before userId, the reverse of this method's own parameter order.
        return new DBManager.DBHelper.UpdateDBHelper().getResultDB(java.util.Collections.singletonList(this), type, userId);
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
