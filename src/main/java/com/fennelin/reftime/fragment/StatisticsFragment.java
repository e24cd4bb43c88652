/*
 * Shows records as a chart in a WebView or as a RecyclerView list, for a day, week, month or year
 * chosen by four buttons and stepped back in time by two arrow views. Each range change goes
 * through DateChange for the chart or ListChange for the list. A day is loaded on the calling
 * thread, while a week, month or year is computed on a five-thread pool and posted back to the
 * handler tagged with requestId, so only the newest request is drawn. onStart and a broadcast
 * receiver reload the current selection by queuing messages to the same handler.
 */
package com.fennelin.reftime.fragment;

import DBManager.DBHelper.DataHelper;
import DBManager.DBHelper.GetListData;
import DBManager.MainActivityData.RecordList;
import DBManager.StatisticsActivityData.ChartDataHelper;

import DateHelper.DateHelper_2;

import JsonHelper.MyWebView;

import ListFluHelper.DataListRecycleViewAdapter;
import ListFluHelper.ListFlu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.reftime.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StatisticsFragment extends Fragment implements View.OnClickListener {
    TextView dateTV;
    MyWebView chartWebView;
    Button dayBtn;
    Button weekBtn;
    Button monthBtn;
    Button yearBtn;
    ImageView leftChart;
    ImageView rightChart;
    TextView blockView;
    /**
     * Rows last shown in list mode; set to null while a background load is pending and replaced by
     * the handler with the result.
     */
    List<ListFlu> allRecordData = new ArrayList<>();
    RecyclerView rvShowCircle;

    private DataChangeReceiver dataChangeReceiver;
    private IntentFilter intentFilter;

    /**
     * Created by initList the first time a list is shown in a view; showList then reuses it
     * through RefrashData instead of building a new adapter.
     */
    DataListRecycleViewAdapter listRecycleViewAdapter;

    TextView showCircle;
    TextView showList;
    FrameLayout showListFrame;
    /**
     * Selected range: 1 day, 2 week, 3 month, 4 year, matching the cases in onClick, BtnAnimation,
     * DateChange and ListChange; it starts at 1 because initView enlarges the day button.
     */
    int checkedBtnNum = 1;
    /**
     * Scale of the selected button; 1.2 draws it 20% larger than its normal size.
     */
    float btnScale = 1.2f;
    /**
     * animationSet1 grows a button to btnScale and animationSet2 shrinks it back to normal; both
     * are built in initView.
     */
    private AnimationSet animationSet1;
    private AnimationSet animationSet2;
    /**
     * True in chart mode and false in list mode; it decides whether reloads go to DateChange or
     * ListChange.
     */
    boolean isShowCircle=true;

    Context mContext;

    /**
     * How many ranges back from the current one are shown: 0 is the current day, week, month or
     * year, the left arrow adds 1, and the right arrow subtracts 1 but never below 0.
     */
    int changeNum = 0;
    /**
     * Start of the range being shown; reassigned on every range change, and each background task
     * takes its own copy when it is queued.
     */
    String thisDate = DateHelper_2.getFullDate(0);
    /**
     * Last chart JSON handed to showChart; emptied while a background chart load is pending.
     */
    String jsonString;
    /**
     * Number of the latest range request; results from older requests are dropped.
     */
    int requestId;

    /**
     * With five worker threads, several queued range loads can run at once and finish in any
     * order, which is why results are checked against requestId.
     */
    ExecutorService executorService= Executors.newFixedThreadPool(5);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

//    此函数为fragment创造初次加载用的view
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_atatistics, container, false);
        // Views must be bound before FrashData, which uses chartWebView, blockView and dayBtn.
        initView(view);
        FrashData();
        return view;
    }

