/*
 * Runs the account screens end to end against a local StubServer, started on a free port before
 * each test and stopped after it. The screens work on background threads, so each step clicks
 * through click, which waits out a one-second click guard. waitFor then polls until a toast, a
 * finishing activity or stored user data shows the result. Follow-up screens are built from the
 * intent the previous one started, and their results are fed back with receiveResult. Some setup,
 * such as registering an account, uses direct AvatarUploader requests instead of the screens, and
 * lastMailedCode supplies the verification code a user would read from mail.
 */
package www.fennelin.reftime.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.pro.AppUpdateInfo;
import com.umeng.pro.AvatarUploader;
import com.umeng.pro.CertPinnedClientHolder;
import com.umeng.pro.PasswordHash;

import DBManager.DBHelper.UserMessageHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import okhttp3.Request;

import stubserver.StubServer;
import www.fennelin.reftime.MainActivity;
import www.fennelin.reftime.R;
import www.fennelin.reftime.update.AuthorMessageActivity;

/** The account screens against the app's server (stubs/), started on a free port. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Requests in the tests are written against this host, while the local server's base URL is
     * published in startServer through a system property.
     */
    private static final String HOST = "https://api.sync-service.example:8090";
    private StubServer server;

    @Before
    public void startServer() {
        // Port 0 leaves the choice of a free port to the system; baseUrl reports the address in
        // use.
        server = new StubServer(0);
        server.start();
        // Set before any screen is built in the test.
        System.setProperty(CertPinnedClientHolder.SERVER_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        // A new server is built for each test, so each one is stopped here.
        server.stop();
    }

    @Test
    public void registerLogInEditProfileAvatarAndLogOut() throws Exception {
        String email = "ann@mail.example";
        RegisteredActivity register = Robolectric.buildActivity(RegisteredActivity.class,
                new Intent().putExtra("email", email)).setup().get();
        click(register, R.id.btn_get_code);
        // The code is requested off the main thread, and waitFor polls until the success toast
        // appears.
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code is the one the server last recorded as mailed to this address.
        type(register, R.id.et_user_code, server.lastMailedCode(email));
        type(register, R.id.et_user_password, "secret1");
        type(register, R.id.et_user_password_twice, "secret1");
        click(register, R.id.btn_registered);
        waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful registration stores the account locally under the email given in the
        // intent.
        assertEquals(email, UserMessageHelper.getAllUserMessage().getUserEmail());

        // Clears the stored user so the login below has to store it again.
        UserMessageHelper.ClearAllUser();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(login, R.id.et_user_email, email);
        type(login, R.id.et_user_password, "secret1");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        // The stored password is PasswordHash.of of the typed text, not the text itself.
        assertEquals(PasswordHash.of("secret1"), UserMessageHelper.getAllUserMessage().getUserPassword());

        UserMessageActivity profile = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        assertEquals(email, text(profile, R.id.user_email));
        editProfile(profile, R.id.user_name_frame, "Ann");
        editProfile(profile, R.id.user_signature_frame, "Busy");
        assertEquals("Ann", text(profile, R.id.user_name));
        assertEquals("Busy", text(profile, R.id.user_signature));

        // A 64×64 PNG is written to the cache directory and passed as the cropped image in the
        // picker's result.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setCut(true);
        media.setCutPath(picked.getPath());
        // The avatar row starts the picker, and its started intent is answered with a result
        // carrying that one LocalMedia.
        click(profile, R.id.user_avatar_frame);
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The avatar name is stored once the upload has finished.
        waitFor(() -> !UserMessageHelper.getAllUserMessage().getUserAvatar().isEmpty());
        // The first file in the app's Download/UserAvatar directory is taken as the uploaded
        // image; the bytes fetched back from the server under the stored photo name must match it.
        File uploaded = new File(profile.getExternalFilesDir("Download"), "UserAvatar").listFiles()[0];
        byte[] downloaded = new CertPinnedClientHolder(profile).getHttpClient().newCall(new Request.Builder().url(
                HOST + "/RefTime/getAvatar?userId=0&photoName=" + UserMessageHelper.getAllUserMessage().getUserAvatar())
                .build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(uploaded.toPath()), downloaded);

        // Logs in directly to read the server's copy of the profile, which must carry the name and
        // signature edited above.
        JSONObject account = JSON.parseObject(new AvatarUploader().getUrlBody(
                HOST + "/normal/login?userEmail=" + email + "&password=" + PasswordHash.of("secret1"), profile)).getJSONObject("userMessage");
        assertEquals("Ann", account.getString("userName"));
        assertEquals("Busy", account.getString("userSignature"));
        // The number is larger than an int can hold, which checks that FormatUserMessage and the
        // local store keep it as a Long.
        account.put("userPhone", 13800138000L); // an account with a mobile number
        UserMessageHelper.UpdateUserMessage(UserMessageHelper.FormatUserMessage(account.toJSONString()));
        assertEquals(Long.valueOf(13800138000L), UserMessageHelper.getAllUserMessage().getUserPhone());

        click(profile, R.id.exit_login_frame);
        waitFor(profile::isFinishing);
        assertNull(UserMessageHelper.getAllUserMessage());
        // After logout, a name change for the account gets an answer of type 4 from the server.
        assertEquals(4, JSON.parseObject(new AvatarUploader().getUrlContent(
                HOST + "/user/updateName/" + account.getIntValue("userId") + "?userName=Eve", profile)).getIntValue("type"));
    }

    @Test
    public void wrongPasswordWrongCodeAndMalformedEmailAreRefused() {
        // Registers bob directly: first a code request, then a registration post whose body holds
        // only the email and password.
        AvatarUploader client = new AvatarUploader();
        // A plain activity built without setup serves as the Context for the direct requests.
        Activity context = Robolectric.buildActivity(Activity.class).get();
        client.getUrlContent(HOST + "/normal/getVerificationCode?userEmail=bob@mail.example", context);
        JSONObject body = new JSONObject();
        body.put("userEmail", "bob@mail.example");
        body.put("userPassword", PasswordHash.of("secret1"));
        client.postJson(HOST + "/normal/registered", context, body);

        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(login, R.id.et_user_email, "bob@mail.example");
        type(login, R.id.et_user_password, "secret2");
        click(login, R.id.btn_login);
        // A wrong password brings the toast and psw_error_tv, and nothing is stored locally.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, login.findViewById(R.id.psw_error_tv).getVisibility());
        assertNull(UserMessageHelper.getAllUserMessage());

        // This address is refused on the screen itself: the error text is checked right after the
        // click, without waitFor.
        type(login, R.id.et_user_email, "bob@mail");
        type(login, R.id.et_user_password, "secret1");
        click(login, R.id.btn_login);
        assertEquals("邮箱格式不正确", text(login, R.id.email_error_tv));

        RegisteredActivity register = Robolectric.buildActivity(RegisteredActivity.class,
                new Intent().putExtra("email", "cy@mail.example")).setup().get();
        click(register, R.id.btn_get_code);
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Picks a code that surely differs from the mailed one: if the server mailed 123456,
        // 654321 is typed; otherwise 123456 is.
        type(register, R.id.et_user_code, server.lastMailedCode("cy@mail.example").equals("123456") ? "654321" : "123456");
        type(register, R.id.et_user_password, "secret1");
        type(register, R.id.et_user_password_twice, "secret1");
        click(register, R.id.btn_registered);
        // Like the email check, this is asserted right after the click, without waiting.
        assertEquals("验证码错误", text(register, R.id.code_error_tv));
        // After the refused registration, the server's login answer for this address has type 2,
        // and no user is stored locally.
        assertEquals(2, JSON.parseObject(client.getUrlBody(HOST + "/normal/login?userEmail=cy@mail.example&password="
                + PasswordHash.of("secret1"), context)).getIntValue("type"));
        assertNull(UserMessageHelper.getAllUserMessage());
    }

    @Test
    public void resetPasswordWithTheMailedCode() {
        AvatarUploader client = new AvatarUploader();
        Activity context = Robolectric.buildActivity(Activity.class).get();
        // Registers dan directly with secret1, the same way as bob in the previous test.
        client.getUrlContent(HOST + "/normal/getVerificationCode?userEmail=dan@mail.example", context);
        JSONObject body = new JSONObject();
        body.put("userEmail", "dan@mail.example");
        body.put("userPassword", PasswordHash.of("secret1"));
        client.postJson(HOST + "/normal/registered", context, body);

        ResetPswActivity reset = Robolectric.buildActivity(ResetPswActivity.class,
                new Intent().putExtra("email", "dan@mail.example")).setup().get();
        click(reset, R.id.btn_get_code);
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(reset, R.id.et_user_code, server.lastMailedCode("dan@mail.example"));
        type(reset, R.id.et_user_password, "secret9");
        type(reset, R.id.et_user_password_twice, "secret9");
        click(reset, R.id.btn_registered);
        // The reset screen finishes once its request for the new password has completed.
        waitFor(reset::isFinishing);
        // Logging in with secret9 now gets type 0.
        assertEquals(0, JSON.parseObject(client.getUrlBody(HOST + "/normal/login?userEmail=dan@mail.example&password="
                + PasswordHash.of("secret9"), context)).getIntValue("type"));
    }

    @Test
    public void updateCheckReadsTheServersVersionAndDownloadsTheApk() throws Exception {
        AuthorMessageActivity about = Robolectric.buildActivity(AuthorMessageActivity.class).setup().get();
        // Before anything is published, the update button shows "V1.0".
        assertEquals("V1.0", text(about, R.id.update_btn));

        byte[] apk = "PK new release".getBytes("UTF-8");
        // The server is given version code 2, name "2.0", notes and the apk bytes to serve.
        server.publishVersion(2, "2.0", "fixes", apk);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // AppUpdateInfo parses the version answer, and only its name is checked.
        AppUpdateInfo info = AppUpdateInfo.fromJson(new AvatarUploader().getUrlContent(HOST + "/RefTime/getAppVersion", main));
        assertEquals("2.0", info.getVersionName());

        // The file name is built from the version name, so this requests RefTime_2.0.
        main.startUpdateDownload(HOST + "/RefTime/getApkFile?fileName=RefTime_" + info.getVersionName());
        Intent[] install = new Intent[1];
        // The download runs off the main thread. The one-element array lets the lambda keep the
        // started intent, which is checked once it is not null.
        waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The saved file in the app's Download directory must hold exactly the bytes published
        // above.
        assertArrayEquals(apk, Files.readAllBytes(new File(main.getExternalFilesDir("Download"), "RefTime_2.0.apk").toPath()));
    }

    /** Opens the editor the row starts, saves the new text and hands the result back to the profile. */
    private static void editProfile(UserMessageActivity profile, int row, String value) {
        click(profile, row);
        // Robolectric only records the editor's intent, so the editor is built from it by hand.
        Intent started = shadowOf(profile).getNextStartedActivity();
        EditUserMessageActivity edit = Robolectric.buildActivity(EditUserMessageActivity.class, started).setup().get();
        // The editor's text field has the id user_name whichever row opened it.
        type(edit, R.id.user_name, value);
        click(edit, R.id.save_edit);
        waitFor(() -> shadowOf(edit).getResultIntent().hasExtra("userMessage")); // the server's answer is stored
        // Feeding the editor's result back lets the profile refresh the fields the caller asserts.
        shadowOf(profile).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    /** Clicks after more than the screens' one-second guard against double clicks. */
    private static void click(Activity activity, int id) {
        sleep(1100);
        // Runs pending main-thread work first, so results of earlier steps are applied before the
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being ignored.
            throw new AssertionError(e);
        }
    }

    /**
     * Replaces the field's whole text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the screens' worker threads have brought about done. */
    private static void waitFor(BooleanSupplier done) {
        // 200 rounds with a 50 ms pause each give the ten seconds named in the failure, not
        // counting the time spent idling.
        for (int i = 0; i < 200; i++) {
            // Idling before each check lets results that workers posted to the main thread be
            // applied first.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            sleep(50);
        }
        throw new AssertionError("not done in 10 s");
    }
}
