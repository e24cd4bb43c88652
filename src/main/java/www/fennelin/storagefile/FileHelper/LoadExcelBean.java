/*
 * Holds one imported row (date, sort, menu, start and stop time) and validates it. setDate and the
 * time setters normalise input: dashes become slashes and the date is kept only when it parses,
 * and time segments are zero-padded. checkErrorType then tests for missing fields, the date and
 * the time order, and returns a code. The object also carries ids, a colour, a row index and an
 * error type that callers set. The error codes are chained constants, and ErrorType maps some of
 * them to messages.
 */
package www.fennelin.storagefile.FileHelper;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class LoadExcelBean implements Serializable {

    /**
     * Keys 1, 2, 3, 4, 8 and 9 match DATA_FORMAT_ERROR, SORT_REPEAT, MENU_REPEAT, RECORD_REPEAT,
     * DATE_FORMAT_ERROR and START_TIME_AND_END_TIME_ERROR. The codes 0, 5, 6 and 7 have no entry,
     * so get returns null for them. The map is static and mutable.
     */
    public static Map<Integer, String> ErrorType =
            new HashMap<Integer, String>() {
                {
                    put(1, "数据格式错误");
                    put(4, "记录和已有数据重复");
                    put(2, "该活动已在其他分类存在");
                    put(3, "活动名重复");
                    put(8, "日期格式错误");
                    put(9, "起止时间不合适");
                }
            };

    public static final int DATA_SUCCESS = 0;
    /**
     * Each code is the previous one plus 1. Inserting a constant shifts every later value and
     * breaks the hard-coded ErrorType keys.
     */
    public static final int DATA_FORMAT_ERROR = DATA_SUCCESS + 1;
    public static final int SORT_REPEAT = DATA_FORMAT_ERROR + 1;
    public static final int MENU_REPEAT = SORT_REPEAT + 1;
    public static final int RECORD_REPEAT = MENU_REPEAT + 1;
    public static final int ADD_SORT = RECORD_REPEAT + 1;
    public static final int ADD_MENU = ADD_SORT + 1;
    public static final int ADD_MENU_SORT = ADD_MENU + 1;
    public static final int DATE_FORMAT_ERROR = ADD_MENU_SORT + 1;
    public static final int START_TIME_AND_END_TIME_ERROR = DATE_FORMAT_ERROR + 1;

    /**
     * "--" marks a field as unset. checkErrorType treats any field still holding it as missing.
     */
    private String date = "--";
    private String sort = "--";
    private String menu = "--";
    private String startTime = "--";
    private String stopTime = "--";
    private String sortColor = "#CCEDD2";
    /**
     * -1 means no sort or menu id has been assigned yet.
     */
    private int sort_id = -1;
    private int menu_id = -1;

    /**
     * Set only through the constructor or setErrorType. checkErrorType returns its result without
     * storing it here.
     */
    private int errorType = 0;

    private int index;

    public LoadExcelBean(String date, String sort, String menu, String startTime, String stopTime) {
        this.date = date;
        this.sort = sort;
        this.menu = menu;
        this.startTime = startTime;
        this.stopTime = stopTime;
    }

    public LoadExcelBean(String date, String sort, String menu, String startTime, String stopTime, int index, int errorType) {
        this.date = date;
        this.sort = sort;
        this.menu = menu;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.index = index;
        this.errorType = errorType;
    }

    public LoadExcelBean() {

    }

    //时间格式处理，各段补齐两位
    private String addTimeZero(String time) {
        // Pads each colon-separated segment to at least two digits, for example "9:5" becomes
        // "09:05" and "12:30:5" becomes "12:30:05". Longer segments are kept as they are. An empty
        // string becomes "0".
        String[] split = time.split(":");
        String _t = "";
        for (String value : split) {
            if (value.length() < 2) {
                _t += "0" + value + ":";
            } else {
                _t += value + ":";
            }
        }
        return _t.substring(0, _t.length() - 1);
    }


    //验证日期格式，合法时统一为 yyyy/MM/dd
    private boolean checkDate(String date) {
        // Tries yyyy/MM/dd, then MM/dd/yyyy, then dd/MM/yyyy, all non-lenient. The first success
        // is rewritten into this.date as yyyy/MM/dd. For example "25/04/2021" fails the first two
        // patterns and becomes "2021/04/25". An ambiguous "03/04/2021" is read as month first and
        // becomes "2021/03/04".
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
        try {
            sdf1.setLenient(false);
            this.date = sdf1.format(sdf1.parse(date));
            return true;
        } catch (Exception e1) {
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy");
            try {
                sdf2.setLenient(false);
                this.date = sdf1.format(sdf2.parse(date));
                return true;
            } catch (Exception e2) {
                SimpleDateFormat sdf3 = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    sdf3.setLenient(false);
                    this.date = sdf1.format(sdf3.parse(date));
                    return true;
                } catch (Exception e3) {
                    return false;
                }
            }
        }
    }

    //验证时间格式
    private boolean checkTime(String startTime, String stopTime) {
        // Both times must be valid. A stop time of "00:00" is accepted whatever the start time is.
        // Otherwise the check is a string comparison, which orders correctly only for zero-padded
        // values such as "09:30" < "10:00". Equal times fail.
        boolean startBoolean = checkTime(startTime);
        boolean stopBoolean = checkTime(stopTime);
        if (startBoolean && stopBoolean) {

            if (stopTime.equals("00:00")) {
                return true;
            }

            //开始时间需早于结束时间
            return startTime.compareTo(stopTime) < 0;

        } else {
            return false;
        }
    }

    private boolean checkTime(String time) {
        String[] split = time.split(":");
        // At least hour and minute segments are required, and any further segment is ignored.
        // Hours 0 to 24 pass, so "24:30" is accepted, and the second segment must be 0 to 59. A
        // non-numeric part fails through the catch.
        if (split.length < 2) {
            return false;
        }
        try {
            int startHour = Integer.parseInt(split[0]);
            int startSecond = Integer.parseInt(split[1]);

            return startHour >= 0 && startHour <= 24 && startSecond >= 0 && startSecond <= 59;
        } catch (Exception e) {
            return false;
        }


    }


    //    返回各字段组成的数组
    public String[] formatString() {
        // The order is date, sort, menu, start, stop. These are the raw fields, so "" is not
        // replaced by "--" here.
        return new String[]{this.date, this.sort, this.menu, this.startTime, this.stopTime};
    }


    //    检查数据是否合法  返回类型 0为合法 1为数据格式或日期格式错误 9为起止时间错误
    public int checkErrorType() {

        // Only the "--" placeholder counts as missing here. An empty date instead fails in
        // checkDate and gives the same code.
        if (this.date.equals("--") || this.sort.equals("--") || this.menu.equals("--") || this.startTime.equals("--") || this.stopTime.equals("--")) {
            return DATA_FORMAT_ERROR;
        }

        // Successful parsing also rewrites this.date into yyyy/MM/dd as a side effect.
        if (!checkDate(date)) {
            return DATA_FORMAT_ERROR;
        }
        if (!checkTime(startTime, stopTime)) {
            return START_TIME_AND_END_TIME_ERROR;
        }
        return DATA_SUCCESS;
    }


    public String getDate() {
        // An empty stored value is shown as the "--" placeholder. The field itself keeps the empty
        // string.
        if (date.equals("")) {
            return "--";
        }
        return date;
    }

    public void setDate(String date) {
        // Stores the date only if one of the patterns parses, for example "2021-03-04" becomes
        // "2021/03/04". Otherwise the previous value stays, which is "--" for the no-argument
        // constructor, so checkErrorType then reports DATA_FORMAT_ERROR.
        checkDate(date.replace("-", "/"));
    }

    public String getSort() {
        if (sort.equals("")) {
            return "--";
        }
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getMenu() {
        if (menu.equals("")) {
            return "--";
        }
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public String getStartTime() {
        if (startTime.equals("")) {
            return "--";
        }
        return startTime;
    }

    public void setStartTime(String startTime) {
        // Stored padded, for example "8:5" as "08:05", so the string comparison in the time check
        // orders correctly.
        this.startTime = addTimeZero(startTime);
    }

    public String getStopTime() {
        if (stopTime.equals("")) {
            return "--";
        }
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = addTimeZero(stopTime);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public int getSort_id() {
        return sort_id;
    }

    public void setSort_id(int sort_id) {
        this.sort_id = sort_id;
    }

    public int getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(int menu_id) {
        this.menu_id = menu_id;
    }

    public String getSortColor() {
        return sortColor;
    }

    public void setSortColor(String sortColor) {
        this.sortColor = sortColor;
    }
}