//    此函数专用于数据刷新
    public void FrashData() {
        // JavaScript has to be enabled before any page loads, because showChart passes the data in
        // through a script call.
        initChart();
        final List<RecordList> records = GetListData.getTodayRecordList(DateHelper_2.getNowDate());
        Collections.sort(records, new Comparator<RecordList>() {
            @Override
            public int compare(RecordList t0, RecordList t1) {
                return (t0.getRecordSort() < t1.getRecordSort()) ? -1 : ((t0.getRecordSort() > t1.getRecordSort()) ? 1 : 0);
            }
        });
        // Builds and draws a chart for getNowDate() directly, with 1 as the second argument as in
        // the day case of DateChange.
        jsonString = ChartDataHelper.GetJsonString(GetListData.getAllChartData(DateHelper_2.getNowDate(), 1), mContext);
        showChart(jsonString);
        // Runs onClick's day case: the previously selected button is shrunk, checkedBtnNum and
        // changeNum become 1 and 0, and the current mode reloads the day, which also takes a new
        // requestId so any older pending result is ignored.
        dayBtn.callOnClick();
    }

    @Override
    public void onStart() {
        // The reload is queued on the handler rather than called here, so it runs after onStart
        // returns; what 3 reloads the list and what 4 the chart, both for the current button and
        // offset.
        if (!isShowCircle){
            Message message = new Message();
            message.what=3;
            handler.sendMessage(message);
        }
        if (isShowCircle){
            Message message = new Message();
            message.what=4;
            handler.sendMessage(message);
        }
        super.onStart();

    }



    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds every view and listener, and sets chart mode as the starting layout: the list
     * RecyclerView hidden, the chart frame shown and the empty-state view gone.
     */
    private void initView(View view) {
        chartWebView = view.findViewById(R.id.chart_show_web);

        dayBtn = view.findViewById(R.id.day_btn);
        dayBtn.setOnClickListener(this);
        weekBtn = view.findViewById(R.id.week_btn);
        weekBtn.setOnClickListener(this);
        monthBtn = view.findViewById(R.id.month_btn);
        monthBtn.setOnClickListener(this);
        yearBtn = view.findViewById(R.id.year_btn);
        yearBtn.setOnClickListener(this);

        dateTV = view.findViewById(R.id.date_tv);
        dateTV.setText(DateHelper_2.getDate(0));
        leftChart = view.findViewById(R.id.left_chart);
        leftChart.setOnClickListener(this);
        rightChart = view.findViewById(R.id.right_chart);
        rightChart.setOnClickListener(this);
        blockView = view.findViewById(R.id.block_view);
        blockView.setVisibility(View.GONE);

        showCircle = view.findViewById(R.id.show_circle);
        showCircle.setOnClickListener(this);
        showList = view.findViewById(R.id.show_list);
        showList.setOnClickListener(this);
        rvShowCircle = view.findViewById(R.id.show_list_rv);
        rvShowCircle.setVisibility(View.INVISIBLE);
        showListFrame = view.findViewById(R.id.show_circle_frame);
        showListFrame.setVisibility(View.VISIBLE);

        // Both scale animations pivot on the view's centre and last 100 ms; setFillAfter keeps the
        // end scale, so the selected button stays enlarged after its animation ends.
        animationSet1 = new AnimationSet(true);
        animationSet2 = new AnimationSet(true);
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.0f, btnScale, 1.0f, btnScale,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setDuration(100);
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(btnScale, 1.0f, btnScale, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setDuration(100);
        animationSet1.addAnimation(scaleAnimation1);
        animationSet2.addAnimation(scaleAnimation2);
        animationSet1.setFillAfter(true);
        animationSet2.setFillAfter(true);

        // Passing 0 matches no case in BtnAnimation, so no button is shrunk and only the day
        // button is enlarged and darkened.
        BtnAnimation(0, dayBtn);
    }

    /**
     * Sets up the chart WebView: file access for the local asset pages, no scroll bars or zoom
     * buttons, a transparent background so the layout shows through, and JavaScript for the
     * getData call made once a page loads.
     */
    private void initChart() {
        chartWebView.getSettings().setAllowFileAccess(true);//设置可以访问文件
        chartWebView.getSettings().setDefaultTextEncodingName("utf-8");
        chartWebView.getSettings().setSupportZoom(true);//支持放大缩小
        chartWebView.setScrollContainer(false);
        chartWebView.setVerticalScrollBarEnabled(false);
        chartWebView.setHorizontalScrollBarEnabled(false);
        chartWebView.getSettings().setBuiltInZoomControls(false);//隐藏缩放按钮

        chartWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        //若需要启用JavaScript，调用该类的setJavaScriptEnabled()方法
        chartWebView.getSettings().setJavaScriptEnabled(true);

    }

    @Override
    public void onAttach(Context context) {
        // The context is kept for toasts, the adapter and the chart helpers, which the worker
        // threads also call with it.
        mContext = context;

        intentFilter = new IntentFilter();
        // Any broadcast with this action makes DataChangeReceiver reload the current range.
        intentFilter.addAction("com.example.mytime.dataChange");
        dataChangeReceiver = new DataChangeReceiver();
        mContext.registerReceiver(dataChangeReceiver, intentFilter);

        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver from the same mContext it was registered on in onAttach.
        mContext.unregisterReceiver(dataChangeReceiver);
    }


    //        初始化数据列表
    private void initList(List<ListFlu> list) {
        // Builds a fresh layout manager and adapter around the given list; the empty-state view is
        // shown when the list has no rows, the same rule showList applies.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvShowCircle.setLayoutManager(layoutManager);
        listRecycleViewAdapter = new DataListRecycleViewAdapter(list, mContext);//新建adapter
        rvShowCircle.setAdapter(listRecycleViewAdapter);//为listview设置adapter
        if (list.size()<1){
            blockView.setVisibility(View.VISIBLE);
        }else {
            blockView.setVisibility(View.GONE);
        }
    }

    //        显示记录列表
    private void showList(List<ListFlu> list) {
        // Passes the rows to the existing adapter, so initList must have run first; ListChange
        // makes sure it has.
        listRecycleViewAdapter.RefrashData(list);
        if (list.size()<1){
            blockView.setVisibility(View.VISIBLE);
        }else {
            blockView.setVisibility(View.GONE);
        }
    }

//    显示图表
    private void showChart(final String jsonData) {
        // The empty-state view belongs to the list, so it is hidden whenever a chart is drawn.
        blockView.setVisibility(View.GONE);
        // A null JSON string only gets a toast, and the WebView keeps whatever page it had.
        if (jsonData==null){
            Toast.makeText(mContext,"程序开小差啦",Toast.LENGTH_SHORT).show();
            return;
        }
        // JSON shorter than 70 characters is treated as no data and gets the static no-data page;
        // anything longer loads the chart page, which then receives the data.
        if (jsonData.length()<70){
            chartWebView.clearCache(true);
            chartWebView.loadUrl("file:///android_asset/echart_no_data.html");
        }else {
            chartWebView.clearCache(true);
            chartWebView.loadUrl("file:///android_asset/echart_new.html");
        }

        // The new client replaces the one set by showLoading or an earlier call, so only this
        // jsonData is injected; the text is concatenated as-is into the script call, so getData
        // receives it as a JavaScript literal once either page finishes loading.
        chartWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                chartWebView.loadUrl("javascript:getData(" + jsonData + ");");
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Shows the local loading page while a month or year chart is computed; its do-nothing client
     * also replaces any earlier client, so stale data is not injected when this page finishes
     * loading.
     */
    private void showLoading() {

        chartWebView.clearCache(true);
        chartWebView.loadUrl("file:///android_asset/loading.html");
        chartWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

//    按钮响应点击事件
    @Override
    public void onClick(View v) {
        // Range buttons restart at offset 0, the arrows keep the selected range and move the
        // offset, and the two mode labels switch layout and reload the same range and offset in
        // the new mode.
        switch (v.getId()) {
            case R.id.day_btn:
                BtnAnimation(checkedBtnNum, dayBtn);
                checkedBtnNum = 1;
                if (isShowCircle){
                    DateChange(checkedBtnNum, changeNum = 0);
                }else {
                    ListChange(checkedBtnNum, changeNum = 0);
                }
                break;
            case R.id.week_btn:
                BtnAnimation(checkedBtnNum, weekBtn);
                checkedBtnNum = 2;
                if (isShowCircle){
                    DateChange(checkedBtnNum, changeNum = 0);
                }else {
                    ListChange(checkedBtnNum, changeNum = 0);
                }
                break;
            case R.id.month_btn:
                BtnAnimation(checkedBtnNum, monthBtn);
                checkedBtnNum = 3;
                if (isShowCircle){
                    DateChange(checkedBtnNum, changeNum = 0);
                }else {
                    ListChange(checkedBtnNum, changeNum = 0);
                }
                break;
            case R.id.year_btn:
                BtnAnimation(checkedBtnNum, yearBtn);
                checkedBtnNum = 4;
                if (isShowCircle){
                    DateChange(checkedBtnNum, changeNum = 0);
                }else {
                    ListChange(checkedBtnNum, changeNum = 0);
                }
                break;
            // Moves one range further into the past; for example, on the week button the offset
            // goes from 0 to 1, the previous week.
            case R.id.left_chart:
                if (isShowCircle){
                    DateChange(checkedBtnNum, ++changeNum);
                }else
                {
                    ListChange(checkedBtnNum, ++changeNum);
                }
                break;
            case R.id.right_chart:
                // At offset 0 a toast is shown and the current range is reloaded with the offset
                // still 0.
                if (changeNum > 0) {
                    changeNum -= 1;
                } else {
                    Toast.makeText(mContext, R.string.Can_not_travel_to_tomorrow, Toast.LENGTH_SHORT).show();
                }
                if (isShowCircle){
                    DateChange(checkedBtnNum, changeNum);
                }else
                {
                    ListChange(checkedBtnNum, changeNum);
                }
                break;
            // Switching to list mode runs ListChange, which takes a new requestId, so a chart
            // result still in flight is dropped.
            case R.id.show_list:
                showListFrame.setVisibility(View.INVISIBLE);
                rvShowCircle.setVisibility(View.VISIBLE);
                showList.setTextColor(Color.parseColor("#333333"));
                showCircle.setTextColor(Color.parseColor("#999999"));
                isShowCircle=false;
                ListChange(checkedBtnNum,changeNum);
                break;
            case R.id.show_circle:
                showListFrame.setVisibility(View.VISIBLE);
                rvShowCircle.setVisibility(View.INVISIBLE);
                showList.setTextColor(Color.parseColor("#999999"));
                showCircle.setTextColor(Color.parseColor("#333333"));
                isShowCircle=true;
                // The empty-state view only applies to the list, so it is hidden before the chart
                // is loaded.
                blockView.setVisibility(View.GONE);
                DateChange(checkedBtnNum, changeNum);
                break;
            default:
                break;
        }
    }

//    按钮点击的动画效果
    private void BtnAnimation(int checkedBtnNum, Button button) {
        // The first argument is the previously selected number, so that button is shrunk and
        // greyed before the tapped one is enlarged and darkened. If the tapped button was already
        // selected, its shrink animation is at once replaced by the grow animation, so it stays
        // enlarged.
        switch (checkedBtnNum) {
            case 1:
                dayBtn.startAnimation(animationSet2);
                ChangeBtnStyle(dayBtn,true);
                break;
            case 2:
                weekBtn.startAnimation(animationSet2);
                ChangeBtnStyle(weekBtn,true);
                break;
            case 3:
                monthBtn.startAnimation(animationSet2);
                ChangeBtnStyle(monthBtn,true);
                break;
            case 4:
                yearBtn.startAnimation(animationSet2);
                ChangeBtnStyle(yearBtn,true);
                break;
            default:
                break;
        }
        button.startAnimation(animationSet1);
        ChangeBtnStyle(button,false);
    }

//    多线程更新界面
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Background results carry their requestId in arg1. For example, tapping month
            // (request 5) and then year (request 6) makes the month result arrive with 5 and be
            // skipped, while the year result with 6 is drawn.
            if (msg.what == 1 && msg.arg1 == requestId) {
                jsonString = (String) msg.obj;
                showChart(jsonString);
            }
            if (msg.what == 2 && msg.arg1 == requestId) {
                allRecordData = (List<ListFlu>) msg.obj;
                showList(allRecordData);
            }
            // Messages 3 and 4 carry no id; they start a fresh load for the current button and
            // offset, and that load takes its own new requestId.
            if (msg.what == 3) {
                ListChange(checkedBtnNum, changeNum);
            }
            if (msg.what == 4) {
                DateChange(checkedBtnNum, changeNum);
            }
        }
    };

//    列表界面页面跳转
    private void ListChange(int checkedBtnNum, int changeNum) {
        // The adapter is created on the first list display of each view, since showList needs it
        // to be non-null.
        if (listRecycleViewAdapter==null || rvShowCircle.getAdapter()==null){
            initList(new ArrayList<ListFlu>());
        }
        // A new id here invalidates any pending week, month or year result, including one started
        // in chart mode.
        final int id = ++requestId;
        switch (checkedBtnNum) {
            case 1:
                // Day rows are read on the calling thread and shown at once; the other ranges are
                // loaded on the pool.
                dateTV.setText(DateHelper_2.getDate(changeNum));
                thisDate = DateHelper_2.getFullDate(changeNum);
                allRecordData=null;
                allRecordData = DataHelper.GetAllRecordData(thisDate, 1);
                showList(allRecordData);
                break;
            case 2:
                dateTV.setText(DateHelper_2.getLastWeekDate(changeNum));
                thisDate = DateHelper_2.getFullWeekDate(changeNum);
                final String weekDate = thisDate;
                // Stays null until the handler delivers the week rows tagged with id.
                allRecordData=null;
                Runnable runnableWeek = new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 2;
                        message.arg1 = id;
                        // Runs on a pool thread; the rows go to the handler as what 2, and they
                        // are shown only if id is still the latest request.
                        message.obj = DataHelper.GetAllRecordData(weekDate, DateHelper_2.getThisWeekDays(weekDate));
                        handler.sendMessage(message);
                    }
                };
                executorService.execute(runnableWeek);
                break;
            case 3:
                dateTV.setText(DateHelper_2.getMonth(changeNum));
                thisDate = DateHelper_2.getFullMonth(changeNum);
                final String monthDate = thisDate;
                allRecordData=null;
                Runnable runnableMonth = new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 2;
                        message.arg1 = id;
                        message.obj = DataHelper.GetAllRecordData(monthDate, DateHelper_2.getThisMouthDays(monthDate));
                        handler.sendMessage(message);
                    }
                };
                executorService.execute(runnableMonth);
                break;
            case 4:
                dateTV.setText(DateHelper_2.getYear(changeNum));
                thisDate = DateHelper_2.getThisYear(changeNum);
                final String yearDate = thisDate;
                allRecordData=null;
                Runnable runnableYear = new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 2;
                        message.arg1 = id;
                        message.obj = DataHelper.GetAllRecordData(yearDate, DateHelper_2.getThisYearDays(yearDate));
                        handler.sendMessage(message);
                    }
                };
                executorService.execute(runnableYear);
                break;
            default:
                break;
        }
    }

