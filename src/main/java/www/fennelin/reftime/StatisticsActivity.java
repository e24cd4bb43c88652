/*
 * Shows statistics for one of four ranges (day, week, month or year), stepped back from the
 * current period by an offset. They appear either as a chart drawn in a WebView or as a record
 * list in a RecyclerView. Range buttons and the arrow images update checkedBtnNum and changeNum,
 * then call DateChange for the chart or ListChange for the list, depending on isShowCircle. The
 * day range loads on the main thread; the other ranges run on a three-thread pool and post their
 * results to the main-thread handler, which drops chart results whose request number is no longer
 * current. A polling task started in onCreate asks the handler every second to rebuild the list
 * while it is shown, and onDestroy stops the pool and clears queued messages.
 */
package www.fennelin.reftime;

import DBManager.DBHelper.DataHelper;
import DBManager.DBHelper.GetListData;
import DBManager.MainActivityData.RecordList;
import DBManager.StatisticsActivityData.ChartDataHelper;

import DateHelper.DateHelper_2;

import JsonHelper.MyWebView;

import ListFluHelper.DataListRecycleViewAdapter;
import ListFluHelper.ListFlu;

import OSHelper.StatusBarUtil;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One onClick serves every clickable view here, dispatching on the view id.
 */
public class StatisticsActivity extends AppCompatActivity implements View.OnClickListener {

    Button dayBtn, weekBtn, monthBtn, yearBtn;
    TextView dateTV;
    ImageView cancelActivity, leftChart, rightChart;
    TextView showCircle, showList;
    FrameLayout showListFrame;
    MyWebView chartWebView;
    /**
     * Last chart json, redrawn by onStart; it is set to "" while a background chart load is
     * pending.
     */
    String jsonString;

    TextView blockView;
    RecyclerView rvShowCircle;
    DataListRecycleViewAdapter listRecycleViewAdapter;
    /**
     * Replaced, not edited, by each ListChange; background workers assign it on pool threads and
     * the handler reads it on the main thread.
     */
    List<ListFlu> allRecordData= new ArrayList<>();

    private AnimationSet animationSet1;
    private AnimationSet animationSet2;
    /**
     * Selected range: 1 day, 2 week, 3 month, 4 year, matching the cases in BtnAnimation,
     * ListChange and DateChange; it starts at 1 because initView highlights the day button.
     */
    int checkedBtnNum = 1;
    /**
     * The two scale animations grow from 1 to this value and back, so the selected button rests at
     * 1.2 times its size.
     */
    float btnScale = 1.2f;      //控制动画放大倍数

    boolean isChangeDate = false;
    /**
     * True while the chart frame is visible and false while the list is; it decides whether clicks
     * go to DateChange or ListChange and whether the poller posts refreshes.
     */
    boolean isShowCircle = true;
    /**
     * Offset passed to every DateHelper_2 call; the right arrow stops it at 0, the left arrow
     * raises it with no limit, and any range button resets it to 0.
     */
    int changeNum = 0;          //初始日期控制编号
    String thisDate = DateHelper_2.getFullDate(0);   //所选择日期 编号为 0

    /**
     * One thread is held for good by the polling loop from RefrashList, which leaves two for chart
     * and list workers.
     */
    ExecutorService executorService = Executors.newFixedThreadPool(3);      //新建专属线程池
    private boolean refrashList = false;
    /**
     * Incremented by each DateChange call; background chart results carry the value they started
     * with and are drawn only if it still matches.
     */
    private int chartRequest = 0;

