/*
 * Shows activity rows from the local database in a RecyclerView and times one of them. The list
 * holds either today's rows or all rows, and a tap starts or stops timing an activity. The record
 * being timed is copied into timingRecordList and flagged by haveRecordTiming. A pooled worker
 * thread recomputes its seconds once a second and posts messages to the main-thread handler, which
 * redraws the row and the notification. Every stop path writes the stop time to the database,
 * reloads recordLists and broadcasts DATA_CHANGE_BROADCAST; the stop paths are a second tap,
 * countdown expiry, the switch dialog and the notification broadcast. onAttach must run before
 * onCreate, since it sets the mContext that every database, dialog and receiver call uses.
 */
package com.fennelin.reftime.fragment;

import DBManager.DBHelper.DataHelper;
import DBManager.DBHelper.MenuHelper;
import DBManager.DBHelper.UserSettingHelper;
import DBManager.Database.RecordData;
import DBManager.Database.RecordMenu;
import DBManager.Database.UserSettingData;
import DBManager.MainActivityData.RecordList;

import DateHelper.TimeCalculate;

import DialogeClass.AddRecordDialog;
import DialogeClass.DialogCallBack;
import DialogeClass.MyTimeDialogListener;
import DialogeClass.MyTimePickerDialog;

import QuaneVio.PopupWindowUtil;
import QuaneVio.RVItemClick;
import QuaneVio.RecycleViewAdapter;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.reftime.R;
import com.fennelin.reftime.ServerHelper.JsonHelper.JsonObjHelper;
import com.fennelin.reftime.ServerHelper.ServerConnect.ConnectService;
import com.fennelin.reftime.notification.MyNotification;
import com.fennelin.reftime.record.AddRecordActivity;
import com.fennelin.reftime.record.EditRecordActivity;
import com.fennelin.reftime.record.ShowAllRecordActivity;
import com.fennelin.reftime.replan.RePlanAndRecordActivity;
import com.fennelin.reftime.update.UpdateActivity;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static DBManager.DBHelper.DataHelper.SearchDataByStatus;
import static DBManager.DBHelper.GetListData.getAllRecordList;
import static DBManager.DBHelper.GetListData.getTodayRecordList;
import static DBManager.DBHelper.MenuHelper.DeleteRecordMenu;
import static DBManager.DBHelper.MenuHelper.RealDeleteRecordMenu;
import static DBManager.DBHelper.MenuHelper.UpdateAllDataForUpdate;
import static DBManager.DBHelper.MenuHelper.UpdateAllMenu;
import static DBManager.DBHelper.UserSettingHelper.CreatDB;
import static DBManager.DBHelper.UserSettingHelper.getUserSetting;
import static DBManager.DBHelper.UserSettingHelper.initUserSetting;
import static DateHelper.DateHelper_2.GetLastMounthDays;
import static DateHelper.DateHelper_2.getFullDate;
import static DateHelper.DateHelper_2.getNowDate;
import static DateHelper.DateHelper_2.getNowTime;

public class RecordFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener , RVItemClick ,DialogCallBack {

    /**
     * Action sent after a record stops and after the add dialog finishes, so other screens
     * listening for it can reload; dialogFinish sends the same string as a literal.
     */
    public static final String DATA_CHANGE_BROADCAST = "com.example.mytime.dataChange";

    ImageView menuImg;
    ImageView addRecordImg;
    ImageView rePlanImg;

    RecyclerView recycleView;
    RecycleViewAdapter adapter;

    SegmentedGroup segmented;
    DrawerLayout drawerLayout;
    NavigationView navView;
    private TextView newVersionShow;
    private TextView nvCurrentVersion;
    private FrameLayout updateVersionBtn;
    IntentFilter filter_btn;
    private String serverVersion;


    /**
     * Countdown length stored as a number followed by a three-character suffix, such as "30min";
     * every reader strips the last three characters before parsing, so "30min" becomes 30.
     */
    String mMinute = "30min";
    Switch nvSetPercentage;
    Switch nvSetTiming;
    TextView nvSetTime;
    boolean isToday=true;   //true为被选中
    /**
     * Rows backing the adapter, where adapter row 0 is the add entry and row n shows element n-1;
     * every reload reassigns this field and hands the new list to the adapter through RefreshData.
     */
    List<RecordList> recordLists=new ArrayList<>();
    /**
     * Separate copy of the running record whose recordTime the worker loop rewrites each second;
     * the handler passes it to the adapter so only the timed row shows live seconds.
     */
    RecordList timingRecordList=new RecordList();
    /**
     * Loop condition of the timing worker; setting it false on the main thread ends that loop
     * within one one-second sleep.
     */
    boolean haveRecordTiming=false;
    /**
     * Replaced in onCreate by the stored setting; the drawer switches and the time picker then
     * update this object and the database together.
     */
    UserSettingData userSettingDataMessage = new UserSettingData(false,true,mMinute);  //是否倒计时和是否振动
    /**
     * Hosts the per-second timing loops and the notification wait tasks.
     */
    ExecutorService executorService = Executors.newFixedThreadPool(5);   //创建线程池
    private NotificationReceiver mReceiver;    //广播接受者,用于接收通知栏的点击事件
    MyNotification myNotification ;  //自定义的notification
    /**
     * Set when startNewRecord shows a notification and cleared when a stop cancels it; onCreate
     * checks it to avoid a second notification when resuming a record.
     */
    private boolean notificationShow = false;
    /**
     * Compared with serverVersion; the menu click overwrites it with the installed package's
     * versionName before each check.
     */
    private String currentVersion = "1.3.0";

    RadioButton radioButton21;
    RadioButton radioButton22;

