/*
 * Shows recorded time for a day, week, month or year, either as a chart page in a WebView with a
 * per-activity breakdown list or as a plain list of records; flagPie picks the mode, flag the
 * period and Offset how many periods back. Every reload goes through showPieAndReport or
 * flagAndShowThing, each of which first takes a new number from loadRequest. Day queries run on
 * the calling thread, while week, month and year queries run on the thread pool and come back
 * through postReport or postList, which drop any result whose number is no longer current.
 * onCreateView must run initView before refreshData, because setWebView needs the views and
 * creates the pie adapter that showReport later refreshes. Both onStart and the broadcast
 * receiver, which is registered in onAttach and removed in onDestroy, queue a handler message that
 * reloads whichever mode is active.
 */
package www.fennelin.reftime.fragment;

import CustomizeView.MyWebView;

import DBManager.DBHelper.DataHelper;
import DBManager.DBHelper.MenuHelper;
import DBManager.StatisticsActivityData.ChartDataHelper;

import Entity.ActivityMenu;
import Entity.ActivitySort;
import Entity.DateListRecord;

import QuaneVio.RecycleViewAdapter.ListFluHelper.DataCircleRecycleViewAdapter;
import QuaneVio.RecycleViewAdapter.ListFluHelper.DataListRecycleViewAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.pro.DateUtil;
import com.umeng.pro.TimeUtils;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import www.fennelin.reftime.R;

/**
 * Acts as the click listener for the period buttons, the arrows and the chart/list toggles, and as
 * the checked-change listener for the segmented radio buttons, so both callbacks switch on view
 * ids.
 */
