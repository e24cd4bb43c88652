/*
 * Shows recorded activity time for a day, week, month or year, either as a chart page in a WebView
 * with a per-activity list beside it, or as a list of records. The period buttons set periodType
 * and reset offset to 0, and the arrows move offset. Each change calls loadChartForPeriod or
 * loadListForPeriod, depending on showCircle. Day loads run inline. Longer periods run on the
 * executor and come back through postChart or postList, which keep a result only if its load id is
 * still the latest. The receiver is registered in onAttach and removed in onDestroy. It and
 * onStart queue handler messages that reload whichever view is showing. onCreateView must bind the
 * views before refresh, because every load writes to them.
 */
package www.fennelin.reftime.fragment;

import CustomizeView.MyWebView;

import DBManager.DBHelper.DataHelper;
import DBManager.DBHelper.MenuHelper;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.pro.k;
import com.umeng.pro.o;
import com.umeng.pro.r;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import www.fennelin.reftime.R;

/**
 * One onClick handles the period buttons, both arrows and the chart/list toggles, all registered
 * in bindViews.
 */
public class StatisticsFragment_old extends Fragment implements View.OnClickListener {
    /**
     * showChart and showLoadingChart each load a new page into this view and install a new
     * WebViewClient on it.
     */
    public MyWebView webView;

    /**
     * Set in onAttach. It is used to register and unregister the receiver, send the refresh
     * broadcast, build the layout managers and adapters, and show the toast.
     */
    public Context hostContext;
    private DataChangeReceiver receiver;
    private IntentFilter intentFilter;
    /**
     * Built in bindViews. Fill-after keeps a button at the scale its last animation ended on.
     */
    private AnimationSet selectedAnim;
    private AnimationSet deselectedAnim;
    public Button monthBtn;
    public Button weekBtn;
    public Button dayBtn;
    public Button yearBtn;
    public ImageView leftArrow;
    public ImageView rightArrow;

    public FrameLayout circleFrame;
    public FrameLayout sortTimeFrame;

    public RecyclerView listView;
    public RecyclerView circleView;
    /**
     * Per-activity totals for the chart being shown. It is null until the first chart load and is
     * written only on the main thread, by a day load or by postChart.
     */
    private List<ActivityMenu> menuList;
    /**
     * Starts as an empty list because setupList calls size() on it the first time the list is
     * built. Later loads set it to null until a result arrives.
     */
    public List<DateListRecord> records = new ArrayList<>();
    public TextView emptyView;
    public TextView dateText;
    public TextView sortTotalTimeText;
    public TextView showCircleBtn;
    public TextView showListBtn;


    /**
     * Created in setupChart, so refresh must run before any chart load reaches showChart.
     */
    public DataCircleRecycleViewAdapter circleAdapter;
    /**
     * Created the first time loadListForPeriod runs.
     */
    public DataListRecycleViewAdapter listAdapter;

    /**
     * Up to ten loads can run at once. Each posts its results to the handler, which stores them in
     * chartJson, menuList or records only if no newer load has started.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(10);
    public MenuHelper menuHelper = new MenuHelper();
    public r chartDataBuilder = new r();
    public int periodType = 1;  //1:Daily 2:Weekly 3:Monthly 4:Yearly
    /**
     * Set to "" at the start of every chart load, and replaced by the built JSON when that load's
     * result is kept.
     */
    public String chartJson;
    /**
     * Raised on every chart load, day loads included. A week, month or year result still running
     * from an earlier load then fails the check in postChart and is dropped.
     */
    private int chartLoadId;
    /**
     * Works like chartLoadId, but for list loads checked in postList.
     */
    private int listLoadId;
    public DataHelper recordHelper = new DataHelper();

