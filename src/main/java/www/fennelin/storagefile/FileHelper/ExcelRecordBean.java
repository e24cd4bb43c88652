/*
 * Holds one row of an export: six strings set together by the constructor and read back through
 * getters. There are no setters, so a bean never changes after it is built.
 */
package www.fennelin.storagefile.FileHelper;

/**
 * One exported record row: date "yyyy/MM/dd", sort and activity names, start and stop "HH:mm",
 * and the duration text.
 */
public class ExcelRecordBean {
    private String date;
    private String sortName;
    private String activityName;
    private String startTime;
    private String stopTime;
    /**
     * The duration text is kept as given; nothing here derives it from startTime and stopTime.
     */
    private String recordTime;

    /**
     * Arguments come in field order: date, sort, activity, start, stop, duration. All six are
     * strings, so the compiler won't catch a swapped pair.
     */
    public ExcelRecordBean(String date, String sortName, String activityName, String startTime,
                           String stopTime, String recordTime) {
        this.date = date;
        this.sortName = sortName;
        this.activityName = activityName;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.recordTime = recordTime;
    }

    public String getDate() {
        return date;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSortName() {
        return sortName;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getStopTime() {
        return stopTime;
    }

    public String getRecordTime() {
        return recordTime;
    }
}