    @Override
    public void onBackPressed() {
        // Returns the same result code 3 with an empty intent as the cancel button, then closes.
        Intent data = new Intent();
        setResult(3, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atatistics);
        //状态栏沉浸
        StatusBarUtil.setStatusBarMode(StatisticsActivity.this, true, R.color.toolbarColor);
        // initView must run first, since it assigns chartWebView, which initChart configures.
        initView();     //控件初始化
        initChart();    //web绑定初始化

        // Sorts the list returned for today ascending by getRecordSort; for sort values 2 and 5
        // the comparator returns -1, and equal values give 0, so their order is kept because
        // Collections.sort is stable.
        Collections.sort(GetListData.getTodayRecordList(DateHelper_2.getNowDate()), new Comparator<RecordList>() {
            @Override
            public int compare(RecordList o1, RecordList o2) {
                if( o1.getRecordSort() < o2.getRecordSort()){
                    return -1;
                }
                return o1.getRecordSort() > o2.getRecordSort() ? 1 : 0;
            }
        });      //初始化列表数据

        //这里添加额外的类型就好了
        jsonString = ChartDataHelper.GetJsonString(GetListData.getAllChartData(DateHelper_2.getNowDate(), 1), StatisticsActivity.this);
        // The first chart is the day range at offset 0, built synchronously here before the
        // activity is shown.
        showChart(jsonString);   //初始化chart页面
        // Starts the background poller, which only posts while the list pane is open.
        RefrashList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Redraws from the stored json each time the activity becomes visible, so on first launch
        // the chart page loads twice; while a background load is pending jsonString is "", which
        // shows the no-data page until the handler delivers.
        showChart(jsonString);
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts the pool threads, which ends the poller's sleep loop through
        // InterruptedException; clearing the handler next drops messages already queued, so no
        // view is touched after destroy.
        executorService.shutdownNow();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void RefrashList() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //自动检查新增数据
                try {
                    // Loops until the thread is interrupted; only the check runs on this pool
                    // thread, while the handler does the UI work on the main thread.
                    while(true){
                        Thread.sleep(1000);
                        // Nothing is posted while the chart is shown, so the list is rebuilt at
                        // most once a second and only while visible.
                        if(!isShowCircle){
                            //如果打开了列表
                            Message message = new Message();
                            message.what = 3;
                            handler.sendMessage(message);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        executorService.execute(runnable);
    }

    private void initView() {

        //初始化chart相关位置
        chartWebView = findViewById(R.id.chart_show_web);
        dayBtn = findViewById(R.id.day_btn);
        dayBtn.setOnClickListener(this);
        weekBtn = findViewById(R.id.week_btn);
        weekBtn.setOnClickListener(this);
        monthBtn = findViewById(R.id.month_btn);
        monthBtn.setOnClickListener(this);
        yearBtn = findViewById(R.id.year_btn);
        yearBtn.setOnClickListener(this);


        dateTV = findViewById(R.id.date_tv);
        dateTV.setText(DateHelper_2.getDate(0));     //控制日期
        cancelActivity = findViewById(R.id.cancel_activity);
        cancelActivity.setOnClickListener(this);
        leftChart = findViewById(R.id.left_chart);
        leftChart.setOnClickListener(this);
        rightChart = findViewById(R.id.right_chart);
        rightChart.setOnClickListener(this);
        blockView = findViewById(R.id.block_view);
        blockView.setVisibility(View.GONE);

        //底部动画切换
        showCircle = findViewById(R.id.show_circle);
        showCircle.setOnClickListener(this);
        showList = findViewById(R.id.show_list);
        showList.setOnClickListener(this);

        //初始化列表位置
        rvShowCircle = findViewById(R.id.show_list_rv);     //初始化回收视图
        // The list starts hidden and the chart frame visible, matching the initial true value of
        // isShowCircle.
        rvShowCircle.setVisibility(View.INVISIBLE);     //默认隐藏列表
        showListFrame = findViewById(R.id.show_circle_frame);
        showListFrame.setVisibility(View.VISIBLE);      //默认显示chart

        //初始化动画
        animationSet1 = new AnimationSet(true);
        animationSet2 = new AnimationSet(true);

        //实例化一个缩放动画，并且为其设置 xy 轴的缩放比例 以中心点为轴心
        // 动画开始缩放比例 x ， 动画结束缩放比例 y
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1, btnScale, 1, btnScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置动画持续时间
        scaleAnimation1.setDuration(100);

        // 实例化一个缩放动画，并且为其设置 xy 轴的缩放比例 以中心点为轴心
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(btnScale,1 , btnScale, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置动画持续时间
        scaleAnimation2.setDuration(100);

        animationSet1.addAnimation(scaleAnimation1);
        animationSet2.addAnimation(scaleAnimation2);

        // fillAfter keeps the end scale once the 100 ms animation finishes, so the selected button
        // stays enlarged and the previous one stays back at normal size.
        animationSet1.setFillAfter(true);
        animationSet2.setFillAfter(true);
        // Passing 0 matches no case in BtnAnimation, so only the day button is enlarged and
        // darkened, and no previous button is reset.
        BtnAnimation(0,dayBtn);     //点击日 按钮起始动画
    }

    private void initChart() {
        chartWebView.getSettings().setAllowFileAccess(true);
        chartWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // 设置可以支持缩放
        chartWebView.getSettings().setSupportZoom(true);
        chartWebView.setScrollContainer(false);
        chartWebView.setVerticalScrollBarEnabled(false);
        chartWebView.setHorizontalScrollBarEnabled(false);

        chartWebView.getSettings().setBuiltInZoomControls(false);
        // A fully transparent background lets the layout behind show through the chart page.
        chartWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        //开启js支持
        chartWebView.getSettings().setJavaScriptEnabled(true);

    }

    //初始化列表
    private void initList(List<ListFlu> allRecordData) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvShowCircle.setLayoutManager(layoutManager);
        listRecycleViewAdapter = new DataListRecycleViewAdapter(allRecordData, StatisticsActivity.this);
        // Runs once, lazily from the first ListChange; later refreshes go through showList, which
        // reuses this adapter.
        rvShowCircle.setAdapter(listRecycleViewAdapter);
        //判断是否加载提示条
        if(allRecordData.size() < 1){
            //如果列表大小为0，加载提示条
            blockView.setVisibility(View.VISIBLE);
        }else{
            //不加载提示条
            blockView.setVisibility(View.GONE);
        }

    }

    //刷新列表
    private void showList(List<ListFlu> allRecordData) {

        // Needs the adapter that initList creates; ListChange builds it before any refresh can
        // reach here.
        listRecycleViewAdapter.RefrashData(allRecordData);
        //判断是否加载提示条
        if(allRecordData.size() < 1){
            //如果列表大小为0，加载提示条
            blockView.setVisibility(View.VISIBLE);
        }else{
            //不加载提示条
            blockView.setVisibility(View.GONE);
        }

    }
    //使用chart显示;
    private void showChart(String json){
        //隐藏提示指令
        blockView.setVisibility(View.GONE);

        // A null json shows only a toast and leaves the current page and its WebViewClient as they
        // were.
        if(json == null){
            Toast.makeText(this, "程序开小差啦", Toast.LENGTH_SHORT).show();
            return;
        }else if(json.length() < 70){        //判断字符串太短，显示没有数据的页面
            chartWebView.clearCache(true);
            chartWebView.loadUrl("file:///android_asset/echart_no_data.html");
        }else{      //有数据哦
            chartWebView.clearCache(true);
            chartWebView.loadUrl("file:///android_asset/echart_new.html");
        }
        // Setting the client after loadUrl still catches this load, because loading finishes later
        // on the main thread; replacing the client on every call means only the latest json is
        // pushed.
        chartWebView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView webView, String url){
                // The json is pasted directly into a javascript: URL, so it must be a valid
                // JavaScript expression; for {"a":1} the call becomes getData({"a":1});.
                chartWebView.loadUrl("javascript:getData("+json+");");
                super.onPageFinished(webView, url);
            }
        });

    }

