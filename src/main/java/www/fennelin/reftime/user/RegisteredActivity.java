/*
 * Registers a new account by email. The user first requests a verification code and waits out a
 * resend countdown, then submits the email, hashed password and code. Network calls run on plain
 * background threads, which report back to the main thread only through handler messages: what 1
 * and 2 for code requests, 11 and 12 for registration. The code returned by the server is kept in
 * registerCode and also persisted to SharedPreferences, so onCreate can restore it and
 * registeredEvent can compare the typed code against it. Field listeners and the submit check
 * share the same error TextViews and backgrounds, switching them between normal and error styles.
 */
package www.fennelin.reftime.user;

import DBManager.DBEntity.UserMessage;
import DBManager.DBHelper.UserMessageHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import www.fennelin.reftime.R;

import java.net.URLEncoder;

public class RegisteredActivity extends AppCompatActivity {

    /**
     * Last code received from the server; empty means none has been received yet.
     */
    private String registerCode = "";
    /**
     * Email passed in by the launching intent; it is prefilled only when non-empty and well
     * formed.
     */
    private String initialEmail = "";
    /**
     * Raw user record string from a successful registration response, written by the background
     * thread before it is stored locally.
     */
    private String userMessage = "";

    /****************状态控件*****************/

    public EditText emailInput;
    public TextView emailError;
    public EditText codeInput;
    public TextView codeError;
    public EditText passwordInput;
    public TextView passwordError;
    public EditText passwordConfirmInput;
    public TextView passwordConfirmError;
    /**
     * Declared as EditText but used as the send-code button: the countdown writes its label and
     * toggles whether it can be clicked.
     */
    public EditText getCodeView;
    public Button registerButton;

    /*****************验证码重发时间限制*****************/

    private int countdownSeconds = 60;
    /**
     * False while the countdown is running; sendCode ignores taps until it is true again.
     */
    public boolean canSendCode = true;
    /**
     * A single reusable Runnable; each run reposts itself once a second through handler until the
     * count reaches zero.
     */
    private CountdownTask countdownTask = new CountdownTask();

    /**
     * Shared by sendCode and registeredEvent, so a tap on either button within one second of an
     * accepted tap on the other is also ignored.
     */
    private long lastClickTime = 0;

    /*******************消息处理器*******************/

