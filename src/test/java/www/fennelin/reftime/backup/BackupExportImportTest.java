/*
 * Runs the backup screen, the export screen, the import of a shared file and the TestService
 * screen end to end inside Robolectric, against a StubServer listening on a local port. Each test
 * logs a user in or seeds rows through MenuHelper.insertBeanType, then drives the screens by
 * clicks. It waits for their worker threads by idling the main looper until a toast, a started
 * activity or a database state appears. snapshot renders the tables as text, so that the state
 * after a restore or a reload can be compared with the state before.
 */
package www.fennelin.reftime.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.pro.AvatarUploader;
import com.umeng.pro.CertPinnedClientHolder;
import com.umeng.pro.DateUtil;
import com.umeng.pro.ExcelHelper;
import com.umeng.pro.PasswordHash;

import DBManager.DBEntity.MenuDB;
import DBManager.DBEntity.RecordDB;
import DBManager.DBEntity.SortDB;
import DBManager.DBHelper.MenuHelper;
import DBManager.DBHelper.UpdateDBHelper;
import DBManager.DBHelper.UserMessageHelper;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import QuaneVio.RecycleViewAdapter.LoadCertainAdapter;
import stubserver.StubServer;
import www.fennelin.reftime.R;
import www.fennelin.reftime.TestService;
import www.fennelin.reftime.load.LoadCertainActivity;
import www.fennelin.reftime.load.LoadFileActivity;
import www.fennelin.reftime.pay.OrderTypeActivity;
import www.fennelin.storagefile.FileHelper.LoadExcelBean;

/** Backup to the app's server (stubs/, on a free port) and restore, export to a file, import of a shared file. */
@RunWith(RobolectricTestRunner.class)
public class BackupExportImportTest {