    /**
     * The selected period button grows to 1.2 times its size around its centre, and the previously
     * selected one shrinks back to 1.0.
     */
    public float zoomScale = (float) 1.2;
    /**
     * True while the chart frame is visible. onClick, onStart and the receiver use it to pick the
     * chart loader or the list loader.
     */
    public boolean showCircle = true;
    /**
     * Number of periods back from the current one; 0 is the current period. The right arrow only
     * decrements it when it is above 0, so it never goes negative.
     */
    public int offset = 0;
    /**
     * Each load overwrites this. The week and month runnables read the field when they run, not
     * when they are queued. If a newer load has changed it by then, that older result is dropped
     * by the load id check.
     */
    public String dateRange = k.n(0);

    /**
     * Message 1 redraws the chart, 2 redraws the list, 3 reloads the list and 4 reloads the chart,
     * all for the current periodType and offset.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showChart(chartJson, menuList);
            }
            if (msg.what == 2) {
                showList(records);
            }
            if (msg.what == 3) {
                loadListForPeriod(periodType, offset);
            }
            if (msg.what == 4) {
                loadChartForPeriod(periodType, offset);
            }
        }
    };

    /**
     * Takes the old period so the old button can be shrunk and greyed before the new one is grown
     * and darkened. bindViews passes 0, which matches no case, so only the day button animates. If
     * old and new are the same button, the select animation replaces the deselect one, and the
     * button ends up selected.
     */
    private void highlightPeriod(int previousPeriod, Button selectedButton) {
        // 根据之前选择的周期类型，执行反结果动画
        switch (previousPeriod) {
            case 1: // 日
                dayBtn.startAnimation(deselectedAnim);
                styleButton(dayBtn, true); // 取消选中样式
                break;
            case 2: // 周
                weekBtn.startAnimation(deselectedAnim);
                styleButton(weekBtn, true);
                break;
            case 3: // 月
                monthBtn.startAnimation(deselectedAnim);
                styleButton(monthBtn, true);
                break;
            case 4: // 年
                yearBtn.startAnimation(deselectedAnim);
                styleButton(yearBtn, true);
                break;
        }

        // 执行被选中的按钮动画，以及应用选中样式
        selectedButton.startAnimation(selectedAnim);
        styleButton(selectedButton, false); // 应用选中样式
    }

    /**
     * Grey #999999 marks a deselected button and dark #333333 a selected one. onClick uses the
     * same pair for the chart/list toggles.
     */
    private void styleButton(Button button, boolean isDeselected) {
        if (isDeselected) {
            button.setTextColor(Color.parseColor("#999999"));
        } else {
            button.setTextColor(Color.parseColor("#333333"));
        }
    }


