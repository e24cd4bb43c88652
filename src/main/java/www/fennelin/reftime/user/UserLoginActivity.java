/*
 * Validates an email and password on the login screen, then runs the login request on a new thread
 * and turns the server's reply into a message code. messageHandler turns that code into toasts,
 * field error styles, or closing the screen. Focus listeners and text watchers show and clear the
 * inline errors while the user edits, and userLogin repeats the same two checks before sending
 * anything. The worker thread reaches the UI only through messageHandler, with codes 1 to 5:
 * success, wrong password, unregistered email, an exception, or any other reply type. On success,
 * the returned user data is stored through UserMessageHelper before a login status intent is
 * broadcast.
 */
package www.fennelin.reftime.user;

import DBManager.DBHelper.UserMessageHelper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.pro.PasswordHash;
import com.umeng.pro.EmailFormat;
import com.umeng.pro.StatusBarHelper;
import com.umeng.pro.AvatarUploader;

import java.net.URLEncoder;

import www.fennelin.reftime.R;

/**
 * Login screen: checks the email with EmailFormat.isValid and the password length locally, then sends both on a
 * worker thread and reports the result through messageHandler.
 */
public class  UserLoginActivity extends AppCompatActivity {
    /**
     * Extra key that carries the boolean login state in the broadcast sent after a successful
     * login.
     */
    public static final String IS_LOGIN_KEY ="isLogin" ;
    public EditText emailEdit;
    public EditText passwordEdit;
    public TextView emailErrorText;
    public TextView passwordErrorText;

    public Button loginButton;
    public TextView registerText;
    public TextView findPswText;
    public FrameLayout backLayout;
    /**
     * Time in milliseconds of the last accepted login click; it starts at 0, so the first click
     * always passes the one-second check.
     */
    private long lastLoginClickTime = 0;

    private void onBackClick(View view){
        finish();
    }

    /**
     * On focus gain, hides the error and restores its default text and style. On focus loss, shows
     * a format error only when EmailFormat.isValid returns false for the current text.
     */
    private void onEmailFocusChange(View view,boolean b){
        if(b){
            emailErrorText.setVisibility(View.INVISIBLE);
            emailErrorText.setText("邮箱错误");
            emailEdit.setBackground(getResources().getDrawable(R.drawable.register_edit_style));
        }else{
            if(!EmailFormat.isValid(emailEdit.getText().toString())){
                emailErrorText.setText("邮箱格式不正确");
                emailErrorText.setVisibility(View.VISIBLE);
                emailEdit.setBackground(getResources().getDrawable(R.drawable.register_edit_error_style));
            }
        }
    }

    /**
     * Handles the password field the same way as the email field: gaining focus resets the error
     * text and background, and losing focus flags any password shorter than six characters,
     * including an empty one.
     */
    private void onPasswordFocusChange(View view,boolean b){
        if(b){
            passwordErrorText.setVisibility(View.INVISIBLE);
            passwordErrorText.setText("密码错误");
            passwordEdit.setBackground(getResources().getDrawable(R.drawable.register_edit_style));
        }else{
            // The length counts characters, so "abcde" (5) is flagged and "abcdef" (6) passes.
            if(passwordEdit.getText().toString().length()<6){
                passwordErrorText.setVisibility(View.VISIBLE);
                passwordErrorText.setText("密码位数过少");
                passwordEdit.setBackground(getResources().getDrawable(R.drawable.register_edit_error_style));
            }
        }
    }

