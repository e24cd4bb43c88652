/*
 * Shows the logged-in user's profile: the avatar comes from a Base64 string in the "data"
 * preferences, and the name, email and signature come from the local UserMessageHelper store.
 * Tapping the name or signature row opens EditUserMessageActivity with editType and request code 1
 * or 2. onActivityResult then rereads the changed value from the local store. Tapping the avatar
 * opens an image picker with request code 188; the chosen image is shown, cached in preferences
 * and uploaded. Logout calls the server on a worker thread, and logoutHandler clears local state
 * on the main thread.
 */
package www.fennelin.reftime.user;

import CustomizeView.RoundImageView;

import DBManager.DBEntity.UserMessage;
import DBManager.DBHelper.UserMessageHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.pro.StatusBarHelper;
import com.umeng.pro.PictureImageEngine;
import com.umeng.pro.AvatarUploader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import www.fennelin.reftime.MainActivity;
import www.fennelin.reftime.R;

public class UserMessageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled by loadUserInfo during onCreate; the click handlers and the logout thread read its
     * id, email and fields.
     */
    private UserMessage userMessage;
    public FrameLayout backFrame, avatarFrame, nameFrame, signatureFrame, emailFrame, passwordFrame, exitLoginFrame;
    public RoundImageView avatarImage;
    public TextView nameText, signatureText, emailText;

    /**
     * Receives the logout result from the worker thread; msg.obj carries the server's "status",
     * and 0 counts as a successful logout.
     */
    public Handler logoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if ((int) msg.obj == 0) {
                    Toast.makeText(UserMessageActivity.this, "已退出登录", Toast.LENGTH_SHORT).show();
                    // On success the locally stored user and the cached avatar string are both
                    // cleared, so the next loadUserInfo shows the default image.
                    UserMessageHelper.ClearAllUser();
                    SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("userPhoto", "");
                    // commit writes synchronously, so the cleared avatar is saved before the
                    // activity finishes.
                    editor.commit();

                    // Other registered receivers learn of the logout through this action, with
                    // "isLogin" set to false.
                    Intent intent = new Intent("android.intent.action.LOGOUT_STATUS");
                    intent.putExtra("isLogin", false);
                    sendBroadcast(intent);
                    finish();
                } else {
                    Toast.makeText(UserMessageActivity.this, "登出失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_message);

        StatusBarHelper.setStatusBar(this, true, R.color.toolbarColor);
        initView();
    }

    /**
     * The request runs off the main thread, and the parsed status is handed to logoutHandler as
     * what=1.
     */
    private void logout() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = "";
                    AvatarUploader uploader = new AvatarUploader();
                    String urlRequest = "https://api.example/normal/logout/" + userMessage.getUserId();
                    result = uploader.getUrlContent(urlRequest, UserMessageActivity.this);
                    String logText = "Message" + result;
                    Integer status = JSON.parseObject(result).getInteger("status");

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = status;
                    logoutHandler.sendMessage(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    /**
     * Uses the cropped file when the picker produced one, otherwise the original file. It shows
     * the bitmap first, then caches and uploads it.
     */
    public void applyAvatar(LocalMedia media) {
        Bitmap bitmap;

        if (media.isCut()) {
            bitmap = BitmapFactory.decodeFile(media.getCutPath());

        } else {
            bitmap = BitmapFactory.decodeFile(media.getOriginalPath());
        }

        this.avatarImage.setImageBitmap(bitmap);
        uploadAvatar(bitmap);
    }

    /**
     * Opens a single-selection picker with a 1:1 crop and compression. The result arrives in
     * onActivityResult under request code 188.
     */
    private void selectAvatar() {
        MainActivity.requestStoragePermission(this);

        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .showCropGrid(true)
                .showCropFrame(true)
                .isWeChatStyle(true)
                .isOriginalImageControl(true)
                .withAspectRatio(1, 1)
                .selectionMode(PictureConfig.SINGLE)
                .imageEngine(PictureImageEngine.getInstance())
                .imageSpanCount(3)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(true)
                .isCompress(true)
                .minimumCompressSize(20)
                .forResult(188);
    }


    private void loadUserInfo() {
        SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        String userPhotoSaved = sharedPreferences.getString("userPhoto", "");

        // The string was written by uploadAvatar with the same DEFAULT flag, so it decodes back to
        // the PNG bytes; no cached photo gives zero bytes and the built-in default image.
        byte[] imageBytes = Base64.decode(userPhotoSaved, Base64.DEFAULT);
        if (imageBytes.length == 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.user_photo);
            this.avatarImage.setImageBitmap(bitmap);
        } else {
            Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(imageBytes));
            this.avatarImage.setImageBitmap(bitmap);
        }

        // userMessage is assigned here, during onCreate, before any click can reach onClick.
        this.userMessage = UserMessageHelper.getAllUserMessage();
        this.nameText.setText(this.userMessage.getUserName());
        this.emailText.setText(this.userMessage.getUserEmail());
        this.signatureText.setText(this.userMessage.getUserSignature());
    }

    /**
     * Caches the avatar as a Base64 PNG in preferences for loadUserInfo, then saves a compressed
     * file and uploads it with the user's id in the query. PNG is lossless, so the quality value
     * 80 has no effect.
     */
    private void uploadAvatar(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();

        String newString = new String(Base64.encodeToString(imageBytes, Base64.DEFAULT));
        SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userPhoto", newString);
        editor.commit();

        AvatarUploader uploader = new AvatarUploader();
        File path = uploader.saveCompressedAvatar(bitmap, this);
        String urlRequest = "https://www.files.example:8090/RefTime/updateAvatar?userId=" + this.userMessage.getUserId().intValue();
        uploader.uploadAvatar(path, urlRequest, this);

    }

    private void initView() {
        backFrame = findViewById(R.id.back_to_pre);
        backFrame.setOnClickListener(this);
        avatarFrame = findViewById(R.id.user_avatar_frame);
        avatarFrame.setOnClickListener(this);
        avatarImage = findViewById(R.id.user_avatar);
        nameFrame = findViewById(R.id.user_name_frame);
        nameFrame.setOnClickListener(this);
        nameText = findViewById(R.id.user_name);
        signatureFrame = findViewById(R.id.user_signature_frame);
        signatureFrame.setOnClickListener(this);
        signatureText = findViewById(R.id.user_signature);
        emailFrame = findViewById(R.id.user_email_frame);
        emailFrame.setOnClickListener(this);
        emailText = findViewById(R.id.user_email);
        passwordFrame = findViewById(R.id.user_password_frame);
        passwordFrame.setOnClickListener(this);
        exitLoginFrame = findViewById(R.id.exit_login_frame);
        exitLoginFrame.setOnClickListener(this);

        loadUserInfo();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_to_pre:
                // Returns result code 1 with an empty intent, the same as onBackPressed.
                Intent updateName = new Intent();
                setResult(1, updateName);
                finish();
                break;
            case R.id.user_avatar_frame:
                selectAvatar();
                break;
            case R.id.user_name_frame:
                Intent intent = new Intent(UserMessageActivity.this, EditUserMessageActivity.class);
                intent.putExtra("userMessage", userMessage);
                intent.putExtra("editType", 1);
                // The request code equals the editType (1 name, 2 signature), and onActivityResult
                // branches on the request code, not the result code.
                startActivityForResult(intent, 1);
                break;
            case R.id.user_signature_frame:
                Intent intentSignature = new Intent(UserMessageActivity.this, EditUserMessageActivity.class);
                intentSignature.putExtra("userMessage", userMessage);
                intentSignature.putExtra("editType", 2);
                startActivityForResult(intentSignature, 2);
                break;
            case R.id.user_email_frame:
                Toast.makeText(UserMessageActivity.this, "暂不支持修改邮箱", Toast.LENGTH_SHORT).show();
                break;
            case R.id.user_password_frame:
                // Only the email is passed to the reset screen; request code 3 has no branch in
                // onActivityResult.
                Intent intentResetPsw = new Intent(UserMessageActivity.this, ResetPswActivity.class);
                intentResetPsw.putExtra("email", userMessage.getUserEmail());
                startActivityForResult(intentResetPsw, 3);
                break;
            case R.id.exit_login_frame:
                logout();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UserMessageHelper userMessageHelper = new UserMessageHelper();
        if (requestCode == 188 && data != null) {
            // The picker runs in single-selection mode, so the first entry is the one chosen
            // image.
            applyAvatar(PictureSelector.obtainMultipleResult(data).get(0));
        }

        if (requestCode == 1) {
            // The new name is read back from the local store, which EditUserMessageActivity
            // updates on save, rather than from the returned intent, which can be empty. The label
            // and the in-memory userMessage are then brought in line with it.
            String userNameNew = UserMessageHelper.getAllUserMessage().getUserName();
            userMessageHelper.UpdateUserName(userNameNew);
            this.nameText.setText(userNameNew);
            userMessage.setUserName(userNameNew);
        }

        if (requestCode == 2) {
            // Same approach as the name: the signature comes from the local store and is copied to
            // the label and to userMessage.
            String userSignatureNew = UserMessageHelper.getAllUserMessage().getUserSignature();
            this.signatureText.setText(userSignatureNew);
            userMessageHelper.UpdateUserSignature(userSignatureNew);
            userMessage.setUserSignature(userSignatureNew);
        }

    }

    @Override
    public void onBackPressed() {
        // Sets result code 1 before finishing, so the caller sees the same result as with the
        // on-screen back button.
        Intent intent = new Intent();
        setResult(1, intent);
        finish();
        super.onBackPressed();
    }
}