    /**
     * 处理器，相当于说我们创建一个管理员
     * 用来处理后台线程发送的消息，每条消息根据不同的请求返回不同的参数
     */
    public Handler handler = new Handler(){
        // Created with no looper argument during field initialisation, so it runs on the main
        // thread; it is the only place where background results touch the UI. For what 1 and 11,
        // msg.obj carries the server's integer type code.
        @Override
        public void handleMessage(Message msg) {
            // 当收到后台消息后判断及处理消息内容
            if(msg.what == 1){  // 消息类型为验证码发送事件
                // Type 0 means the code was sent; any other type ends the wait early. Example:
                // type 1 arriving with 42 seconds left sets the count to 5, the next ticks show 4,
                // 3, 2, 1, and the button becomes clickable again about five seconds later.
                int messageType = (int)msg.obj;
                switch (messageType){
                    case 0:
                        Toast.makeText(RegisteredActivity.this,"验证码发送成功",Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(RegisteredActivity.this,"邮箱已经注册",Toast.LENGTH_SHORT).show();
                        countdownSeconds = 5;
                        break;
                    case 2:
                        Toast.makeText(RegisteredActivity.this,"邮箱格式不正确",Toast.LENGTH_SHORT).show();
                        countdownSeconds = 5;
                        break;
                    default:
                        Toast.makeText(RegisteredActivity.this,"网络异常，请稍后重试",Toast.LENGTH_SHORT).show();
                        countdownSeconds = 5;
                }
            }
            // The code request threw (network or parse failure); this also shortens the countdown
            // to 5 seconds.
            if(msg.what == 2){
                countdownSeconds = 5;
                Toast.makeText(RegisteredActivity.this,"验证码发送失败，请检查网络连接",Toast.LENGTH_SHORT).show();
            }

            if(msg.what == 11){  // 消息类型为注册事件
                int messageType = (int)msg.obj;
                switch (messageType){
                    case 0:
                        Toast.makeText(RegisteredActivity.this,"注册成功",Toast.LENGTH_SHORT).show();
                        // On success, a broadcast with this action and isLogin set to true goes to
                        // any registered receivers; the activity itself stays open.
                        Intent intent = new Intent("android.intent.action.LOGOUT_STATUS");
                        intent.putExtra("isLogin", true);
                        sendBroadcast(intent);
                        break;
                    case 1:
                        Toast.makeText(RegisteredActivity.this,"邮箱已经注册",Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(RegisteredActivity.this,"注册失败，请稍后重试",Toast.LENGTH_SHORT).show();
                }
            }

            // The registration thread threw before obtaining a type, and obj is not read.
            if(msg.what == 12){
                Toast.makeText(RegisteredActivity.this,"注册失败，请检查网络连接",Toast.LENGTH_SHORT).show();
            }
        }
    };

    /*******************控件设置*******************/

    /**
     * 验证码按钮倒计时，60秒后才能重新发送
     */
    public class CountdownTask implements Runnable{
        /**
         * Example: starting at 60, the first tick shows 重新发送(59). The tick that reaches 0 resets
         * the label, restores 60 for the next send and makes the button clickable again; between
         * ticks it stays unclickable.
         */
        @Override
        public void run() {
            countdownSeconds--;
            getCodeView.setText("重新发送(" + countdownSeconds + ")");
            if(countdownSeconds == 0){
                getCodeView.setText("重新发送");
                countdownSeconds = 60;
                // 设置验证码可以被点击
                getCodeView.setClickable(true);
                canSendCode = true;
            }else{
                // 设置验证码发送按钮不可用
                getCodeView.setClickable(false);
                canSendCode = false;
                handler.postDelayed(countdownTask,1000);
            }
        }
    }

    /**
     * Must run after setContentView, because every lookup depends on the inflated layout, and
     * after initialEmail has been read so the field can be prefilled.
     */
    private void initView(){
        // 初始化视图
        emailInput = findViewById(R.id.et_user_email);
        if(initialEmail != null && !initialEmail.equals("")){
            if(EmailFormat.isValid(initialEmail)){
                emailInput.setText(initialEmail);
            }
        }
        codeInput = findViewById(R.id.et_user_code);
        passwordInput = findViewById(R.id.et_user_password);
        passwordConfirmInput = findViewById(R.id.et_user_password_twice);
        getCodeView = findViewById(R.id.btn_get_code);
        registerButton = findViewById(R.id.btn_registered);
        emailError = findViewById(R.id.email_error_tv);
        codeError = findViewById(R.id.code_error_tv);
        passwordError = findViewById(R.id.psw_error_tv);
        passwordConfirmError = findViewById(R.id.password_error_tv);
        FrameLayout backImage = findViewById(R.id.back_to_pre);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 设置各种焦点监听器和文本改变监听器
        emailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus hides the error and restores the normal background. Losing focus
                // flags a malformed email, so the error never appears while the user is still
                // typing.
                if(b){
                    emailError.setVisibility(View.INVISIBLE);
                    emailError.setText("邮箱错误");
                    emailInput.setBackground(getResources().getDrawable(R.drawable.register_edit_style));
                }else{
                    if(!EmailFormat.isValid(emailInput.getText().toString())){
                        emailError.setText("邮箱格式不正确");
                        emailError.setVisibility(View.VISIBLE);
                        emailInput.setBackground(getResources().getDrawable(R.drawable.register_edit_error_style));
                    }
                }
            }
        });
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clears the error as soon as the text becomes valid but never sets it; showing
                // the error is left to blur and submit.
                if(EmailFormat.isValid(emailInput.getText().toString())){
                    emailError.setVisibility(View.INVISIBLE);
                    emailError.setText("邮箱错误");
                    emailInput.setBackground(getResources().getDrawable(R.drawable.register_edit_style));
                }
            }
        });
        codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    codeError.setVisibility(View.INVISIBLE);
                    codeError.setText("验证码错误");
                    codeInput.setBackground(getResources().getDrawable(R.drawable.register_edit_style));
                }
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit clears the code error; the code itself is checked only on submit.
                codeError.setVisibility(View.INVISIBLE);
                codeError.setText("邮箱错误");
                codeInput.setBackground(getResources().getDrawable(R.drawable.register_edit_style));
            }
        });
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    passwordError.setVisibility(View.INVISIBLE);
                    passwordError.setText("密码错误");
                    passwordInput.setBackground(getResources().getDrawable(R.drawable.register_edit_style));
                }else{
                    // Fewer than 6 characters is an error. The watcher below clears it once the
                    // length exceeds 5, which is the same 6-character minimum.
                    if(passwordInput.getText().toString().length() < 6){
                        passwordError.setText("密码位数过少");
                        passwordError.setVisibility(View.VISIBLE);
                        passwordInput.setBackground(getResources().getDrawable(R.drawable.register_edit_error_style));
                    }
                }
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(passwordInput.getText().toString().length() > 5){
                    passwordError.setVisibility(View.INVISIBLE);
                    passwordError.setText("密码错误");
                    passwordInput.setBackground(getResources().getDrawable(R.drawable.register_edit_style));
                }
            }
        });
        passwordConfirmInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    passwordConfirmError.setVisibility(View.INVISIBLE);
                    passwordConfirmError.setText("密码错误");
                    passwordConfirmInput.setBackground(getResources().getDrawable(R.drawable.register_edit_style));
                }else{
                    // The two fields are compared exactly, so an empty confirmation with an empty
                    // password counts as matching here.
                    if(!passwordConfirmInput.getText().toString().equals(passwordInput.getText().toString())){
                        passwordConfirmError.setText("密码不一致");
                        passwordConfirmError.setVisibility(View.VISIBLE);
                        passwordConfirmInput.setBackground(getResources().getDrawable(R.drawable.register_edit_error_style));
                    }
                }
            }
        });
        // A second watcher on the password field, not the confirm field: editing the password so
        // it again equals the confirmation clears the mismatch error. Edits in the confirm field
        // do not clear it; only refocusing that field does.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(passwordConfirmInput.getText().toString().equals(passwordInput.getText().toString())){
                    passwordConfirmError.setVisibility(View.INVISIBLE);
                    passwordConfirmError.setText("密码错误");
                    passwordConfirmInput.setBackground(getResources().getDrawable(R.drawable.register_edit_style));
                }
            }
        });
    }

    /**
     * Opens the login screen on top of this one without finishing it.
     */
    public void login(View view){
        // 登录事件，跳转到登录页面
        startActivity(new Intent(this, UserLoginActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        StatusBarHelper.setStatusBar(this,true,R.color.toolbarColor);
        // getStringExtra gives null when no email was passed, and initView checks for null before
        // prefilling.
        try{
            initialEmail = getIntent().getStringExtra("email");
        }catch (Exception e){
            e.printStackTrace();
        }
        initView();
        // Restores the code saved by an earlier sendCode, so a code requested before the activity
        // was recreated or reopened still validates.
        SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        registerCode = sharedPreferences.getString("RegisterCode","");
    }

    public void registeredEvent(View view){
        // 点击注册按钮事件

        // 设置防止快速点击
        if (System.currentTimeMillis() - lastClickTime <= 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        // 对输入内容进行判断，包括邮件格式，密码位数，密码是否一致，验证码是否正确
        boolean canRegister = true;
        if(passwordInput.getText().toString().length() < 6){
            passwordError.setText("密码位数过少");
            passwordError.setVisibility(View.VISIBLE);
            passwordInput.setBackground(getResources().getDrawable(R.drawable.register_edit_error_style));
            canRegister = false;
        }
        if(!EmailFormat.isValid(emailInput.getText().toString())){
            emailError.setText("邮箱格式不正确");
            emailError.setVisibility(View.VISIBLE);
            emailInput.setBackground(getResources().getDrawable(R.drawable.register_edit_error_style));
            canRegister = false;
        }
        if(!passwordConfirmInput.getText().toString().equals(passwordInput.getText().toString())){
            passwordConfirmError.setText("密码不一致");
            passwordConfirmError.setVisibility(View.VISIBLE);
            passwordConfirmInput.setBackground(getResources().getDrawable(R.drawable.register_edit_error_style));
            canRegister = false;
        }
        // An empty registerCode means no code has been obtained, so even an empty input is
        // rejected rather than matching.
        if(!registerCode.equals(codeInput.getText().toString()) || registerCode.equals("")){
            codeError.setText("验证码错误");
            codeError.setVisibility(View.VISIBLE);
            codeInput.setBackground(getResources().getDrawable(R.drawable.register_edit_error_style));
            canRegister = false;
        }

        if(canRegister){  // 可以进行注册

            // The network call runs off the main thread; the only result passed back is the type
            // code, through handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //初始化工具类
                        AvatarUploader staticUtils = new AvatarUploader();
                        //向服务器发送JSON数据
                        JSONObject params = new JSONObject();
                        params.put("userEmail",emailInput.getText().toString());
                        // The value sent as userPassword is PasswordHash.of applied to the typed
                        // text, not the text itself.
                        params.put("userPassword",PasswordHash.of(passwordInput.getText().toString()));
                        // Every account created here gets the same fixed display name.
                        params.put("userName","时间晶体");

                        String url = "https://server.example/normal/registered";
                        String response = staticUtils.postJson(url,RegisteredActivity.this,params);
                        String returnMessage = "Message" + response;

                        JSONObject jsonObject = JSON.parseObject(response);
                        // getInteger returns an Integer, so a missing type fails on unboxing,
                        // lands in the catch below and is reported as what 12.
                        int messageType = jsonObject.getInteger("type");
                        if(messageType == 0){
                            // 注册成功
                            userMessage = jsonObject.getString("userMessage");
                            // On type 0 the returned user record is parsed and saved locally
                            // before the UI is notified, so it is in place when the success
                            // broadcast goes out.
                            UserMessage sqlRegisterMessage = UserMessageHelper.FormatUserMessage(userMessage);
                            UserMessageHelper.UpdateUserMessage(sqlRegisterMessage);
                        }
                        Message message = new Message();
                        message.what = 11;
                        message.obj = messageType;
                        handler.sendMessage(message);
                    }catch (Exception e){
                        e.printStackTrace();
                        Message message = new Message();
                        message.what = 12;
                        message.obj = 1;
                        handler.sendMessage(message);
                    }
                }
            }).start();
        }
    }

    /**
     * While canSendCode is false a tap does nothing at all and shows no message.
     */
    public void sendCode(View view) {
        // 设置防止快速点击
        if (System.currentTimeMillis() - lastClickTime <= 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        if(canSendCode){
            // An empty email and a malformed one get different messages, and neither sends a
            // request.
            if(emailInput.getText().toString().equals("")){
                emailError.setText("请输入邮箱");
                emailError.setVisibility(View.VISIBLE);
                emailInput.setBackground(getResources().getDrawable(R.drawable.register_edit_error_style));
            }else{
                if(!EmailFormat.isValid(emailInput.getText().toString())){
                    emailError.setText("邮箱格式不正确");
                    emailError.setVisibility(View.VISIBLE);
                    emailInput.setBackground(getResources().getDrawable(R.drawable.register_edit_error_style));
                }else{
                    // The countdown starts at once, before the server answers, so the button stays
                    // locked while the request is in flight; any failure later shortens the wait
                    // to 5 seconds through handler.
                    handler.postDelayed(countdownTask,1000L);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The email is URL-encoded so that characters such as + survive as a
                            // query parameter.
                            try{
                                //初始化工具类
                                AvatarUploader staticUtils = new AvatarUploader();
                                //向服务器请求验证码
                                String url = "https://server.example/normal/getVerificationCode?userEmail="+URLEncoder.encode(emailInput.getText().toString(), "UTF-8");
                                String response = staticUtils.getUrlContent(url,RegisteredActivity.this);
                                String returnMessage = "Message" + response;

                                JSONObject jsonObject = JSON.parseObject(response);
                                // The code is kept in memory for this screen and in
                                // SharedPreferences for onCreate. commit writes synchronously,
                                // which blocks only this background thread.
                                registerCode = jsonObject.getString("code");
                                SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("RegisterCode",registerCode);
                                editor.commit();

                                // type is read only after the code has been stored, so a code is
                                // saved even when type reports an error such as an already
                                // registered email.
                                int messageType = jsonObject.getInteger("type");

                                Message message = new Message();
                                message.what = 1;
                                message.obj = messageType;
                                handler.sendMessage(message);
                            }catch (Exception e){
                                e.printStackTrace();

                                // obj holds registerCode here, but the what 2 branch never reads
                                // it.
                                Message message = new Message();
                                message.what = 2;
                                message.obj = registerCode;
                                handler.sendMessage(message);
                            }
                        }
                    }).start();
                }
            }
        }
    }
}