    /**
     * Period 1 queries and draws on the calling thread, while periods 2 to 4 query on the executor
     * and post their results when done. Only periods 3 and 4 show the loading page first.
     */
    private void loadChartForPeriod(int period, int offsetDays) {
        String date;
        // Captured as final so the background runnable can hand it to postChart for comparison
        // later.
        final int loadId = ++chartLoadId;
        switch (period) {
            // The day query and chart build run on the calling thread and draw at once, so nothing
            // is posted.
            case 1:
                dateText.setText(k.j(offsetDays));
                dateRange = k.n(offsetDays);
                date = dateRange;
                chartJson = "";
                // A null second argument asks for the single day in date.
                List<ActivitySort> sortList = menuHelper.getSomeDayAllSortList(date, null);
                chartJson = chartDataBuilder.b(sortList);
                menuList = menuHelper.getActivityMenuFromSort(sortList);
                showChart(chartJson, menuList);
                break;
            case 2:
                // The week load shows no loading page, so the previous chart stays on screen until
                // postChart draws the result.
                dateText.setText(k.u(offsetDays));
                dateRange = k.s(offsetDays);
                chartJson = "";

                Runnable runnable2 = new Runnable() {
                    @Override
                    public void run() {
                        // The range runs from k.w(offsetDays) to whatever dateRange holds when
                        // this runs.
                        List<ActivitySort> sortList = menuHelper.getSomeDayAllSortList(k.w(offsetDays), dateRange);

                        final List<ActivityMenu> menus = menuHelper.getActivityMenuFromSort(sortList);
                        // The JSON is built on the worker thread. Only the finished strings and
                        // lists cross back through postChart.
                        postChart(loadId, chartDataBuilder.b(sortList), menus);
                    }
                };
                executor.execute(runnable2);

                break;
            case 3:
                dateText.setText(k.y(offsetDays));
                dateRange = k.o(offsetDays);
                chartJson = "";
                // Swaps in the loading page before queuing the month query, so the old chart is
                // not shown while the query runs.
                showLoadingChart();
                Runnable runnable3 = new Runnable() {
                    @Override
                    public void run() {
                        // Both bounds come from the dateRange set just above, via k.p and k.q.
                        List<ActivitySort> sortList = menuHelper.getSomeDayAllSortList(k.p(dateRange), k.q(dateRange));
                        final List<ActivityMenu> menus = menuHelper.getActivityMenuFromSort(sortList);
                        postChart(loadId, chartDataBuilder.b(sortList), menus);
                    }
                };
                executor.execute(runnable3);
                break;
            case 4:
                dateText.setText(k.K(offsetDays));
                dateRange = k.I(offsetDays);
                // Held in a final local so the runnable can use it. The query spans the year
                // string with "-01-01" and "-12-31" appended.
                final String year = k.K(offsetDays);
                chartJson = "";
                showLoadingChart();
                Runnable runnable4 = new Runnable() {
                    @Override
                    public void run() {
                        List<ActivitySort> sortList = menuHelper.getSomeDayAllSortList(year + "-01-01", year + "-12-31");
                        final List<ActivityMenu> menus = menuHelper.getActivityMenuFromSort(sortList);
                        postChart(loadId, chartDataBuilder.b(sortList), menus);
                    }
                };
                executor.execute(runnable4);
                break;
        }

    }

    /**
     * This follows the same split as loadChartForPeriod. Period 1 loads on the calling thread, and
     * periods 2 to 4 load on the executor and post their results.
     */
    private void loadListForPeriod(int period, int offsetDays) {
        String date;
        final int loadId = ++listLoadId;
        // Built only on the first list load, from the records field. An empty records list makes
        // setupList show the empty view.
        if (listAdapter == null) {
            setupList(records);
        }
        switch (period) {
            case 1:
                dateText.setText(k.j(offsetDays));
                date = k.n(offsetDays);
                dateRange = date;
                // Cleared first so nothing from the previous period is kept. For the other periods
                // it stays null until postList stores the result, and showList treats null as
                // empty.
                records = null;

                records = recordHelper.GetAllRecordData(date, null);
                showList(records);
                break;

            case 2:
                dateText.setText(k.u(offsetDays));
                dateRange = k.s(offsetDays);
                records = null;

                Runnable runnable2 = new Runnable() {
                    @Override
                    public void run() {
                        // Like the chart week load, the end bound is the dateRange field as it
                        // stands when this runs.
                        postList(loadId, recordHelper.GetAllRecordData(k.w(offsetDays), dateRange));
                    }
                };
                executor.execute(runnable2);

                break;

            case 3:
                dateText.setText(k.y(offsetDays));
                dateRange = k.o(offsetDays);
                records = null;

                Runnable runnable3 = new Runnable() {
                    @Override
                    public void run() {
                        // Same bounds as the month chart load: k.p and k.q applied to dateRange.
                        postList(loadId, recordHelper.GetAllRecordData(k.p(dateRange), k.q(dateRange)));
                    }
                };
                executor.execute(runnable3);
                break;

            case 4:
                dateText.setText(k.K(offsetDays));
                final String year = k.K(offsetDays);
                dateRange = k.I(offsetDays);
                records = null;

                Runnable runnable4 = new Runnable() {
                    @Override
                    public void run() {
                        // Same whole-year span as the chart: the year string with "-01-01" and
                        // "-12-31" appended.
                        postList(loadId, recordHelper.GetAllRecordData(year + "-01-01", year + "-12-31"));
                    }
                };
                executor.execute(runnable4);
                break;
        }

    }

