/*
 * Drives a password-reset screen that asks the server for an emailed verification code and then
 * submits a new password for that email. sendCode and registeredEvent each run their network call
 * on a new thread and report back to the UI through handler, using message codes 1 and 2 for the
 * code request and 11 and 12 for the reset. CountdownTask and handler share countdownSeconds and
 * canSendCode to lock the resend button between requests. registerCode is kept in the "data"
 * SharedPreferences, so a code fetched earlier is still there after the screen is recreated.
 * lastClickTime is shared by both buttons, so any two clicks within one second count as one.
 */
package www.fennelin.reftime.user;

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

import java.net.URLEncoder;

import www.fennelin.reftime.R;

public class ResetPswActivity extends AppCompatActivity {
    public EditText emailInput;
    public EditText codeInput;
    public EditText passwordInput;

    public EditText passwordRepeatInput;
    public EditText getCodeButton;
    public Button registeredButton;
    public TextView emailErrorView ;
    public TextView codeErrorView ;
    public TextView passwordErrorView ;
    public TextView passwordRepeatErrorView ;
    /**
     * Last code returned by the server, loaded in onCreate and overwritten by each successful
     * sendCode; registeredEvent compares the typed code against it.
     */
    private String registerCode = "";

    private String email = "";
    /**
     * Seconds left before another code may be requested; CountdownTask decrements it, and handler
     * lowers it to 5 on errors so the wait is shorter.
     */
    private int countdownSeconds = 60; // 倒计时初始值
    /**
     * Becomes false only once CountdownTask has run its first tick, one second after sending; the
     * one-second click debounce covers the gap before that.
     */
    public boolean canSendCode = true;
    /**
     * Shared by sendCode and registeredEvent, so a click on either button within 1000 ms of the
     * last accepted click on either one is ignored.
     */
    private long lastClickTime = 0;
    /**
     * A single reused instance, so the Runnable posted again from inside run is the same one
     * sendCode posts.
     */
    private CountdownTask countdownTask = new CountdownTask();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_psw);
        StatusBarHelper.setStatusBar(this, true, R.color.toolbarColor);
        //email提前输入邮箱
        email = this.getIntent().getStringExtra("email");
        initView();
        // Restores the code saved by a previous sendCode under the same file and key, so it can
        // still be checked after the activity has been recreated.
        SharedPreferences sharedPreferences= getSharedPreferences("data", Context.MODE_PRIVATE);
        registerCode = sharedPreferences.getString("RegisterCode","");
    }

    // 显示倒计时文本
    public class CountdownTask implements Runnable {
        /**
         * Runs once per second on handler's thread and posts itself again until the counter
         * reaches zero; for example, a value of 60 shows 59, 58 and so on down to 1, then resets
         * and unlocks the button.
         */
        @Override
        public void run() {
            countdownSeconds--;

            getCodeButton.setText("重新发送(" + countdownSeconds + ")");

            // The check comes after the decrement, so a value that handler has set to 5 is shown
            // as 4, 3, 2 and 1 and reaches 0 on the fifth tick.
            if (countdownSeconds == 0) {
                getCodeButton.setText("重新发送");
                // Restoring 60 here means the next successful send starts a full one-minute wait
                // again.
                countdownSeconds = 60; // 重置倒计时
                getCodeButton.setClickable(true);
                canSendCode = true;
            } else {
                // Locking is repeated on every tick rather than once, so the button stays disabled
                // for the whole countdown.
                getCodeButton.setClickable(false);
                canSendCode = false;
                // 每秒更新一次
                handler.postDelayed(countdownTask, 1000);
            }
        }
    }
    /**
     * Created while the activity is constructed, so it is bound to the main looper; messages from
     * the worker threads are therefore handled where touching views and showing toasts is allowed.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 1 carries the integer type field from the code-request response: 0 means sent,
            // 1 means the email is not registered, 2 means a bad format, and any other value
            // counts as a network error.
            if (msg.what == 1) {
                //处理type

                int type = (int) msg.obj;
                // Apart from 0, every case shortens the running countdown to 5 seconds, so the
                // user can retry sooner after a rejected request.
                switch (type) {
                    case 0:
                        Toast.makeText(ResetPswActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(ResetPswActivity.this, "邮箱尚未注册", Toast.LENGTH_SHORT).show();
                        countdownSeconds = 5;
                        break;
                    case 2:
                        Toast.makeText(ResetPswActivity.this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
                        countdownSeconds = 5;
                        break;
                    default:
                        Toast.makeText(ResetPswActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        countdownSeconds = 5;
                }
            }
            // Code 2 means the code-request thread threw an exception, whether from the connection
            // or from parsing the JSON.
            if (msg.what == 2) {
                countdownSeconds = 5;
                Toast.makeText(ResetPswActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
            // Code 11 carries the string "code" field of the reset response; only "1" is treated
            // as success.
            if(msg.what==11){
                if (((String) msg.obj).equals("1")) {
                    // Updates the stored password through UserMessageHelper with the same
                    // PasswordHash.of value that was sent to the server, reading the field again
                    // at the time the reply is handled.
                    UserMessageHelper.UpdateUserPassword(PasswordHash.of(passwordInput.getText().toString()));

                    Toast.makeText(ResetPswActivity.this,"密码重置成功",Toast.LENGTH_SHORT).show();
                    //发送广播
                    Intent intent = new Intent("android.intent.action.LOGOUT_STATUS");
                    // Receivers of this broadcast get isLogin set to true; finish then closes the
                    // screen, so the user cannot submit the form a second time.
                    intent.putExtra("isLogin",true);
                    ResetPswActivity.this.sendBroadcast(intent);
                    finish();
                } else  {
                    Toast.makeText(ResetPswActivity.this,"密码重置失败，请稍后重试",Toast.LENGTH_SHORT).show();
                }
            }
            if(msg.what==12){
                Toast.makeText(ResetPswActivity.this,"密码重置失败，请检查网络连接",Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Looks up every field and attaches the focus and text listeners; each error label is shown on
     * blur or submit and hidden again on focus or once the input becomes valid.
     */
    private void initView() {
        //邮箱
        emailInput = findViewById(R.id.et_user_email);
        // The extra may be absent, so the field is only prefilled when the value is non-null,
        // non-empty and passes EmailFormat.isValid.
        if (email != null && !email.equals("") && EmailFormat.isValid(email)) {
            emailInput.setText(email);
        }

        //验证码
        codeInput = findViewById(R.id.et_user_code);
        //密码
        passwordInput = findViewById(R.id.et_user_password);
        //二次密码
        passwordRepeatInput = findViewById(R.id.et_user_password_twice);

        //验证码按钮
        getCodeButton = findViewById(R.id.btn_get_code);
        //注册按钮
        registeredButton = findViewById(R.id.btn_registered);

        //判断错误文本框
        emailErrorView = findViewById(R.id.email_error_tv);
        codeErrorView = findViewById(R.id.code_error_tv);
        passwordErrorView = findViewById(R.id.psw_error_tv);
        passwordRepeatErrorView = findViewById(R.id.password_error_tv);

        //返回上一页面
        FrameLayout backToPre = findViewById(R.id.back_to_pre);
        backToPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //email获取焦点时的错误提示的隐藏和显示
        emailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                                @Override
                                                public void onFocusChange(View v, boolean hasFocus) {
                                                    // Gaining focus always clears the error, while
                                                    // losing focus only sets it when the format is
                                                    // invalid, so a valid address never shows an error.
                                                    if (hasFocus) {                     //获得焦点
                                                        emailErrorView.setVisibility(View.INVISIBLE);
                                                        emailErrorView.setText("邮箱错误");
                                                        emailInput.setBackground(getResources().getDrawable(R.drawable.register_edit_style));
                                                    } else {                            //失去焦点
                                                        if (!EmailFormat.isValid(emailInput.getText().toString())) {
                                                            emailErrorView.setText("邮箱格式不正确");
                                                            emailErrorView.setVisibility(View.VISIBLE);
                                                            emailInput.setBackground(getResources().getDrawable(R.drawable.register_edit_error_style));
                                                        }
                                                    }
                                                }
                                            }
        );

        //email内容发生变化时的监听
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the error as soon as the text becomes a valid address, without waiting
                // for the field to lose focus.
                if (EmailFormat.isValid(emailInput.getText().toString())) {
                    emailErrorView.setVisibility(View.INVISIBLE);
                    emailErrorView.setText("邮箱错误");
                    emailInput.setBackground(getResources().getDrawable(R.drawable.register_edit_style));
                }
            }
        });

        //code获取焦点时的错误提示的隐藏和显示
        codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {//获得焦点
                    codeErrorView.setVisibility(View.INVISIBLE);
                    codeErrorView.setText("验证码错误");
                    codeInput.setBackground(getResources().getDrawable(R.drawable.register_edit_style));
                }
            }
        });

        //code内容发生变化时的监听
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //验证码只要发生变化就会隐藏错误提示
                codeErrorView.setVisibility(View.INVISIBLE);
                codeErrorView.setText("邮箱错误");
                codeInput.setBackground(getResources().getDrawable(R.drawable.register_edit_style));
            }
        });

        //password获取焦点时的错误提示的隐藏和显示
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {//获得焦点
                    passwordErrorView.setVisibility(View.INVISIBLE);
                    passwordErrorView.setText("密码错误");
                    passwordInput.setBackground(getResources().getDrawable(R.drawable.register_edit_style));
                } else {
                    //失去焦点时判断密码
                    if (passwordInput.getText().toString().length() < 6) {
                        passwordErrorView.setText("密码位数过少");
                        passwordErrorView.setVisibility(View.VISIBLE);
                        passwordInput.setBackground(getResources().getDrawable(R.drawable.register_edit_error_style));
                    }
                }
            }
        });


        //password内容发生变化时的监听
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //密码输入内容大于五就取消错误提示
                if ((passwordInput.getText().toString().length() > 5)) {
                    passwordErrorView.setVisibility(View.INVISIBLE);
                    passwordErrorView.setText("密码错误");
                    passwordInput.setBackground(getResources().getDrawable(R.drawable.register_edit_style));
                }
            }
        });

        //二次密码获取焦点时的错误提示的隐藏和显示
        passwordRepeatInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {//获得焦点
                    passwordRepeatErrorView.setVisibility(View.INVISIBLE);
                    passwordRepeatErrorView.setText("密码错误");
                    passwordRepeatInput.setBackground(getResources().getDrawable(R.drawable.register_edit_style));
                } else {
                    //失去焦点判断密码是否一致
                    if (!passwordRepeatInput.getText().toString().equals(passwordInput.getText().toString())) {
                        passwordRepeatErrorView.setText("密码不一致");
                        passwordRepeatErrorView.setVisibility(View.VISIBLE);
                        passwordRepeatInput.setBackground(getResources().getDrawable(R.drawable.register_edit_error_style));
                    }
                }
            }
        });

        //定义密码内容监听，通过密码改变二次输入密码
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // This is the second watcher on passwordInput; it clears the repeat-field error when
            // editing the first password makes the two fields equal again.
            @Override
            public void afterTextChanged(Editable s) {
                //两个密码框符合规定就移除提示
                if (passwordRepeatInput.getText().toString().equals(passwordInput.getText().toString())) {
                    passwordRepeatErrorView.setVisibility(View.INVISIBLE);
                    passwordRepeatErrorView.setText("密码错误");
                    passwordRepeatInput.setBackground(getResources().getDrawable(R.drawable.register_edit_style));
                }
            }
        });


    }

    /**
     * Wired to the submit button; every check runs instead of stopping at the first failure, so
     * all invalid fields are marked at once.
     */
    public void registeredEvent(View view) {
        long currentClickTime = System.currentTimeMillis();

        // 计算两次点击的时间间隔
        long elapsedTime = currentClickTime - lastClickTime;

        // 如果时间间隔不超过阈值，说明是重复点击
        if (elapsedTime <= 1000) {
            return;
        }

        // 更新上一次点击的时间戳
        lastClickTime = System.currentTimeMillis();
        // Stays true only if the password has at least 6 characters, the email is valid, both
        // passwords match and the typed code equals registerCode.
        boolean canSeed = true;

        //提交请求
        //密码至少六位

        if (passwordInput.getText().toString().length() < 6) {

            passwordErrorView.setText("密码位数过少");
            passwordErrorView.setVisibility(View.VISIBLE);
            passwordInput.setBackground(getResources().getDrawable(R.drawable.register_edit_error_style));
            canSeed = false;
        }
        //邮箱格式需正确
        if (!EmailFormat.isValid(emailInput.getText().toString())) {
            emailErrorView.setText("邮箱格式不正确");
            emailErrorView.setVisibility(View.VISIBLE);
            emailInput.setBackground(getResources().getDrawable(R.drawable.register_edit_error_style));
            canSeed = false;
        }
        //双密码需要保持一致
        if (!passwordRepeatInput.getText().toString().equals(passwordInput.getText().toString())) {
            passwordRepeatErrorView.setText("密码不一致");
            passwordRepeatErrorView.setVisibility(View.VISIBLE);
            passwordRepeatInput.setBackground(getResources().getDrawable(R.drawable.register_edit_error_style));
            canSeed = false;
        }
        //验证码需与收到的一致
        if (!registerCode.equals(codeInput.getText().toString())) {
            codeErrorView.setText("验证码错误");
            codeErrorView.setVisibility(View.VISIBLE);
            codeInput.setBackground(getResources().getDrawable(R.drawable.register_edit_error_style));
            canSeed = false;
        }

        // The body holds the email and the PasswordHash.of value of the new password; the thread
        // reads the EditText contents when it runs, not when the button is clicked.
        if (canSeed) {
            //新启动一个线程发送数据
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        AvatarUploader httpClient = new AvatarUploader();
                        JSONObject body = new JSONObject();
                        body.put("userEmail", emailInput.getText().toString());
                        body.put("userPassword", PasswordHash.of(passwordInput.getText().toString()));
                        // Any exception from the post or from parsing the reply falls into the
                        // catch below and is reported as code 12.
                        String result = httpClient.postJson("https://api.service.example/normal/resetPassword", ResetPswActivity.this,body);
                        String regex = "Message" + result;

                        JSONObject jsonObject = JSON.parseObject(result);

                        Message msg = new Message();
                        msg.what = 11;
                        // The code is passed on as a string, and handler's check for "1" decides
                        // between success and failure.
                        String code = jsonObject.getString("code");
                        msg.obj = code;

                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();

                        Message msg = new Message();
                        msg.what = 12;
                        msg.obj = registerCode;
                        handler.sendMessage(msg);
                    }

                }
            }).start();
        }
    }
    /**
     * Wired to the get-code button; it does nothing while canSendCode is false, and the countdown
     * starts one second before the request finishes, whatever the request's outcome.
     */
    public void sendCode(View view) {
        long currentClickTime = System.currentTimeMillis();

        // 计算两次点击的时间间隔
        long elapsedTime = currentClickTime - lastClickTime;

        // 如果时间间隔不超过阈值，说明是重复点击
        if (elapsedTime <= 1000) {
            return;
        }

        // 更新上一次点击的时间戳
        lastClickTime = System.currentTimeMillis();


        // An empty field gets its own "please enter email" message, checked before the format
        // test, which would otherwise report a format error.
        if (canSendCode) {
            if (emailInput.getText().toString().equals("")) {
                emailErrorView.setText("请输入邮箱");
                emailErrorView.setVisibility(View.VISIBLE);
                emailInput.setBackground(getResources().getDrawable(R.drawable.register_edit_error_style));
            } else if (EmailFormat.isValid(emailInput.getText().toString())) {
                // Posting the countdown immediately locks the button within a second; the failure
                // paths then only shorten the countdown to 5 seconds instead of cancelling it.
                handler.postDelayed(countdownTask, 1000);

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            AvatarUploader httpClient = new AvatarUploader();


                            // The email is URL-encoded as UTF-8 so that characters such as '+' or
                            // '@' survive as a query parameter.
                            String result = httpClient.getUrlContent("https://api.service.example/normal/resetVerificationCode?" +
                                    "userEmail=" + URLEncoder.encode(emailInput.getText().toString(), "UTF-8"), ResetPswActivity.this);


                            String regex = "Message" + result;

                            JSONObject jsonObject = JSON.parseObject(result);


                            // The code is saved both in the field and in SharedPreferences before
                            // handler is notified; commit writes it synchronously, which is
                            // acceptable here because this runs on the worker thread.
                            registerCode = jsonObject.getString("code");

                            SharedPreferences sharedPreferences= ResetPswActivity.this.getSharedPreferences("data", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor=sharedPreferences.edit();
                            editor.putString("RegisterCode",registerCode);
                            editor.commit();//提交数据

                            // The type value travels as msg.obj, and handler turns it back into an
                            // int to choose which toast to show.
                            Integer type = jsonObject.getInteger("type");
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = type;


                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();

                            // Any failure is reported as code 2, which shows the network-error
                            // toast and shortens the countdown.
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = 3;
                            handler.sendMessage(msg);
                        }

                    }
                }).start();
            } else {
                emailErrorView.setText("邮箱格式不正确");
                emailErrorView.setVisibility(View.VISIBLE);
                emailInput.setBackground(getResources().getDrawable(R.drawable.register_edit_error_style));
            }
        }
    }
}
