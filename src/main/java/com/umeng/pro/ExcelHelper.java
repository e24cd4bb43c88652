package com.umeng.pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import www.fennelin.reftime.R;
import www.fennelin.storagefile.FileHelper.ExcelRecordBean;

/**
 * Writes records, or the import template, to a CSV file or an Excel file (.xls, Apache POI HSSF) in
 * the app's external files folder "Export", and offers the file through the share sheet.
 * The first five columns (date, sort, activity, start, stop) are the ones the import reads.
 */
public class ExcelHelper {
    public static final int TYPE_CSV = 1;
    public static final int TYPE_EXCEL = 2;
    static final String[] HEADER = {"Date", "Sort", "Activity", "Start", "Stop", "Duration"};

    public static File export(Context context, int fileType, List<ExcelRecordBean> records) {
        return export(context, fileType, records, false);
    }

    /**
     * With template true the records are ignored and the import template is written: the header
     * and one example row on the default sort and activity.
     */
    public static File export(Context context, int fileType, List<ExcelRecordBean> records, boolean template) {
        List<String[]> rows = new ArrayList<>();
        if (template) {
            rows.add(Arrays.copyOf(HEADER, 5));
            rows.add(new String[]{DateUtil.getToday().replace("-", "/"), context.getString(R.string.sort_default),
                    context.getString(R.string.origin_activity_1), "08:00", "09:30"});
        } else {
            rows.add(HEADER);
            for (ExcelRecordBean record : records) {
                rows.add(new String[]{record.getDate(), record.getSortName(), record.getActivityName(),
                        record.getStartTime(), record.getStopTime(), record.getRecordTime()});
            }
        }
        String name = template ? "RefTime_template"
                : "RefTime_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File folder = exportFolder(context);
        folder.mkdirs();
        File file = new File(folder, name + (fileType == TYPE_EXCEL ? ".xls" : ".csv"));
        try {
            if (fileType == TYPE_EXCEL) {
                writeXls(file, rows);
            } else {
                writeCsv(file, rows);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.export_file_failed, Toast.LENGTH_SHORT).show();
            return null;
        }
        share(context, file, fileType == TYPE_EXCEL ? "application/vnd.ms-excel" : "text/csv");
        return file;
    }

    /** The folder "Export" in the app's external files folder, which the FileProvider shares. */
    public static File exportFolder(Context context) {
        return new File(context.getExternalFilesDir(null), "Export");
    }

    private static void writeCsv(File file, List<String[]> rows) throws IOException {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            out.write('\uFEFF'); // lets spreadsheet programs read the text as UTF-8
            for (String[] row : rows) {
                for (int i = 0; i < row.length; i++) {
                    String cell = row[i] == null ? "" : row[i];
                    if (cell.matches("(?s).*[\",\r\n].*")) {
                        cell = "\"" + cell.replace("\"", "\"\"") + "\"";
                    }
                    out.write(i == 0 ? cell : "," + cell);
                }
                out.write("\r\n");
            }
        }
    }

    private static void writeXls(File file, List<String[]> rows) throws IOException {
        try (HSSFWorkbook workbook = new HSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
            Sheet sheet = workbook.createSheet("RefTime");
            for (int r = 0; r < rows.size(); r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows.get(r).length; c++) {
                    row.createCell(c).setCellValue(rows.get(r)[c]);
                }
            }
            for (int c = 0; c < HEADER.length; c++) {
                sheet.setColumnWidth(c, 14 * 256);
            }
            workbook.write(out);
        }
    }

    private static void share(Context context, File file, String mimeType) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType(mimeType)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, file.getName());
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
