/*
 * Drives the daily timing screen: it loads today's activity groups from the database into a
 * RecyclerView, starts and stops timed records when items are tapped, and hosts a side drawer with
 * settings, account, backup, export and version entries. Running records are tracked in
 * pendingPositions as (group index, item index) pairs into sortList. A background counting loop
 * posts to uiHandler once a second so the adapter can redraw elapsed time and close records that
 * pass the countdown limit. Network threads for login, avatar and version lookups also report back
 * only through uiHandler messages. onAttach must run first, because it sets context and creates
 * the receivers that onCreate and the broadcast flows use; onCreate then loads data and resumes
 * running records, and onCreateView binds the views.
 */
package www.fennelin.reftime.fragment;

import CustomizeView.RoundImageView;

import DBManager.DBEntity.RecordDB;
import DBManager.DBEntity.UpdateDB;
import DBManager.DBEntity.UserMessage;
import DBManager.DBEntity.UserSettingDB;
import DBManager.DBHelper.DataHelper;
import DBManager.DBHelper.InitAllDataBases;
import DBManager.DBHelper.MenuHelper;
import DBManager.DBHelper.ReLoadDataBases;
import DBManager.DBHelper.UpdateDBHelper;
import DBManager.DBHelper.UserMessageHelper;
import DBManager.DBHelper.UserSettingHelper;

import Entity.ActivityMenu;
import Entity.ActivitySort;
import Entity.PositionEntity;

import QuaneVio.RecycleViewAdapter.RecycleViewAdapter;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.navigation.NavigationView;
import com.umeng.pro.AddRecordDialog;
import com.umeng.pro.AppUpdateInfo;
import com.umeng.pro.AvatarUploader;
import com.umeng.pro.BackupManager;
import com.umeng.pro.CertPinnedClientHolder;
import com.umeng.pro.CountdownPickerDialog;
import com.umeng.pro.DateUtil;
import com.umeng.pro.TimeUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.litepal.LitePal;

import popup.PopupUtil;

import www.fennelin.reftime.MainActivity;
import www.fennelin.reftime.R;
import www.fennelin.reftime.appwidget.MyAppWidgetProvider;
import www.fennelin.reftime.appwidget.TimingAppWidgetProvider;
import www.fennelin.reftime.appwidget.UpdateWidgetService;
import www.fennelin.reftime.backup.BackupAndRecoverActivity;
import www.fennelin.reftime.backup.ExportFileActivity;
import www.fennelin.reftime.menu.AddMenuActivity;
import www.fennelin.reftime.menu.EditMenuActivity;
import www.fennelin.reftime.pay.OrderTypeActivity;
import www.fennelin.reftime.plan.PlanAndRecordActivity;
import www.fennelin.reftime.update.AuthorMessageActivity;
import www.fennelin.reftime.user.UserLoginActivity;
import www.fennelin.reftime.user.UserMessageActivity;

/**
 * The fragment is also the click listener for its own views, the adapter's item callback and the
 * manual-record dialog's listener, so all user input arrives through onClick, itemClick,
 * itemLongClick and onRecordAdded.
 */
