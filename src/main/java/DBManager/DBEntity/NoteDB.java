/*
 * Describes one note row that LitePal can save and query, because the class extends
 * LitePalSupport, and that can be passed whole between components because it is Serializable. It
 * holds only state, with a getter and setter for each field and no other logic. The date, time and
 * each media list are kept as single strings, so any parsing or joining is left to callers.
 */
package DBManager.DBEntity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class NoteDB extends LitePalSupport implements Serializable {
    /**
     * LitePal treats a field named id as the row's primary key, so this value ties the object to
     * its stored row.
     */
    private int id;
    private String date;
    private String time;
    private String message;
    private String remark;
    /**
     * Each of these list fields is one text column, so a list of several items has to be packed
     * into one string by whoever sets it.
     */
    private String imageList;
    private String recordList;
    private String videoList;
    private String otherResources;
    private String voiceList;
    /**
     * A primitive int, so a note whose priority is never set reads as 0, not null.
     */
    private int priority;



    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getImageList() {
        return imageList;
    }

    public String getMessage() {
        return message;
    }

    public String getOtherResources() {
        return otherResources;
    }

    public int getPriority() {
        return priority;
    }

    public String getRecordList() {
        return recordList;
    }

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }

    public String getVideoList() {
        return videoList;
    }

    public String getVoiceList() {
        return voiceList;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOtherResources(String otherResources) {
        this.otherResources = otherResources;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRecordList(String recordList) {
        this.recordList = recordList;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVideoList(String videoList) {
        this.videoList = videoList;
    }

    public void setVoiceList(String voiceList) {
        this.voiceList = voiceList;
    }
}