    /**
     * Binds the views and wires their listeners; it must run after setContentView, because
     * findViewById looks up views in the inflated layout.
     */
    private void initView(){
        emailEdit=findViewById(R.id.et_user_email);
        passwordEdit=findViewById(R.id.et_user_password);
        loginButton=(Button)findViewById(R.id.btn_login);
        registerText=findViewById(R.id.tv_register);
        findPswText=findViewById(R.id.tv_find_psw);
        emailErrorText=findViewById(R.id.email_error_tv);
        passwordErrorText=findViewById(R.id.psw_error_tv);
        backLayout=findViewById(R.id.back_to_pre);
        backLayout.setOnClickListener(view->onBackClick(view));
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the error as soon as the text passes EmailFormat.isValid, so the user need not leave the
                // field to see it go.
                if(EmailFormat.isValid(emailEdit.getText().toString())) {
                    emailErrorText.setVisibility(View.INVISIBLE);
                    emailErrorText.setText("邮箱错误");
                    emailEdit.setBackground(getResources().getDrawable(R.drawable.register_edit_style));
                }
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(EmailFormat.isValid(emailEdit.getText().toString())) {
                    passwordErrorText.setVisibility(View.INVISIBLE);
                    passwordErrorText.setText("密码错误");
                    passwordEdit.setBackground(getResources().getDrawable(R.drawable.register_edit_style));
                }
            }
        });
        // Errors appear only when focus leaves a field, not while the user is still typing in it.
        emailEdit.setOnFocusChangeListener((view, b)->onEmailFocusChange(view, b));
        passwordEdit.setOnFocusChangeListener((view, b)->onPasswordFocusChange(view, b));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        StatusBarHelper.setStatusBar(this, true, R.color.toolbarColor);
        // Runs after setContentView so that initView finds the layout's views.
        initView();
    }

    /**
     * Created as a field initializer while the activity is constructed on the main thread, so the
     * no-argument Handler binds to the main looper and these UI updates run there even when
     * messages come from the login thread.
     */
    public Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message message) {
            // Code 1 comes from server type 0 (success): shows a toast, closes the screen and
            // broadcasts IS_LOGIN_KEY as true.
            if(message.what==1){
                Toast.makeText(UserLoginActivity.this,"登录成功",Toast.LENGTH_SHORT).show();
                finish();
                Intent statusBroadCastIntent=new Intent("android.intent.action.LOGOUT_STATUS");
                statusBroadCastIntent.putExtra(IS_LOGIN_KEY,true);
                sendBroadcast(statusBroadCastIntent);
                finish();
            }
            // Code 2 comes from server type 1 and marks the password field as wrong.
            if(message.what==2){
                Toast.makeText(UserLoginActivity.this,"密码错误",Toast.LENGTH_SHORT).show();
                passwordErrorText.setVisibility(View.VISIBLE);
                passwordErrorText.setText("密码错误");
                passwordEdit.setBackground(getResources().getDrawable(R.drawable.register_edit_error_style));
            }
            // Code 3 comes from server type 2 and marks the email as not registered.
            if(message.what==3){
                emailErrorText.setText("邮箱尚未注册");
                emailErrorText.setVisibility(View.VISIBLE);
                emailEdit.setBackground(getResources().getDrawable(R.drawable.register_edit_error_style));
                Toast.makeText(UserLoginActivity.this,"邮箱尚未注册",Toast.LENGTH_SHORT).show();
            }
            // Code 4 comes only from the catch block in userLogin, for example a failed request or
            // an unparseable reply.
            if(message.what==4){
                Toast.makeText(UserLoginActivity.this,"网络异常，请稍后重试",Toast.LENGTH_SHORT).show();
            }
            // Code 5 comes from the switch default, meaning the reply's type was not 0, 1 or 2.
            if(message.what==5){
                Toast.makeText(UserLoginActivity.this,"服务器连接失败",Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Opens the reset-password screen with the current email text passed as "email", whether or
     * not it is valid.
     */
    public void reSetPsw(View view){
        Intent intent=new Intent(UserLoginActivity.this, ResetPswActivity.class);
        intent.putExtra("email",emailEdit.getText().toString());
        startActivity(intent);
    }
    /**
     * Click handler for login: the email is checked first, and the password is checked only when
     * the email is valid, so each click shows at most one field error.
     */
    public void userLogin(View view){
        // ignore repeated clicks within one second
        if (System.currentTimeMillis() - lastLoginClickTime <= 1000) {
            return;
        }
        // Only accepted clicks update the timestamp, so ignored clicks do not extend the window:
        // with clicks at 5000, 5800 and 6100 ms, the second is dropped and the third passes
        // because 6100 - 5000 = 1100.
        lastLoginClickTime = System.currentTimeMillis();
        if(!EmailFormat.isValid(emailEdit.getText().toString())){
            emailErrorText.setText("邮箱格式不正确");
            emailErrorText.setVisibility(View.VISIBLE);
            emailEdit.setBackground(getResources().getDrawable(R.drawable.register_edit_error_style));
        }else {
            if(passwordEdit.getText().toString().length()<6) {
                passwordErrorText.setVisibility(View.VISIBLE);
                passwordErrorText.setText("密码位数过少");
                passwordEdit.setBackground(getResources().getDrawable(R.drawable.register_edit_error_style));
            }
            else {
                // The request runs off the main thread, and its outcome goes back only through
                // messageHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AvatarUploader client = new AvatarUploader();
                            // The email is URL-encoded, and the password goes through PasswordHash.of before
                            // it is appended.
                            String result = client.getUrlBody("https://app.example/normal/login" +
                                            "?userEmail="+URLEncoder.encode(emailEdit.getText().toString(), "UTF-8")+
                                            "&password="+PasswordHash.of(passwordEdit.getText().toString())
                                    ,UserLoginActivity.this);
                            // The reply must be a JSON object with an integer "type"; if it is
                            // missing, getInteger returns null and unboxing it on the next line
                            // throws, which the catch reports as code 4.
                            JSONObject jsonObject = JSON.parseObject(result);
                            Integer resultType = jsonObject.getInteger("type");
                             int what = resultType;
                             Message loginMessage = new Message();
                             // Maps each server type to a handler code one higher (0→1, 1→2, 2→3),
                             // and any other value to 5; obj carries the raw type, but the handler
                             // does not read it.
                             switch (what) {
                                 case 0:
                                     String userMessageJson = jsonObject.getString("userMessage");
                                     // The user data from "userMessage" is saved before code 1 is
                                     // sent, so it is stored before the handler broadcasts the
                                     // login state.
                                     UserMessageHelper.UpdateUserMessage(UserMessageHelper.FormatUserMessage(userMessageJson));
                                     loginMessage.what = 1;
                                     loginMessage.obj = resultType;
                                     messageHandler.sendMessage(loginMessage);
                                     break;
                                 case 1:
                                     loginMessage.what = 2;
                                     loginMessage.obj = resultType;
                                     messageHandler.sendMessage(loginMessage);
                                     break;
                                 case 2:
                                     loginMessage.what = 3;
                                     loginMessage.obj = resultType;
                                     messageHandler.sendMessage(loginMessage);
                                     break;
                                 default:
                                     loginMessage.what = 5;
                                     loginMessage.obj = resultType;
                                     messageHandler.sendMessage(loginMessage);
                                     break;
                             }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Message exceptionMessage = new Message();
                            exceptionMessage.what = 4;
                            exceptionMessage.obj = "0";
                            messageHandler.sendMessage(exceptionMessage);
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Opens the registration screen with the current email text passed as "email".
     */
    public void userRegister(View view){
        Intent intent=new Intent(UserLoginActivity.this,RegisteredActivity.class);
        intent.putExtra("email",emailEdit.getText().toString());
        startActivity(intent);
    }
}