public class TodayFragment extends Fragment implements View.OnClickListener, RecycleViewAdapter.RVItemClick, AddRecordDialog.RecordAddListener {
    /**
     * 此处共写了三个广播接收器
     * NotificationReceiver 此广播用来接受数据的改变和通知的点击
     * LogoutReceiver 此广播只用来接受用户登录状态的改变
     * WidgetReceiver 此广播只用来接受小部件的开始和结束计时
     */
    private static final int MSG_USER_INFO_LOADED = 111111;
    /**
     * Sent after any record or menu change; the NotificationReceiver registered in onAttach
     * answers it by reloading today's list, so every sender in this class triggers a full reload.
     */
    public static final String DATA_CHANGE_ACTION = "com.example.mytime.dataChange";
    /**
     * Matches the system date-change broadcast; receiving it reloads sortList for the new day.
     */
    public static final String DATE_CHANGED_ACTION = "android.intent.action.DATE_CHANGED";
    /**
     * Carries a boolean isLogin extra; LogoutReceiver reloads user info when it is true and resets
     * the drawer to its logged-out look when it is false.
     */
    public static final String LOGOUT_STATUS_ACTION = "android.intent.action.LOGOUT_STATUS";
    /**
     * Sent through LocalBroadcastManager with an isChecked extra whenever the night-mode switch
     * changes.
     */
    public static final String CLOSE_NIGHT_MODEL_ACTION = "android.intent.action.CLOSE_NIGHT_MODEL";
    /**
     * uiHandler code for a failed or rejected login; how it is handled depends on needLogin and
     * guestMode.
     */
    private static final int MSG_NEED_LOGIN = 1111111;
    private TextView userNameText; // 用户名字
    private TextView userSignatureText; // 用户签名
    private RoundImageView avatarImage; // 用户头像
    private ImageView vipAvatar; // 头像
    private TextView vipNameText; // 头像用户名字
    private PopupWindow popupWindow; // 显示Pop菜单的
    private TextView currentVersionText; // 当前版本
    private TextView newVersionBadge; // 提示新版本
    /**
     * Null until fetchLatestVersion's callback returns; the drawer and update clicks use null to
     * decide whether to ask the server again.
     */
    private String latestVersion; // 最新版本
    /**
     * Description text from the same version response, shown in the update dialog.
     */
    private String updateNotes;
    private LinearLayout userMessageLayout;  // 用户相关信息布局
    private LinearLayout createPayLayout; // 开通会员布局
    public TextView vipProMarkText; // Vip显示
    public TextView vipUserMessageText; // Vip用户相关信息布局
    private FrameLayout updateMessageLayout; // 检查版本布局
    private FrameLayout backupDataLayout; // 备份数据布局
    private TextView backupDataTimeText; // 备份数据显示
    private FrameLayout exportFileLayout; // 导出条目布局
    private FrameLayout connectAuthorLayout; // 联系作者布局
    /**
     * Locally stored account row, replaced after each accepted login; loadUserInfo starts the
     * online login only when it is not null.
     */
    private UserMessage userMessage; // 用户相关信息
    /**
     * Mirror of userSetting's minute value, used as the picker's starting value and for the drawer
     * label; initViews and the picker keep it equal to the stored setting.
     */
    public int countdownMinutes = 30; // 计时时间
    public Switch timingSwitch; // 限时切换开关
    public Switch percentageSwitch; // 百分数显示开关
    public TextView timeSettingText; // 计时时间显示
    public ImageView menuButton; // 菜单按钮
    public DrawerLayout drawerLayout; // 侧滑菜单
    public ImageView addRecordButton; // 加按钮
    public RecyclerView recyclerView; // 滚动视图
    public NavigationView navigationView; // 侧滑界面
    public RecycleViewAdapter adapter; // 适配器
    /**
     * Today's groups as returned by MenuHelper.getSomedaySortList; reloads assign a new list to
     * this field, so the adapter must be given it again through RefreshAllItem.
     */
    public List<ActivitySort> sortList = new ArrayList<>(); // 放外部活动分组的列表
    /**
     * Holds indices into sortList, not ids, so an entry names the right item only while sortList
     * keeps the same order; the counting thread reads and shrinks it while the UI thread adds and
     * removes entries.
     */
    public List<PositionEntity> pendingPositions = new ArrayList<>(); // 存放计时的外部活动
    /**
     * Handed to the adapter in initViews and again through SetCounting after changes; the toggles
     * and the picker update both this object and the database.
     */
    public UserSettingDB userSetting = UserSettingHelper.getUserSetting(); // 用户设置
    /**
     * Runs startCountingThread's loop off the UI thread.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(5); // 计数线程池
    public ImageView replanButton; // 显示重新规划界面的按钮
    public Switch nightModelSwitch; // 夜间模式切换开关
    /**
     * Evaluated at construction, before the fragment is attached; onAttach overwrites it,
     * initViews takes getActivity() if it is still null, and every other method relies on one of
     * those having run.
     */
    private Context context = getActivity(); // 上下文
    /**
     * Set true and false by the counting loop itself; startRecord checks it so that a second loop
     * is not started while one is running.
     */
    private boolean counting = false; // 计数线程正在工作
    /**
     * True only after the server accepted the stored credentials; gates the user page and backup
     * entries.
     */
    private boolean loggedIn = false; // 是否已登录
    /**
     * Overwritten with the installed versionName in initViews and on drawer clicks; the literal is
     * kept only when that lookup throws.
     */
    private String currentVersion = "3.0.1"; // 当前版本
    private int currentUserId = 0; // 用户Id
    /**
     * Passed to the backup and export screens as the userGrade extra.
     */
    private boolean isVip = false; // 用户是否开通VIP
    private AppUpdateInfo versionInfo = new AppUpdateInfo(); // 最新版本信息
    /**
     * Obtained in onCreate; every start, stop and finish path calls it, so those paths need
     * onCreate to have run.
     */
    private Vibrator vibrator; // 振动器
    /**
     * Bound to the looper of the thread that constructs the fragment; background threads and
     * network callbacks send coded messages here so all view changes happen on that thread. Each
     * code is checked by its own if block, so a message runs only its matching branch.
     */
    private Handler uiHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Read for every message, so a new limit from the picker applies to the next forced
            // finish.
            int minute = userSetting.getmMinute();
            // 获取到最新版本信息
            if (msg.what == 111) {
                updateNewVersionBadge();
            }
            // 计数线程每秒的回调
            if (msg.what == 1) {
                // arg1 holds the seconds booked by records the loop closed on this tick; zero
                // means nothing finished, and the timing rows are redrawn on every tick either
                // way.
                int addTime = msg.arg1;
                if (addTime > 0) {
                    adapter.AddRecord(addTime);
                }
                adapter.RefreshTimingData(pendingPositions, DateUtil.getCurrentTime());
            }
            // Code 3 force-finishes the item at group arg1, item arg2, booking the full countdown
            // length.
            if (msg.what == 3) {
                try {
                    ActivityMenu timingActivityMenu = sortList.get(msg.arg1).getActivityMenus().get(msg.arg2);
                    finishRecord(timingActivityMenu, minute * 60);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // 头像下载完成
            if (msg.what == 1111) {
                // The bitmap decoded in downloadAvatar's callback; decodeStream yields null for
                // data that is not an image, and then the current picture stays.
                Bitmap avatarBitmap = (Bitmap) msg.obj;
                if (avatarBitmap != null) {
                    avatarImage.setImageBitmap(avatarBitmap);
                    // uploadAvatar also caches the bitmap as Base64 in preferences, which is what
                    // this class later decodes for the header.
                    uploadAvatar(avatarBitmap);
                }
            }
            // 登录成功, 显示用户信息
            if (msg.what == MSG_USER_INFO_LOADED) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("data",
                        Context.MODE_PRIVATE);
                // When the cached photo decodes to no bytes the bundled default picture is shown;
                // otherwise the bytes are decoded as an image.
                byte[] avatarBytes = Base64.decode(sharedPreferences.getString("userPhoto", ""), 0);
                if (avatarBytes.length == 0) {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_photo);
                    avatarImage.setImageBitmap(bitmap);
                } else {
                    Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(avatarBytes));
                    avatarImage.setImageBitmap(bitmap);
                }
                userMessage = UserMessageHelper.getAllUserMessage();
                // updateVipStatus runs first, then the grade > 0 check below can set isVip on its
                // own and switch the drawer to the member layout.
                updateVipStatus(userMessage);
                userSignatureText.setVisibility(View.VISIBLE);
                userSignatureText.setText(userMessage.getUserSignature());
                userNameText.setText(userMessage.getUserName());
                if (userMessage.getUserGrade() > 0) {
                    isVip = true;
                    vipProMarkText.setVisibility(View.VISIBLE);
                    createPayLayout.setVisibility(View.GONE);
                    vipUserMessageText.setVisibility(View.VISIBLE);
                    // 每天自动备份一次
                    BackupManager backupHelper = new BackupManager();
                    // syncData runs only for members, only when AutoBackUp is on (its default),
                    // and only when TodayBackUp differs from DateUtil.getToday().
                    boolean autoBackUp = sharedPreferences.getBoolean("AutoBackUp", true);
                    String todayBackUp = sharedPreferences.getString("TodayBackUp", "");
                    if (autoBackUp && !todayBackUp.equals(DateUtil.getToday())) {
                        backupHelper.syncData(context, userMessage);
                    }
                }
            }
            // 登录失败
            if (msg.what == MSG_NEED_LOGIN) {
                // needLogin is set only by a user_message click made while guestMode is false, so
                // a retry the user asked for opens the login screen with request 5 when it fails;
                // an automatic failure instead leaves guest mode and shows a retry prompt in the
                // name field.
                if (needLogin) {
                    needLogin = false;
                    Intent intent = new Intent(context, UserLoginActivity.class);
                    startActivityForResult(intent, 5);
                } else {
                    guestMode = false;
                    userSignatureText.setVisibility(View.GONE);
                    userNameText.setText("请检查网络，点击重试");
                }
            }
            // 刷新备份日期
            if (msg.what == 222222) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("data",
                        Context.MODE_PRIVATE);
                String backUpDateString = sharedPreferences.getString("BackUpDate", "");
                if (!backUpDateString.equals("")) {
                    try {
                        // The stored value is split on slashes: the second field becomes the month
                        // and the first two characters of the third field the day, giving
                        // month月day日. A value with too few fields throws and is only logged. The
                        // result is kept in backupDateText, which the onCreate timer compares
                        // against.
                        String[] sp = backUpDateString.split("/");
                        backupDateText = sp[1] + "月"
                                + sp[2].substring(0, 2) + "日";
                        backupDataTimeText.setVisibility(View.VISIBLE);
                        backupDataTimeText.setText(backupDateText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    backupDataTimeText.setVisibility(View.GONE);
                }
            }
        }
    };
    private int defaultLimit = 3;
    /**
     * Starts true and turns false after the first MSG_NEED_LOGIN that the user did not ask for; it
     * decides whether clicks open the login screen directly or retry the online login.
     */
    private boolean guestMode = true; // 登录状态
    /**
     * One-shot flag, cleared by the MSG_NEED_LOGIN branch when it opens the login screen.
     */
    private boolean needLogin = false;
    /**
     * Last backup label text as shown in the drawer; written by the 222222 branch.
     */
    public String backupDateText = "";
    private boolean initialized = true;
    /**
     * Shared by onClick and the night-mode switch, so a tap on either within 1000 ms of the last
     * accepted one is ignored.
     */
    private long lastClickTime = 0;

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment; all
     * set-up happens in the lifecycle methods.
     */
    public TodayFragment() {
    }

  
    // 完成记录
    private void finishRecord(ActivityMenu timingActivityMenu, int overTime) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        // Parsing only HH:mm:ss gives a time on the formatter's base day, and formatting back
        // keeps only the clock part, so a sum past midnight wraps: 23:50:00 plus 1800 seconds
        // formats as 00:20:00.
        long startTime = simpleDateFormat.parse(timingActivityMenu.getStartTime()).getTime();
        Date stopTime = new Date(startTime + overTime * 1000);
        String stopTimeString = simpleDateFormat.format(stopTime);
        timingActivityMenu.setStopTime(stopTimeString);
        timingActivityMenu.setStatus(false);
        broadcastCancelNotification(timingActivityMenu);
        // The pattern waits 100 ms, vibrates 1000 ms and pauses 1000 ms; repeat index -1 plays it
        // once.
        vibrator.vibrate(new long[]{100, 1000, 1000}, -1);
        // 更新数据库
        DataHelper dataHelper = new DataHelper();
        // recordTime is raised before the database call, which receives the whole menu object.
        timingActivityMenu.setRecordTime(timingActivityMenu.getRecordTime() + overTime);
        dataHelper.UpdateNormalStopRecord(timingActivityMenu, stopTimeString);
        Intent intent = new Intent(DATA_CHANGE_ACTION);
        // NotificationReceiver answers this broadcast by reloading today's list from the database.
        context.sendBroadcast(intent);
    }

    // 完成记录
    private void finishRecordOvernight(ActivityMenu timingActivityMenu, int overTime, int dayBetween) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        long startTime = simpleDateFormat.parse(timingActivityMenu.getStartTime()).getTime();
        Date stopTime = new Date(startTime + overTime * 1000);
        String stopTimeString = simpleDateFormat.format(stopTime);
        timingActivityMenu.setStopTime(stopTimeString);
        timingActivityMenu.setStatus(false);
        broadcastCancelNotification(timingActivityMenu);
        vibrator.vibrate(new long[]{100, 1000, 1000}, -1);
        DataHelper dataHelper = new DataHelper();
        // The old row must be closed while startTime and recordDate still describe the old day,
        // before they are rewritten for AddNextDayRecord.
        dataHelper.UpdateNormalStopRecord(timingActivityMenu, "23:59:59");
        timingActivityMenu.setStartTime("00:00:00");
        timingActivityMenu.setRecordDate(DateUtil.getDateDaysAgo(dayBetween - 1));
        dataHelper.AddNextDayRecord(timingActivityMenu, stopTimeString);
        // Only the part after midnight is added to recordTime, measured from 00:00:00 to the
        // computed stop time.
        timingActivityMenu.setRecordTime(timingActivityMenu.getRecordTime() + TimeUtils.getSecondsBetween("00:00:00", stopTimeString));
        //  发送广播，结束活动相关
        Intent intent = new Intent(DATA_CHANGE_ACTION);
        context.sendBroadcast(intent);
    }

    // 完成记录
    private void finishRecordAtMidnight(ActivityMenu timingActivityMenu, int dayBetween) {
        timingActivityMenu.setStopTime("23:59:59");
        timingActivityMenu.setStatus(false);
        broadcastCancelNotification(timingActivityMenu);
        vibrator.vibrate(new long[]{100, 1000, 1000}, -1);
        // 更新数据库
        DataHelper dataHelper = new DataHelper();
        dataHelper.UpdateNormalStopRecord(timingActivityMenu, "23:59:59");
        timingActivityMenu.setStartTime("00:00:00");
        timingActivityMenu.setRecordDate(DateUtil.getDateDaysAgo(dayBetween - 1));
        dataHelper.AddNextDayRecord(timingActivityMenu, "23:59:59");
        timingActivityMenu.setRecordTime(timingActivityMenu.getRecordTime() + TimeUtils.getSecondsBetween("00:00:00", "23:59:59"));
        //  发送广播，结束活动相关
        Intent intent = new Intent(DATA_CHANGE_ACTION);
        context.sendBroadcast(intent);
    }

    // 取消通知并更新Widget小部件
    private void broadcastCancelNotification(ActivityMenu timingActivityMenu) {
        Intent cancelBroadcastIntent = new Intent("www.fennelin.cn.CANCEL_NOTIFICATION_BROADCAST");
        cancelBroadcastIntent.putExtra("intentActivityMenu", timingActivityMenu);
        context.sendBroadcast(cancelBroadcastIntent);

        // 屏幕内控件
        Intent widgetIntent = new Intent(context, TimingAppWidgetProvider.class);
        widgetIntent.setAction("com.fennelin.cn.ACTIVITY_ANSWER_WIDGET");
        context.sendBroadcast(widgetIntent);
    }

    /**
     * Called from the MSG_USER_INFO_LOADED branch before that branch applies its own grade > 0
     * check; it leaves isVip untouched unless the grade is exactly 1, and compares the end date
     * with today as plain strings.
     */
    private void updateVipStatus(UserMessage message) {
        // 判断用户是否开通VIP
        if (message.getUserGrade() != null && message.getUserGrade() == 1) {
            if (message.getEndDate() != null) {
                String today = DateUtil.getToday();
                if (today.compareTo(message.getEndDate()) > 0) {
                    isVip = false;
                }
            }
            if (message.getUserGrade() != null) {
                isVip = true;
            }
        }
    }

    // 从网络获取用户头像
    private void downloadAvatar(String photoName, Integer userId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = context.getSharedPreferences("data",
                        Context.MODE_PRIVATE);
                String sessionId = sharedPreferences.getString("SessionId", "");
                String avatarUrl = "https://api.sync-service.example:8090/RefTime/getAvatar?photoName=" +
                        photoName + "&" + "userId=" + userId;
                Request request = new Request.Builder().addHeader("cookie", sessionId).url(avatarUrl).build();
                new CertPinnedClientHolder(context).getHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Failures are only printed; the header keeps its current picture.
                        System.out.println("--------------onFailure--------------" + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // 获取Set-Cookie头
                        List<String> headers = response.headers().values("Set-Cookie");
                        // Only the first Set-Cookie header is used. Example: name=value; Path=/ is
                        // stored as name=value. A header without a semicolon is not stored, and
                        // the previous SessionId stays.
                        if (headers.size() > 0) {
                            String sessionIdCookie = headers.get(0);
                            // 获取新的session
                            if (!TextUtils.isEmpty(sessionIdCookie)) {
                                // 只保留分号前的部分
                                int descIndex = sessionIdCookie.length();
                                int semicolonIndex = sessionIdCookie.indexOf(";");
                                if (semicolonIndex < descIndex && semicolonIndex >= 0) {
                                    sessionIdCookie = sessionIdCookie.substring(0, semicolonIndex);
                                    // 将sessionIdCookie缓存到本地
                                    SharedPreferences sharedPreferences = context.getSharedPreferences("data",
                                            Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("SessionId", sessionIdCookie);
                                    editor.commit();
                                }
                            }
                        }
                        // 把接收的图片转成Bitmap, 任务成功
                        Bitmap avatarBitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        Message getAvatarMsg = new Message();
                        getAvatarMsg.what = 1111;
                        getAvatarMsg.obj = avatarBitmap;
                        // 用户在UI界面显示
                        uiHandler.sendMessage(getAvatarMsg);
                    }
                });
            }
        }).start();
    }

    // 根据Id获取坐标
    private PositionEntity findPosition(ActivityMenu timingActivityMenu) {
        for (int i = 0; i < sortList.size(); i++) {
            if (sortList.get(i).getId() == timingActivityMenu.getSortId()) {
                for (int j = 0; j < sortList.get(i).getActivityMenus().size(); j++) {
                    if (timingActivityMenu.getId() == sortList.get(i).getActivityMenus().get(j).getId()) {
                        return new PositionEntity(i, j);
                    }
                }
            }
        }
        return null;
    }

    // 从计时列表中移除指定坐标
    private void removePendingPosition(int sortPosition, int menuPosition) {
        for (int k = pendingPositions.size() - 1; k >= 0; k--) {
            PositionEntity positionEntity = pendingPositions.get(k);
            if (positionEntity.getSortPosition() == sortPosition && positionEntity.getMenuPosition() == menuPosition) {
                pendingPositions.remove(k);
            }
        }
    }

    // 读取用户基本信息并在线登录
    private void loadUserInfo() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        // Captured here so the login thread can tell whether a cached avatar exists.
        String userPhoto = sharedPreferences.getString("userPhoto", "");
        String backUpDateString = sharedPreferences.getString("BackUpDate", "");
        if (!backUpDateString.equals("")) {
            try {
                String[] sp = backUpDateString.split("/");
                String date = sp[1] + "月"
                        + sp[2].substring(0, 2) + "日";
                backupDataTimeText.setVisibility(View.VISIBLE);
                backupDataTimeText.setText(date); // 备份日期
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            backupDataTimeText.setVisibility(View.GONE);
        }
        userMessage = UserMessageHelper.getAllUserMessage();
        if (userMessage != null) {
            // 已有用户信息时在线登录
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AvatarUploader avatarUploader = new AvatarUploader();
                        // Email and password come from the stored account and are URL-encoded as
                        // UTF-8 into the query; AvatarUploader.getUrlContent performs the request
                        // on this background thread.
                        String url = "https://account.sync-service.example/normal/login?userEmail=" + URLEncoder.encode(userMessage.getUserEmail(), "UTF-8")
                                + "&" + "password=" + URLEncoder.encode(userMessage.getUserPassword(), "UTF-8");
                        String message = avatarUploader.getUrlContent(url,
                                context);
                        JSONObject userBackUpInfoJson = JSON.parseObject(message);
                        // type selects the outcome: 0 accepted, 1 wrong password, 3 needs login;
                        // other values do nothing. A reply that cannot be parsed into a usable
                        // type throws and lands in the catch below.
                        int status = userBackUpInfoJson.getInteger("type");
                        switch (status) {
                            // 用户可用登录
                            case 0:
                                loggedIn = true;
                                String userMessageText = userBackUpInfoJson.getString("userMessage");
                                UserMessage userMessage = UserMessageHelper.FormatUserMessage(userMessageText);
                                // The avatar is downloaded again when nothing is cached or the
                                // server's avatar name differs from the local one;
                                // TodayFragment.this.userMessage is still the old local row here
                                // because the local variable shadows the field.
                                if (userPhoto == null || userPhoto.equals("") ||
                                        !TodayFragment.this.userMessage.getUserAvatar().equals(userMessage.getUserAvatar())) {
                                    downloadAvatar(userMessage.getUserAvatar(), userMessage.getUserId()); // 重新下载头像
                                }
                                // The local row is updated before MSG_USER_INFO_LOADED is sent,
                                // because that branch reads it back with getAllUserMessage.
                                UserMessageHelper.UpdateUserMessage(userMessage);
                                Message backupMessage = new Message();
                                backupMessage.what = MSG_USER_INFO_LOADED;
                                uiHandler.sendMessage(backupMessage);
                                break;
                            // 密码错误
                            case 1:
                                // 在主线程提示并转到登录界面
                                uiHandler.post(() -> {
                                    Toast.makeText(context, "密码错误", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(context, UserLoginActivity.class);
                                    startActivityForResult(intent, 5);
                                });
                                break;
                            case 3:
                                Message loginMessage = new Message();
                                loginMessage.what = MSG_NEED_LOGIN;
                                uiHandler.sendMessage(loginMessage);
                            default:
                                break;
                        }
                        Thread.sleep(6000);
                    } catch (Exception e) {
                        // Network and parsing errors are handled like a type 3 reply.
                        Message loginMessage = new Message();
                        loginMessage.what = MSG_NEED_LOGIN;
                        uiHandler.sendMessage(loginMessage);
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        // Runs on the calling thread right after the login thread starts; the cached or downloaded
        // picture replaces it when MSG_USER_INFO_LOADED or code 1111 arrives.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_photo);
        avatarImage.setImageBitmap(bitmap);
    }

    /**
     * Returns the installed versionName; a failed lookup throws, and every caller catches it,
     * keeping the previous currentVersion.
     */
    private String getAppVersionName(Context context) throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是当前应用的包名，0表示不附加标志
        PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }

    /**
     * Called from onCreate after sortList is loaded. For every item whose status says it is still
     * timing, it decides whether the limit or a day change means the record must be closed now;
     * otherwise it puts the item back on the pending list, restarts its notification service and
     * finally starts the counting loop.
     */
    private void restoreRunningRecords() {
        for (int i = 0; i < sortList.size(); i++) {
            List<ActivityMenu> activityMenus = sortList.get(i).getActivityMenus();
            for (int j = 0; j < activityMenus.size(); j++) {
                if (activityMenus.get(j).isStatus()) {
                    String today = DateUtil.getToday();
                    ActivityMenu timingActivityMenu = activityMenus.get(j);
                    // dayBetween counts days from the record's date to today; 0 means the record
                    // began today.
                    int dayBetween = DateUtil.daysBetween(timingActivityMenu.getRecordDate(),
                            today);
                    boolean isRecover = true;
                    if (userSetting.isCountdownTime()) { // 限时模式
                        int minute = userSetting.getmMinute();
                        String now = DateUtil.getCurrentTime();
                        if (dayBetween == 0) {
                            int restTime = TimeUtils.getSecondsBetween(timingActivityMenu.getStartTime(), now);
                            // Example with a 30-minute limit: start 10:00:00 and now 10:45:00 give
                            // restTime 2700, which exceeds 1800, so the record is finished at
                            // 10:30:00 instead of being resumed.
                            if (restTime > minute * 60) {
                                try {
                                    finishRecord(timingActivityMenu, minute * 60);
                                    isRecover = false;
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (dayBetween > 1) {
                            // For a start on an earlier day the elapsed time is taken as 86400
                            // seconds plus the clock difference between start and now.
                            int restTime = 86400 + TimeUtils.getSecondsBetween(timingActivityMenu.getStartTime(), now);
                            if (restTime > minute * 60) {
                                try {
                                    finishRecordOvernight(timingActivityMenu, minute * 60, dayBetween);
                                    isRecover = false;
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else { // 非限时模式
                        // Without a limit only records more than one day old are closed, at the
                        // end of their day; all others resume timing.
                        if (dayBetween > 1) {
                            finishRecordAtMidnight(timingActivityMenu, dayBetween);
                            isRecover = false;
                        }
                    }
                    if (isRecover) {
                        // 恢复计时
                        PositionEntity positionEntity = new PositionEntity(i, j);
                        pendingPositions.add(positionEntity);
                        // Resumed records get the notification service and their per-menu click
                        // action registered again through startUpdateWidgetService.
                        startUpdateWidgetService(timingActivityMenu);
                    }
                }
            }
        }
        // One loop serves all resumed records; the loop would exit at once on an empty list, so it
        // is not started then.
        if (pendingPositions.size() > 0) {
            startCountingThread();
        }
    }

    /**
     * Binds the fragment_record views and the drawer header, wires listeners, fills the settings
     * and version labels, and starts the login and version lookups. loadUserInfo runs before
     * createPayLayout and the VIP views are bound; the MSG_USER_INFO_LOADED branch can use them
     * only because that message is queued on uiHandler and handled after this method returns on
     * the same looper.
     */
    private void initViews(View view) {
        if (context == null)
            context = getActivity();
        replanButton = view.findViewById(R.id.replan_click);
        replanButton.setOnClickListener(this);
        menuButton = view.findViewById(R.id.menu);
        menuButton.setOnClickListener(this);
        addRecordButton = view.findViewById(R.id.add_record);
        addRecordButton.setOnClickListener(this);
        // 滚动视图
        recyclerView = view.findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // 解决闪动问题
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        simpleItemAnimator.setSupportsChangeAnimations(false);
        // 适配器和recyclerView建立联系
        adapter = new RecycleViewAdapter(sortList, userSetting);
        recyclerView.setAdapter(adapter);
        adapter.ItemClick(this);
        // 侧滑界面的id
        drawerLayout = view.findViewById(R.id.drawer_layout);
        navigationView = view.findViewById(R.id.nav_view);
        View navView = navigationView.inflateHeaderView(R.layout.nav_header_main);
        // 侧滑部分的控件
        timingSwitch = navView.findViewById(R.id.nv_set_timing);
        timingSwitch.setChecked(userSetting.isCountdownTime());
        percentageSwitch = navView.findViewById(R.id.nv_set_percentage);
        percentageSwitch.setChecked(userSetting.isShowPercentage());
        timeSettingText = navView.findViewById(R.id.nv_set_time_tv);
        nightModelSwitch = navView.findViewById(R.id.nv_close_night_model);
        // Label format: under 60 minutes shows minutes, whole hours show hours only, otherwise
        // both. Examples: 45 gives 45min, 120 gives 2h, 90 gives 1h30min.
        int time = userSetting.getmMinute();
        countdownMinutes = time;
        if (time < 60) {
            timeSettingText.setText(countdownMinutes + "min");
        } else {
            if (time % 60 == 0) {
                timeSettingText.setText(countdownMinutes / 60 + "h");
            } else {
                timeSettingText.setText(countdownMinutes / 60 + "h" + (countdownMinutes % 60) + "min");
            }
        }
        percentageSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onPercentageToggled(buttonView, isChecked));
        timingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onCountdownToggled(buttonView, isChecked));
        timeSettingText.setOnClickListener(this);
        newVersionBadge = navView.findViewById(R.id.new_version_show);
        currentVersionText = navView.findViewById(R.id.nv_current_version);
        avatarImage = navView.findViewById(R.id.user_image);
        backupDataLayout = navView.findViewById(R.id.backup_data);
        backupDataLayout.setOnClickListener(this);
        backupDataTimeText = navView.findViewById(R.id.backup_data_time);
        exportFileLayout = navView.findViewById(R.id.export_file);
        exportFileLayout.setOnClickListener(this);
        connectAuthorLayout = navView.findViewById(R.id.connect_to_author);
        connectAuthorLayout.setOnClickListener(this);
        userNameText = navView.findViewById(R.id.user_name);
        userSignatureText = navView.findViewById(R.id.user_signature);
        userMessageLayout = navView.findViewById(R.id.user_message);
        userMessageLayout.setOnClickListener(this);
        updateMessageLayout = navView.findViewById(R.id.update_message);
        updateMessageLayout.setOnClickListener(TodayFragment.this);
        // An exception from the preference or database reads is logged so the rest of the drawer
        // still gets bound.
        try {
            loadUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        createPayLayout = navView.findViewById(R.id.create_pay);
        createPayLayout.setOnClickListener(this);
        vipAvatar = navView.findViewById(R.id.vip_avatar);
        vipNameText = navView.findViewById(R.id.vip_name);
        vipProMarkText = navView.findViewById(R.id.vip_pro_mark);
        vipUserMessageText = navView.findViewById(R.id.vip_user_message);
        vipUserMessageText.setOnClickListener(this);
        // 获取自身的版本号
        try {
            currentVersion = getAppVersionName(context);
            currentVersionText.setText("V" + currentVersion);
            // This only starts the lookup; the badge is set when code 111 comes back.
            fetchLatestVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 低版本隐藏夜间模式相关界面
        if (Build.VERSION.SDK_INT <= 28) {
            FrameLayout frameLayout = navView.findViewById(R.id.nv_close_night_model_frame);
            frameLayout.setVisibility(View.GONE);
            View view1 = navView.findViewById(R.id.nv_close_night_model_view);
            view1.setVisibility(View.GONE);
        } else {
            // 为夜间模式提供相关功能
            SharedPreferences sharedPreferences = context.getSharedPreferences("data",
                    Context.MODE_PRIVATE);
            // With no stored choice the switch starts from whether the current configuration has
            // the night flag set.
            boolean isChecked = (context.getApplicationContext().getResources().getConfiguration().uiMode &
                    Configuration.UI_MODE_NIGHT_YES) != 0;
            nightModelSwitch.setChecked(sharedPreferences.getBoolean("CloseNightModel", isChecked));
            nightModelSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // 1000为最短间隔时间
                    if (System.currentTimeMillis() - lastClickTime <= 1000) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    // BaseActivity applies this choice at every start
                    sharedPreferences.edit().putBoolean("CloseNightModel", isChecked).commit();
                    Intent intent = new Intent(CLOSE_NIGHT_MODEL_ACTION);
                    intent.putExtra("isChecked", isChecked);
                    // Sent through LocalBroadcastManager, so only receivers registered there in
                    // this process see it.
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }
            });
        }
    }

    /**
     * Stores the choice in the database and in userSetting, then notifies local listeners with the
     * USER_SETTING broadcast; showPercentage also decides whether start and stop vibrate.
     */
    private void onPercentageToggled(CompoundButton buttonView, boolean isChecked) {
        UserSettingHelper.UpdateShowPercentage(isChecked);
        userSetting.setShowPercentage(isChecked);
        Intent intent = new Intent("com.fennelin.cn.USER_SETTING_BROAD_CAST");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Stores the choice like the percentage toggle and also hands the setting to the adapter;
     * consumeCountedTime and restoreRunningRecords read isCountdownTime on every pass, so the
     * change applies from the next tick.
     */
    private void onCountdownToggled(CompoundButton buttonView, boolean isChecked) {
        UserSettingHelper.UpdateCountDownTime(isChecked);
        userSetting.setCountdownTime(isChecked);
        adapter.SetCounting(userSetting);
        Intent intent = new Intent("com.fennelin.cn.USER_SETTING_BROAD_CAST");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // 查询最新版本
    private void fetchLatestVersion() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = context.getSharedPreferences("data",
                        Context.MODE_PRIVATE);
                String sessionId = sharedPreferences.getString("SessionId", "");
                String testString = "https://api.sync-service.example:8090/RefTime/getAppVersion";
                final Request request = new Request.Builder().addHeader("cookie", sessionId).url(testString).build();
                new CertPinnedClientHolder(context).getHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        System.out.println("--------------onFailure--------------" + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String r = response.body().string();
                        // The whole body is read once as a string and parsed by
                        // AppUpdateInfo.fromJson.
                        versionInfo = AppUpdateInfo.fromJson(r);
                        latestVersion = versionInfo.getVersionName();
                        updateNotes = versionInfo.getUpdateDescription();
                        Message message = new Message();
                        message.what = 111;
                        uiHandler.sendMessage(message);
                        System.out.println("--------------onResponse--------------" + r);
                    }
                });
            }
        }).start();
    }

    /**
     * Builds the file name RefTime_ plus latestVersion and passes the download address to the host
     * activity, which must be a MainActivity for the cast to succeed.
     */
    private void downloadUpdate(DialogInterface dialog, int which) {
        // 从此处下载文件
        String apkFileName = "RefTime_" + latestVersion;
        String httpUrl = "https://api.sync-service.example:8090/RefTime/getApkFile?fileName=" + apkFileName;
        ((MainActivity) getActivity()).startUpdateDownload(httpUrl);
    }

    /**
     * An unknown latest version is treated as the current one, which hides the badge. Versions are
     * compared as plain strings, character by character: 3.0.1 against 3.1.0 is negative, so the
     * badge is shown.
     */
    private void updateNewVersionBadge() {
        if (latestVersion == null || latestVersion.equals(""))
            latestVersion = currentVersion;
        if (currentVersion.compareTo(latestVersion) < 0)
            newVersionBadge.setVisibility(View.VISIBLE);
        else
            newVersionBadge.setVisibility(View.INVISIBLE);
    }

    /**
     * Positive button of the guest login prompt; it uses startActivity, so no result comes back to
     * onActivityResult.
     */
    private void openLoginActivity(DialogInterface dialog, int which) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        startActivity(intent);
    }

    /**
     * Positive button of the network-error prompt; it repeats the whole online login.
     */
    private void retryLoadUserInfo(DialogInterface dialog, int which) {
        loadUserInfo();
    }


    /**
     * Called after UserMessageActivity returns with request 6: redraws avatar, name and signature
     * from the cached photo and the local account row; the caller wraps it in a try block.
     */
    private void reloadUserMessage() {
        userMessage = UserMessageHelper.getAllUserMessage();
        SharedPreferences sharedPreferences = context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        String userPhoto = sharedPreferences.getString("userPhoto", "");
        byte[] avatarBytes = Base64.decode(userPhoto, 0);
        if (avatarBytes.length == 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_photo);
            avatarImage.setImageBitmap(bitmap);
        } else {
            Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(avatarBytes));
            avatarImage.setImageBitmap(bitmap);
        }
        userMessage = UserMessageHelper.getAllUserMessage();
        userNameText.setText(userMessage.getUserName());
        userSignatureText.setText(userMessage.getUserSignature());
    }

    /**
     * Called on uiHandler's thread for every downloaded avatar: caches it as a Base64 PNG string
     * under userPhoto for later redraws, then hands a compressed file to AvatarUploader for the
     * server. PNG is lossless, so the quality value 80 has no effect.
     */
    private void uploadAvatar(Bitmap bitmap) {
        // 把头像转成字节数组
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
        byte[] imageBytes = baos.toByteArray();
        // 保存到本地
        String userPhoto = new String(android.util.Base64.encodeToString(imageBytes, 0));
        // 存入缓存
        SharedPreferences sharedPreferences = context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userPhoto", userPhoto);
        editor.commit();
        // 上传头像
        AvatarUploader avatarUploader = new AvatarUploader();
        File imageFile = avatarUploader.saveCompressedAvatar(bitmap, context);
        String httpUrl = "https://api.sync-service.example:8090/RefTime/updateAvatar?" +
                "userId=" + userMessage.getUserId();
        avatarUploader.uploadAvatar(imageFile, httpUrl, context);
    }

    /**
     * Shown when backup is tapped without an online login: in guest mode it offers the login
     * screen, otherwise its text reports a network problem and the positive button retries the
     * login.
     */
    private void showLoginDialog() {
        AlertDialog alertDialog;
        if (guestMode) {
            alertDialog = new AlertDialog.Builder(context).setTitle("请登录以使用备份和恢复功能")
                    .setNegativeButton("先不登录啦", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setPositiveButton("去登录", (dialog, which) -> openLoginActivity(dialog, which)).create();
        } else {
            alertDialog = new AlertDialog.Builder(context).setTitle("似乎没有网络了，请检查网络并重试")
                    .setNegativeButton("取消", (dialog, which) -> {
                    })
                    .setPositiveButton("重试", (dialog, which) -> retryLoadUserInfo(dialog, which)).create();
        }
        alertDialog.show();
    }


    // 该函数仅仅在暂开外部活动的时候使用(Intent)
    private void startUpdateWidgetService(ActivityMenu timingActivityMenu) {
        // The menu travels as the intentActivityMenu extra, which the service and the later cancel
        // broadcast both use.
        Intent notificationService = new Intent(context, UpdateWidgetService.class);
        notificationService.putExtra("intentActivityMenu", timingActivityMenu);
        // API 26 之后使用前台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(notificationService);
        } else {
            context.startService(notificationService);
        }
        // The action has the form prefix_menuId_sortId, which NotificationReceiver splits on
        // underscores to find the menu to stop.
        String action = "com.example.mytime.Notification.Click_" + timingActivityMenu.getId() + "_"
                + timingActivityMenu.getSortId();
        // 动态注册广播, 用于通知的点击事件
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // Registering the same receiver again adds this filter to it, and the single
        // unregisterReceiver call in onDestroy removes all its filters. This needs
        // notificationReceiver, so it must run after onAttach.
        context.registerReceiver(notificationReceiver, filter);
        // 屏幕内控件
        Intent widgetIntent = new Intent(context, TimingAppWidgetProvider.class);
        widgetIntent.setAction("com.fennelin.cn.ACTIVITY_ANSWER_WIDGET");
        context.sendBroadcast(widgetIntent);
    }

    /**
     * Opens CountdownPickerDialog at the current limit; the chosen minutes update the label with
     * the same format as initViews (150 gives 2h30min), then userSetting, the database and the
     * adapter.
     */
    private void showCountdownPicker() {
        CountdownPickerDialog.OnMinutesSetListener onTimeSetListener = new CountdownPickerDialog.OnMinutesSetListener() {
            @Override
            public void onMinutesSet(int hourOfDay) {
                // 输出的是分钟
                countdownMinutes = hourOfDay;
                if (hourOfDay < 60) {
                    timeSettingText.setText(countdownMinutes + "min");
                } else {
                    if (hourOfDay % 60 == 0) {
                        timeSettingText.setText(countdownMinutes / 60 + "h");
                    } else {
                        timeSettingText.setText(countdownMinutes / 60 + "h" + (countdownMinutes % 60) + "min");
                    }
                }
                userSetting.setmMinute(countdownMinutes);
                UserSettingHelper.UpdateTime(countdownMinutes);
                adapter.SetCounting(userSetting);
            }
        };
        CountdownPickerDialog timerPickerDialog = new CountdownPickerDialog(context, countdownMinutes);
        timerPickerDialog.setListener(onTimeSetListener);
        timerPickerDialog.show();
    }

    /**
     * Marks the menu as running from now with timingRecordTime reset to 0, starts its notification
     * service, and stores an open RecordDB row plus an UpdateDB row for syncing. Callers add the
     * item's PositionEntity; itemClick does so before calling, which matters because the counting
     * loop exits at once if the pending list is empty when it first checks.
     */
    private void startRecord(ActivityMenu activityMenu) {
        if (userSetting.isShowPercentage()) {
            vibrator.vibrate(new long[]{100, 100, 100}, -1);
        }
        String today = DateUtil.getToday();
        String now = DateUtil.getCurrentTime();
        activityMenu.setStatus(true);
        activityMenu.setStartTime(now);
        activityMenu.setRecordDate(today);
        activityMenu.setTimingRecordTime(0);
        // 给小部件发送一些消息
        startUpdateWidgetService(activityMenu);
        // 将关键信息存入数据库
        RecordDB recordDB = new RecordDB();
        recordDB.setStatus(true);
        recordDB.setStartTime(activityMenu.getStartTime());
        recordDB.setRecordDate(today);
        recordDB.setMenuDB_id(activityMenu.getId());
        // save assigns the row id that the UpdateDB entry below refers to, so it must come first.
        recordDB.save();
        // 记录待同步的数据条目
        UpdateDB updateDB = new UpdateDB(UpdateDBHelper.TYPE_DATA,
                recordDB.getId(), UpdateDBHelper.METHOD_INSERT);
        updateDB.save();
        // A running loop picks up the new position on its next pass, so only a stopped loop needs
        // starting.
        if (!counting) {
            startCountingThread();
        }
    }

    /**
     * Same as startRecord except that it starts no notification service and sends no widget
     * broadcast.
     */
    private void startRecordWithoutRefresh(ActivityMenu activityMenu) {
        if (userSetting.isShowPercentage()) {
            vibrator.vibrate(new long[]{100, 100, 100}, -1);
        }
        String today = DateUtil.getToday();
        String now = DateUtil.getCurrentTime();
        activityMenu.setStatus(true);
        activityMenu.setStartTime(now);
        activityMenu.setRecordDate(today);
        activityMenu.setTimingRecordTime(0);
        // 将关键信息存入数据库
        RecordDB recordDB = new RecordDB();
        recordDB.setStatus(true);
        recordDB.setStartTime(activityMenu.getStartTime());
        recordDB.setRecordDate(today);
        recordDB.setMenuDB_id(activityMenu.getId());
        recordDB.save();
        // 记录待同步的数据条目
        UpdateDB updateDB = new UpdateDB(UpdateDBHelper.TYPE_DATA,
                recordDB.getId(), UpdateDBHelper.METHOD_INSERT);
        updateDB.save();
        if (!counting) {
            startCountingThread();
        }
    }

    /**
     * Closes a running record at the current time; callers remove its pending position themselves.
     * Same day: adds the seconds from start to now. Crossed day: closes the stored row at
     * 23:59:59, moves recordDate to getDateDaysAgo(dayBetween - 1) and adds a new row ending now,
     * adding only the time since midnight. Example: started yesterday at 22:00:00 and stopped at
     * 01:30:00 gives dayBetween 1, the seconds from 00:00:00 to 01:30:00 are added, and the new
     * row is dated getDateDaysAgo(0).
     */
    private void stopRecord(ActivityMenu timingActivityMenu) {
        String timeNow = DateUtil.getCurrentTime(); // 获取当前时间
        String todayActive = DateUtil.getToday(); // 获取当前日期
        timingActivityMenu.setStatus(false);
        // Widget内容
        broadcastCancelNotification(timingActivityMenu);
        // 结束时间相关
        if (userSetting.isShowPercentage()) {
            vibrator.vibrate(new long[]{100, 100, 100}, -1);
        }
        int dayBetween = DateUtil.daysBetween(timingActivityMenu.getRecordDate(),
                todayActive);
        DataHelper dataHelper = new DataHelper();
        if (dayBetween == 0) {
            int overTime = TimeUtils.getSecondsBetween(timingActivityMenu.getStartTime(), timeNow);
            timingActivityMenu.setStopTime(timeNow);
            timingActivityMenu.setRecordTime(timingActivityMenu.getRecordTime() + overTime);
            dataHelper.UpdateNormalStopRecord(timingActivityMenu, timeNow);
        } else {
            int overTime = TimeUtils.getSecondsBetween("00:00:00", timeNow);
            timingActivityMenu.setRecordTime(timingActivityMenu.getRecordTime() + overTime);
            dataHelper.UpdateNormalStopRecord(timingActivityMenu, "23:59:59");
            dayBetween = dayBetween - 1;
            timingActivityMenu.setRecordDate(DateUtil.getDateDaysAgo(dayBetween));
            dataHelper.AddNextDayRecord(timingActivityMenu, timeNow);
        }
        // The adapter receives the menu's updated recordTime.
        adapter.AddRecord(timingActivityMenu.getRecordTime());
        // 发送广播，结束活动相关
        Intent intent = new Intent(DATA_CHANGE_ACTION);
        context.sendBroadcast(intent);
    }

    /**
     * Same as stopRecord but without the notification-cancel and widget broadcasts.
     */
    private void stopRecordWithoutRefresh(ActivityMenu timingActivityMenu) {
        String timeNow = DateUtil.getCurrentTime(); // 获取当前时间
        String todayActive = DateUtil.getToday(); // 获取当前日期
        timingActivityMenu.setStatus(false);
        // 结束时间相关
        if (userSetting.isShowPercentage()) {
            vibrator.vibrate(new long[]{100, 100, 100}, -1);
        }
        int dayBetween = DateUtil.daysBetween(timingActivityMenu.getRecordDate(),
                todayActive);
        DataHelper dataHelper = new DataHelper();
        if (dayBetween == 0) {
            int overTime = TimeUtils.getSecondsBetween(timingActivityMenu.getStartTime(), timeNow);
            timingActivityMenu.setStopTime(timeNow);
            timingActivityMenu.setRecordTime(timingActivityMenu.getRecordTime() + overTime);
            dataHelper.UpdateNormalStopRecord(timingActivityMenu, timeNow);
        } else {
            int overTime = TimeUtils.getSecondsBetween("00:00:00", timeNow);
            timingActivityMenu.setRecordTime(timingActivityMenu.getRecordTime() + overTime);
            dataHelper.UpdateNormalStopRecord(timingActivityMenu, "23:59:59");
            dayBetween = dayBetween - 1;
            timingActivityMenu.setRecordDate(DateUtil.getDateDaysAgo(dayBetween));
            dataHelper.AddNextDayRecord(timingActivityMenu, timeNow);
        }
        adapter.AddRecord(timingActivityMenu.getRecordTime());
        // 发送广播，结束活动相关
        Intent intent = new Intent(DATA_CHANGE_ACTION);
        context.sendBroadcast(intent);
    }

    /**
     * Every second while pendingPositions is non-empty, consumeCountedTime closes records that
     * reached their limit and the booked seconds are posted as code 1. The loop ends by itself
     * when the list empties and clears counting, so the next startRecord starts a new one.
     */
    private void startCountingThread() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                counting = true;
                while (pendingPositions != null && pendingPositions.size() > 0) {
                    try {
                        // An interrupt only cuts this sleep short; the loop goes on.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    int addTime = consumeCountedTime();
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = addTime;
                    uiHandler.sendMessage(message);
                }
                counting = false;
            }
        };
        executor.execute(runnable);
    }

    /**
     * Runs on the counting thread once per second. In limited mode it closes records whose elapsed
     * time exceeds the limit, removes them from pendingPositions and returns the seconds booked
     * for them; in unlimited mode nothing is closed and it returns 0.
     */
    private int consumeCountedTime() {
        int currentTotalTime = 0;
        // Goes backwards so removing an entry does not shift entries still to be visited.
        for (int i = pendingPositions.size() - 1; i > -1; i--) {
            try {
                PositionEntity positionEntity = pendingPositions.get(i);
                ActivityMenu timingActivityMenu = sortList.get(positionEntity.getSortPosition())
                        .getActivityMenus().get(positionEntity.getMenuPosition());
                int dayBetween = 0;
                String today = DateUtil.getToday();
                dayBetween = DateUtil.daysBetween(timingActivityMenu.getRecordDate(), today);
                if (userSetting.isCountdownTime()) { // 限时模式
                    int minute = userSetting.getmMinute();
                    String now = DateUtil.getCurrentTime();
                    if (dayBetween == 0) {
                        int restTime = TimeUtils.getSecondsBetween(timingActivityMenu.getStartTime(), now);
                        if (restTime > minute * 60) {
                            // Removed before finishing, so the record is not checked again on the
                            // next tick even if finishRecord throws.
                            pendingPositions.remove(positionEntity);
                            try {
                                finishRecord(timingActivityMenu, minute * 60);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            timingActivityMenu.setStatus(false);
                            // Example: a 30-minute limit books 1800 seconds, which the code 1
                            // branch passes to adapter.AddRecord.
                            currentTotalTime = currentTotalTime + minute * 60;
                        }
                    }
                    if (dayBetween == 1) {
                        int restTime = 86400 + TimeUtils.getSecondsBetween(timingActivityMenu.getStartTime(), now);
                        if (restTime > minute * 60) {
                            pendingPositions.remove(positionEntity);
                            try {
                                finishRecordOvernight(timingActivityMenu, minute * 60, dayBetween);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            timingActivityMenu.setStatus(false);
                            // For a record from the previous day only the seconds from 00:00:00 to
                            // the current time are booked.
                            currentTotalTime = currentTotalTime + TimeUtils.getSecondsBetween("00:00:00", DateUtil.getCurrentTime());
                        }
                    }
                }
            } catch (Exception e) {
                postponeEnterTransition();
            }
        }
        return currentTotalTime;
    }

    /**
     * Builds the long-press popup for one item. Edit opens EditMenuActivity with request 2. Delete
     * is refused while the item is timing; otherwise it marks the menu stopped in the database,
     * removes it from its group, drops the group once it is empty, refreshes the list and
     * broadcasts a data change. Either way the popup is dismissed.
     */
    public View createEditDialog(int sortPositionO, int menuPositionO) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.edit_item_dialog, null);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up at click time from the captured indices, so it reflects
                // sortList as it is then.
                ActivityMenu timingActivityMenu = sortList.get(sortPositionO).getActivityMenus().get(menuPositionO);
                switch (v.getId()) {
                    case R.id.edit_dialog_edit:
                        Intent intent = new Intent(context, EditMenuActivity.class);
                        intent.putExtra("recordMenu", timingActivityMenu);
                        intent.putExtra("position", menuPositionO);
                        startActivityForResult(intent, 2);
                        popupWindow.dismiss();
                        break;
                    case R.id.edit_dialog_delete:
                        try {
                            if (timingActivityMenu.isStatus()) {
                                Toast.makeText(context, R.string.The_activity_is_counting_please_stop_it_first,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                timingActivityMenu.setMenuStatus(false);
                                MenuHelper menuHelper = new MenuHelper();
                                menuHelper.SetMenuStop(timingActivityMenu);
                                ActivitySort selectSort = sortList.get(sortPositionO);
                                selectSort.getActivityMenus().remove(menuPositionO);
                                if (sortList.get(sortPositionO).getActivityMenus().size() == 0) {
                                    sortList.remove(sortPositionO);
                                }
                                adapter.RefreshAllItem(sortList);
                                // 发送广播，结束活动相关
                                Intent intent1 = new Intent(DATA_CHANGE_ACTION);
                                context.sendBroadcast(intent1);
                                Toast.makeText(context, R.string.Stop_Activity_successfully, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {

                        }
                        popupWindow.dismiss();
                        break;
                }
            }
        };
        dialogView.findViewById(R.id.edit_dialog_edit).setOnClickListener(onClickListener);
        dialogView.findViewById(R.id.edit_dialog_delete).setOnClickListener(onClickListener);
        return dialogView;
    }

    // 回调函数用于AddRecordDialog对话框
    @Override
    public void onRecordAdded(ActivityMenu timingActivityMenu, int recordTime) {
        if (recordTime > 0) {
            timingActivityMenu.setRecordTime(timingActivityMenu.getRecordTime() + recordTime);
            adapter.AddRecord(recordTime);
            // 发送广播，结束活动相关
            Intent intent = new Intent(DATA_CHANGE_ACTION);
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void itemClick(int sortPositionO, int menuPositionO) {
        if (sortPositionO < 0) { // 添加活动
            Intent intent = new Intent(context, AddMenuActivity.class);
            startActivityForResult(intent, 1);
        } else {
            if (sortPositionO > sortList.size() || menuPositionO > sortList.get(sortPositionO).getActivityMenus().size()) {
                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                return;
            }
            ActivityMenu timingActivityMenu = sortList.get(sortPositionO).getActivityMenus().get(menuPositionO);
            if (timingActivityMenu.isStatus()) {
                stopRecord(timingActivityMenu);
                for (int i = 0; i < pendingPositions.size(); i++) {
                    PositionEntity positionEntity = pendingPositions.get(i);
                    if (positionEntity.getMenuPosition() == menuPositionO && positionEntity.getSortPosition() == sortPositionO) {
                        pendingPositions.remove(positionEntity);
                    }
                }
            } else {
                PositionEntity positionEntity = new PositionEntity(sortPositionO, menuPositionO);
                pendingPositions.add(positionEntity);
                startRecord(timingActivityMenu);
            }
        }
    }

    @Override
    public void itemLongClick(View view, int x, int y, int sortPosition, int menuPosition) {
        showItemMenu(view, x, y, sortPosition, menuPosition);
    }

    /**
     * Width and height -2 are ViewGroup.LayoutParams.WRAP_CONTENT, and focusable true lets the
     * popup take touches; PopupUtil.calculatePopupPosition returns the x and y offsets from the
     * top-left at which the popup is drawn.
     */
    public void showItemMenu(View view, int x, int y, int sortPosition, int menuPosition) {
        View dialogView = createEditDialog(sortPosition, menuPosition);
        int popWidth = -2;
        int popHeight = -2;
        popupWindow = new PopupWindow(dialogView, popWidth, popHeight, true);
        // 空白点击取消事件
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        int[] location = PopupUtil.calculatePopupPosition(view, dialogView, x, y);
        // 设置PopupWindow显示位置
        popupWindow.showAtLocation(view, Gravity.TOP| Gravity.START, location[0], location[1]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MenuHelper menuHelper = new MenuHelper();
        if (requestCode == 1 && resultCode == 1) {
            sortList = menuHelper.getSomedaySortList(DateUtil.getToday());
            adapter.RefreshAllItem(sortList);
        }
        if (requestCode == 1 && resultCode == 2) {
            sortList = menuHelper.getSomedaySortList(DateUtil.getToday());
            adapter.RefreshAllItem(sortList);
        }
        if (requestCode == 1 && resultCode == 3) {
            sortList = menuHelper.getSomedaySortList(DateUtil.getToday());
            adapter.RefreshAllItem(sortList);
        }
        if (requestCode == 2 && resultCode == 1) {
            sortList = menuHelper.getSomedaySortList(DateUtil.getToday());
            adapter.RefreshAllItem(sortList);
        }
        if (requestCode == 2 && resultCode == 2) {
            sortList = menuHelper.getSomedaySortList(DateUtil.getToday());
            adapter.RefreshAllItem(sortList);
        }
        if (requestCode == 2 && resultCode == 3) {
            sortList = menuHelper.getSomedaySortList(DateUtil.getToday());
            adapter.RefreshAllItem(sortList);
        }
        if (requestCode == 3 && resultCode == 3) {
            sortList = menuHelper.getSomedaySortList(DateUtil.getToday());
            adapter.RefreshAllItem(sortList);
        }
        if (requestCode == 4 && requestCode == 4) {
            sortList = menuHelper.getSomedaySortList(DateUtil.getToday());
            adapter.RefreshAllItem(sortList);
        }
        if (requestCode == 6) { // 修改用户相关
            try {
                reloadUserMessage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 发送广播，结束活动相关的
        Intent intent = new Intent(DATA_CHANGE_ACTION);
        context.sendBroadcast(intent);
    }


    /**
     * Reloads today's list on date and data changes, and stops a menu's record when its
     * notification is clicked. Click actions have the form prefix_menuId_sortId: for ..._7_2 the
     * split gives menuId 7 and sortId 2, and only positive ids are acted on; a malformed action
     * throws and is logged.
     */
    public class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MenuHelper menuHelper = new MenuHelper();
            if (intent.getAction().equals(DATE_CHANGED_ACTION)) {
                // clear empties the old list object before the field points to the new one; the
                // adapter receives the new list through RefreshAllItem.
                sortList.clear();
                sortList = menuHelper.getSomedaySortList(DateUtil.getToday());
                adapter.RefreshAllItem(sortList);
            }
            if (intent.getAction().equals(DATA_CHANGE_ACTION)) {
                sortList.clear();
                sortList = menuHelper.getSomedaySortList(DateUtil.getToday());
                adapter.RefreshAllItem(sortList);
            }
            if (intent.getAction().contains("com.example.mytime.Notification.Click")) {
                String[] actionString = intent.getAction().split("_");
                try {
                    int menuId = Integer.parseInt(actionString[1]);
                    int sortId = Integer.parseInt(actionString[2]);
                    if (menuId > 0 && sortId > 0) {
                        for (int i = 0; i < sortList.size(); i++) {
                            ActivitySort activitySort = sortList.get(i);
                            if (sortId == activitySort.getId()) {
                                for (int j = 0; j < activitySort.getActivityMenus().size(); j++) {
                                    ActivityMenu timingActivityMenu = activitySort.getActivityMenus().get(j);
                                    if (menuId == timingActivityMenu.getId()) {
                                        stopRecord(timingActivityMenu);
                                        // stopRecord leaves pendingPositions alone, so the entry
                                        // at these indices is removed here.
                                        removePendingPosition(i, j);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Follows login state changes sent as LOGOUT_STATUS_ACTION; a logout resets loggedIn, isVip
     * and the drawer header and shows the member offer again.
     */
    public class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(LOGOUT_STATUS_ACTION)) {
                boolean isLogin = intent.getBooleanExtra("isLogin", false);
                if (isLogin) {
                    loadUserInfo();
                } else {
                    loggedIn = false;
                    userSignatureText.setVisibility(View.GONE);
                    userNameText.setText("登录/注册");
                    isVip = false;
                    vipProMarkText.setVisibility(View.GONE);
                    createPayLayout.setVisibility(View.VISIBLE);
                    vipUserMessageText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Handles start and stop requests from the home-screen widget, which carry the menu as a
     * serialized intentActivityMenu extra.
     */
    public class WidgetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 传递类对象的时候记得传递一个Serializable类或Parcelable的接口
            if (intent.getAction().equals("www.fennelin.cn.WIDGET_START_RECORD")) {
                ActivityMenu activityMenu = (ActivityMenu) intent.getSerializableExtra("intentActivityMenu");
                if (activityMenu != null) {
                    // 如果存在 widget启动计时
                    List<RecordDB> recordDBS = LitePal.where("menuDb_id = ? and status = ? ",
                            String.valueOf(activityMenu.getId()), "1").find(RecordDB.class);
                    try {
                        // 屏幕内控件
                        Intent widgetIntent = new Intent(TodayFragment.this.context, MyAppWidgetProvider.class);
                        widgetIntent.setAction("com.fennelin.cn.ACTIVITY_ANSWER_WIDGET");
                        TodayFragment.this.context.sendBroadcast(widgetIntent);
                        if (recordDBS != null && recordDBS.size() > 0) {
                            stopRecord(activityMenu);
                        } else {
                            startRecord(activityMenu);
                            // The position is found by ids after startRecord and added before the
                            // list is reloaded; the indices keep naming this item only if the
                            // reload keeps the order.
                            PositionEntity positionEntity = findPosition(activityMenu);
                            if (positionEntity != null) {
                                pendingPositions.add(positionEntity);
                            }
                            MenuHelper menuHelper = new MenuHelper();
                            sortList = menuHelper.getSomedaySortList(DateUtil.getToday());
                            adapter.RefreshAllItem(sortList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (intent.getAction().equals("www.fennelin.cn.WIDGET_STOP_RECORD_EXTRA")) {
                // The stop request has no open-row check: stopRecord is called directly, then the
                // position is looked up by ids and removed if present.
                ActivityMenu activityMenu = (ActivityMenu) intent.getSerializableExtra("intentActivityMenu");
                stopRecord(activityMenu);
                PositionEntity stoppedPosition = findPosition(activityMenu);
                if (stoppedPosition != null) {
                    removePendingPosition(stoppedPosition.getSortPosition(), stoppedPosition.getMenuPosition());
                }
                // 屏幕内控件
                Intent widgetIntent = new Intent(TodayFragment.this.context, TimingAppWidgetProvider.class);
                widgetIntent.setAction("com.fennelin.cn.ACTIVITY_ANSWER_WIDGET");
                TodayFragment.this.context.sendBroadcast(widgetIntent);
            }
        }
    }

    // 部分生命周期
    @Override
    public void onAttach(Context context) {
        // Sets context first, because onCreate, the receivers and the other methods use it.
        // Creates the three receivers and registers them with the host context until onDestroy
        // unregisters them; notificationReceiver gets its data-change and date-change filters in
        // two calls, both on the same receiver.
        this.context = context;
        // 注册广播接受者,用来更新所有活动runTime
        notificationReceiver = new NotificationReceiver();
        logoutReceiver = new LogoutReceiver();
        widgetReceiver = new WidgetReceiver();
        IntentFilter dateFilter = new IntentFilter();
        dateFilter.addAction(DATE_CHANGED_ACTION);
        IntentFilter dataChangeFilter = new IntentFilter();
        dataChangeFilter.addAction(DATA_CHANGE_ACTION);
        this.context.registerReceiver(notificationReceiver, dataChangeFilter);
        this.context.registerReceiver(notificationReceiver, dateFilter);
        IntentFilter clickFilter = new IntentFilter();
        clickFilter.addAction(LOGOUT_STATUS_ACTION);
        IntentFilter widgetFilter = new IntentFilter();
        widgetFilter.addAction("www.fennelin.cn.WIDGET_START_RECORD");
        widgetFilter.addAction("www.fennelin.cn.WIDGET_STOP_RECORD_EXTRA");
        this.context.registerReceiver(logoutReceiver, clickFilter);
        this.context.registerReceiver(widgetReceiver, widgetFilter);
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - lastClickTime <= 1000) { // 1000为最短间隔时间
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (v.getId()) { // 监听控件
            case R.id.replan_click: // 转向计划界面
                Intent intent = new Intent(context, PlanAndRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.menu: // 显示左滑菜单
                // Opening the drawer also refreshes the backup date and version label, starts a
                // version lookup if none has succeeded, and retries the login unless still in
                // guest mode.
                drawerLayout.openDrawer(GravityCompat.START);
                SharedPreferences sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                String backUpDateString = sharedPreferences.getString("BackUpDate", "");
                if (!backUpDateString.equals("")) {
                    try {
                        String[] sp = backUpDateString.split("/");
                        String date = sp[1] + "月"
                                + sp[2].substring(0, 2) + "日";
                        backupDataTimeText.setVisibility(View.VISIBLE);
                        backupDataTimeText.setText(date); // 备份日期
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    currentVersion = getAppVersionName(context);
                    currentVersionText.setText("V" + currentVersion);
                    if (latestVersion == null) {
                        fetchLatestVersion();
                    }
                    if (!guestMode) {
                        loadUserInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nv_set_time_tv:
                showCountdownPicker();
                break;
            case R.id.add_record:
                AddRecordDialog dialog = new AddRecordDialog(context, sortList);
                dialog.showDialog();
                dialog.setListener(TodayFragment.this);
                break;
            case R.id.update_message:
                // temp stays -1 if anything throws. While latestVersion is null the lookup is only
                // started and compareTo(null) throws, so the null check below leads to the toast;
                // the dialog appears only once a newer version string is known.
                int temp = -1;
                try {
                    currentVersion = getAppVersionName(context);
                    currentVersionText.setText("V" + currentVersion);
                    if (latestVersion == null) {
                        fetchLatestVersion();
                    }
                    temp = currentVersion.compareTo(latestVersion);
                    if (!loggedIn) {
                        loadUserInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (temp < 0 && latestVersion != null) {
                    String apkFileName = "RefTime_" + latestVersion;
                    String httpUrl = "https://api.sync-service.example:8090/RefTime/getApkFile?fileName=" + apkFileName;
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    AlertDialog alertDialog = builder.setTitle("更新提示")
                            .setMessage("最新版本号为:" + latestVersion + "\n" + "当前版本号为:" + currentVersion +
                                    "\n" + updateNotes)
                            .setNegativeButton("暂不更新", (dialog1, which) -> {
                            })
                            .setPositiveButton("立即更新", (dialog1, which) -> downloadUpdate(dialog1, which)).create();
                    // Not cancelable, so the user must pick one of the two buttons.
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                } else {
                    Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.create_pay: // Vip 付款
            case R.id.vip_user_message: // 转到订单界面
                intent = new Intent(context, OrderTypeActivity.class);
                startActivity(intent);
                break;
            case R.id.user_message: // 转到用户相关信息界面
                // Logged in: opens the user page with request 6. Not logged in in guest mode:
                // opens the login screen with request 5. Otherwise sets needLogin and retries, so
                // a second failure opens the login screen through MSG_NEED_LOGIN.
                if (loggedIn) {
                    intent = new Intent(context, UserMessageActivity.class);
                    startActivityForResult(intent, 6); // 修改用户相关消息
                } else {
                    if (guestMode) {
                        intent = new Intent(context, UserLoginActivity.class);
                        startActivityForResult(intent, 5);
                    } else {
                        needLogin = true;
                        loadUserInfo();
                    }
                }
                break;
            case R.id.backup_data: // 转到备份和恢复界面
                if (loggedIn) {
                    // loginStatus is written to preferences as well as passed as an extra before
                    // the backup screen opens with request 7.
                    sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("loginStatus", loggedIn);
                    editor.commit();
                    intent = new Intent(context, BackupAndRecoverActivity.class);
                    intent.putExtra("userGrade", isVip);
                    intent.putExtra("loginStatus", loggedIn);
                    startActivityForResult(intent, 7);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.export_file: // 转到条目导出界面
                intent = new Intent(context, ExportFileActivity.class);
                intent.putExtra("userGrade", isVip);
                intent.putExtra("loginStatus", loggedIn);
                startActivity(intent);
                break;
            case R.id.connect_to_author:
                intent = new Intent(context, AuthorMessageActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Created in onAttach; notificationReceiver is also registered for per-menu click actions in
     * startUpdateWidgetService.
     */
    private NotificationReceiver notificationReceiver;
    public LogoutReceiver logoutReceiver;
    public WidgetReceiver widgetReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserSettingHelper.CreatDB(context);
        UserSettingHelper.initUserSetting();
        vibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
        SharedPreferences sharedPreferences = context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        // Each flag is written and committed before its routine runs, so a routine that fails
        // part-way is not run again at the next start.
        Boolean initDb = sharedPreferences.getBoolean("dataBasesFresh", false);
        if (!initDb) {
            sharedPreferences = context.getSharedPreferences("data",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("dataBasesFresh", true);
            editor.commit();
            new InitAllDataBases(context);
        }
        // 修复问题
        Boolean fixSome = sharedPreferences.getBoolean("fixSomeProblem", false);
        if (!fixSome) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("fixSomeProblem", true);
            editor.commit();
            MenuHelper menuHelper = new MenuHelper();
            menuHelper.FixSomeProblem();
        }
        // 重载数据
        Boolean reLoadData = sharedPreferences.getBoolean("reLoadData", false);
        if (!reLoadData) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("reLoadData", true);
            editor.commit();
            ReLoadDataBases reLoadDataBases = new ReLoadDataBases();
            reLoadDataBases.ReLoadData();
        }
        MenuHelper menuHelper = new MenuHelper();
        // sortList must be loaded before restoreRunningRecords, which scans it for running items.
        sortList = menuHelper.getSomedaySortList(DateUtil.getToday());
        restoreRunningRecords();
        // The task posts code 222222 every 2000 ms after a 2000 ms delay and cancels the timer on
        // the tick where DateUtil.getTodayMonthDay() differs from backupDateText; that tick still
        // posts its message.
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                String today = DateUtil.getTodayMonthDay();
                if (!today.equals(backupDateText)) {
                    timer.cancel();
                }
                Message message = new Message();
                message.what = 222222;
                uiHandler.sendMessage(message);
            }
        };
        timer.schedule(timerTask, 2000, 2000);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews needs the inflated layout, and builds the adapter from the sortList that
        // onCreate already loaded.
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        try {
            context.unregisterReceiver(notificationReceiver);
            context.unregisterReceiver(logoutReceiver);
            context.unregisterReceiver(widgetReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
