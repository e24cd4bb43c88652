/*
 * Wraps a file path with its name, a minute-precision last-modified stamp and a type code so file
 * lists can be sorted newest first. The file system is read once, in the constructor.
 */
package www.fennelin.storagefile.FileResource.bean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FileInfo implements Comparable<FileInfo>{
    /**
     * 0 for other files, 1 for names ending ".csv", 2 for ".xlsx"; the suffix test is
     * case-sensitive.
     */
    private int fileType = 0;
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    public Calendar cal = Calendar.getInstance();

    private String fileName;
    private String filePath;
    private String date;

    public FileInfo(String path,String data) {
        this.filePath = path;
        this.date = data;

        File file = new File(filePath);
        this.fileName = file.getName();
        long time = file.lastModified();

        cal.setTimeInMillis(time);
        // The stored date comes from the last-modified time; a missing file reports 0, which
        // formats as the epoch.
        this.date = simpleDateFormat.format(cal.getTime());

        if (fileName.endsWith(".csv")){
            this.fileType = 1;
        }else if(fileName.endsWith(".xlsx")){
            this.fileType = 2;
        }
    }


    public String getDate() {
        return date;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     *  降序排序
     */
    public int compareTo(FileInfo fileInfo){
        // Zero-padded "yyyy/MM/dd HH:mm" text sorts like time, so comparing the argument against
        // this object puts later stamps first, e.g. 10:05 before 09:59 on the same day.
        return fileInfo.date.compareTo(date);
    }

}