    /**
     * Base of the URLs the tests build themselves. startServer points the client at the local
     * server through a system property.
     */
    private static final String HOST = "https://backup.example";
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // FileProvider keeps its roots for the process; each test has new folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection is the only way to clear it. Clearing it
        // makes FileProvider read its roots again for this test's folders.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Port 0 lets the system pick a free port; baseUrl reports the chosen one. The property is
        // set after start, so it names a server that is already listening.
        server = new StubServer(0);
        server.start();
        System.setProperty(CertPinnedClientHolder.SERVER_PROPERTY, server.baseUrl());
    }

    /**
     * Runs after every test, failed ones included, so no server is left listening when the next
     * test starts.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void backUpEmptyTheDatabaseAndRestore() {
        int userId = logIn("ann@mail.example");
        MenuHelper.insertBeanType(new LoadExcelBean("2024/05/01", "Work", "Coding", "09:00", "10:30"));
        MenuHelper.insertBeanType(new LoadExcelBean("2024/05/02", "Home", "Cooking", "18:00", "19:00"));
        // Taken after the inserts and before any backup. The restore must bring back the same ids,
        // names, colours and times.
        List<String> before = snapshot();

        BackupAndRecoverActivity screen = open();
        // A non-member starts with three free backups, and one confirmed manual backup lowers the
        // count to two.
        assertEquals("剩余免费次数：3", text(screen, R.id.manual_backup_times));
        click(screen, R.id.manual_backup_frame);
        // The first backup asks for confirmation in a dialog, and confirm presses its positive
        // button.
        confirm();
        waitFor(() -> app.getString(R.string.toast_backup_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("剩余免费次数：2", text(screen, R.id.manual_backup_times));
        // A finished backup empties the journal, so this user's data array has no entries left.
        assertEquals(0, JSON.parseObject(new UpdateDBHelper().getAllUpdateDB(userId)).getJSONArray("data").size());

        // Records are deleted before activities, and activities before sorts, so that children go
        // before their parents. The restore then starts from empty tables.
        LitePal.deleteAll(RecordDB.class);
        LitePal.deleteAll(MenuDB.class);
        LitePal.deleteAll(SortDB.class);
        click(open(), R.id.recover_tv);
        confirm();
        // The restore runs off the main thread, so waitFor polls until the tables match the
        // earlier snapshot, for up to about 10 s.
        waitFor(() -> snapshot().equals(before));
    }

    @Test
    public void incrementalBackupSendsOnlyTheJournalledChanges() {
        int userId = logIn("bob@mail.example");
        MenuHelper.insertBeanType(new LoadExcelBean("2024/05/01", "Work", "Coding", "09:00", "10:00"));
        click(open(), R.id.manual_backup_frame);
        confirm();
        waitFor(() -> app.getString(R.string.toast_backup_success).equals(ShadowToast.getTextOfLatestToast()));
        // Clears the recorded toasts, so the next wait cannot be satisfied by the success toast of
        // the first backup.
        ShadowToast.reset();

        MenuHelper.insertBeanType(new LoadExcelBean("2024/05/02", "Work", "Coding", "14:00", "15:00"));
        RecordDB first = LitePal.where("recordDate = ?", "2024-05-01").find(RecordDB.class).get(0);
        first.setStopTime("11:00:00");
        // update works past the helpers, so the journal gets no entry for this change and the
        // server keeps the old stop time.
        first.update(first.getId()); // a change the journal does not hold
        BackupAndRecoverActivity screen = open();
        click(screen, R.id.manual_backup_frame); // the same device: no dialog, the journal goes up
        waitFor(() -> app.getString(R.string.toast_backup_success).equals(ShadowToast.getTextOfLatestToast()));

        // Reads back what the server holds for this user and device. The first record still stops
        // at 10:00:00, not 11:00:00, so only the journalled change, the new record, was sent.
        JSONObject backup = JSON.parseObject(new AvatarUploader().getUrlBody(HOST + "/data/download/" + userId
                + "?deviceCode=" + app.getSharedPreferences("data", 0).getString("DeviceCode", ""), app));
        List<String> stops = new ArrayList<>();
        for (Object row : backup.getJSONArray("recordData")) {
            stops.add(((JSONObject) row).getString("recordDate") + " " + ((JSONObject) row).getString("stopTime"));
        }
        assertEquals(List.of("2024-05-01 10:00:00", "2024-05-02 15:00:00"), stops);
    }

    @Test
    public void aNonMemberWithoutFreeBackupsIsRefused() {
        logIn("cy@mail.example");
        // With no free backups left, a non-member sees no auto backup switch, and a manual backup
        // is refused with a toast before any dialog opens.
        UserMessageHelper.UpdateUserTimes(0);
        BackupAndRecoverActivity screen = open();
        assertEquals(View.GONE, screen.findViewById(R.id.auto_backup_switch).getVisibility());

        click(screen, R.id.manual_backup_frame);
        assertEquals(app.getString(R.string.no_free_backup_times), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // For a non-member, the auto backup control opens the order screen instead.
        click(screen, R.id.auto_backup_frame);
        assertEquals(OrderTypeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exportTheLastWeekToCsvAndToExcel() throws Exception {
        // The date comes with dashes and the loader takes slashes, so they are swapped. A row
        // three days back is expected in the export, and a row ten days back is expected to be
        // left out.
        String recent = DateUtil.getDateDaysAgo(3).replace("-", "/");
        MenuHelper.insertBeanType(new LoadExcelBean(recent, "Work", "Coding", "09:00", "10:30"));
        MenuHelper.insertBeanType(new LoadExcelBean(DateUtil.getDateDaysAgo(10).replace("-", "/"), "Work", "Coding", "09:00", "10:00"));
        ExportFileActivity screen = Robolectric.buildActivity(ExportFileActivity.class, new Intent()
                .putExtra("userGrade", false).putExtra("loginStatus", true)).setup().get();
        // 09:00 to 10:30 is 90 minutes, written as 1h30min. This single data row is all that both
        // the CSV and the Excel file must hold.
        List<String> expected = List.of("Date,Sort,Activity,Start,Stop,Duration", recent + ",Work,Coding,09:00,10:30,1h30min");

        click(screen, R.id.export_file_btn);
        // A byte order mark may lead the file, so U+FEFF is stripped before lines are compared.
        assertEquals(expected, Files.readAllLines(exported(screen).toPath(), StandardCharsets.UTF_8).stream()
                .map(line -> line.replace("\uFEFF", "")).collect(java.util.stream.Collectors.toList()));

        click(screen, R.id.export_type_frame);
        // The second entry of the file type dialog picks Excel, and the type label then reads
        // EXCEL.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tp_dialog_tv2).performClick();
        assertEquals("EXCEL", text(screen, R.id.file_type_text));
        click(screen, R.id.export_file_btn);
        File xls = exported(screen);
        assertTrue(xls.getName().endsWith(".xls"));
        // Every cell is read with getStringCellValue, which fails on numeric cells, so the sheet
        // must hold text cells.
        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(xls))) {
            Sheet sheet = workbook.getSheetAt(0);
            List<String> rows = new ArrayList<>();
            for (int r = 0; r <= sheet.getLastRowNum(); r++) {
                List<String> cells = new ArrayList<>();
                sheet.getRow(r).forEach(cell -> cells.add(cell.getStringCellValue()));
                rows.add(String.join(",", cells));
            }
            assertEquals(expected, rows);
        }
    }

    @Test
    public void aSharedCsvIsCheckedAndItsGoodRowsImported() throws Exception {
        // Because the stored start has seconds, the third CSV row, 09:00 with none, must still
        // count as the same record.
        MenuHelper.insertBeanType(new LoadExcelBean("2024/05/01", "Work", "Coding", "09:00:27", "10:00")); // seconds, as the app's timings
        File csv = new File(app.getExternalFilesDir(null), "records.csv");
        Files.write(csv.toPath(), ("date,sort,activity,start,stop\n"
                + "2024/05/02,Work,Coding,9:00,10:30\n"      // a known activity
                + "2024-05-03,Hobby,Guitar,20:00,21:00\n"    // a new sort and activity
                + "2024/05/01,Work,Coding,09:00,10:00\n"     // stored already
                + "2024/13/45,Work,Coding,09:00,10:00\n"     // no date
                + "2024/05/04,Work,Coding,11:00,10:00\n"     // stops before it starts
                + "2024/05/05,Home,Coding,08:00,09:00\n").getBytes(StandardCharsets.UTF_8)); // under another sort
        // Registers SharingApp under the authority of the URI built below, so the query
        // LoadFileActivity makes for the shared URI gets the file path back.
        Robolectric.buildContentProvider(SharingApp.class).create("files.example");
        Uri shared = Uri.parse("content://files.example" + csv.getPath());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // no request screen in between
        LoadFileActivity load = Robolectric.buildActivity(LoadFileActivity.class, new Intent(Intent.ACTION_SEND)
                .setType("text/csv").putExtra(Intent.EXTRA_STREAM, shared)).setup().get();
        // A one-slot array lets the lambda hand out the started intent, since a local variable
        // captured by a lambda must be effectively final.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(load).getNextStartedActivity()) != null);

        LoadCertainActivity certain = Robolectric.buildActivity(LoadCertainActivity.class, next[0]).setup().get();
        // There are two good rows, the known activity and the new one. The four bad ones appear in
        // file order: already stored, bad date, stop before start, and activity under another
        // sort.
        assertEquals("共2条", text(certain, R.id.correct_count_tv));
        assertEquals("共4条", text(certain, R.id.error_count_tv));
        List<Integer> errors = new ArrayList<>();
        for (LoadExcelBean bean : ((LoadCertainAdapter) certain.getErrorAdapter()).mData) {
            errors.add(bean.getErrorType());
        }
        assertEquals(List.of(LoadExcelBean.RECORD_REPEAT, LoadExcelBean.DATA_FORMAT_ERROR,
                LoadExcelBean.START_TIME_AND_END_TIME_ERROR, LoadExcelBean.SORT_REPEAT), errors);

        click(certain, R.id.finish_load_btn);
        waitFor(() -> "导入成功".equals(ShadowToast.getTextOfLatestToast()));
        RecordDB coding = LitePal.where("recordDate = ?", "2024-05-02").find(RecordDB.class).get(0);
        // 9:00 is padded to 09:00:00, and 09:00 to 10:30 is 5400 seconds.
        assertEquals("09:00:00 10:30:00 5400", coding.getStartTime() + " " + coding.getStopTime() + " " + coding.getRecordTime());
        MenuDB guitar = LitePal.where("menuName = ?", "Guitar").find(MenuDB.class).get(0);
        assertEquals("Hobby", LitePal.find(SortDB.class, guitar.getSortDB_id()).getSortName());
        assertEquals(1, LitePal.where("menuDB_id = ? and recordDate = ?", String.valueOf(guitar.getId()), "2024-05-03")
                .find(RecordDB.class).size());
        // The seeded record and the two imported ones make three. All three are in the journal's
        // data array, because no backup has run.
        assertEquals(3, LitePal.findAll(RecordDB.class).size());
        assertEquals(3, JSON.parseObject(new UpdateDBHelper().getAllUpdateDB(1)).getJSONArray("data").size());
    }

    @Test
    public void testScreenLoadsItsExportedFileBackAndKeepsTheDataWithoutOne() {
        MenuHelper.insertBeanType(new LoadExcelBean("2024/05/01", "Work", "Coding", "09:00", "10:30"));
        List<String> before = snapshot();
        TestService screen = Robolectric.buildActivity(TestService.class).setup().get();
        // Before any export there is no file to load, so the click must leave the tables as they
        // were.
        screen.findViewById(R.id.load_excel_btn).performClick(); // nothing exported yet
        assertEquals(before, snapshot());
        screen.findViewById(R.id.export_excel_btn).performClick();
        // The file just exported is loaded straight back, and that must neither change nor
        // duplicate any row.
        screen.findViewById(R.id.load_excel_btn).performClick();
        assertEquals(before, snapshot());
    }

    /** The provider of the app that shares a file: it gives the file's path in the DATA column. */
    public static class SharingApp extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every URI gets a cursor with one row holding its path in the DATA column. Columns,
         * selection and order are ignored.
         */
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "text/csv"; }
        /**
         * The provider serves only queries, so writes change nothing and report that nothing was
         * changed.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Registers the user on the server (which logs him in) and stores him as the app's user; returns his id. */
    private int logIn(String email) {
        AvatarUploader client = new AvatarUploader();
        // A verification code is requested before registering. The userMessage in the reply is
        // then stored through UserMessageHelper, so the screens see a logged-in user.
        client.getUrlContent(HOST + "/normal/getVerificationCode?userEmail=" + email, app);
        JSONObject body = new JSONObject();
        body.put("userEmail", email);
        // The password is sent only as the PasswordHash.of value.
        body.put("userPassword", PasswordHash.of("secret1"));
        String user = JSON.parseObject(client.postJson(HOST + "/normal/registered", app, body)).getString("userMessage");
        UserMessageHelper.UpdateUserMessage(UserMessageHelper.FormatUserMessage(user));
        return UserMessageHelper.getAllUserMessage().getUserId();
    }

    /** Sorts, activities and records as rows of text, ids included. */
    private static List<String> snapshot() {
        List<String> rows = new ArrayList<>();
        for (SortDB sort : LitePal.findAll(SortDB.class)) {
            rows.add(sort.getId() + " " + sort.getSortName() + " " + sort.getSortColor());
        }
        for (MenuDB menu : LitePal.findAll(MenuDB.class)) {
            rows.add(menu.getId() + " " + menu.getMenuName() + " " + menu.getSortDB_id() + " " + menu.getMenuUnicode());
        }
        for (RecordDB record : LitePal.findAll(RecordDB.class)) {
            rows.add(record.getId() + " " + record.getMenuDB_id() + " " + record.getRecordDate() + " "
                    + record.getStartTime() + " " + record.getStopTime() + " " + record.getRecordTime());
        }
        return rows;
    }

    /** The backup screen as the drawer opens it for a logged-in non-member (a new one: the screen guards 10 s between taps). */
    private static BackupAndRecoverActivity open() {
        // userGrade false marks a non-member and loginStatus true a logged-in user, and the screen
        // reads both extras.
        return Robolectric.buildActivity(BackupAndRecoverActivity.class, new Intent()
                .putExtra("userGrade", false).putExtra("loginStatus", true)).setup().get();
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // If no dialog has been shown, getLatestAlertDialog gives nothing and this call throws,
        // which fails the test.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The file the export offered to share. */
    private File exported(Activity screen) {
        // The export starts a chooser. The send intent sits inside it under EXTRA_INTENT, and the
        // last segment of its stream URI is the file name in the export folder.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        return new File(ExcelHelper.exportFolder(app), uri.getLastPathSegment());
    }

    /** Clicks after more than the screens' one-second guard against double clicks. */
    private static void click(Activity activity, int id) {
        // 1100 ms clears the one-second guard with room to spare, and idling first runs anything
        // posted since the last click.
        sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure instead of a wait that silently ends early.
            throw new AssertionError(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the screens' worker threads have brought about done. */
    private static void waitFor(BooleanSupplier done) {
        // 200 rounds with a 50 ms sleep give the 10 s limit in the message. Each round idles
        // first, so results that worker threads post to the main looper are delivered before the
        // check.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            sleep(50);
        }
        throw new AssertionError("not done in 10 s");
    }
}
