/*
 * Password-protects an existing .xls workbook in place: it loads the file through a POI file
 * system, sets the current BIFF8 password so the workbook is written encrypted over the same path,
 * and clears that password afterwards even if loading or writing fails.
 */
package www.fennelin.storagefile.ExcelToSQLite;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class SecurityUtil {
    /**
     * 加密选中的excel表格文件
     * @param file 文件
     * @param pwd 加密密码
     */
    public static void EncryptFile(File file, String pwd) throws Exception {

        FileInputStream fileInputStream = new FileInputStream(file.getPath());
        BufferedInputStream bufferedInputStream = new BufferedInputStream(
                fileInputStream);

        POIFSFileSystem poiFileSystem = new POIFSFileSystem(bufferedInputStream);
        // Biff8EncryptionKey holds this password per thread, so the finally block resets it to
        // keep it from applying to later workbook reads or writes on the same thread.
        Biff8EncryptionKey.setCurrentUserPassword(pwd);
        try {
            HSSFWorkbook workBook = new HSSFWorkbook(poiFileSystem, true);

            FileOutputStream os = new FileOutputStream(file.getPath());
            workBook.writeProtectWorkbook(
                    Biff8EncryptionKey.getCurrentUserPassword(), "");
            workBook.write(os);
            bufferedInputStream.close();
            os.close();
        } finally {
            Biff8EncryptionKey.setCurrentUserPassword(null);
        }
    }
}
