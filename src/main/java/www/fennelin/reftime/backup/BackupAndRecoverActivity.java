/*
 * Runs the backup-and-restore screen. It loads the stored user record, shows either member or
 * free-user controls, and routes taps to manual backup, restore, the auto-backup explanation or
 * the membership screen. Manual backup and restore share one ten-second click throttle in
 * lastClickTime, which their dialogs' cancel buttons reset to 0. After a manual backup starts, a
 * Timer posts messages to a Handler that re-reads the "BackUpDate" preference so the label can
 * update. A broadcast receiver registered in onCreate reloads userMessage and switches to
 * free-user mode on the remaining-times broadcast.
 */
package www.fennelin.reftime.backup;

import DBManager.DBEntity.UserMessage;
import DBManager.DBHelper.UserMessageHelper;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.pro.BackupManager;
import com.umeng.pro.StatusBarHelper;

import java.util.Timer;
import java.util.TimerTask;

import www.fennelin.reftime.R;
import www.fennelin.reftime.pay.OrderTypeActivity;

//备份与恢复界面
public class BackupAndRecoverActivity extends AppCompatActivity implements View.OnClickListener{
    private FrameLayout backToPreFrame;
    private FrameLayout manualBackupFrame;
    private TextView manualBackupTimes;
    private FrameLayout autoBackupFrame;
    private Switch autoBackupSwitch;
    private TextView recoverText;
    public UserMessage userMessage;//用户信息
    public TextView backupDateText;
    private TextView vipUserMark;
    public ImageView autoBackupDescription;
    public LinearLayout userLoginLayout;
    public BroadcastReceiver receiver;//广播接收器
    /**
     * With timerCount starting at 0, the timer run that sees 11 cancels the timer, so the first
     * backup gets 12 label refreshes spaced 2 s apart.
     */
    private static final int MAX_TIMER_COUNT = 10;
    private int timerCount = 0;
    /**
     * Shared by the backup and restore buttons, so a tap on either blocks both for ten seconds.
     */
    private long lastClickTime = 0;//上次点击时间，防止一段时间多次点击
    /**
     * Bound to the looper of the thread that builds the activity, so handleMessage can touch views
     * while the TimerTask runs on the Timer's own thread; message 1 copies the saved backup date
     * into backupDateText or hides it when none is saved.
     */
    private Handler handler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                SharedPreferences prefs=getSharedPreferences("data", Context.MODE_PRIVATE);
                String backupDate = prefs.getString("BackUpDate", "");
                if (!backupDate.equals("")){
                    backupDateText.setVisibility(View.VISIBLE);
                    backupDateText.setText(backupDate);
                }else {
                    backupDateText.setVisibility(View.GONE);
                }
            }
        }
    };

    //手动备份数据
    private void backupData(){
        // First makes sure a device code exists in preferences. A code that differs from the one
        // in userMessage takes the new-device path: members get the new code written to the
        // database and the record reloaded, while free users need at least one remaining time, and
        // both then confirm in a dialog that leads to firstBackup. A matching code uploads at
        // once. Unless a free user has no times left, the refresh timer starts either way.
        BackupManager manager = new BackupManager();
        //获取设备动态码
        SharedPreferences prefs=getSharedPreferences("data", Context.MODE_PRIVATE);
        String DeviceCode = prefs.getString("DeviceCode","");

        // An empty value means no code was ever saved; commit writes synchronously, so the new
        // code is stored before the comparison below.
        if (DeviceCode.equals("")){//没有设备动态码，说明是第一次使用，需要生成设备动态码
            DeviceCode = BackupManager.generateDeviceCode();
            SharedPreferences.Editor editor= prefs.edit();
            editor.putString("DeviceCode", DeviceCode);
            editor.commit();
        }

        if (!DeviceCode.equals(userMessage.getDeviceCode())){//存在设备动态码
            if (userMessage.getUserGrade() > 0){//是会员直接同步新设备号
                UserMessageHelper.UpdateUserDevice(DeviceCode);
                userMessage = UserMessageHelper.getAllUserMessage();
            }else {//不是会员，需要判断次数够不够
                // A free user with 0 times returns here, before the dialog and before the refresh
                // timer.
                if (userMessage.getUpdateTimes() < 1){
                    Toast.makeText(this, getString(R.string.no_free_backup_times), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // show() does not wait for an answer, so the method goes on and starts the timer while
            // the dialog is still open.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.backup_data)
                    .setMessage(R.string.backup_data_dialog_message)
                    .setNegativeButton(R.string.cancle_dialog, new DialogInterface.OnClickListener() {
                        // Zeroing lastClickTime lets the next backup or restore tap pass the
                        // throttle at once instead of waiting ten seconds.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //发现新设备，不改变动态码
                            lastClickTime = 0;
                        }
                    })
                    .setPositiveButton(R.string.certiain_dialog, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            manager.firstBackup(BackupAndRecoverActivity.this, userMessage, false);
                        }
                    }).create().show();

        }else {//同步数据
            manager.uploadData(BackupAndRecoverActivity.this, userMessage, false);
        }

        // First run after 2000 ms, then every 2000 ms.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The cancel check comes before the send, so the run that cancels still posts one
                // last refresh.
                if (timerCount > MAX_TIMER_COUNT){
                    timer.cancel();
                }
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
                timerCount++;
            }
        }, 2000, 2000);
    }

    //恢复数据
    private void recoverData(){
        // Asks for confirmation before downloadData; cancelling only clears the throttle, as in
        // backupData.
        BackupManager manager = new BackupManager();
        new AlertDialog.Builder(this)
                .setTitle(R.string.download_data_dialog_title)
                .setMessage(R.string.download_data_dialog_message)
                .setNegativeButton(R.string.cancle_dialog, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lastClickTime = 0;
                    }
                })
                .setPositiveButton(R.string.certiain_dialog, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        manager.downloadData(BackupAndRecoverActivity.this, userMessage);
                    }
                })
                .create()
                .show();
    }

    /**
     * Binds the views and sets visibility from the user grade, so userMessage must already be
     * loaded.
     */
    private void initView(){
        backToPreFrame = (FrameLayout)findViewById(R.id.back_to_pre);
        backToPreFrame.setOnClickListener(this);
        manualBackupFrame = (FrameLayout)findViewById(R.id.manual_backup_frame);
        manualBackupFrame.setOnClickListener(this);
        manualBackupTimes = (TextView)findViewById(R.id.manual_backup_times);
        autoBackupFrame = (FrameLayout)findViewById(R.id.auto_backup_frame);
        autoBackupFrame.setOnClickListener(this);
        autoBackupSwitch = (Switch)findViewById(R.id.auto_backup_switch);
        recoverText = (TextView)findViewById(R.id.recover_tv);
        recoverText.setOnClickListener(this);
        vipUserMark = (TextView)findViewById(R.id.vip_user_mark);
        autoBackupDescription = (ImageView)findViewById(R.id.auto_back_description);
        autoBackupDescription.setOnClickListener(this);

        userLoginLayout = (LinearLayout)findViewById(R.id.user_login_liner);

        // A grade below 1 marks a free user: the switch is hidden and the remaining free times are
        // shown.
        if (userMessage.getUserGrade() < 1){//不是会员隐藏自动备份没开关
            autoBackupSwitch.setVisibility(View.GONE);
            vipUserMark.setVisibility(View.VISIBLE);
            manualBackupTimes.setVisibility(View.VISIBLE);
            manualBackupTimes.setText("剩余免费次数：" + userMessage.getUpdateTimes());
        }else {
            //是会员，获取自动备份开关状态
            SharedPreferences prefs=getSharedPreferences("data", Context.MODE_PRIVATE);

            // When nothing was ever saved, auto backup counts as on.
            boolean autoBackup = prefs.getBoolean("AutoBackUp", true);
            autoBackupSwitch.setVisibility(View.VISIBLE);
            autoBackupSwitch.setChecked(autoBackup);
            vipUserMark.setVisibility(View.GONE);
            manualBackupTimes.setVisibility(View.GONE);
        }

        // Set after setChecked above, so loading the saved state does not write it back; from here
        // on every toggle is committed to "AutoBackUp".
        autoBackupSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //记住开关状态
                SharedPreferences prefs=getSharedPreferences("data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor= prefs.edit();
                editor.putBoolean("AutoBackUp", isChecked);
                editor.commit();
            }
        });

        // Bound here for the Handler to use later; it only gets messages after a backup tap, which
        // can happen only after initView has run.
        backupDateText = (TextView)findViewById(R.id.backup_date);
        //获取上次备份时间
        SharedPreferences prefs=getSharedPreferences("data", Context.MODE_PRIVATE);
        String backupDate = prefs.getString("BackUpDate", "");
        if (!backupDate.equals("")){
            backupDateText.setVisibility(View.VISIBLE);
            backupDateText.setText(backupDate);
        }else {
            backupDateText.setVisibility(View.GONE);
        }

    }

    //显示自动备份功能介绍
    private void showAutoBackupDescription(){
        new AlertDialog.Builder(this)
                .setTitle(R.string.auto_backup_description)
                .setMessage(R.string.auto_backup_description_message)
                .create().show();
    }

    /**
     * super.onBackPressed already finishes the activity; the receiver is released in onDestroy.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_to_pre:
                // Setting receiver to null stops onDestroy from unregistering it again, which
                // would throw IllegalArgumentException.
                if (receiver != null) {
                    unregisterReceiver(receiver);
                    receiver = null;
                }
                finish();
                break;
            case R.id.manual_backup_frame:
                long currentTimeManualBack = System.currentTimeMillis();
                // Example: a tap at 0 ms passes and records 0, a tap at 5000 ms is refused (5000
                // is not above 10000) without moving the mark, and a tap at 10001 ms passes.
                if (currentTimeManualBack - lastClickTime > 10000){
                    lastClickTime = System.currentTimeMillis();//记录这次点击的时间
                }else {//10秒内多次点击
                    Toast.makeText(this, R.string.toast_for_frequence_back, Toast.LENGTH_SHORT).show();
                    return;
                }
                backupData();
                break;
            case R.id.auto_backup_frame:
                // For members this tap does nothing; the switch handles the setting.
                if (userMessage.getUserGrade() < 1){//不是会员，跳转至开通会员界面
                    startActivity(new Intent(BackupAndRecoverActivity.this, OrderTypeActivity.class));
                }
                break;
            case R.id.recover_tv:
                //防止频繁点击按钮
                long currentTimeRecover = System.currentTimeMillis();
                if (currentTimeRecover - lastClickTime > 10000){
                    lastClickTime = System.currentTimeMillis();//记录这次点击的时间
                }else {//10秒内多次点击
                    Toast.makeText(this, R.string.toast_for_frequence_back, Toast.LENGTH_SHORT).show();
                    return;
                }

                recoverData();
                break;
            case R.id.auto_back_description:
                showAutoBackupDescription();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_and_recorve);

        //设置状态栏颜色
        StatusBarHelper.setStatusBar(this, true, R.color.toolbarColor);

        // Loaded before initView because initView reads the grade and the remaining times.
        userMessage = UserMessageHelper.getAllUserMessage();

        initView();

        //注册广播接收器
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String name = "Message" + intent.getAction();
                if (intent.getAction().equals("www.fennelin.cn.updateTimes_change")) {
                    userMessage = UserMessageHelper.getAllUserMessage();
                    // Only a drop to free-user status changes the view; the member controls are
                    // not shown again here.
                    if (userMessage.getUserGrade() < 1){//更新了用户信息，切不再是会员用户
                        autoBackupSwitch.setVisibility(View.GONE);
                        vipUserMark.setVisibility(View.VISIBLE);
                        manualBackupTimes.setVisibility(View.VISIBLE);
                        manualBackupTimes.setText("剩余免费次数：" + userMessage.getUpdateTimes());
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("www.fennelin.cn.updateTimes_change");
        // The receiver was just assigned, so registration always happens.
        if(receiver!=null) {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        // Skipped when the back button has already unregistered and cleared the receiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }

        super.onDestroy();
    }
}
