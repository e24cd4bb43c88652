/*
 * Gathers candidate import files from two sources into one ordered set: the media store's index of
 * external storage and the app's export folder. It then keeps only paths that exist as files with
 * a table ending and sorts them with FileInfo's own ordering.
 */
package www.fennelin.storagefile.FileResource;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.umeng.pro.ExcelHelper;

import www.fennelin.storagefile.FileHelper.ExcelUtils;
import www.fennelin.storagefile.FileResource.bean.FileInfo;

/**
 * Finds the table files (.csv, .xls, .xlsx) an import can read: those the media store knows on
 * the device's storage and those in the app's own export folder, newest first.
 */
public class FileManager {
    private static FileManager instance;
    private final Context context;

    private FileManager(Context context) {
        this.context = context;
    }

    public static synchronized FileManager getInstance(Context context) {
        // The instance holds only the application context, so an activity passed in is never kept;
        // the instance is rebuilt if a call brings a different application context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FileManager(context.getApplicationContext());
        }
        return instance;
    }

    /** A new list on each call. */
    public List<FileInfo> getCsvFilesPath() {
        // A path found by both sources is kept once, in the place where it was first seen.
        Set<String> paths = new LinkedHashSet<>();
        String data = MediaStore.Files.FileColumns.DATA;
        // SQLite's LIKE ignores ASCII case, so upper-case endings are found too. The query may
        // return null, which the loop test covers.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{data}, data + " LIKE ? OR " + data + " LIKE ? OR " + data + " LIKE ?",
                new String[]{"%.csv", "%.xls", "%.xlsx"}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // listFiles returns null when the folder is missing or can't be listed.
        File[] own = ExcelHelper.exportFolder(context).listFiles();
        if (own != null) {
            for (File file : own) {
                paths.add(file.getPath());
            }
        }
        List<FileInfo> files = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            // Entries the media store still lists for deleted files fail the isFile check here and
            // drop out.
            if (ExcelUtils.checkIfCSVFile(file) || ExcelUtils.checkIfExcelFile(file)) {
                files.add(new FileInfo(path, ""));
            }
        }
        Collections.sort(files);
        return files;
    }
}
