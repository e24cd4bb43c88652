/*
 * Builds the JSON text used for sync and tracks which journal entries that text has covered.
 * UpdateDB rows form a journal: status "0" means pending, and each entry names a table (a TYPE_
 * value), a method (a METHOD_ value) and one row id. getAllDB dumps every row of the four tables,
 * while getAllUpdateDB turns only the pending entries into current row contents or delete markers.
 * Both builders store in sentUpTo the id of the last pending entry they read. updateFinishDB then
 * stamps those entries with the current time so they drop out of the next round, which means it
 * belongs after a builder on the same instance.
 */
package DBManager.DBHelper;

import DBManager.DBEntity.MenuDB;
import DBManager.DBEntity.PlanDB;
import DBManager.DBEntity.RecordDB;
import DBManager.DBEntity.SortDB;
import DBManager.DBEntity.UpdateDB;

import android.content.ContentValues;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.litepal.LitePal;

public class UpdateDBHelper {

    /**
     * These table codes are stored in UpdateDB.type. getResultDB and getAllUpdateDB switch on the
     * literal values 1 to 4, so the two must stay in step.
     */
    public static int TYPE_SORT = 1;
    public static int TYPE_MENU = 2;
    public static int TYPE_DATA = 3;
    public static int TYPE_PLAN = 4;

    /**
     * These method codes also set the output order: getAllUpdateDB sorts by method ascending,
     * which puts inserts before updates and updates before deletes.
     */
    public static int METHOD_INSERT = 1;
    public static int METHOD_UPDATE = 2;
    public static int METHOD_DELETE = 3;

    // The last journal entry that the text built last covers; updateFinishDB marks none after it.
    private int sentUpTo = Integer.MAX_VALUE;

    /**
     * Formats the device's local time as "yyyy-MM-dd HH:mm:ss". updateFinishDB writes this text
     * into status, so a finished entry holds its finish time and no longer equals "0".
     */
    private String getNowTime() {
        Calendar cd = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(cd.getTime());
    }