//    全局图界面跳转
    private void DateChange(int checkedBtnNum, int changeNum) {
        // Uses the same id scheme as ListChange, but chart results are posted as what 1.
        final int id = ++requestId;
        switch (checkedBtnNum) {
            case 1:
                dateTV.setText(DateHelper_2.getDate(changeNum));
                thisDate = DateHelper_2.getFullDate(changeNum);
                jsonString = "";
                // The day chart is built on the calling thread and drawn straight away.
                jsonString = ChartDataHelper.GetJsonString(GetListData.getAllChartData(thisDate, 1), mContext);
                showChart(jsonString);
                break;
            case 2:
                dateTV.setText(DateHelper_2.getLastWeekDate(changeNum));
                thisDate = DateHelper_2.getFullWeekDate(changeNum);
                final String weekDate = thisDate;
                // Unlike month and year, no loading page is shown here, so the previous chart
                // stays visible until the week result arrives.
                jsonString = "";
                Runnable runnableWeek = new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        message.arg1 = id;
                        message.obj = ChartDataHelper.GetJsonString(GetListData.getAllChartData(weekDate,
                                DateHelper_2.getThisWeekDays(weekDate)), mContext);
                        handler.sendMessage(message);
                    }
                };
                executorService.execute(runnableWeek);
                break;
            case 3:
                dateTV.setText(DateHelper_2.getMonth(changeNum));
                thisDate = DateHelper_2.getFullMonth(changeNum);
                final String monthDate = thisDate;
                jsonString = "";
                // The loading page replaces the old chart while the month data is computed on a
                // pool thread.
                showLoading();
                Runnable runnableMonth = new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        message.arg1 = id;
                        message.obj = ChartDataHelper.GetJsonString(GetListData.getAllChartData(monthDate,
                                DateHelper_2.getThisMouthDays(monthDate)), mContext);
                        handler.sendMessage(message);
                    }
                };
                executorService.execute(runnableMonth);
                break;
            case 4:
                dateTV.setText(DateHelper_2.getYear(changeNum));
                thisDate = DateHelper_2.getThisYear(changeNum);
                final String yearDate = thisDate;
                jsonString = "";
                // Works like the month case, but with the start from getThisYear and the value
                // from getThisYearDays.
                showLoading();
                Runnable runnableYear = new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        message.arg1 = id;
                        message.obj = ChartDataHelper.GetJsonString(GetListData.getAllChartData(yearDate,
                                DateHelper_2.getThisYearDays(yearDate)), mContext);
                        handler.sendMessage(message);
                    }
                };
                executorService.execute(runnableYear);
                break;
            default:
                break;
        }
    }

//    更新日月年按钮的颜色
    private void ChangeBtnStyle(Button button,boolean isOld){
        // isOld true marks a button being deselected with #999999; false marks the newly selected
        // one with #333333, the same pair the mode labels use.
        if (!isOld){
            button.setTextColor(Color.parseColor("#333333"));
        }else {
            button.setTextColor(Color.parseColor("#999999"));
        }
    }

//    广播接收器
    class DataChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The reload is queued as what 3 or 4, so it follows the same handler path as onStart
            // for the current mode, button and offset.
            if (!isShowCircle){
                Message message = new Message();
                message.what=3;
                handler.sendMessage(message);
            }
            if (isShowCircle){
                Message message = new Message();
                message.what=4;
                handler.sendMessage(message);
            }
        }
    }


}