    /**
     * Built with the no-argument Handler, so it is bound to the creating (main) thread's Looper
     * and all view updates from worker messages run there. Codes: 111 after the version fetch, 1
     * for each timing tick, 2 once the worker closes an overlong record.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Adapter row of the timed record, set by timeRefresh; only ticks and the close
            // message carry it.
            int position=msg.arg1;
            if (msg.what==111){
                ShowUpdateCircle();
            }
            // Sent after the worker closed a record whose start day was too far back; redraws that
            // row with the zeroed time.
            if (msg.what==2){
                adapter.RefreshData(recordLists,timingRecordList,userSettingDataMessage,true);
                adapter.notifyItemChanged(position);
            }
            //如果存在正在计时的项目则会执行这个，这里是计时方面的东西了
            if (haveRecordTiming&&timingRecordList!=null)
            if (msg.what==1&&haveRecordTiming){
                // Countdown mode: the notification shows remaining time. When elapsed seconds pass
                // the limit, the record stops at start plus the limit. The early return skips the
                // row refresh because stopCountingRecord already reloads the whole list.
                boolean notification_count_down=true;
                //判断通知栏模式，是剩余时间还是已经计时的时间
                if (userSettingDataMessage.isCountdownTime()){
                    notification_count_down=true;
                    String notificationStr = userSettingDataMessage.getmMinute();
                    try {
                        // Example: "45min" gives "45" and 45; a value without a three-character
                        // suffix throws, which the catch below only logs, so that tick neither
                        // stops the record nor redraws the row.
                        String num = notificationStr.substring(0, notificationStr.length() - 3);
                        int notification_time_down = Integer.parseInt(num);
                        if (myNotification!=null){
                            myNotification.refashTime(timingRecordList.getRecordTime(), notification_count_down, notification_time_down);
                        }
                        else showNotification(timingRecordList);
                        // With 45 minutes the limit is 2700 seconds, so the tick where
                        // getRecordTime reaches 2701 stops the record, recording the stop at
                        // exactly start plus 2700 seconds.
                        if (notification_time_down*60<timingRecordList.getRecordTime()) //倒计时结束
                        {
                            stopCountingRecord(timingRecordList, notification_time_down * 60);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                else //非倒计时模式
                {
                    notification_count_down=false;
                    if (myNotification!=null){
                        myNotification.refashTime(timingRecordList.getRecordTime(), notification_count_down, 0);
                    }
                    else showNotification(timingRecordList);
                }
                // Reached on every tick that did not stop the record, in either mode.
                adapter.RefreshData(recordLists,timingRecordList,userSettingDataMessage,true);
                adapter.notifyItemChanged(position);
                Log.d("MainTest", timingRecordList.getRecordSort()+"Ceshi"+timingRecordList.getRecordSortName());
            }
        }
    };

    private Vibrator mVibrator;
    /**
     * At construction the fragment is not attached, so this is replaced in onAttach before any
     * lifecycle method uses it.
     */
    private android.content.Context mContext=getActivity();

    /**
     * Reads the installed versionName; throws if the package lookup fails, which the menu click
     * catches.
     */
    private String getVersionName(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
    }

