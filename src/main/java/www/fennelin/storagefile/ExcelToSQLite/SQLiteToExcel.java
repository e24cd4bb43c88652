/*
 * Exports the named tables into one new .xls workbook, which is written to the file only after
 * every table has been read. The listener hears onStart and then one of onError or onCompleted,
 * all on the caller's thread.
 */
package www.fennelin.storagefile.ExcelToSQLite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes tables of a SQLite database to an Excel file (.xls, Apache POI HSSF): one sheet per table,
 * named after it, the column names in its first row and one row per record below, each value as
 * text (an empty cell for null). ExcelToSQLite reads such a file back. Missing from the first
 * commit: written from its callers (ExcelHelper.exportToExcel for TestService).
 */
public class SQLiteToExcel {
    public interface ExportListener {
        void onStart();

        void onCompleted(String filePath);

        void onError(Exception e);
    }

    private final SQLiteDatabase database;

    public SQLiteToExcel(SQLiteDatabase database) {
        this.database = database;
    }

    public void exportTables(String[] tables, File file, ExportListener listener) {
        listener.onStart();
        // Opening the FileOutputStream creates or empties the file at once, so a failure before
        // workbook.write leaves it empty.
        try (HSSFWorkbook workbook = new HSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
            for (String table : tables) {
                // A table named twice makes createSheet throw, because a workbook can't hold two
                // sheets with one name; that ends in onError.
                Sheet sheet = workbook.createSheet(table);
                // Queries all columns and rows, and the cursor is closed before the next table
                // starts.
                try (Cursor cursor = database.query(table, null, null, null, null, null, null)) {
                    Row header = sheet.createRow(0);
                    for (int c = 0; c < cursor.getColumnCount(); c++) {
                        header.createCell(c).setCellValue(cursor.getColumnName(c));
                    }
                    while (cursor.moveToNext()) {
                        // Cursor position 0 is the first record and goes one row below the header,
                        // so records take sheet rows 1, 2 and so on.
                        Row row = sheet.createRow(cursor.getPosition() + 1);
                        for (int c = 0; c < cursor.getColumnCount(); c++) {
                            if (!cursor.isNull(c)) {
                                // Every column type is read with getString, so numbers become
                                // text; a null column gets no cell at all.
                                row.createCell(c).setCellValue(cursor.getString(c));
                            }
                        }
                    }
                }
            }
            workbook.write(out);
        } catch (IOException | RuntimeException e) {
            listener.onError(e);
            return;
        }
        listener.onCompleted(file.getPath());
    }
}