    /**
     * Backslashes are doubled first, so the backslashes added for quotes, newlines and carriage
     * returns are not doubled again. String.valueOf turns a null value into the text "null". Only
     * sort and menu names go through this method.
     */
    private String escapeJson(String value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Writes one object per non-null sort, each followed by ",\n". method is fixed at 1, the
     * METHOD_INSERT value, so the full dump marks every row as an insert.
     */
    private String getSortDBJSON(List<SortDB> Data, int userId) {
        String temp = "";
        for (SortDB sort : Data) {
            if (sort != null) {
                temp += ("{" +
                        "\"localId\":" + sort.getId() + "," +
                        "\"userId\":" + userId + "," +
                        "\"sortName\":\"" + escapeJson(sort.getSortName()) + "\"," +
                        "\"sortColor\":\"" + sort.getSortColor() + "\"," +
                        "\"sortTimingColor\":\"" + sort.getSortTimingColor() + "\"," +
                        "\"isFold\":" + sort.getIsFold() + "," +
                        "\"sortPriority\":" + sort.getSortPriority() + "," +
                        "\"sortRemark\":" + sort.getSortRemark() + "," +
                        "\"method\":1" +
                        "},\n");
            }
        }
        // The length is above 2 only when at least one object was written. Cutting the last two
        // characters removes the trailing ",\n", so two sorts give "{...},\n{...}" and an empty
        // list gives empty text.
        if (temp.length() > 2)
            temp = temp.substring(0, temp.length() - 2);

        return temp;
    }

    /**
     * Uses the same layout and trimming as getSortDBJSON, for MenuDB rows. sortId carries the
     * local id of the menu's sort.
     */
    private String getMenuDBJSON(List<MenuDB> Data, int userId) {
        String temp = "";
        for (MenuDB menu : Data) {
            if (menu != null) {
                temp += ("{" +
                        "\"localId\":" + menu.getId() + "," +
                        "\"userId\":" + userId + "," +
                        "\"sortId\":" + menu.getSortDB_id() + "," +
                        "\"menuName\":\"" + escapeJson(menu.getMenuName()) + "\"," +
                        "\"menuUnicode\":" + menu.getMenuUnicode() + "," +
                        "\"addMenuDate\":\"" + menu.getAddMenuDate() + "\"," +
                        "\"stopMenuDate\":\"" + menu.getStopMenuDate() + "\"," +
                        "\"menuPriority\":" + menu.getMenuPriority() + "," +
                        "\"menuRemark\":\"" + menu.getMenuRemark() + "\"," +
                        "\"menuStatus\":" + menu.isMenuStatus() + "," +
                        "\"method\":1" +
                        "},\n");
            }
        }
        if (temp.length() > 2)
            temp = temp.substring(0, temp.length() - 2);

        return temp;
    }

    /**
     * Uses the same layout for RecordDB rows. Unlike getResultDB, it includes records whatever
     * their status.
     */
    private String getDataDBJSON(List<RecordDB> Data, int userId) {
        String temp = "";
        for (RecordDB data : Data) {
            if (data != null) {
                temp += ("{" +
                        "\"localId\":" + data.getId() + "," +
                        "\"userId\":" + userId + "," +
                        "\"menuId\":" + data.getMenuDB_id() + "," +
                        "\"recordDate\":\"" + data.getRecordDate() + "\"," +
                        "\"startTime\":\"" + data.getStartTime() + "\"," +
                        "\"stopTime\":\"" + data.getStopTime() + "\"," +
                        "\"recordTime\":" + data.getRecordTime() + "," +
                        "\"recordRemark\":\"" + data.getRecordRemark() + "\"," +
                        "\"status\":" + data.isStatus() + "," +
                        "\"method\":" + 1 +
                        "},\n");
            }
        }
        if (temp.length() > 2)
            temp = temp.substring(0, temp.length() - 2);

        return temp;
    }

    /**
     * Uses the same layout for PlanDB rows, with menuId linking each plan to its menu's local id.
     */
    private String getPlanDBJSON(List<PlanDB> Data, int userId) {
        String temp = "";
        for (PlanDB plan : Data) {
            if (plan != null) {
                temp += ("{" +
                        "\"localId\":" + plan.getId() + "," +
                        "\"userId\":" + userId + "," +
                        "\"menuId\":" + plan.getMenuDB_id() + "," +
                        "\"startPlanDate\":\"" + plan.getStartPlanDate() + "\"," +
                        "\"startTime\":\"" + plan.getStartTime() + "\"," +
                        "\"stopTime\":\"" + plan.getStopTime() + "\"," +
                        "\"stopPlanDate\":\"" + plan.getStopPlanDate() + "\"," +
                        "\"cycle\":" + plan.getCycle() + "," +
                        "\"planRemark\":\"" + plan.getPlanRemark() + "\"," +
                        "\"method\":1" +
                        "},\n");
            }
        }
        if (temp.length() > 2)
            temp = temp.substring(0, temp.length() - 2);

        return temp;
    }

    public String getAllDB(int userId) {
        List<UpdateDB> journal = LitePal.where("status = ? ", "0").find(UpdateDB.class);
        // The last pending journal id is taken before the tables are read, so a following
        // updateFinishDB marks the entries this dump already covers. With no entry pending,
        // sentUpTo is 0 and no entry has an id that low.
        sentUpTo = journal.isEmpty() ? 0 : journal.get(journal.size() - 1).getId();
        List<SortDB> sortDBS = LitePal.findAll(SortDB.class);
        List<MenuDB> menuDBS = LitePal.findAll(MenuDB.class);
        List<RecordDB> recordDBS = LitePal.findAll(RecordDB.class);
        List<PlanDB> planDBS = LitePal.findAll(PlanDB.class);
        // The four arrays always appear, in the order sort, menu, data, plan. An empty table gives
        // an array holding only newlines, which is still valid JSON.
        String str = "{";
        str += "\"sort\":[\n";
        str += getSortDBJSON(sortDBS, userId);
        str += "\n],\n";
        str += "\"menu\":[\n";
        str += getMenuDBJSON(menuDBS, userId);
        str += "\n],\n";
        str += "\"data\":[\n";
        str += getDataDBJSON(recordDBS, userId);
        str += "\n],\n";
        str += "\"plan\":[\n";
        str += getPlanDBJSON(planDBS, userId);
        str += "\n]\n";
        str += "}";
        String initStr = "Init\n" + str;

        return str;
    }

    /**
     * Turns the journal entries of one table into JSON objects joined by ",\n". type is matched
     * against the literal codes 1 to 4, and any other value gives empty text. For methods other
     * than delete, each entry reads the row's current state. Several entries for one row therefore
     * repeat its latest values, and an entry whose row no longer exists writes nothing.
     */
    public String getResultDB(List<UpdateDB> dbs, int type, int userId) {
        String temp = "";
        switch (type) {
            case 1:
                for (UpdateDB updateDB : dbs) {
                    // A delete entry cannot read its row, so it sends only the id from the
                    // journal, the userId and the method.
                    if (updateDB.getMethod() == METHOD_DELETE) {
                        temp += ("{" +
                                "\"localId\":" + updateDB.getDataId() + "," +
                                "\"userId\":" + userId + "," +
                                "\"method\":" + updateDB.getMethod() +
                                "},\n");
                    } else {
                        SortDB sort = LitePal.find(SortDB.class, updateDB.getDataId());
                        if (sort != null)
                        temp += ("{" +
                                "\"localId\":" + sort.getId() + "," +
                                "\"userId\":" + userId + "," +
                                "\"sortName\":\"" + escapeJson(sort.getSortName()) + "\"," +
                                "\"sortColor\":\"" + sort.getSortColor() + "\"," +
                                "\"sortTimingColor\":\"" + sort.getSortTimingColor() + "\"," +
                                "\"isFold\":" + sort.getIsFold() + "," +
                                "\"sortPriority\":" + sort.getSortPriority() + "," +
                                "\"sortRemark\":" + sort.getSortRemark() + "," +
                                "\"method\":" + updateDB.getMethod() +
                                "},\n");
                    }
                }
                break;
            case 2:
                for (UpdateDB updateDB : dbs) {
                    if (updateDB.getMethod() == METHOD_DELETE) {
                        temp += ("{" +
                                "\"localId\":" + updateDB.getDataId() + "," +
                                "\"userId\":" + userId + "," +
                                "\"method\":" + updateDB.getMethod() +
                                "},\n");
                    } else {
                        MenuDB menu = LitePal.find(MenuDB.class, updateDB.getDataId());
                        if (menu != null)
                        temp += ("{" +
                                "\"localId\":" + menu.getId() + "," +
                                "\"userId\":" + userId + "," +
                                "\"sortId\":" + menu.getSortDB_id() + "," +
                                "\"menuName\":\"" + escapeJson(menu.getMenuName()) + "\"," +
                                "\"menuUnicode\":" + menu.getMenuUnicode() + "," +
                                "\"addMenuDate\":\"" + menu.getAddMenuDate() + "\"," +
                                "\"stopMenuDate\":\"" + menu.getStopMenuDate() + "\"," +
                                "\"menuPriority\":" + menu.getMenuPriority() + "," +
                                "\"menuRemark\":\"" + menu.getMenuRemark() + "\"," +
                                "\"menuStatus\":" + menu.isMenuStatus() + "," +
                                "\"method\":" + updateDB.getMethod() +
                                "},\n");
                    }
                }
                break;
            case 3:
                for (UpdateDB updateDB : dbs) {
                    if (updateDB.getMethod() == METHOD_DELETE) {
                        temp += ("{" +
                                "\"localId\":" + updateDB.getDataId() + "," +
                                "\"userId\":" + userId + "," +
                                "\"method\":" + updateDB.getMethod() +
                                "},\n");
                    } else {
                        RecordDB data = LitePal.find(RecordDB.class, updateDB.getDataId());
                        // A record whose status is true is left out of the update text. Delete
                        // entries for records are still sent.
                        if (data != null && data.isStatus() == false) {
                            temp += ("{" +
                                    "\"localId\":" + data.getId() + "," +
                                    "\"userId\":" + userId + "," +
                                    "\"menuId\":" + data.getMenuDB_id() + "," +
                                    "\"recordDate\":\"" + data.getRecordDate() + "\"," +
                                    "\"startTime\":\"" + data.getStartTime() + "\"," +
                                    "\"stopTime\":\"" + data.getStopTime() + "\"," +
                                    "\"recordTime\":" + data.getRecordTime() + "," +
                                    "\"recordRemark\":\"" + data.getRecordRemark() + "\"," +
                                    "\"status\":" + data.isStatus() + "," +
                                    "\"method\":" + updateDB.getMethod() +
                                    "},\n");
                        }
                    }
                }
                break;
            case 4:
                for (UpdateDB updateDB : dbs) {
                    if (updateDB.getMethod() == METHOD_DELETE) {
                        temp += ("{" +
                                "\"localId\":" + updateDB.getDataId() + "," +
                                "\"userId\":" + userId + "," +
                                "\"method\":" + updateDB.getMethod() +
                                "},\n");
                    } else {
                        PlanDB data = LitePal.find(PlanDB.class, updateDB.getDataId());
                        if (data != null)
                        temp += ("{" +
                                "\"localId\":" + updateDB.getDataId() + "," +
                                "\"userId\":" + userId + "," +
                                "\"menuId\":" + data.getMenuDB_id() + "," +
                                "\"startPlanDate\":\"" + data.getStartPlanDate() + "\"," +
                                "\"startTime\":\"" + data.getStartTime() + "\"," +
                                "\"stopTime\":\"" + data.getStopTime() + "\"," +
                                "\"stopPlanDate\":\"" + data.getStopPlanDate() + "\"," +
                                "\"cycle\":" + data.getCycle() + "," +
                                "\"planRemark\":\"" + data.getPlanRemark() + "\"," +
                                "\"method\":" + updateDB.getMethod() +
                                "},\n");
                    }
                }
                break;

        }

        if (temp.length() > 2)
            temp = temp.substring(0, temp.length() - 2);

        return temp;

    }

    /**
     * Replaces status "0" with the current "yyyy-MM-dd HH:mm:ss" time, so these entries stop
     * appearing in getAllUpdateDB. Entries added after the text was built stay pending.
     */
    public void updateFinishDB() {
        ContentValues values = new ContentValues();
        values.put("status", getNowTime());
        // Before either builder has run on this instance, sentUpTo is still Integer.MAX_VALUE, so
        // this call marks every pending entry.
        LitePal.updateAll(UpdateDB.class, values, "status = ? and id <= ? ", "0", String.valueOf(sentUpTo));
    }

    /**
     * Builds the incremental text from pending journal entries only. It uses the same four-array
     * layout as getAllDB, but takes each object's method from its entry.
     */
    public String getAllUpdateDB(int userId) {
        //仅获取status为0的字段.
        List<UpdateDB> updateDBS = LitePal.where("status = ? ", "0").find(UpdateDB.class);
        // sentUpTo is read before the list is sorted. After sorting, the last element is no longer
        // the last entry the query returned.
        sentUpTo = updateDBS.isEmpty() ? 0 : updateDBS.get(updateDBS.size() - 1).getId();

        //依次按方法、数据id、记录id升序排列.
        Collections.sort(updateDBS, new Comparator<UpdateDB>() {
            @Override
            public int compare(UpdateDB o1, UpdateDB o2) {
                int val1 = 0;
                int val2 = 0;
                if (o1.getMethod() == o2.getMethod()) {
                    if (o1.getDataId() == o2.getDataId()) {
                        val1 = o1.getId();
                        val2 = o2.getId();
                    } else {
                        val1 = o1.getDataId();
                        val2 = o2.getDataId();
                    }
                } else {
                    val1 = o1.getMethod();
                    val2 = o2.getMethod();
                }
                return val1 - val2;//升序
            }
        });


        List<UpdateDB> SortList = new ArrayList<>();
        List<UpdateDB> MenuList = new ArrayList<>();
        List<UpdateDB> DataList = new ArrayList<>();
        List<UpdateDB> PlanList = new ArrayList<>();

        //在填写Json文件之前 首先进行分类 然后进一步构造Json文件.
        for (UpdateDB temp : updateDBS) {
            // A type code outside 1 to 4 matches no case and is left out of the text, yet
            // updateFinishDB still marks that entry as finished.
            switch (temp.getType()) {
                case 1:
                    //SortDB
                    SortList.add(temp);
                    break;
                case 2:
                    //MenuDB
                    MenuList.add(temp);
                    break;
                case 3:
                    //DataDB
                    DataList.add(temp);
                    break;
                case 4:
                    //PlanDB
                    PlanList.add(temp);
                    break;
            }
        }

        String str = "{";
        str += "\"sort\":[\n";
        str += getResultDB(SortList, 1, userId);
        str += "\n],\n";
        str += "\"menu\":[\n";
        str += getResultDB(MenuList, 2, userId);
        str += "\n],\n";
        str += "\"data\":[\n";
        str += getResultDB(DataList, 3, userId);
        str += "\n],\n";
        str += "\"plan\":[\n";
        str += getResultDB(PlanList, 4, userId);
        str += "\n]\n";
        str += "}";
        String updateStr = "Update\n" + str;
        return str;
    }
}
