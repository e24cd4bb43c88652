package Entity;

import DBManager.DBEntity.NoteDB;

/**
 * One note of a day as NoteHelper hands it on: its date, time, message and the activities it
 * names (recordList, the JSON text NoteHelper builds from their ids).
 */
public class NoteEntity {
    private int id;
    private String date;
    private String time;
    private String recordList;
    private String message;

    public NoteEntity(String date, String time, String recordList, String message) {
        this.date = date;
        this.time = time;
        this.recordList = recordList;
        this.message = message;
    }

    public NoteEntity(NoteDB noteDB) {
        this(noteDB.getDate(), noteDB.getTime(), noteDB.getRecordList(), noteDB.getMessage());
        this.id = noteDB.getId();
    }

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getRecordList() {
        return recordList;
    }

    public String getMessage() {
        return message;
    }
}
