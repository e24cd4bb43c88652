/*
 * Turns import files into LoadExcelBean records. parseExcelFile reads the first sheet through
 * cellText, and CSVUtils reads CSV text. Both hand each row's five strings to rowToBean, so the
 * empty-field and date rules are the same for both formats. Results come as a pair of a PARSE_
 * status and the records.
 */
package www.fennelin.storagefile.FileHelper;

import android.util.Pair;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Reads an import file made like the template: a header row, then one record a row in the columns
 * date, sort, activity, start time, stop time (further columns are ignored). Excel files are read
 * with Apache POI (.xls and .xlsx).
 */
public class ExcelUtils {
    /** Status of a parse: the file was read. */
    public static final int PARSE_OK = 0;
    /** Status of a parse: the file could not be read. */
    public static final int PARSE_FAILED = 1;

    /**
     * Checks only that the path is an existing file and how its name ends, in any case, so
     * "DATA.XLSX" passes; whether the content really is a workbook shows only in parseExcelFile.
     */
    public static boolean checkIfExcelFile(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        return file.isFile() && (name.endsWith(".xls") || name.endsWith(".xlsx"));
    }

    public static boolean checkIfCSVFile(File file) {
        return file.isFile() && file.getName().toLowerCase(Locale.ROOT).endsWith(".csv");
    }

    /** The rows of the first sheet, with PARSE_OK; PARSE_FAILED and no rows if it can't be read. */
    public static Pair<Integer, List<LoadExcelBean>> parseExcelFile(String path) {
        List<LoadExcelBean> beans = new ArrayList<>();
        // Opens the workbook read-only with no password, and the try closes it. Any exception,
        // even one midway through the rows, gives PARSE_FAILED and drops the rows read so far.
        try (Workbook workbook = WorkbookFactory.create(new File(path), null, true)) {
            Sheet sheet = workbook.getSheetAt(0);
            DataFormatter formatter = new DataFormatter();
            for (int r = sheet.getFirstRowNum() + 1; r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                if (row == null) {
                    continue;
                }
                List<String> cells = new ArrayList<>();
                // Only columns 0 to 4 are read; a missing cell gives "".
                for (int c = 0; c < 5; c++) {
                    cells.add(cellText(row.getCell(c), c, formatter));
                }
                LoadExcelBean bean = rowToBean(cells, r + 1);
                if (bean != null) {
                    beans.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new Pair<>(PARSE_FAILED, Collections.emptyList());
        }
        return new Pair<>(PARSE_OK, beans);
    }

    /** Dates and times typed as such in the sheet come as "yyyy/MM/dd" and "HH:mm", the rest as shown. */
    private static String cellText(Cell cell, int column, DataFormatter formatter) {
        if (cell == null) {
            return "";
        }
        // Only numeric cells with a date format count as dates, and Locale.US gives the same
        // output on any device locale. Column 0 gets the date form and every other column the time
        // form; a time typed as plain text passes on as text.
        if (cell.getCellType() == CellType.NUMERIC && org.apache.poi.ss.usermodel.DateUtil.isCellDateFormatted(cell)) {
            return new SimpleDateFormat(column == 0 ? "yyyy/MM/dd" : "HH:mm", Locale.US).format(cell.getDateCellValue());
        }
        return formatter.formatCellValue(cell).trim();
    }

    /**
     * The record of one row (line: its number in the file), or null for an empty row. Empty
     * fields stay "--", which checkErrorType reports; times are padded to two digits a part.
     */
    static LoadExcelBean rowToBean(List<String> cells, int line) {
        // Pads the caller's list in place, so a short CSV record gets its missing fields as empty
        // strings.
        while (cells.size() < 5) {
            cells.add("");
        }
        boolean empty = true;
        for (int i = 0; i < 5; i++) {
            cells.set(i, cells.get(i).trim());
            empty &= cells.get(i).isEmpty();
        }
        if (empty) {
            return null;
        }
        // Dashes become slashes before orDash runs. A date typed with dashes thus matches the
        // slash form, and an empty date still ends up as "--" rather than "//".
        LoadExcelBean bean = new LoadExcelBean(orDash(cells.get(0).replace("-", "/")), orDash(cells.get(1)),
                orDash(cells.get(2)), "--", "--");
        // Start and stop begin as "--" and are replaced only when their cell has text.
        if (!cells.get(3).isEmpty()) {
            bean.setStartTime(cells.get(3));
        }
        if (!cells.get(4).isEmpty()) {
            bean.setStopTime(cells.get(4));
        }
        bean.setIndex(line);
        return bean;
    }

    private static String orDash(String value) {
        return value.isEmpty() ? "--" : value;
    }
}
