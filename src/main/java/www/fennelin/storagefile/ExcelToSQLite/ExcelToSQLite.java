/*
 * Imports an .xls workbook into the given database, one sheet per table, on the caller's thread.
 * The listener hears onStart first and then exactly one of onError or onCompleted.
 */
package www.fennelin.storagefile.ExcelToSQLite;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an Excel file (.xls, as SQLiteToExcel writes it) into a SQLite database: the rows of each
 * sheet go into the table the sheet is named after, the first row naming the columns; an empty
 * cell leaves its column out. All sheets go in one transaction, so a failed import adds nothing.
 * Missing from the first commit: written from its callers (ExcelHelper.importFromExcel for
 * TestService).
 */
public class ExcelToSQLite {
    /**
     * Callbacks of importFromFile, all on the calling thread; onCompleted receives the file's
     * path.
     */
    public interface ImportListener {
        void onStart();

        void onCompleted(String result);

        void onError(Exception e);
    }

    private final SQLiteDatabase database;

    public ExcelToSQLite(SQLiteDatabase database) {
        this.database = database;
    }

    public void importFromFile(File file, ImportListener listener) {
        listener.onStart();
        DataFormatter formatter = new DataFormatter();
        // The stream and the workbook both close when the block ends. A file HSSF can't read fails
        // here, before any transaction begins.
        try (InputStream in = new FileInputStream(file); HSSFWorkbook workbook = new HSSFWorkbook(in)) {
            database.beginTransaction();
            try {
                for (Sheet sheet : workbook) {
                    Row header = sheet.getRow(0);
                    // A sheet without row 0 has no header, so the header != null test ends its
                    // loop at once and the sheet adds nothing.
                    for (int r = 1; header != null && r <= sheet.getLastRowNum(); r++) {
                        Row row = sheet.getRow(r);
                        if (row == null) {
                            continue;
                        }
                        ContentValues values = new ContentValues();
                        // Only columns that have a header cell are read, so a value with no header
                        // cell above it is dropped.
                        for (Cell name : header) {
                            Cell cell = row.getCell(name.getColumnIndex());
                            if (cell != null) {
                                // Header and value both go in as formatted text, so numbers arrive
                                // as the sheet displays them rather than as numeric values.
                                values.put(formatter.formatCellValue(name), formatter.formatCellValue(cell));
                            }
                        }
                        if (values.size() > 0) {
                            // insertOrThrow throws on an unknown table or column. The exception
                            // passes through the finally, where endTransaction rolls back every
                            // sheet because setTransactionSuccessful was never reached, and then
                            // reaches onError.
                            database.insertOrThrow(sheet.getSheetName(), null, values);
                        }
                    }
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (IOException | RuntimeException e) {
            listener.onError(e);
            return;
        }
        // Reached only when every sheet went in and the transaction committed.
        listener.onCompleted(file.getPath());
    }
}