    /**
     * Sums record time over entries whose id is above 0. A null list gives 0. For example, ids 3,
     * 0 and 5 with times 10, 7 and 20 give 30, because the id-0 entry is skipped.
     */
    private int totalRecordTime(List<ActivityMenu> activityMenuList) {
        int totalTime = 0;
        if (activityMenuList != null) {
            for (ActivityMenu menu : activityMenuList) {
                if (menu.getId() > 0) {
                    totalTime += menu.getRecordTime();
                }
            }
        }
        return totalTime;
    }

    /**
     * JavaScript is enabled because showChart hands its data to the page through a javascript:
     * URL. The background is made fully transparent. The circle adapter starts with the current
     * menuList, which is null on the first call, so the total is 0.
     */
    private void setupChart() {
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setSupportZoom(true);
        webView.setScrollContainer(false);
        webView.setVerticalScrollBarEnabled(false);  //隐藏垂直滚动条
        webView.setHorizontalScrollBarEnabled(false); //隐藏水平滚动条
        //是否显示缩放按钮
        webView.getSettings().setBuiltInZoomControls(false); //关闭webview中缩放按键
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        webView.getSettings().setJavaScriptEnabled(true);
        LinearLayoutManager manager = new LinearLayoutManager(hostContext);
        circleView.setLayoutManager(manager);
        circleAdapter = new DataCircleRecycleViewAdapter(menuList, hostContext,totalRecordTime(menuList));
        circleView.setAdapter(circleAdapter);
    }

