/*
 * Reads a CSV import file whole into memory and splits it with a small quote-aware parser. Each
 * record after the header goes to ExcelUtils.rowToBean, the same converter the Excel path uses.
 */
package www.fennelin.storagefile.FileHelper;

import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads an import file in CSV (UTF-8, comma separated, fields may be quoted with "), laid out as
 * ExcelUtils describes.
 */
public class CSVUtils {

    /** The rows after the header, with ExcelUtils.PARSE_OK; PARSE_FAILED and no rows if it can't be read. */
    public static Pair<Integer, List<LoadExcelBean>> parseCSVFile(String path) {
        String text;
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return new Pair<>(ExcelUtils.PARSE_FAILED, Collections.emptyList());
        }
        // Otherwise a UTF-8 byte order mark would become the first character of the first field.
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        List<LoadExcelBean> beans = new ArrayList<>();
        List<List<String>> records = parse(text);
        for (int i = 1; i < records.size(); i++) {
            LoadExcelBean bean = ExcelUtils.rowToBean(records.get(i), i + 1);
            // A blank line parses to one empty field and comes back null, so it is dropped.
            if (bean != null) {
                beans.add(bean);
            }
        }
        return new Pair<>(ExcelUtils.PARSE_OK, beans);
    }

    /** Splits the text into records of fields; "" inside a quoted field is one quote. */
    private static List<List<String>> parse(String text) {
        List<List<String>> records = new ArrayList<>();
        List<String> record = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // Inside quotes every character belongs to the field, commas and line breaks included,
            // until a single quote closes it. An unclosed quote takes the rest of the text into
            // one field.
            if (quoted) {
                if (ch != '"') {
                    field.append(ch);
                } else if (i + 1 < text.length() && text.charAt(i + 1) == '"') {
                    field.append('"');
                    i++;
                } else {
                    quoted = false;
                }
            } else if (ch == '"') {
                quoted = true;
            } else if (ch == ',') {
                record.add(field.toString());
                field.setLength(0);
            } else if (ch == '\n' || ch == '\r') {
                // A \r\n pair counts as one line break, and a lone \r also ends a record.
                if (ch == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') {
                    i++;
                }
                record.add(field.toString());
                field.setLength(0);
                records.add(record);
                record = new ArrayList<>();
            } else {
                field.append(ch);
            }
        }
        // Text ending in a line break leaves nothing here, so no empty last record is added; text
        // ending in a comma adds a final empty field.
        if (field.length() > 0 || !record.isEmpty()) {
            record.add(field.toString());
            records.add(record);
        }
        return records;
    }
}