    //获取服务器上的最新版本号
    private void GetHttps(){
        // The network fetch runs on a plain thread; message 111 makes ShowUpdateCircle run on the
        // main thread, where touching the drawer views is allowed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                serverVersion = JsonObjHelper.GetJsonVersion(ConnectService.GetConnJson("https://updates.example/RefTimeSystem/GetApkVersion"));
                Message msg = new Message();
                msg.what=111;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Plain String.compareTo, which compares character by character: "1.3.0" against "1.4.0" is
     * negative, so the new-version marker is shown.
     */
    private void ShowUpdateCircle(){
        if (currentVersion.compareTo(serverVersion)<0){
            newVersionShow.setVisibility(View.VISIBLE);
            Log.d("Bundle",serverVersion+"最新版本");
        }else {
            newVersionShow.setVisibility(View.INVISIBLE);
            Log.d("Bundle",currentVersion+"当前版本");
        }
    }

    /**
     * Runs after onAttach, so mContext is set. Order: create the database and settings, seed
     * defaults on first run, load and sort today's rows, then resume or close any record still
     * marked running in the database.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CreatDB(mContext);
        initUserSetting();
        UpdateAllMenu(mContext);

        // The flag is written before the six default activities are saved, so a later launch never
        // seeds them again, even if saving fails partway.
        SharedPreferences pref1 = mContext.getSharedPreferences("data",Context.MODE_PRIVATE);
        Boolean isFirstApply = pref1.getBoolean("isFirstApply",false);
        if (!isFirstApply){
            SharedPreferences pref = mContext.getSharedPreferences("data",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("isFirstApply",true);
            editor.commit();

            // Icon codes and names pair by index; both arrays have six entries to match the loop
            // bound.
            int iconList[] = new int[]{0x1F340,0x1F60A,0x231B,0x1F4CA,0x1F4CB,0x1F3C3};
            String originAcName[] = new String[]{getString(R.string.origin_activity_1),getString(R.string.origin_activity_2),
                    getString(R.string.origin_activity_3),getString(R.string.origin_activity_4),
                    getString(R.string.origin_activity_6),getString(R.string.origin_activity_5)};
            String nowDate = getNowDate();
            for (int i=0;i<6;i++){
                RecordMenu recordMenu = new RecordMenu();
                recordMenu.setRecordUnicode(iconList[i]);
                recordMenu.setRecordName(originAcName[i]);
                recordMenu.setAddRecordDate(nowDate);
                recordMenu.save();
            }
        }   //第一次导入几个默认的活动
        // Second one-time flag: UpdateAllDataForUpdate runs once per install, on the first launch
        // after this flag is missing.
        SharedPreferences pref = mContext.getSharedPreferences("data",Context.MODE_PRIVATE);
        Boolean isFirstApplySort = pref.getBoolean("isFirstApplySort",false);
        if (!isFirstApplySort){
            SharedPreferences pref_2 = mContext.getSharedPreferences("data",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref_2.edit();
            editor.putBoolean("isFirstApplySort",true);
            editor.commit();
            UpdateAllDataForUpdate(mContext);
        }

        // Sorted by category number ascending; Collections.sort is stable, so rows with equal
        // categories keep the order the database returned.
        recordLists=getTodayRecordList(getNowDate());  //获取当前的信息
        Collections.sort(recordLists, new Comparator<RecordList>() {
            @Override
            public int compare(RecordList o1, RecordList o2) {
                if (o1.getRecordSort()<o2.getRecordSort()){
                    return -1;
                }else return o1.getRecordSort()>o2.getRecordSort() ? 1 : 0;
            }
        });  //根据分类进行排列
        userSettingDataMessage = getUserSetting();  //获取用户设置
        // A record still flagged running in the database, for example when timing was under way as
        // the app closed.
        RecordList preRecord = SearchDataByStatus(true);   //获取正在计时的项目
        if (preRecord!=null){
            // Start and now strings split on "-" with the day of month at index 3, matching the
            // "HH-mm-ss-dd" format parsed in stopCountingRecord.
            String[] timeList = preRecord.getStartTime().split("-");
            String nowDay = getNowTime();
            String [] nowDate_split = nowDay.split("-");
            int PreDay = Integer.parseInt(timeList[3]);
            int NowDay = Integer.parseInt(nowDate_split[3]);
            // Resumes only if now is the same day as the start or the next day. Start 14, now 15
            // resumes; start 14, now 17 closes. Across a month end, start 31 and now 1 gives
            // 1+30-31=0, which resumes; start 28 and now 1 gives 3, which closes.
            if ((NowDay-PreDay<=1)&&(NowDay+30-PreDay<=1||NowDay>=PreDay)){  //开始日期与当前日期相差不超过一天
                // Finds the matching row and makes it the timed record; if no row has that id,
                // numberId ends equal to recordLists.size().
                int numberId=0;
                for (;numberId<recordLists.size();numberId++){
                    if (recordLists.get(numberId).getRecordId()==preRecord.getRecordId()){
                        recordLists.get(numberId).setStatus(true);
                        timingRecordList = recordLists.get(numberId);
                        timingRecordList.setRecordName(preRecord.getRecordName());
                        timingRecordList.setRecordUnicode(preRecord.getRecordUnicode());
                        timingRecordList.setStartTime(preRecord.getStartTime());
                        timingRecordList.setRecordTime(preRecord.getRecordTime());
                        timingRecordList.setRecordSortColorTiming(preRecord.getRecordSortColorTiming());
                        timingRecordList.setRecordSort(preRecord.getRecordSort());
                        timingRecordList.setRecordSortColor(preRecord.getRecordSortColor());
                        timingRecordList.setRecordSortName(preRecord.getRecordSortName());
                        // Restores the notification for the resumed record unless one is already
                        // up.
                        if (!notificationShow&&myNotification==null){
                            showNotification(timingRecordList);
                        }
                        if (userSettingDataMessage.isCountdownTime()){  //计时模式为倒计时
                            String notificationStr = userSettingDataMessage.getmMinute();
                            // Same suffix stripping as in the handler, but outside a try, so a
                            // malformed setting here throws out of onCreate.
                            int notification_time_down  = Integer.parseInt(notificationStr.substring(0, notificationStr.length() - 3));   //获取倒计时的分钟
                            int recordTime = preRecord.getRecordTime();
                            // The countdown ran out while the app was closed, so the record is
                            // stopped at the moment the countdown ended rather than now.
                            if (recordTime>notification_time_down*60)   //倒计时已经结束但是计时还未落下帷幕
                            {
                                try {
                                    stopCountingRecord(timingRecordList, notification_time_down * 60);
                                }catch (ParseException e){
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    }
                }
                // The adapter row is one past the list index because row 0 is the add entry.
                haveRecordTiming=true;
                timeRefresh(numberId+1);
            }else {
                // Too old to resume: the record is closed with 86400 seconds, one full day, and no
                // worker is started.
                preRecord.setStatus(false);
                preRecord.setStopTime(getNowTime());
                preRecord.setRecordTime(86400);   //记为一整天（秒）
                DataHelper.UpdateRecordData(preRecord);
            }
        }
        else{
            haveRecordTiming=false;
        }
    }

    /**
     * Inflates the layout and wires every view, listener and the adapter through initView.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record,container,false);
        initView(view);
        return view;
    }

    /**
     * Each call submits one pool task that loops while haveRecordTiming is true. Every second it
     * recomputes elapsed seconds from the start string and posts a tick for the given adapter row.
     */
    private void timeRefresh(final int position){
        //实现秒数的不断累加
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The loop reads shared fields that the main thread changes, so a stop takes
                    // effect at the next check after the current sleep.
                    while (haveRecordTiming){
                        if (timingRecordList!=null)
                        {
                            String startDate = timingRecordList.getStartTime();
                            String stopDate = getNowTime();
                            String[] startDate_s = startDate.split("-");
                            String[] stoDate_s = stopDate.split("-");
                            int startDay = Integer.parseInt(startDate_s[3]);
                            int nowDay   = Integer.parseInt(getNowTime().split("-")[3]);
                            // Same day-window test as in onCreate, with GetLastMounthDays() in
                            // place of 30 for the month wrap. If it returns 31, start 31 and now 1
                            // gives 31+1-31=1, so timing continues.
                            if ((nowDay-startDay<=1)&&(GetLastMounthDays()+nowDay-startDay<=1||nowDay>=startDay)){
                                // Elapsed seconds come from the start and now strings on every
                                // tick, not from counting ticks, so a delayed sleep does not
                                // drift.
                                int recordTime = TimeCalculate.calculateFullTime(timingRecordList.getStartTime(),getNowTime());
                                timingRecordList.setRecordTime(recordTime);

                                Message msg = new Message();
                                msg.arg1=position;
                                msg.what=1;
                                handler.sendMessage(msg);
                            }
                            else {
                                // The start day slipped out of the window while timing, so the
                                // record is saved as a full day and the loop ends.
                                timingRecordList.setStatus(false);
                                timingRecordList.setStopTime(getNowTime());
                                timingRecordList.setRecordTime(86400);
                                DataHelper.UpdateRecordData(timingRecordList);
                                // Zeroed after saving, so the redrawn row shows no running time
                                // while the database keeps 86400.
                                timingRecordList.setRecordTime(0);
                                haveRecordTiming=false;
                                Message msg = new Message();
                                msg.what=2;
                                msg.arg1=position;
                                handler.sendMessage(msg);
                            }
                        }
                        // One tick per second; an interrupt ends the loop through the catch below.
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        executorService.execute(runnable);

    }

    /**
     * Looks up views and attaches listeners; the drawer header is inflated here, so the drawer
     * widgets exist only after this runs.
     */
    private void initView(View view){
        rePlanImg=(ImageView) view.findViewById(R.id.replan_click);
        rePlanImg.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RePlanAndRecordActivity.class);
                startActivity(intent);
            }
        });
        // Fetched once here; stopCountingRecord fetches it again if it is still null, since it can
        // run from onCreate before the view exists.
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);   //提前准备震动

        segmented = (SegmentedGroup) view.findViewById(R.id.segmented);
        menuImg = (ImageView) view.findViewById(R.id.menu);
        menuImg.setOnClickListener(this);
        addRecordImg = (ImageView) view.findViewById(R.id.add_record);
        addRecordImg.setOnClickListener(this);


        // Change animations are turned off just below, so the per-second notifyItemChanged calls
        // redraw the timed row without a change animation.
        recycleView = (RecyclerView) view.findViewById(R.id.recycle_view); //RecycleView初始化
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator)recycleView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The adapter starts with the list loaded in onCreate; later reloads replace its data
        // through RefreshData.
        adapter = new RecycleViewAdapter(recordLists,userSettingDataMessage);
        recycleView.setAdapter(adapter);
        adapter.ItemClick(this);




        segmented.setTintColor(Color.parseColor("#666666"), Color.parseColor("#FFFFFF"));
        // Checked before the radio listeners are attached further down, so this initial selection
        // does not call onCheckedChanged and reload the list.
        segmented.check(R.id.radio_button21);


        drawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout);
        navView = (NavigationView) view.findViewById(R.id.nav_view);
        View HeadLayout = navView.inflateHeaderView(R.layout.nav_header_main);

        // Read fresh from the database to set the switches and the duration text.
        UserSettingData userSettingData = getUserSetting();   //获取用户设置

        nvSetTiming = (Switch) HeadLayout.findViewById(R.id.nv_set_timing);
        nvSetTiming.setChecked(userSettingData.isCountdownTime());
        nvSetPercentage = (Switch) HeadLayout.findViewById(R.id.nv_set_percentage);
        nvSetPercentage.setChecked(userSettingData.isShowPercentage());
        nvSetTime = (TextView) HeadLayout.findViewById(R.id.nv_set_time_tv);
        mMinute = userSettingData.getmMinute();
        // Stored minutes shown as minutes, whole hours, or hours plus minutes: 45 shows "45min",
        // 120 shows "2h", 90 shows "1h30min".
        String num = mMinute.substring(0,mMinute.length()-3);
        int nvSetTime_int = Integer.parseInt(num);
        if (nvSetTime_int<60){
            nvSetTime.setText(String.valueOf(nvSetTime_int)+"min");

        }else {
            if (nvSetTime_int%60==0){
                nvSetTime.setText(String.valueOf(nvSetTime_int/60)+"h");
            }
            else {
                String nvSetHour = String.valueOf(nvSetTime_int/60);
                String nvSetMinute = String.valueOf(nvSetTime_int%60);
                nvSetTime.setText(nvSetHour+"h"+nvSetMinute+"min");
            }
        }   //显示设置的倒计时时长

        // Each switch writes the database and the in-memory settings, so the next tick and the
        // next start read the new value without a reload.
        nvSetPercentage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserSettingHelper.UpdateShowPercentage(isChecked);
                userSettingDataMessage.setShowPercentage(isChecked);

            }
        });
        nvSetTiming.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserSettingHelper.UpdateCountDownTime(isChecked);
                userSettingDataMessage.setCountdownTime(isChecked);
            }
        });
        // Opens the picker that edits the countdown length.
        nvSetTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    showTimePickDialog();
            }
        });

        // Both segment buttons report here; onCheckedChanged acts only on the one becoming
        // checked.
        radioButton21 = (RadioButton) view.findViewById(R.id.radio_button21);
        radioButton21.setOnCheckedChangeListener(this);
        radioButton22 = (RadioButton) view.findViewById(R.id.radio_button22);
        radioButton22.setOnCheckedChangeListener(this);

        newVersionShow = (TextView) HeadLayout.findViewById(R.id.new_version_show);
        nvCurrentVersion = (TextView) HeadLayout.findViewById(R.id.nv_current_version);
        updateVersionBtn = (FrameLayout) HeadLayout.findViewById(R.id.update_version_btn);
        updateVersionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UpdateActivity.class);
                // Passes 0 when the version was never fetched; otherwise the compareTo result,
                // which is negative when the server string sorts after the current one.
                int update = serverVersion==null ? 0 : currentVersion.compareTo(serverVersion);
                intent.putExtra("update",update);
                intent.putExtra("serverVersion",serverVersion);
                startActivity(intent);
            }
        });
    }

    /**
     * The picker starts at the current mMinute; its callback formats the chosen value as initView
     * does and saves it in memory and in the database.
     */
    private void showTimePickDialog(){
        MyTimeDialogListener mListener = new MyTimeDialogListener() {
            @Override
            public void timeListener(String time) {
                mMinute = time;
                // Expects the picker to return the same number-plus-three-character form, such as
                // "90min", which displays as "1h30min".
                int num = Integer.parseInt(mMinute.substring(0,mMinute.length()-3));
                if (num < 60){
                    nvSetTime.setText(String.valueOf(num)+"min");

                }else {
                    if (num%60==0){
                        nvSetTime.setText(String.valueOf(num/60)+"h");
                    }
                    else {
                        String nvSetHour = String.valueOf(num/60);
                        String nvSetMinute = String.valueOf(num%60);
                        nvSetTime.setText(nvSetHour+"h"+nvSetMinute+"min");
                    }
                }
                userSettingDataMessage.setmMinute(mMinute);
                UserSettingHelper.UpdateTime(mMinute);
            }
        };
        MyTimePickerDialog myTimePkDialog = new MyTimePickerDialog(mContext,mMinute);  //自定义的时间选择器类
        myTimePkDialog.GetMyTimeDialogListener(mListener);
        myTimePkDialog.showDialog();   //展示dialog
    }

    //编辑列表部分
    private PopupWindow mPopupWindow;
    /**
     * Builds the long-press popup for one row. Unlike itemClick, this indexes recordLists with
     * position itself, without subtracting one.
     */
    public View getPopupWindowContentView(final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.edit_item_dialog, null);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.edit_dialog_edit:
                        try {
                            Intent intent = new Intent(mContext, EditRecordActivity.class);
                            RecordMenu recordMenu = new RecordMenu();
                            // Copies the row's display fields into a RecordMenu extra; the edit
                            // screen returns it with request code 2, which onActivityResult
                            // applies at the same position.
                            RecordList editRecord = recordLists.get(position);
                            recordMenu.setRecordName(editRecord.getRecordName());
                            recordMenu.setRecordUnicode(editRecord.getRecordUnicode());
                            recordMenu.setRecordSortColorTiming(editRecord.getRecordSortColorTiming());
                            recordMenu.setRecordSortColor(editRecord.getRecordSortColor());
                            recordMenu.setRecordSort(editRecord.getRecordSort());
                            recordMenu.setRecordSortName(editRecord.getRecordSortName());
                            intent.putExtra("recordMenu", recordMenu);
                            intent.putExtra("position", position);
                            // Any exception while building the intent is swallowed, and the popup
                            // is dismissed either way.
                            startActivityForResult(intent, 2);
                        }catch (Exception e){

                        }
                        mPopupWindow.dismiss();
                        break;
                    case R.id.edit_dialog_delete:
                        try {
                            // A running record cannot be deleted; the user must stop it first.
                            if(recordLists.get(position).isStatus()){
                                Toast.makeText(mContext,R.string.The_activity_is_counting_please_stop_it_first,Toast.LENGTH_SHORT).show();
                            }
                            else if (isToday) {
                                AlertDialog AskDialog = new AlertDialog.Builder(mContext).setMessage(R.string.Delete_this_activity).setPositiveButton(R.string.Delete, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // In today's view the row is removed through
                                        // DeleteRecordMenu, dated by getFullDate(1), and dropped
                                        // from the list.
                                        recordLists.get(position).setEditable(false);
                                        DeleteRecordMenu(recordLists.get(position).getRecordId(), getFullDate(1));
                                        recordLists.remove(position);
                                        adapter.notifyDataSetChanged();
                                        Toast.makeText(mContext, R.string.Deleted_successfully, Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton(R.string.tink_more, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                                AskDialog.show();
                                AskDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#333333"));
                                AskDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#8BC5A1"));
                            } else {
                                AlertDialog AskDialog = new AlertDialog.Builder(mContext).setMessage(R.string.Clear_all_the_records).setPositiveButton(R.string.Delete, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // In the all-records view both the menu entry and its
                                        // timed data are deleted by record id before the row is
                                        // dropped.
                                        RealDeleteRecordMenu(recordLists.get(position).getRecordId());
                                        DataHelper.DeleteData(recordLists.get(position).getRecordId());
                                        recordLists.remove(position);
                                        adapter.notifyDataSetChanged();
                                        Toast.makeText(mContext, R.string.Deleted_successfully, Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton(R.string.tink_more, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                                AskDialog.show();
                                AskDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#333333"));
                                AskDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#8BC5A1"));
                            }
                        }catch (Exception e){

                        }
                        // Exceptions from the delete branch, such as a position past the list end,
                        // are swallowed and the popup still closes.
                        mPopupWindow.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        view.findViewById(R.id.edit_dialog_edit).setOnClickListener(listener);
        view.findViewById(R.id.edit_dialog_delete).setOnClickListener(listener);
        return view;
    }

    /**
     * Creates a focusable popup for a row and places it at absolute screen coordinates computed
     * from the row view and the offsets given by the long click.
     */
    public void showPopupWindow(View rootView, int relativeX,
                                int offsetBottom, final int position) {
        View mPopupView = getPopupWindowContentView(position);
        mPopupWindow = new PopupWindow(mPopupView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        // A ColorDrawable with no color is transparent, so only the inflated content is visible.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

        // Returns an x and y pair used with START|TOP gravity, so the values are screen positions,
        // not offsets from the row.
        int[] location = PopupWindowUtil
                .calculatePopWindowPos(rootView, mPopupView, relativeX,
                        offsetBottom);
        mPopupWindow.showAtLocation(rootView, Gravity.START | Gravity.TOP,
                location[0], location[1]);
    }
    //编辑列表部分结束

    @Override
    public void onClick(View v) {
        // Handles the add button and the menu button.
        switch (v.getId()){
            case R.id.add_record:
                // The dialog receives the current list and calls dialogFinish on this fragment
                // when done.
                AddRecordDialog addRecordDialog = new AddRecordDialog(mContext,recordLists);
                addRecordDialog.showAddRecordDialog();
                addRecordDialog.DialogFinish(this);
                break;
            case R.id.menu:
                // The drawer opens first; the version label and the server check follow, and a
                // failed package lookup skips the server check.
                drawerLayout.openDrawer(GravityCompat.START);
                try {
                    currentVersion = getVersionName(mContext);
                    nvCurrentVersion.setText(currentVersion);
                    GetHttps();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
        }
    }

    /**
     * Switches between today's rows and all rows, reloading from the database each time.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        // Unchecking the other button also fires this listener, so only the newly checked button
        // triggers a reload.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.radio_button21:
                    isToday=true;
                    recordLists.clear();
                    // The running flag comes from the database rather than the old list, so the
                    // running row keeps its marker after a reload.
                    recordLists=getTodayRecordList(getNowDate());
                    RecordList recordData2 = DataHelper.SearchDataByStatus(true);  //获取活动的状态，若为TRUE则即为活动项目
                    if (recordData2!=null){
                        for (int i=0;i<recordLists.size();i++){
                            if (recordLists.get(i).getRecordId()==recordData2.getRecordId()){
                                recordLists.get(i).setStatus(true);
                                break;
                            }
                        }
                    }
                    adapter.RefreshData(recordLists,null,userSettingDataMessage,true);
                    adapter.notifyDataSetChanged();
                    break;
                case R.id.radio_button22:
                    isToday=false;
                    recordLists.clear();
                    // The all-records view marks no running row and passes no timed record.
                    recordLists=getAllRecordList(getNowDate());
                    adapter.RefreshData(recordLists,null,userSettingDataMessage,true);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    /**
     * Row 0 opens the add screen; other rows map to recordLists at position minus one.
     */
    @Override
    public void itemClick(int position) {
        if (position == 0) {
            Intent intent = new Intent(mContext, AddRecordActivity.class);
            startActivityForResult(intent, 1);
        }
        else if (position > recordLists.size()){
            Toast.makeText(mContext,"Error",Toast.LENGTH_SHORT).show();
        }
        else if (isToday){
            // The database, not the list, decides what is running: nothing running starts this
            // row, the same id stops it, a different id asks first.
            RecordList actually_running_record = DataHelper.SearchDataByStatus(true);
            RecordList this_record = recordLists.get(position-1);
            if (actually_running_record==null){
                startNewRecord(this_record, position);
            } else if (actually_running_record.getRecordId() == this_record.getRecordId()) {
                stopPreRecord(this_record, getNowTime());
            } else {
                // Passes the list index, not the adapter row.
                showCertainItemDialog(actually_running_record, this_record, position - 1);
            }
        }
        else {
            // In the all-records view a tap opens that record's history; its result, request code
            // 4, always reloads the list.
            Intent intent = new Intent(mContext, ShowAllRecordActivity.class);
            intent.putExtra("recordId",recordLists.get(position-1).getRecordId());
            startActivityForResult(intent,4);
        }
    }

    /**
     * Reloads before the fragment becomes visible, so changes made on other screens appear on
     * return.
     */
    @Override
    public void onStart() {
        refrashDate();
        super.onStart();
    }

    /**
     * Forwards the row view and offsets supplied by the adapter to the popup.
     */
    @Override
    public void itemLongClick(View itemView,int offsetTop,int offsetBottom, int position) {
        showPopupWindow(itemView,offsetTop,offsetBottom,position);
    }

    /**
     * Marks the row running in memory and in the database, copies it into timingRecordList and
     * starts the per-second worker for that adapter row.
     */
    private void startNewRecord(RecordList record, int position) {
        //开始计时
        if (userSettingDataMessage.isShowPercentage()) {
            // Vibrates when the percentage switch is on: wait 100 ms, vibrate 100 ms, pause 100
            // ms, no repeat (-1).
            mVibrator.vibrate(new long[]{100,100,100},-1);//震动参数
        }
        String now =  getNowTime();
        //数据库操作
        record.setStartTime(now);

        // The notification is created from the row before timingRecordList is rebuilt below.
        showNotification(record);


        notificationShow = true;
        adapter.RefreshData(recordLists,null,userSettingDataMessage,true);
        adapter.notifyItemChanged(position);
        // Reuses today's data row for this activity if one exists; otherwise saves a new row with
        // an empty stop time and the running flag set.
        if (DataHelper.recordDataExist(record,getNowDate())){
            record.setStatus(true);
            DataHelper.UpdateRecordData(record,getNowDate(),true);  //更新状态
        }else {
            RecordData recordData = new RecordData(record.getRecordName(),record.getRecordUnicode(),getNowDate());
            recordData.setStartTime(now);
            recordData.setStatus(true);
            recordData.setStopTime("");
            recordData.save();
        }
        // A new object rather than the list row, so later list reloads do not replace what the
        // worker updates.
        timingRecordList = new RecordList();
        timingRecordList.setRecordName(record.getRecordName());
        timingRecordList.setRecordUnicode(record.getRecordUnicode());
        timingRecordList.setStartTime(record.getStartTime());
        timingRecordList.setRecordTime(record.getRecordTime());
        timingRecordList.setRecordSortColorTiming(record.getRecordSortColorTiming());
        timingRecordList.setRecordSort(record.getRecordSort());
        timingRecordList.setRecordSortColor(record.getRecordSortColor());
        timingRecordList.setRecordSortName(record.getRecordSortName());
        // Must be set before timeRefresh, or the new worker loop would exit on its first check.
        haveRecordTiming=true;
        timeRefresh(position);
    }

    /**
     * Stops a running record at the given time: cancels the notification, saves the stop, reloads
     * the current view and clears the timing flag.
     */
    private void stopPreRecord(RecordList Record, String now) {
        if (userSettingDataMessage.isShowPercentage()) {
            mVibrator.vibrate(new long[]{100,100,100},-1);//震动参数
        }

        // Nulling the notification lets the next start or resume create a fresh one.
        if (myNotification!=null){
            myNotification.cancel();
            myNotification = null;
            notificationShow = false;
        }
        //结束计时
        Record.setStopTime(now);
        // A stop under one second only shows a warning; the record is still saved.
        if (Record.getRecordTime()<1){
            Toast.makeText(mContext,R.string.Time_is_too_short_to_be_counted,Toast.LENGTH_SHORT).show();
        }

        Record.setStatus(false);
        String[] Record_time_split = Record.getStartTime().split("-");
        String[] mRecordTime_split = now.split("-");
        // If the start and stop day fields match, the row is saved under getNowDate(); otherwise
        // under getFullDate(1).
        if(Record_time_split[3].equals(mRecordTime_split[3])){
            DataHelper.UpdateRecordData(Record, getNowDate(), false);
        }
        else {
            DataHelper.UpdateRecordData(Record, getFullDate(1), false);
        }




        // Reloads so rows reflect the saved time and the new running state.
        if (isToday){
            recordLists.clear();
            recordLists=getTodayRecordList(getNowDate());
            RecordList recordData2 = DataHelper.SearchDataByStatus(true);  //获取活动的状态，若为TRUE则即为活动项目
            if (recordData2!=null){
                for (int i=0;i<recordLists.size();i++){
                    if (recordLists.get(i).getRecordId()==recordData2.getRecordId()){
                        recordLists.get(i).setStatus(true);
                        break;
                    }
                }
            }
        }
        else {
            recordLists.clear();
            recordLists=getAllRecordList(getNowDate());
        }


        adapter.RefreshData(recordLists,null,userSettingDataMessage,true);
        adapter.notifyDataSetChanged();
        // Cleared after the reload, which ends the worker loop at its next check.
        haveRecordTiming = false;

        //发送广播
        Intent intent = new Intent(DATA_CHANGE_BROADCAST);
        // Tells listeners outside this fragment that record data changed.
        mContext.sendBroadcast(intent);
    }

    /**
     * Stops a countdown record at start plus timeDown seconds rather than at the current time;
     * otherwise it follows stopPreRecord step for step.
     */
    private void stopCountingRecord(RecordList mRecord, int timeDown) throws ParseException {
        if (userSettingDataMessage.isShowPercentage()) {
            if (mVibrator==null) mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            mVibrator.vibrate(new long[]{100,100,100},-1);//震动参数
        }

        if (myNotification!=null){
            myNotification.cancel();
            myNotification = null;
            notificationShow = false;
        }
        //结束计时
        SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss-dd");
        // The start is parsed as "HH-mm-ss-dd" with no year or month. Example: "23-50-00-14" plus
        // 1800 seconds formats as "00-20-00-15", so the day fields differ and the getFullDate(1)
        // branch is used.
        String startTime = mRecord.getStartTime();
        Date start=sdf.parse(startTime);  //获取开始时间
        long startPlan = start.getTime();   //进行加减后获取long类型的数据
        // Seconds become milliseconds for Date arithmetic; the int product stays in range for
        // countdowns under about 596 hours.
        timeDown = timeDown*1000;
        startPlan = startPlan+timeDown;     //完成加减
        Date end = new Date(startPlan);
        String endTime_p = sdf.format(end);
        mRecord.setStopTime(endTime_p);
        // Uses the last recordTime the worker wrote; the stop time written just above does not
        // change it.
        if (mRecord.getRecordTime()<1){
            Toast.makeText(mContext,R.string.Time_is_too_short_to_be_counted,Toast.LENGTH_SHORT).show();
        }

        mRecord.setStatus(false);
        String[] Record_time_split = mRecord.getStartTime().split("-");
        String[] mRecordTime_split = endTime_p.split("-");
        if(Record_time_split[3].equals(mRecordTime_split[3])){
            DataHelper.UpdateRecordData(mRecord, getNowDate(), false);
        }
        else {
            DataHelper.UpdateRecordData(mRecord, getFullDate(1), false);
        }


        if (isToday){
            recordLists.clear();
            recordLists=getTodayRecordList(getNowDate());
            RecordList recordData2 = DataHelper.SearchDataByStatus(true);  //获取活动的状态，若为TRUE则即为活动项目
            if (recordData2!=null){
                for (int i=0;i<recordLists.size();i++){
                    if (recordLists.get(i).getRecordId()==recordData2.getRecordId()){
                        recordLists.get(i).setStatus(true);
                        break;
                    }
                }
            }
        }
        else {
            recordLists.clear();
            recordLists=getAllRecordList(getNowDate());
        }


        // This can run from onCreate, before initView creates the adapter, so the refresh is
        // skipped then; onStart reloads later.
        if (adapter!=null){
            adapter.RefreshData(recordLists,null,userSettingDataMessage,true);
            adapter.notifyDataSetChanged();
        }
        // Ends the worker loop; the handler's tick that called this returns right after.
        haveRecordTiming = false;

        //发送广播
        Intent intent = new Intent(DATA_CHANGE_BROADCAST);
        mContext.sendBroadcast(intent);
    }

    /**
     * Asks whether to stop the record already running before another one is tapped; confirming
     * stops the running one, while the tapped row is left as it is.
     */
    private void showCertainItemDialog(RecordList preRecord,RecordList thisrecord,int position){
        final RecordList prerecordData = preRecord;
        View dialog_view = LayoutInflater.from(mContext).inflate(R.layout.item_certain_dialog,null,false);
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).setView(dialog_view).create();
        TextView ic_dialog_name = (TextView) dialog_view.findViewById(R.id.ic_dialog_name);
        ic_dialog_name.setText(prerecordData.getRecordName());
        TextView ic_dialog_emoji = (TextView)dialog_view.findViewById(R.id.ic_dialog_emoji);
        // The stored code is turned into a string with Character.toChars, so values above 0xFFFF
        // become a surrogate pair.
        String emoji = new String(Character.toChars(prerecordData.getRecordUnicode()));
        ic_dialog_emoji.setText(emoji);
        TextView certain_item = (TextView) dialog_view.findViewById(R.id.certain_item);
        TextView cancel_item = (TextView) dialog_view.findViewById(R.id.cancel_item);
        certain_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One timestamp is used both for the list rows and for the saved stop.
                String now = getNowTime();
                RefreshList(prerecordData,now);
                stopPreRecord(prerecordData, now);
                alertDialog.dismiss();
            }
        });
        cancel_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Stamps the stop time on every row whose id matches.
     */
    private void RefreshList(RecordList preRecord,String now){
        for (int i=0;i<recordLists.size();i++){
            if (preRecord.getRecordId()==recordLists.get(i).getRecordId()){
                recordLists.get(i).setStopTime(now);
            }
        }
    }

    /**
     * Request 1 is the add screen, 2 the edit screen, 3 a full reload, and 4 the history screen.
     * Result 1 or 2 carries a RecordMenu extra, and result 3 means reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,@Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both success codes of the add screen append the returned menu as a new row without a
        // database reload.
        if (requestCode==1&&resultCode==1){
            RecordMenu addRecordMenu = (RecordMenu) data.getSerializableExtra("recordMenu");
            recordLists.add(MenuHelper.GetRecordList(addRecordMenu));
            adapter.RefreshData(recordLists,null,userSettingDataMessage,true);
            adapter.notifyDataSetChanged();
        }
        if (requestCode==1&&resultCode==2)
        {
            RecordMenu addRecordMenu = (RecordMenu) data.getSerializableExtra("recordMenu");
            recordLists.add(MenuHelper.GetRecordList(addRecordMenu));
            adapter.RefreshData(recordLists,null,userSettingDataMessage,true);
            adapter.notifyDataSetChanged();
        }if (requestCode==1&&resultCode==3){
            refrashDate();
        }
        // Writes the edited fields back into the row at the returned position, which defaults to 0
        // if absent.
        if (requestCode==2&&resultCode==1){
            RecordMenu editRecordMenu = (RecordMenu) data.getSerializableExtra("recordMenu");
            int position = data.getIntExtra("position",0);
            recordLists.get(position).setRecordUnicode(editRecordMenu.getRecordUnicode());
            recordLists.get(position).setRecordName(editRecordMenu.getRecordName());
            recordLists.get(position).setRecordSort(editRecordMenu.getRecordSort());
            recordLists.get(position).setRecordSortName(editRecordMenu.getRecordSortName());
            recordLists.get(position).setRecordSortColor(editRecordMenu.getRecordSortColor());
            recordLists.get(position).setRecordSortColorTiming(editRecordMenu.getRecordSortColorTiming());
            adapter.RefreshData(recordLists,null,userSettingDataMessage,true);
            adapter.notifyDataSetChanged();
        }
        // The edit screen's second result adds a row instead of changing one.
        if (requestCode==2&&resultCode==2) {
            RecordMenu editRecordMenu = (RecordMenu) data.getSerializableExtra("recordMenu");
            recordLists.add(MenuHelper.GetRecordList(editRecordMenu));
            adapter.RefreshData(recordLists,null,userSettingDataMessage,true);
            adapter.notifyDataSetChanged();
        }if (requestCode==2&&resultCode==3){
            refrashDate();
        }
        if (requestCode==3&&resultCode==3){
            refrashDate();
        }if (requestCode==4&&requestCode==4){
            // The condition tests requestCode twice, so every result from the history screen
            // reloads the list.
            refrashDate();
        }
    }

    /**
     * Unregisters the receiver that onAttach registered, before the base teardown.
     */
    @Override
    public void onDestroy() {
        mContext.unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Sets mContext and registers the notification receiver; Fragment calls this before onCreate,
     * which depends on both.
     */
    @Override
    public void onAttach(android.content.Context context) {
        mContext = context;
        mReceiver = new NotificationReceiver();
        filter_btn = new IntentFilter();
        // Only this action reaches the receiver; it is sent from the notification.
        filter_btn.addAction("com.example.mytime.notification.onclick");
        mContext.registerReceiver(mReceiver,filter_btn);
        super.onAttach(context);
    }

    /**
     * Full reload of the current view from the database, with the running row marked in today's
     * view.
     */
    public void refrashDate(){
        if (isToday){
            recordLists.clear();
            recordLists=getTodayRecordList(getNowDate());
            RecordList recordData2 = DataHelper.SearchDataByStatus(true);  //获取活动的状态，若为TRUE则即为活动项目
            if (recordData2!=null){
                for (int i=0;i<recordLists.size();i++){
                    if (recordLists.get(i).getRecordId()==recordData2.getRecordId()){
                        recordLists.get(i).setStatus(true);
                        break;
                    }
                }
            }

            adapter.RefreshData(recordLists,null,userSettingDataMessage,true);
            adapter.notifyDataSetChanged();
        }
        else {
            recordLists.clear();
            recordLists=getAllRecordList(getNowDate());
            adapter.RefreshData(recordLists,null,userSettingDataMessage,true);
            adapter.notifyDataSetChanged();
        }

        // Binds the click callback again after each reload.
        adapter.ItemClick(this);   //重新绑定点击回调
    }

    /**
     * Called by AddRecordDialog when it closes: reloads the current view and announces the change.
     */
    @Override
    public void dialogFinish() {
        if (isToday){
            recordLists.clear();
            recordLists=getTodayRecordList(getNowDate());
            RecordList recordData2 = DataHelper.SearchDataByStatus(true);  //获取活动的状态，若为TRUE则即为活动项目
            if (recordData2!=null){
                for (int i=0;i<recordLists.size();i++){
                    if (recordLists.get(i).getRecordId()==recordData2.getRecordId()){
                        recordLists.get(i).setStatus(true);
                        break;
                    }
                }
            }
        }
        else {
            recordLists.clear();
            recordLists=getAllRecordList(getNowDate());
        }
        adapter.RefreshData(recordLists,null,userSettingDataMessage,true);
        adapter.notifyDataSetChanged();
        //发送广播
        Intent intent1 = new Intent("com.example.mytime.dataChange");
        // Uses the same action string as DATA_CHANGE_BROADCAST.
        mContext.sendBroadcast(intent1);
    }

    /**
     * Creates the notification only when none exists, so repeated calls reuse the current one.
     */
    private void showNotification(RecordList timeingRecordData){
        if (myNotification==null){
            myNotification = new MyNotification(timeingRecordData,mContext);
        }
        // Polls every 100 ms until the field is set; since it is assigned just above on this
        // thread, the task normally ends on its first check.
        Runnable waitRunnable = new Runnable() {   //等待通知对象创建完成
            @Override
            public void run() {
                try {
                    while (myNotification==null){
                        Thread.sleep(100);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        executorService.execute(waitRunnable);
    }

    /**
     * Inner receiver, so it can stop the running record through this fragment's methods.
     */
    class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            String TAG="MyTime";
            String myTime = intent.getStringExtra(TAG);
            // Only broadcasts carrying the "MyTime" extra stop anything; others are ignored.
            if (myTime != null){
                RecordList preRecord = DataHelper.SearchDataByStatus(true);
                if (preRecord!=null){
                    stopPreRecord(preRecord,getNowTime());
                }
                // stopPreRecord already cancels and nulls the notification, so this applies when
                // no running record was found but a notification object remains.
                if (myNotification!=null){
                    myNotification.cancel();
                }
            }
        }
    }
}