    //替换为加载页面
    private void showLoading() {
        chartWebView.clearCache(true);
        chartWebView.loadUrl("file:///android_asset/loading.html");
        // Replacing the client removes any earlier showChart client, so a getData call meant for
        // an older chart page does not run on the loading page.
        chartWebView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView webView, String url){
                super.onPageFinished(webView, url);
            }
        });
    }

    @Override
    public void onClick(View v) {
        DateHelper_2.getNowDate();
        // Each range button shrinks the old button, records its range and resets changeNum to 0 by
        // assignment inside the argument, so switching range always returns to offset 0.
        switch (v.getId()){
            case R.id.day_btn:        //控制日期
                BtnAnimation(checkedBtnNum, dayBtn);
                checkedBtnNum = 1;
                if(isShowCircle){
                    DateChange(checkedBtnNum, changeNum = 0);
                }else {
                    ListChange(checkedBtnNum, changeNum = 0);
                }
                break;
            case R.id.week_btn:
                BtnAnimation(checkedBtnNum, weekBtn);
                checkedBtnNum = 2;
                if(isShowCircle){
                    DateChange(checkedBtnNum, changeNum = 0);
                }else {
                    ListChange(checkedBtnNum, changeNum = 0);
                }
                break;
            case R.id.month_btn:
                BtnAnimation(checkedBtnNum, monthBtn);
                checkedBtnNum = 3;
                if(isShowCircle){
                    DateChange(checkedBtnNum, changeNum = 0);
                }else {
                    ListChange(checkedBtnNum, changeNum = 0);
                }
                break;
            case R.id.year_btn:
                BtnAnimation(checkedBtnNum, yearBtn);
                checkedBtnNum = 4;
                if(isShowCircle){
                    DateChange(checkedBtnNum, changeNum = 0);
                }else {
                    ListChange(checkedBtnNum, changeNum = 0);
                }
                break;
            case R.id.cancel_activity:
                Intent data = new Intent();
                setResult(3, data);
                finish();
                break;
            case R.id.right_chart:
                // At offset 0 the toast is shown and changeNum stays 0, but the current view is
                // still reloaded.
                if(changeNum > 0){
                    changeNum--;
                }else{
                    Toast.makeText(this, R.string.Can_not_travel_to_tomorrow, Toast.LENGTH_SHORT).show();
                }

                if(isShowCircle){
                    DateChange(checkedBtnNum, changeNum);
                } else{
                    ListChange(checkedBtnNum, changeNum);
                }
                break;
            case R.id.left_chart:
                if(isShowCircle){
                    // Both branches increment the offset; they differ only in which loader
                    // reloads.
                    changeNum++;

                    DateChange(checkedBtnNum, changeNum);
                }else{
                    changeNum++;

                    ListChange(checkedBtnNum, changeNum);
                }
                break;
            case R.id.show_list:
                //将列表的可见性设置为true
                showListFrame.setVisibility(View.INVISIBLE);
                rvShowCircle.setVisibility(View.VISIBLE);
                showList.setTextColor(Color.parseColor("#333333"));
                showCircle.setTextColor(Color.parseColor("#999999"));
                isShowCircle = false;
                ListChange(checkedBtnNum, changeNum);
                break;
            case R.id.show_circle:
                showListFrame.setVisibility(View.VISIBLE);
                rvShowCircle.setVisibility(View.INVISIBLE);
                showList.setTextColor(Color.parseColor("#999999"));
                showCircle.setTextColor(Color.parseColor("#333333"));
                isShowCircle = true;
                // blockView is the list's empty-data hint, so it is hidden when the chart returns.
                blockView.setVisibility(View.GONE);
                DateChange(checkedBtnNum, changeNum);
                break;
        }
    }

    private void BtnAnimation(int checkedBtnNum, Button nowChooled) {

        // Resets the previously selected button by shrinking it back and greying its text; a value
        // outside 1 to 4 skips this.
        switch (checkedBtnNum){
            case 1:
                dayBtn.startAnimation(animationSet2);
                ChangeBtnStyle(dayBtn, true);
                break;
            case 2:
                weekBtn.startAnimation(animationSet2);
                ChangeBtnStyle(weekBtn, true);
                break;
            case 3:
                monthBtn.startAnimation(animationSet2);
                ChangeBtnStyle(monthBtn, true);
                break;
            case 4:
                yearBtn.startAnimation(animationSet2);
                ChangeBtnStyle(yearBtn, true);
                break;
        }
        // If the same button is clicked again, this grow animation replaces the shrink just
        // started, and the dark style is applied last, so it stays selected.
        nowChooled.startAnimation(animationSet1);
        ChangeBtnStyle(nowChooled, false);
    }

    //改变btn颜色
    private void ChangeBtnStyle(Button checkedBtnNum, boolean isSetNormal){
        // true means unselected, grey #999999; false means selected, dark #333333.
        if(isSetNormal){
            checkedBtnNum.setTextColor(Color.parseColor("#999999"));
        }else{
            checkedBtnNum.setTextColor(Color.parseColor("#333333"));
        }
    }
    //控制日期变化
    private void ListChange(int checkedBtnNum, int changeNum){
        //初始化内容
        if(listRecycleViewAdapter == null){
            // The adapter is built on the first list request with the current, possibly empty,
            // allRecordData.
            initList(allRecordData);
        }

        switch (checkedBtnNum){
            case 1:
                //限制日期
                //设置图表显示日期
                this.dateTV.setText(DateHelper_2.getDate(changeNum));
                //获取当天时间
                this.thisDate = DateHelper_2.getFullDate(changeNum);
                // The day range loads synchronously on the main thread with a day count of 1 and
                // is shown at once, with no handler round-trip.
                this.allRecordData = null;
                this.allRecordData = DataHelper.GetAllRecordData(thisDate, 1);
                //刷新列表
                showList(this.allRecordData);
                break;
            case 2:
                //周
                //设置图表显示日期
                dateTV.setText(DateHelper_2.getLastWeekDate(changeNum));
                this.thisDate = DateHelper_2.getFullWeekDate(changeNum);
                // Clearing the field makes the handler skip list refreshes until a worker has
                // assigned new data.
                this.allRecordData = null;
                //后台获取当前周数据
                Runnable weekThread = new Runnable() {
                    @Override
                    public void run() {
                        // The worker reads the thisDate field when it runs and assigns
                        // allRecordData before posting 2, so the handler sees the new list.
                        allRecordData = DataHelper.GetAllRecordData(thisDate, DateHelper_2.getThisWeekDays(thisDate));
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    }
                };
                executorService.execute(weekThread);
                break;
            case 3:
                //月
                dateTV.setText(DateHelper_2.getMonth(changeNum));
                this.thisDate = DateHelper_2.getFullMonth(changeNum);
                this.allRecordData = null;
                //后台获取当前月数据
                Runnable MounthThead = new Runnable() {
                    @Override
                    public void run() {
                        allRecordData = DataHelper.GetAllRecordData(thisDate, DateHelper_2.getThisMouthDays(thisDate));
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    }
                };
                executorService.execute(MounthThead);
                break;
            case 4:
                //年
                dateTV.setText(DateHelper_2.getYear(changeNum));
                this.thisDate = DateHelper_2.getThisYear(changeNum);
                this.allRecordData = null;
                //后台获取当前年数据
                Runnable YearThread = new Runnable() {
                    @Override
                    public void run() {
                        allRecordData = DataHelper.GetAllRecordData(thisDate, DateHelper_2.getThisYearDays(thisDate));
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    }
                };
                executorService.execute(YearThread);
                break;
        }
    }
    //控制日期变化
    private void DateChange(int checkedBtnNum, int changeNum){
        // Every call takes a new number, including the day case that draws at once. For example, a
        // week load started as request 5 and then a month click taking 6 makes the week result
        // fail the arg1 == chartRequest check.
        final int request = ++chartRequest;
        /**
         * 如果为1，就选择当天
         *
         * */
        switch (checkedBtnNum){
            case 1:
                //限制日期
                //设置图表显示日期
                this.dateTV.setText(DateHelper_2.getDate(changeNum));
                //获取当天时间
                this.thisDate = DateHelper_2.getFullDate(changeNum);
                // Day charts are built with a day count of 1 on the main thread and drawn
                // immediately.
                this.jsonString = "";
                this.jsonString = ChartDataHelper.GetJsonString(GetListData.getAllChartData(thisDate,1), StatisticsActivity.this);
                //经过获取分发，得到相应模式的数据
                showChart(jsonString);
                break;
            case 2:
                //周
                //设置图表显示日期
                dateTV.setText(DateHelper_2.getLastWeekDate(changeNum));
                // Unlike month and year, the week range keeps the current page on screen while its
                // worker runs, with no switch to the loading page.
                this.thisDate = DateHelper_2.getFullWeekDate(changeNum);
                this.jsonString = "";
                final String date = thisDate;
                //后台获取当前周数据
                Runnable weekThread = new Runnable() {
                    @Override
                    public void run() {
                        // Uses the date captured when the task was queued; the handler drops
                        // results from requests that a later DateChange replaced.
                        String json = ChartDataHelper.GetJsonString(GetListData.getAllChartData(date, DateHelper_2.getThisWeekDays(date)), StatisticsActivity.this);
                        //经过获取分发，得到相应模式的数据
                        Message message = new Message();
                        message.what = 1;
                        message.arg1 = request;
                        message.obj = json;
                        handler.sendMessage(message);
                    }
                };
                executorService.execute(weekThread);
                break;
            case 3:
                //月
                dateTV.setText(DateHelper_2.getMonth(changeNum));
                // Month and year show the loading page first; showChart replaces it when this
                // request's result reaches the handler.
                this.thisDate = DateHelper_2.getFullMonth(changeNum);
                this.jsonString = "";
                final String date = thisDate;
                //替换为加载页面，加载快您接着加载
                showLoading();
                //后台获取当前月数据
                Runnable MounthThead = new Runnable() {
                    @Override
                    public void run() {
                        String json = ChartDataHelper.GetJsonString(GetListData.getAllChartData(date, DateHelper_2.getThisMouthDays(date)), StatisticsActivity.this);
                        //经过获取分发，得到相应模式的数据
                        Message message = new Message();
                        message.what = 1;
                        // The request number travels in arg1 and the json in obj; the handler
                        // compares arg1 with chartRequest before drawing.
                        message.arg1 = request;
                        message.obj = json;
                        handler.sendMessage(message);
                    }
                };
                executorService.execute(MounthThead);
                break;
            case 4:
                //年
                dateTV.setText(DateHelper_2.getYear(changeNum));
                // Same flow as the month case, with the year label, year date and getThisYearDays
                // day count.
                this.thisDate = DateHelper_2.getThisYear(changeNum);
                this.jsonString = "";
                final String date = thisDate;
                //替换为加载页面，加载快您接着加载
                showLoading();
                //后台获取当前年数据
                Runnable YearThead = new Runnable() {
                    @Override
                    public void run() {
                        String json = ChartDataHelper.GetJsonString(GetListData.getAllChartData(date, DateHelper_2.getThisYearDays(date)), StatisticsActivity.this);
                        //经过获取分发，得到相应模式的数据
                        Message message = new Message();
                        message.what = 1;
                        message.arg1 = request;
                        message.obj = json;
                        handler.sendMessage(message);
                    }
                };
                executorService.execute(YearThead);
                break;
        }
    }

    /**
     * Created on the main thread while the activity is built, so it runs there. Chart workers post
     * 1 with their json and request number (redraw the chart if still current); list workers
     * assign allRecordData first, then post 2 (refresh the list).
     * The poller posts 3, which rebuilds the list for the current range and offset.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            //判断要不要chart
            if(msg.what == 1 && msg.arg1 == chartRequest){
                jsonString = (String) msg.obj;
                showChart(jsonString);
            }
            // A null field means a newer ListChange cleared it and its worker has not yet assigned
            // data, so this refresh is skipped.
            if(msg.what == 2 && allRecordData != null){
                showList(allRecordData);
            }
            if(msg.what == 3){
                // For the day range this reloads synchronously on the main thread each second; for
                // other ranges it queues another pool worker.
                ListChange(checkedBtnNum, changeNum);
            }
        }
    };
}