    /**
     * Needs a non-null list because it reads size(). It shows the empty view when the list has no
     * entries.
     */
    private void setupList(List<DateListRecord> records) {
        LinearLayoutManager manager = new LinearLayoutManager(hostContext);
        listView.setLayoutManager(manager);
        listAdapter = new DataListRecycleViewAdapter(records, hostContext);
        listView.setAdapter(listAdapter);
        if (records.size() < 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The starting visibility, with the chart frame shown and the list hidden, matches showCircle
     * being true. It must run before refresh, because loads write to these views.
     */
    private void bindViews(View root) {

        webView = root.findViewById(R.id.chart_show_web);

        dayBtn = root.findViewById(R.id.day_btn);
        dayBtn.setOnClickListener(this);

        weekBtn = root.findViewById(R.id.week_btn);
        weekBtn.setOnClickListener(this);

        monthBtn = root.findViewById(R.id.month_btn);
        monthBtn.setOnClickListener(this);

        yearBtn = root.findViewById(R.id.year_btn);
        yearBtn.setOnClickListener(this);

        dateText = root.findViewById(R.id.date_tv);
        dateText.setText(k.j(0));

        leftArrow = root.findViewById(R.id.left_chart);
        leftArrow.setOnClickListener(this);

        rightArrow = root.findViewById(R.id.right_chart);
        rightArrow.setOnClickListener(this);

        emptyView = root.findViewById(R.id.block_view);
        emptyView.setVisibility(View.GONE);

        showCircleBtn = root.findViewById(R.id.show_circle);
        showCircleBtn.setOnClickListener(this);

        showListBtn = root.findViewById(R.id.show_list);
        showListBtn.setOnClickListener(this);

        listView = root.findViewById(R.id.show_list_rv);
        listView.setVisibility(View.INVISIBLE);

        circleFrame = root.findViewById(R.id.show_circle_frame);
        circleFrame.setVisibility(View.VISIBLE);

        selectedAnim = new AnimationSet(true);
        deselectedAnim = new AnimationSet(true);

        // Grows from 1.0 to zoomScale on both axes, pivoting on the view's centre, over 100 ms.
        // The deselect animation below runs the same scale in reverse.
        ScaleAnimation selectedScaleAnimation = new ScaleAnimation(
                1.0f, this.zoomScale, 1.0f, this.zoomScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        selectedScaleAnimation.setDuration(100);

        ScaleAnimation deselectedScaleAnimation = new ScaleAnimation(
                this.zoomScale, 1.0f, this.zoomScale, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        deselectedScaleAnimation.setDuration(100);

        selectedAnim.addAnimation(selectedScaleAnimation);
        deselectedAnim.addAnimation(deselectedScaleAnimation);


        selectedAnim.setFillAfter(true);
        deselectedAnim.setFillAfter(true);

        sortTotalTimeText = root.findViewById(R.id.sort_total_time);

        circleView = root.findViewById(R.id.show_circle_rv);
        sortTimeFrame = root.findViewById(R.id.sort_total_time_frame);
        highlightPeriod(0, dayBtn);
    }

    /**
     * The frame visibility and total text read the menuList field, while the adapter gets the
     * parameter. Every caller passes the field, so the two agree. A null dataJson stops after the
     * adapter update and leaves the page as it is. JSON shorter than 70 characters loads the
     * no-data page, so a 50-character string shows echart_no_data.html.
     */
    private void showChart(String dataJson, List<ActivityMenu> menuList) {
        if (this.menuList == null || this.menuList.size() == 0 || totalRecordTime(this.menuList) == 0) {
            sortTimeFrame.setVisibility(View.INVISIBLE);
        } else {
            sortTimeFrame.setVisibility(View.VISIBLE);
        }
        sortTotalTimeText.setText(o.d(totalRecordTime(this.menuList)));
        circleAdapter.RefrashData(menuList, totalRecordTime(menuList));
        emptyView.setVisibility(View.GONE);
        if (dataJson == null) {
            return;
        }
        if (dataJson.length() < 70) {
            webView.clearCache(true);
            webView.loadUrl("file:///android_asset/echart_no_data.html");
        } else {
            webView.clearCache(true);//清除缓存
            webView.loadUrl("file:///android_asset/echart_new.html");
        }

        // Installed fresh on each call. When the page finishes loading, dataJson is inserted as a
        // literal into a getData call, for whichever page was loaded. If that fails, the no-data
        // page is loaded.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    webView.loadUrl("javascript:getData(" + dataJson + ");");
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
     * Stores and draws a chart result on the handler thread if it belongs to the latest chart load.
     */
    private void postChart(final int loadId, final String json, final List<ActivityMenu> menus) {
        // The check runs on the handler's thread, where chartLoadId is raised, so a load started
        // after this task was queued makes the ids differ.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadId == chartLoadId) {
                    chartJson = json;
                    menuList = menus;
                    showChart(chartJson, menuList);
                }
            }
        });
    }

    /**
     * Stores and shows a list result on the handler thread if it belongs to the latest list load.
     */
    private void postList(final int loadId, final List<DateListRecord> result) {
        // Same scheme as postChart, compared against listLoadId.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadId == listLoadId) {
                    records = result;
                    showList(records);
                }
            }
        });
    }

    /**
     * listAdapter must already exist. loadListForPeriod builds it before any path that reaches
     * here.
     */
    private void showList(List<DateListRecord> records) {
        listAdapter.RefrashData(records);
        if (records == null || records.size() < 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

    }

    /**
     * Replaces the chart client with one that only calls super. A getData injection from an
     * earlier showChart then cannot run on the loading page.
     */
    private void showLoadingChart() {
        webView.clearCache(true);
        webView.loadUrl("file:///android_asset/loading.html");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Does not load directly. It queues message 3 or 4, so the reload for whichever view is
     * showing runs from the handler with the current periodType and offset.
     */
    public class DataChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!showCircle) {
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            }
            if (showCircle) {
                Message msg = new Message();
                msg.what = 4;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * setupChart must come first because it creates the circle adapter that showChart uses.
     * Clicking the day button resets the period to day and offset to 0, and loads. The broadcast
     * then reaches this fragment's own receiver, registered in onAttach, and queues another
     * reload.
     */
    public void refresh() {
        setupChart();
        dayBtn.callOnClick();
        Intent intent = new Intent("com.example.mytime.dataChange");
        hostContext.sendBroadcast(intent);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The receiver is registered here, before onCreateView runs, so the broadcast sent from
        // refresh is received.
        this.hostContext = context;
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.mytime.dataChange");
        receiver = new DataChangeReceiver();
        hostContext.registerReceiver(receiver, intentFilter);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater,
                      @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_atatistics, container, false);
        bindViews(root);
        refresh();

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onAttach. hostContext must still be the same
        // context it was registered on.
        hostContext.unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Queues a reload of the view that is showing. The handler processes it after onStart returns.
     */
    @Override
    public void onStart() {
        if (!showCircle) {
            Message msg = new Message();
            msg.what = 3;
            handler.sendMessage(msg);
        }
        if (showCircle) {
            Message msg = new Message();
            msg.what = 4;
            handler.sendMessage(msg);
        }
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_circle:
                circleFrame.setVisibility(View.VISIBLE);
                listView.setVisibility(View.INVISIBLE);
                showListBtn.setTextColor(Color.parseColor("#999999"));
                showCircleBtn.setTextColor(Color.parseColor("#333333"));
                this.showCircle = true;
                emptyView.setVisibility(View.GONE);
                loadChartForPeriod(this.periodType, this.offset);
                break;
            case R.id.show_list:
                circleFrame.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.VISIBLE);
                showListBtn.setTextColor(Color.parseColor("#333333"));
                showCircleBtn.setTextColor(Color.parseColor("#999999"));
                this.showCircle = false;
                loadListForPeriod(this.periodType, this.offset);
                break;
            // Moves one period further back, for example from this week (offset 0) to the previous
            // week (offset 1).
            case R.id.left_chart:
                if (showCircle) {
                    loadChartForPeriod(this.periodType, ++this.offset);
                } else {
                    loadListForPeriod(this.periodType, ++this.offset);
                }
                break;

            // At offset 0 it shows the toast and still reloads the current period.
            case R.id.right_chart:
                if (offset > 0) {
                    offset--;
                } else {
                    Toast.makeText(hostContext, R.string.Can_not_travel_to_tomorrow, Toast.LENGTH_SHORT).show();
                }
                if (showCircle) {
                    loadChartForPeriod(this.periodType, this.offset);
                } else {
                    loadListForPeriod(this.periodType, this.offset);
                }
                break;

            // highlightPeriod runs before periodType is updated, because it needs the old period
            // to know which button to shrink. Each period button also resets offset to 0.
            case R.id.day_btn:
                highlightPeriod(periodType, dayBtn);
                this.periodType = 1;
                //日间表与列表的切换
                if (showCircle) {
                    offset = 0;
                    loadChartForPeriod(periodType, offset);
                } else {
                    offset = 0;
                    loadListForPeriod(periodType, offset);
                }
                break;
            case R.id.week_btn:
                highlightPeriod(periodType, weekBtn);
                this.periodType = 2;
                if (showCircle) {
                    offset = 0;
                    loadChartForPeriod(periodType, offset);
                } else {
                    offset = 0;
                    loadListForPeriod(periodType, offset);
                }
                break;
            case R.id.month_btn:
                highlightPeriod(periodType, monthBtn);
                this.periodType = 3;
                if (showCircle) {
                    offset = 0;
                    loadChartForPeriod(periodType, offset);
                } else {
                    offset = 0;
                    loadListForPeriod(periodType, offset);
                }
                break;
            case R.id.year_btn:
                highlightPeriod(periodType, yearBtn);
                this.periodType = 4;
                if (showCircle) {
                    offset = 0;
                    loadChartForPeriod(periodType, offset);
                } else {
                    offset = 0;
                    loadListForPeriod(periodType, offset);
                }
                break;
        }
    }
}