public class StatisticsFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
    public Context context;
    public int flag=1;//1为日视图，2为周视图，3为月视图，4为年视图
    public float scale = 1.2f;//放大倍数
    public SegmentedGroup group;


    public Button dayBtn, weekBtn,monthBtn, yearBtn;

    public ImageView leftArrow, rightArrow;
    public TextView dateText;

    public RadioButton darkButton, lightButton ,button3,button4;
    /**
     * Per-activity totals for the period being shown, used by the chart mode; stays null until the
     * first chart load finishes.
     */
    private List<ActivityMenu> activityMenus;

    public MyWebView webView;
    public RecyclerView showList;

    /**
     * Chart data string that showReport passes to the page's getData function; it is cleared to an
     * empty string at the start of every chart load.
     */
    public String dataJson;
    public TextView noData;

    /**
     * Records for the list mode. It starts as an empty list so the first setListViews call can
     * read its size; asynchronous loads set it to null until postList delivers the result.
     */
    public List<DateListRecord> records = new ArrayList<>();
    public TextView selectCircle;
    public TextView selectList;
    public DataListRecycleViewAdapter recycleViewAdapter;

    public TextView totalTimeTv;
    public RecyclerView pieRv;
    public DataCircleRecycleViewAdapter pieRvAdapter;
    public FrameLayout pieFrameLayout;
    public FrameLayout pieAndTotalFrame;

    private DataChangeReceiver receiver;
    private IntentFilter filter;

    private AnimationSet animationSet;
    private AnimationSet animationSet2;

    /**
     * Ten worker threads, so several period loads can run at the same time; loadRequest decides
     * which of their results gets shown.
     */
    public ExecutorService executorService = Executors.newFixedThreadPool(10 );
    public MenuHelper menuHelper = new MenuHelper();
    public ChartDataHelper chartDataBuilder = new ChartDataHelper();
    public DataHelper dataHelper = new DataHelper();

    /**
     * True while the chart view is active and false while the list view is active; every reload
     * path checks it to choose between showPieAndReport and flagAndShowThing.
     */
    public boolean flagPie = true;

    /**
     * Number of periods back from the current one, where 0 means today, this week, this month or
     * this year. It never goes below 0, because the right arrow only decrements it when it is
     * positive and every other path resets it to 0.
     */
    public int Offset = 0;
    /**
     * Reference date of the period being shown (the day itself, the week end, a date in the month,
     * or a date in the year); each load overwrites it before querying.
     */
    public String Date = DateUtil.getDateDaysAgo(Offset);
    /**
     * Incremented by every load; workers carry the value taken at queue time, and only a result
     * whose value still equals this field is applied.
     */
    private int loadRequest = 0;

    /**
     * Created with no Looper argument, so it binds to the thread that builds the fragment. Worker
     * runnables post their results here so that views are only touched from that thread, and only
     * the latest request's result is shown. Message 3 reloads the list view and 4 the chart view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                flagAndShowThing(flag, Offset);
            }
            if (msg.what == 4) {
                showPieAndReport(flag, Offset);
            }
        }
    };



    /**
     * Adds up recordTime over the entries whose id is positive, and returns 0 for a null or empty
     * list. For example, ids 0, 3 and 5 with times 100, 40 and 60 give 100, because the id-0 entry
     * is skipped.
     */
    private int getTotalTime(List<ActivityMenu> list1) {
        int sum = 0;
        if (list1 != null) {
            for (ActivityMenu bean : list1) {
                if (bean.getId() > 0)
                    sum += bean.getRecordTime();
            }
        }
        return sum;
    }


    /**
     * The flag argument is the previously selected period, so callers pass it before updating the
     * flag field. That button shrinks back and turns grey, then the newly chosen button grows and
     * darkens. Flag 0 matches no case, so only the selected button changes.
     */
    private void selectFlag(int flag, Button select){
        switch (flag){
            case 1:
                dayBtn.startAnimation(animationSet2);
                setTextColor(dayBtn, true);
                break;
            case 2:
                weekBtn.startAnimation(animationSet2);
                setTextColor(weekBtn, true);
                break;
            case 3:
                monthBtn.startAnimation(animationSet2);
                setTextColor(monthBtn, true);
                break;
            case 4:
                yearBtn.startAnimation(animationSet2);
                setTextColor(yearBtn, true);
                break;
            default:
                break;
        }
        select.startAnimation(animationSet);
        setTextColor(select, false);
    }

    /**
     * Passing true gives the lighter grey used for unselected buttons; passing false gives the
     * darker grey used for the selected one.
     */
    private void setTextColor(Button btn, boolean dark){
        if (dark){
            btn.setTextColor(Color.parseColor("#999999"));
        } else {
            btn.setTextColor(Color.parseColor("#333333"));
        }
    }
    /**
     * Loads the chart view for period type flag, Count periods back. It sets the date label and
     * Date right away, then fills activityMenus and dataJson either directly (day) or later
     * through postReport (week, month, year).
     */
    private void showPieAndReport(int flag, int Count) {
        // Numbered before the switch, so even a synchronous day load makes pending week, month or
        // year results stale. For example, a week load holds 5; the user taps the left arrow and
        // the next load gets 6; when the week result arrives, 5 no longer equals 6 and it is
        // dropped.
        final int request = ++loadRequest;
        switch (flag) {
            case 1:
                dateText.setText(DateUtil.getDayLabel(Count));
                Date = DateUtil.getDateDaysAgo(Count);
                dataJson = "";
                // The day case queries and renders on the calling thread, so no loading page is
                // shown for it. A null end date is passed here and in the list mode's day query,
                // where week, month and year pass an explicit end.
                List<ActivitySort> list = menuHelper.getSomeDayAllSortList(Date, null);
                dataJson = chartDataBuilder.GetJsonStringBySort(list, context);
                activityMenus = menuHelper.getActivityMenuFromSort(list);
                showReport(dataJson, activityMenus);
                break;
            case 2:
                dateText.setText(DateUtil.getWeekLabel(Count));
                // Date holds the week end; the week start is worked out inside the worker from the
                // same Count.
                Date = DateUtil.getWeekEndDate(Count);
                final String weekEnd = Date;

                dataJson = "";
                Runnable runnable2 = new Runnable() {
                    @Override
                    public void run() {
                        // Count and the week end date are both captured when the task is queued.
                        List<ActivitySort> list = menuHelper.getSomeDayAllSortList(DateUtil.getWeekStartDateAgo(Count), weekEnd);
                        postReport(request, menuHelper.getActivityMenuFromSort(list), chartDataBuilder.GetJsonStringBySort(list, context));
                    }
                };
                executorService.execute(runnable2);
                break;
            case 3:
                dateText.setText(DateUtil.getMonthLabel(Count));
                Date = DateUtil.getDateMonthsAgo(Count);
                final String monthDate = Date;
                dataJson = "";
                // The loading page stays up until the worker's postReport calls showReport, which
                // replaces it with the chart or no-data page.
                showLoadingChart();
                Runnable runnable3 = new Runnable() {
                    @Override
                    public void run() {
                        List<ActivitySort> list = menuHelper.getSomeDayAllSortList(DateUtil.getMonthStart(monthDate), DateUtil.getMonthEnd(monthDate));

                        postReport(request, menuHelper.getActivityMenuFromSort(list), chartDataBuilder.GetJsonStringBySort(list, context));
                    }
                };
                executorService.execute(runnable3);
                break;

            case 4:
                // The year label doubles as the query bound: it is joined with "-01-01" and
                // "-12-31" below to cover the whole year.
                String timeBegin = DateUtil.getYearAgo(Count);
                dateText.setText(DateUtil.getYearAgo(Count));
                Date = DateUtil.getDateOfYearsAgo(Count);
                dataJson = "";

                showLoadingChart();
                Runnable runnable4 = new Runnable() {
                    @Override
                    public void run() {
                        List<ActivitySort> list = menuHelper.getSomeDayAllSortList(timeBegin + "-01-01", timeBegin + "-12-31");
                        postReport(request, menuHelper.getActivityMenuFromSort(list), chartDataBuilder.GetJsonStringBySort(list, context));
                    }
                };
                executorService.execute(runnable4);
                break;
            default:
                break;
        }
    }

    /** Shows a chart result on the handler's thread, unless a newer request has started. */
    private void postReport(final int request, final List<ActivityMenu> menus, final String json) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // An older load finishing after a newer one started would otherwise overwrite the
                // newer view.
                if (request != loadRequest)
                    return;
                // The fields are only assigned here, on the handler's thread, so worker threads
                // never write the state that showReport reads.
                activityMenus = menus;
                dataJson = json;
                showReport(dataJson, activityMenus);
            }
        });
    }

    /** Shows a list result on the handler's thread, unless a newer request has started. */
    private void postList(final int request, final List<DateListRecord> result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (request != loadRequest)
                    return;
                // The record list is replaced only after the stale check passes, so a late result
                // from an abandoned period cannot reach the list.
                records = result;
                showList(records);
            }
        });
    }

    /**
     * Loads the list view for period type flag, Count periods back, following the same pattern as
     * showPieAndReport but querying records through dataHelper.
     */
    private void flagAndShowThing(int flag, int Count) {
        final int request = ++loadRequest;
        // The list adapter is created on the first list load only; later loads just refresh its
        // data through showList.
        if (recycleViewAdapter == null)
            setListViews(records);
        switch (flag) {
            case 1:
                dateText.setText(DateUtil.getDayLabel(Count));
                Date = DateUtil.getDateDaysAgo(Count);
                records = null;
                // The day case queries and fills the list synchronously, while the other periods
                // leave records null until their worker posts back.
                records = dataHelper.GetAllRecordData(Date, null);
                showList(records);
                break;
            case 2:
                dateText.setText(DateUtil.getWeekLabel(Count));
                Date = DateUtil.getWeekEndDate(Count);
                final String weekEnd = Date;
                records = null;
                Runnable runnable2 = new Runnable() {
                    @Override
                    public void run() {
                        // The week start is computed from the captured Count inside the worker,
                        // and the end comes from weekEnd, which was captured when the task was
                        // queued.
                        postList(request, dataHelper.GetAllRecordData(DateUtil.getWeekStartDateAgo(Count), weekEnd));
                    }};
                executorService.execute(runnable2);
                break;
            case 3:
                dateText.setText(DateUtil.getMonthLabel(Count));
                Date = DateUtil.getDateMonthsAgo(Count);
                final String monthDate = Date;
                records = null;
                Runnable runnable3 = new Runnable() {
                    @Override
                    public void run() {
                        postList(request, dataHelper.GetAllRecordData(DateUtil.getMonthStart(monthDate), DateUtil.getMonthEnd(monthDate)));
                    }
                };
                executorService.execute(runnable3);
                break;
            case 4:
                dateText.setText(DateUtil.getYearAgo(Count));
                String yearAgo = DateUtil.getYearAgo(Count);
                Date = DateUtil.getDateOfYearsAgo(Count);
                records = null;
                Runnable runnable4 = new Runnable() {
                    @Override
                    public void run() {
                        // The year string is captured before queueing, so a later change to Date
                        // cannot alter the range this worker queries.
                        postList(request, dataHelper.GetAllRecordData(yearAgo+"-01-01", yearAgo+"-12-31"));
                    }
                };
                executorService.execute(runnable4);
                break;
            default:
                break;
        }
    }

    private void initView(View view){
        group = view.findViewById(R.id.segmented);
        webView = view.findViewById(R.id.chart_show_web);

        dayBtn = view.findViewById(R.id.day_btn);
        dayBtn.setOnClickListener(this);
        weekBtn = view.findViewById(R.id.week_btn);
        weekBtn.setOnClickListener(this);
        monthBtn = view.findViewById(R.id.month_btn);
        monthBtn.setOnClickListener(this);
        yearBtn = view.findViewById(R.id.year_btn);
        yearBtn.setOnClickListener(this);


        dateText = view.findViewById(R.id.date_tv);
        dateText.setText(DateUtil.getDayLabel(0));
        leftArrow = view.findViewById(R.id.left_chart);
        leftArrow.setOnClickListener(this);
        rightArrow = view.findViewById(R.id.right_chart);
        rightArrow.setOnClickListener(this);

        noData = view.findViewById(R.id.block_view);
        // The chart mode starts visible and the list hidden, which matches the initial value of
        // flagPie.
        noData.setVisibility(View.GONE);

        selectCircle = view.findViewById(R.id.show_circle);
        selectCircle.setOnClickListener(this);
        selectList = view.findViewById(R.id.show_list);
        selectList.setOnClickListener(this);
        showList = view.findViewById(R.id.show_list_rv);
        showList.setVisibility(View.INVISIBLE);
        pieFrameLayout = view.findViewById(R.id.show_circle_frame);
        pieFrameLayout.setVisibility(View.VISIBLE);


        //设置动画
        animationSet = new AnimationSet(true);
        animationSet2 = new AnimationSet(true);
        // Grows a button from 1.0 to 1.2 about its centre in 100 ms; setFillAfter below keeps the
        // enlarged size after it ends. animation12 does the reverse, returning a button to normal
        // size.
        ScaleAnimation animation1 = new ScaleAnimation(1.0f, scale, 1.0f, scale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation1.setDuration(100);
        ScaleAnimation animation12 = new ScaleAnimation(scale, 1.0f, scale, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation12.setDuration(100);
        animationSet.addAnimation(animation1);
        animationSet2.addAnimation(animation12);
        animationSet.setFillAfter(true);
        animationSet2.setFillAfter(true);

        totalTimeTv = view.findViewById(R.id.sort_total_time);
        pieAndTotalFrame = view.findViewById(R.id.sort_total_time_frame);
        pieRv = view.findViewById(R.id.show_circle_rv);
        group.setTintColor(Color.parseColor("#666666"), Color.parseColor("#FFFFFF"));
        // The day radio button is checked before any listener is attached, so this initial check
        // triggers no reload.
        group.check(R.id.radio_button_day);
        darkButton = view.findViewById(R.id.radio_button_day);
        darkButton.setOnCheckedChangeListener(this);
        lightButton = view.findViewById(R.id.radio_button_week);
        lightButton.setOnCheckedChangeListener(this);
        button3 = view.findViewById(R.id.radio_button_month);
        button3.setOnCheckedChangeListener(this);
        button4 = view.findViewById(R.id.radio_button_year);
        button4.setOnCheckedChangeListener(this);
        // The 0 flag matches no case in selectFlag, so only the day button is enlarged and
        // darkened at start-up.
        selectFlag(0, dayBtn);

    }

    /**
     * Updates the total-time text and the per-activity list, then loads either the chart page or
     * the no-data page; once that page finishes loading, it is handed the string by calling its
     * getData function.
     */
    private void showReport(String string, List<ActivityMenu> list) {
        // The breakdown frame is hidden when nothing counts toward the total, either because the
        // list is empty or because getTotalTime skips every entry.
        if (activityMenus == null || activityMenus.size()==0 || getTotalTime(activityMenus) == 0)
            pieAndTotalFrame.setVisibility(View.INVISIBLE);
        else
            pieAndTotalFrame.setVisibility(View.VISIBLE);
        totalTimeTv.setText(TimeUtils.formatDuration(getTotalTime(activityMenus)));
        pieRvAdapter.RefrashData(list, getTotalTime(list));
        noData.setVisibility(View.GONE);
        // A null string leaves the WebView untouched, whereas an empty string takes the no-data
        // page branch.
        if (string == null)
            return;
        // 数据过短时视为无数据
        else if (string.length() < 70) {
            webView.clearCache(true);
            webView.loadUrl("file:///android_asset/echart_no_data.html");
        } else {
            webView.clearCache(true);
            webView.loadUrl("file:///android_asset/echart_new.html");
        }
        // The client is replaced on every call, so the string bound in this closure is the one
        // passed to getData. Loading a new page replaces the current one, so the next
        // onPageFinished comes from the page just requested.
        webView.setWebViewClient(new WebViewClient(){
            public void onPageFinished(WebView view, String url) {
                // 页面加载结束

                try {
                    // The string is placed straight into the script source, so it must be a valid
                    // JavaScript argument such as the JSON built by the chart helper.
                    webView.loadUrl("javascript:getData("+ string +");");
                } catch (Exception e) {
                    webView.clearCache(true);
                    webView.loadUrl("file:///android_asset/echart_no_data.html");
                    e.printStackTrace();
                }
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Assumes setListViews has already created the adapter; a null or empty list shows the no-data
     * view.
     */
    private void showList(List<DateListRecord> list) {
        recycleViewAdapter.RefrashData(list);
        if (list == null || list.size()<1){
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
        }
    }
    /**
     * Expects a non-null list, because it reads the list's size to decide whether the no-data view
     * is shown.
     */
    private void setListViews(List<DateListRecord> list) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        showList.setLayoutManager(linearLayoutManager);
        recycleViewAdapter = new DataListRecycleViewAdapter(list, context);
        showList.setAdapter(recycleViewAdapter);
        if (list.size() < 1)
            noData.setVisibility(View.VISIBLE);
        else
            noData.setVisibility(View.GONE);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.day_btn:
                // selectFlag is called before flag changes so that it can restore the button of
                // the previous period; every period button also resets Offset to 0.
                selectFlag(flag, dayBtn);
                flag = 1;
                if (flagPie) {
                    Offset = 0;
                    showPieAndReport(1, 0);
                } else{
                    Offset = 0;
                    flagAndShowThing(1, 0);
                }
                break;
            case R.id.week_btn:
                selectFlag(flag, weekBtn);
                flag = 2;
                if (flagPie) {
                    Offset = 0;
                    showPieAndReport(2, 0);
                } else {
                    Offset = 0;
                    flagAndShowThing(2, 0);
                }
                break;
            case R.id.month_btn:
                selectFlag(flag, monthBtn);
                flag = 3;
                if (flagPie) {
                    Offset = 0;
                    showPieAndReport(3, 0);
                } else {
                    Offset = 0;
                    flagAndShowThing(3, 0);
                }
                break;
            case R.id.year_btn:
                selectFlag(flag, yearBtn);
                flag = 4;
                if (flagPie) {
                    Offset = 0;
                    showPieAndReport(4, 0);
                } else {
                    Offset = 0;
                    flagAndShowThing(4, 0);
                }
                break;
            case R.id.left_chart:
                // Moves one period further into the past in the current mode.
                Offset++;
                if (flagPie)
                    showPieAndReport(flag, Offset);
                else
                    flagAndShowThing(flag, Offset);
                break;
            case R.id.right_chart:
                // At Offset 0 a toast explains why it cannot move forward, but the current period
                // is still reloaded.
                if (Offset>0)
                    Offset--;
                else
                    Toast.makeText(context, R.string.Can_not_travel_to_tomorrow, Toast.LENGTH_SHORT).show();
                if (flagPie)
                    showPieAndReport(flag, Offset);
                else
                    flagAndShowThing(flag, Offset);
                break;
            case R.id.show_circle:
                pieFrameLayout.setVisibility(View.VISIBLE);
                showList.setVisibility(View.INVISIBLE);
                selectList.setTextColor(Color.parseColor("#999999"));
                selectCircle.setTextColor(Color.parseColor("#333333"));
                flagPie = true;
                // Any no-data message left from the list mode is hidden before the chart reloads.
                noData.setVisibility(View.GONE);
                showPieAndReport(flag, Offset);
                break;
            case R.id.show_list:
                pieFrameLayout.setVisibility(View.INVISIBLE);
                showList.setVisibility(View.VISIBLE);
                selectList.setTextColor(Color.parseColor("#333333"));
                selectCircle.setTextColor(Color.parseColor("#999999"));
                flagPie = false;
                flagAndShowThing(flag, Offset);
                break;
            default:
                break;
        }

    }



    @Override
    public void onAttach(@NonNull Context context) {
        // The context is stored before registration, because the handler paths and onDestroy also
        // use this field.
        this.context = context;
        filter = new IntentFilter();
        filter.addAction("com.example.mytime.dataChange");
        receiver = new DataChangeReceiver();
        // Registered against the host context, so it keeps receiving until onDestroy unregisters
        // it.
        this.context.registerReceiver(receiver, filter);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_atatistics, container,false);
        initView(view);
        // Runs after initView, since setWebView and the day-button click both use the views that
        // initView just looked up.
        refreshData();

        return view;
    }

    @Override
    public void onStart() {
        // A message is queued rather than calling the load directly, so the reload runs on the
        // handler's thread after onStart returns.
        if(!flagPie){
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        }
        if(flagPie) {
            Message message = new Message();
            message.what = 4;
            handler.sendMessage(message);
        }
        super.onStart();
    }
    /**
     * Replaces any previous client with one that does nothing extra, so a getData call bound by an
     * earlier showReport does not run on the loading page.
     */
    private void showLoadingChart() {
        webView.clearCache(true);
        webView.loadUrl("file:///android_asset/loading.html");
        webView.setWebViewClient(new WebViewClient(){
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    private void setWebView() {
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setSupportZoom(true);
        webView.setScrollContainer(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // JavaScript must be on for the javascript:getData call that showReport makes when a page
        // finishes.
        webView.getSettings().setJavaScriptEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        pieRv.setLayoutManager(linearLayoutManager);
        // Built before any data is loaded, so it starts with activityMenus still null and a total
        // of 0 from getTotalTime; showReport refreshes it afterwards.
        pieRvAdapter = new DataCircleRecycleViewAdapter(activityMenus, context, getTotalTime(activityMenus));
        pieRv.setAdapter(pieRvAdapter);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The group also fires for the button being unchecked; acting only on the checked one
        // stops a second reload.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.radio_button_week:
                    flag = 2;
                    break;
                case R.id.radio_button_month:
                    flag = 3;
                    break;
                case R.id.radio_button_year:
                    flag = 4;
                    break;
                default:
                    // Any other id, including the day button, falls back to the day view.
                    flag = 1;
            }
            if (flagPie){
                Offset = 0;
                showPieAndReport(flag, Offset);}

            else{
                Offset = 0;
                flagAndShowThing(flag, Offset);
            }
        }
    }

    /**
     * Reacts to the data-change broadcast by queuing the same reload message that onStart uses,
     * which reloads whichever mode is active.
     */
    public class DataChangeReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(!flagPie){
                Message message = new Message();
                message.what = 3;
                handler.sendMessage(message);
            }
            if(flagPie) {
                Message message = new Message();
                message.what = 4;
                handler.sendMessage(message);
            }
        }
    }


    /**
     * setWebView must run first because the day click below reaches showReport, which refreshes
     * pieRvAdapter. The broadcast then reaches this fragment's own receiver and queues one more
     * reload of the active mode.
     */
    public void refreshData(){
        setWebView();
        dayBtn.callOnClick();
        Intent intent = new Intent("com.example.mytime.dataChange");
        context.sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onAttach and uses the same stored context.
        context.unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
