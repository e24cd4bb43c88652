/*
 * Shows one period's recorded activity time in one of two views: a chart page in a web view with a
 * per-activity list beside it, or a list of dated records. The user picks the period (day, week,
 * month or year), steps back and forward through periods, and toggles between the views. Clicks
 * and radio changes set periodType and dateOffset and call loadCircleChart or loadListData, which
 * query MenuHelper or DataHelper and pass results through messageHandler to the render methods.
 * onStart and any data-change broadcast post a message that reloads whichever view is showing.
 * bindViews must run before any load, because every loader and renderer writes to the views it
 * fills.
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

import com.umeng.pro.k;
import com.umeng.pro.o;
import com.umeng.pro.r;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import www.fennelin.reftime.R;

public class DiaryFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public Context context;
    public SegmentedGroup rangeSegment;
    public RadioButton dayRadio;
    public RadioButton weekRadio;
    public RadioButton monthRadio;
    public RadioButton yearRadio;
    public MyWebView chartWebView;
    public Button dayButton;
    public Button weekButton;
    public Button monthButton;
    public Button yearButton;
    public TextView dateText;
    public ImageView leftChartArrow;
    public ImageView rightChartArrow;
    public DataCircleRecycleViewAdapter circleAdapter;
    public DataListRecycleViewAdapter listAdapter;
    public List<DateListRecord> dateRecords = new ArrayList();
    public RecyclerView listRecyclerView;
    public FrameLayout showCircleFrame;
    public TextView showCircleText;
    public TextView showListText;
    public TextView blockView;
    /**
     * Holds the same period code the loaders take as identity; it starts at 1 so the first load
     * before any radio change is a day.
     */
    public int periodType = 1;
    public AnimationSet selectAnimation;
    public AnimationSet deselectAnimation;
    /**
     * Used by both tab animations: selecting grows a button from 1 to 1.2 times its size, and
     * deselecting shrinks it from 1.2 back to 1, each over 100 ms.
     */
    public float scaleFactor = 1.2f;
    /**
     * Decides which loader every navigation action calls; true means the chart frame is visible
     * and the list is hidden, false the reverse.
     */
    public boolean showingCircle = true;
    /**
     * Counts periods back from the current one. The left arrow adds one, the right arrow subtracts
     * one but not below 0, and choosing a period sets it back to 0.
     */
    public int dateOffset = 0;
    /**
     * Set by each load from the offset. The week and month tasks read it again when they run on
     * the pool thread, so its value at that moment forms their query range.
     */
    public String currentDate;
    /**
     * Holds the chartBuilder text for the latest chart; renderCircleView passes it unchanged as
     * the argument of the page's getData call.
     */
    public String chartData;
    public RecyclerView circleRecyclerView;
    public TextView sortTotalTimeText;
    public FrameLayout sortTotalTimeFrame;
    private IntentFilter dataChangeFilter;
    private DataChangeReceiver dataChangeReceiver;
    /**
     * Menus from the latest chart load; renderCircleView reads this field to decide whether the
     * total-time frame is shown and what total it displays.
     */
    private List<ActivityMenu> activityMenus;
    /**
     * Incremented by every loadCircleChart call; postChartResult drops any result whose captured
     * id no longer matches. Example: a week load takes id 3 and a month load then takes id 4, so
     * when the week result arrives 3 != 4 and it is discarded.
     */
    private int chartLoadId = 0;
    /**
     * The same generation counter for loadListData, checked by postListResult.
     */
    private int listLoadId = 0;
    /**
     * Up to 10 loads run in parallel, so two quick requests may finish in either order. Each task
     * posts its result to the handler thread, which stores and draws it only if no newer load of
     * the same kind has started since.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(10);
    public MenuHelper menuHelper = new MenuHelper();
    public r chartBuilder = new r();
    public DataHelper dataHelper = new DataHelper();
    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that constructs the
     * fragment. Posted results run there and touch views. Messages 1 and 2 redraw from the stored
     * fields; 3 and 4 reload the list or the chart for the current period and offset.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                renderCircleView(chartData,activityMenus);
            }
            if (msg.what == 2) {
                renderListView(dateRecords);
            }
            if (msg.what == 3) {
                loadListData(periodType, dateOffset);
            }
            if (msg.what == 4) {
                loadCircleChart(periodType, dateOffset);
            }
        }
    };

    /**
     * Starts currentDate with k.n(0), the same call the day case of loadCircleChart makes at
     * offset 0.
     */
    public DiaryFragment() {
        currentDate = k.n(0);
    }

    /**
     * Registered in onAttach for the data-change action and unregisters in onDestroy. It posts
     * message 3 or 4 instead of loading directly, so the reload runs on messageHandler's thread.
     * refreshData broadcasts this same action, so the fragment's own refresh also arrives here.
     */
    public class DataChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The two checks test opposite values of showingCircle, so exactly one reload message
            // is sent per broadcast.
            if (!showingCircle){
                Message message = new Message();
                message.what = 3;
                messageHandler.sendMessage(message);
            }
            if (showingCircle) {
                Message message = new Message();
                message.what = 4;
                messageHandler.sendMessage(message);
            }
        }
    }

    /**
     * tabType is the period selected before the change: its button shrinks back and dims, then the
     * new button grows and darkens. A tabType outside 1 to 4, such as the 0 passed from bindViews,
     * skips the shrink step.
     */
    private void selectTab(int tabType, Button button) {
        switch (tabType) {
            case 1:
                dayButton.startAnimation(deselectAnimation);
                setTabTextColor(dayButton, true);
                break;
            case 2:
                weekButton.startAnimation(deselectAnimation);
                setTabTextColor(weekButton, true);
                break;
            case 3:
                monthButton.startAnimation(deselectAnimation);
                setTabTextColor(monthButton, true);
                break;
            case 4:
                yearButton.startAnimation(deselectAnimation);
                setTabTextColor(yearButton, true);
                break;
            default:
                break;
        }
        button.startAnimation(selectAnimation);
        setTabTextColor(button, false);
    }

    /**
     * dimmed gives grey #999999 for an unselected tab and dark #333333 otherwise; the chart and
     * list toggle texts in onClick use the same two colours.
     */
    private void setTabTextColor(Button button, boolean dimmed) {
        if (dimmed) {
            button.setTextColor(Color.parseColor("#999999"));
        } else {
            button.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * identity is the period, 1 day, 2 week, 3 month or 4 year, and occure is how many periods
     * back from the current one. Day loads on the calling thread. Week, month and year load on the
     * executor and post their result when done.
     */
    private void loadCircleChart(final int identity, final int occure) {
        // Taken before the switch so every case, day included, advances the counter and makes any
        // week, month or year result still pending stale.
        final int loadId = ++chartLoadId;
        switch (identity) {
            case 1:
                dateText.setText(k.j(occure));
                currentDate = k.n(occure);
                chartData = "";
                List<ActivitySort> data = menuHelper.getSomeDayAllSortList(currentDate, null);
                chartData = chartBuilder.b(data);
                activityMenus = menuHelper.getActivityMenuFromSort(data);
                renderCircleView(chartData,activityMenus);
                break;
            case 2:
                dateText.setText(k.u(occure));
                currentDate = k.s(occure);
                chartData = "";
                Runnable weekTask = new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a pool thread and hands its result to postChartResult with the
                        // id captured above, so a week result that has been overtaken is dropped.
                        List<ActivitySort> data = menuHelper.getSomeDayAllSortList(k.w(occure), currentDate);
                        postChartResult(loadId, menuHelper.getActivityMenuFromSort(data), chartBuilder.b(data));
                    }
                };
                executor.execute(weekTask);
                break;
            case 3:
                dateText.setText(k.y(occure));
                currentDate = k.o(occure);
                chartData = "";
                // Month and year show the loading page while their task runs; week does not, so
                // the previous chart stays on screen until its result is drawn.
                showLoadingChart();
                Runnable monthTask = new Runnable() {
                    @Override
                    public void run() {
                        List<ActivitySort> data = menuHelper.getSomeDayAllSortList(k.p(currentDate), k.q(currentDate));
                        postChartResult(loadId, menuHelper.getActivityMenuFromSort(data), chartBuilder.b(data));
                    }
                };
                executor.execute(monthTask);
                break;
            case 4:
                dateText.setText(k.K(occure));
                currentDate = k.I(occure);
                // Kept as a final local so the task builds its range from the shown year text: a
                // text Y gives Y-01-01 to Y-12-31.
                final String yearText = k.K(occure);
                chartData = "";
                showLoadingChart();
                Runnable yearTask = new Runnable() {
                    @Override
                    public void run() {
                        List<ActivitySort> data = menuHelper.getSomeDayAllSortList(yearText + "-01-01", yearText + "-12-31");
                        postChartResult(loadId, menuHelper.getActivityMenuFromSort(data), chartBuilder.b(data));
                    }
                };
                executor.execute(yearTask);
                break;
            default:
                break;
        }
    }

    /**
     * Both the id check and the field writes happen inside the posted runnable on messageHandler's
     * thread, so a discarded result never touches activityMenus or chartData.
     */
    private void postChartResult(final int loadId, final List<ActivityMenu> menus, final String json) {
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadId != chartLoadId) {
                    return;
                }
                activityMenus = menus;
                chartData = json;
                renderCircleView(chartData, activityMenus);
            }
        });
    }

    /**
     * Makes the same check as postChartResult, but against listLoadId; on a match the records
     * replace dateRecords before the list is redrawn.
     */
    private void postListResult(final int loadId, final List<DateListRecord> records) {
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadId != listLoadId) {
                    return;
                }
                dateRecords = records;
                renderListView(dateRecords);
            }
        });
    }

    /**
     * Sums getRecordTime only over entries whose id is above 0, and returns 0 for null or an empty
     * list. Example: ids 1, 2 and 0 with times 30, 20 and 50 give 50.
     */
    private int totalRecordTime(List<ActivityMenu> menus) {
        int sum = 0;
        if (menus != null) {
            for (ActivityMenu item : menus) {
                if (item.getId() > 0) {
                    sum += item.getRecordTime();
                }
            }
        }
        return sum;
    }

    /**
     * Same period and offset rules as loadCircleChart. Week, month and year post their result when done.
     * An identity outside 1 to 4 leaves dateRecords and the display unchanged.
     */
    private void loadListData(final int identity, final int occure) {
        // Claimed first, as in loadCircleChart, so even a day load makes pending week, month or
        // year list results stale.
        final int loadId = ++listLoadId;
        // The adapter is built on the first list load only; later loads reuse it through
        // RefrashData in renderListView.
        if (listAdapter == null) {
            setupListView(dateRecords);
        }
        switch (identity) {
            case 1:
                dateText.setText(k.j(occure));
                currentDate = k.n(occure);
                dateRecords = null;
                dateRecords = dataHelper.GetAllRecordData(currentDate, null);
                renderListView(dateRecords);
                break;
            case 2:
                dateText.setText(k.u(occure));
                currentDate = k.s(occure);
                // dateRecords stays null until postListResult stores this load's result.
                dateRecords = null;
                Runnable weekTask = new Runnable() {
                    @Override
                    public void run() {
                        postListResult(loadId, dataHelper.GetAllRecordData(k.w(occure), currentDate));
                    }
                };
                executor.execute(weekTask);
                break;
            case 3:
                dateText.setText(k.y(occure));
                currentDate = k.o(occure);
                dateRecords = null;
                Runnable monthTask = new Runnable() {
                    @Override
                    public void run() {
                        postListResult(loadId, dataHelper.GetAllRecordData(k.p(currentDate), k.q(currentDate)));
                    }
                };
                executor.execute(monthTask);
                break;
            case 4:
                dateText.setText(k.K(occure));
                final String yearStr = k.K(occure);
                currentDate = k.I(occure);
                dateRecords = null;
                Runnable yearTask = new Runnable() {
                    @Override
                    public void run() {
                        postListResult(loadId, dataHelper.GetAllRecordData(yearStr + "-01-01", yearStr + "-12-31"));
                    }
                };
                executor.execute(yearTask);
                break;
        }
    }

    /**
     * Turns JavaScript on because renderCircleView delivers data by loading a javascript: URL, and
     * makes the background transparent. It then builds circleAdapter from the current
     * activityMenus and their total; renderCircleView calls RefrashData on this adapter, so it
     * must exist first.
     */
    private void initCircleView() {
        chartWebView.getSettings().setAllowFileAccess(true);
        chartWebView.getSettings().setDefaultTextEncodingName("utf-8");
        chartWebView.getSettings().setSupportZoom(true);
        chartWebView.setScrollContainer(false);
        chartWebView.setVerticalScrollBarEnabled(false);
        chartWebView.setHorizontalScrollBarEnabled(false);
        chartWebView.getSettings().setBuiltInZoomControls(false);
        chartWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        chartWebView.getSettings().setJavaScriptEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        circleRecyclerView.setLayoutManager(layoutManager);
        circleAdapter = new DataCircleRecycleViewAdapter(activityMenus, context, totalRecordTime(activityMenus));
        circleRecyclerView.setAdapter(circleAdapter);
    }

    /**
     * Shows blockView when data is empty and hides it otherwise, the same rule renderListView
     * applies on later refreshes.
     */
    private void setupListView(List<DateListRecord> data) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        listRecyclerView.setLayoutManager(layoutManager);
        listAdapter = new DataListRecycleViewAdapter(data, context);
        listRecyclerView.setAdapter(listAdapter);
        if (data.size() < 1) {
            blockView.setVisibility(View.VISIBLE);
        } else {
            blockView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills every view field the loaders and renderers use. It starts in the chart view with the
     * list invisible, the day radio checked and the day tab highlighted.
     */
    private void bindViews(View view) {
        rangeSegment = view.findViewById(R.id.segmented);
        chartWebView = view.findViewById(R.id.chart_show_web);
        dayButton = view.findViewById(R.id.day_btn);
        dayButton.setOnClickListener(this);
        weekButton = view.findViewById(R.id.week_btn);
        weekButton.setOnClickListener(this);
        monthButton = view.findViewById(R.id.month_btn);
        monthButton.setOnClickListener(this);
        yearButton = view.findViewById(R.id.year_btn);
        yearButton.setOnClickListener(this);
        dateText = view.findViewById(R.id.date_tv);
        dateText.setText(k.j(0));
        leftChartArrow = view.findViewById(R.id.left_chart);
        leftChartArrow.setOnClickListener(this);
        rightChartArrow = view.findViewById(R.id.right_chart);
        rightChartArrow.setOnClickListener(this);
        blockView = view.findViewById(R.id.block_view);
        blockView.setVisibility(View.GONE);
        showCircleText = view.findViewById(R.id.show_circle);
        showCircleText.setOnClickListener(this);
        showListText = view.findViewById(R.id.show_list);
        showListText.setOnClickListener(this);
        listRecyclerView = view.findViewById(R.id.show_list_rv);
        listRecyclerView.setVisibility(View.INVISIBLE);
        showCircleFrame = view.findViewById(R.id.show_circle_frame);
        showCircleFrame.setVisibility(View.VISIBLE);
        //selector
        selectAnimation = new AnimationSet(true);
        deselectAnimation = new AnimationSet(true);
        // Both scales pivot at the view's centre (0.5 relative to itself), and setFillAfter keeps
        // the end size, so a selected button stays enlarged until it is deselected.
        ScaleAnimation animation = new ScaleAnimation(1, scaleFactor, 1, scaleFactor, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        ScaleAnimation scaleAnimationReverse = new ScaleAnimation(scaleFactor, 1, scaleFactor, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimationReverse.setDuration(100);
        selectAnimation.addAnimation(animation);
        deselectAnimation.addAnimation(scaleAnimationReverse);
        selectAnimation.setFillAfter(true);
        deselectAnimation.setFillAfter(true);
        sortTotalTimeText = view.findViewById(R.id.sort_total_time);

        circleRecyclerView = view.findViewById(R.id.show_circle_rv);
        sortTotalTimeFrame = view.findViewById(R.id.sort_total_time_frame);
        //segmentedRadioGroup
        rangeSegment.d(Color.parseColor("#666666"), Color.parseColor("#FFFFFF"));
        // Checked before the radio listeners are attached below, so this does not call
        // onCheckedChanged or start a load.
        rangeSegment.check(R.id.radio_button_day);
        dayRadio = view.findViewById(R.id.radio_button_day);
        dayRadio.setOnCheckedChangeListener(this);
        weekRadio = view.findViewById(R.id.radio_button_week);
        weekRadio.setOnCheckedChangeListener(this);
        monthRadio = view.findViewById(R.id.radio_button_month);
        monthRadio.setOnCheckedChangeListener(this);
        yearRadio = view.findViewById(R.id.radio_button_year);
        yearRadio.setOnCheckedChangeListener(this);

        // 0 matches no case in selectTab, so the day button only grows and darkens.
        selectTab(0, dayButton);
    }

    /**
     * The total-time frame and text come from the activityMenus field, while the adapter gets the
     * menus argument. The three shown call sites all pass activityMenus, so both agree. The frame
     * is hidden when there are no menus or their total is 0.
     */
    private void renderCircleView(final String jsonData, List<ActivityMenu> menus) {

        if (activityMenus == null || activityMenus.size() == 0 || totalRecordTime(activityMenus) == 0) {
            sortTotalTimeFrame.setVisibility(View.INVISIBLE);
        } else {
            sortTotalTimeFrame.setVisibility(View.VISIBLE);
        }
        sortTotalTimeText.setText(o.d(totalRecordTime(activityMenus)));
        circleAdapter.RefrashData(menus, totalRecordTime(menus));
        blockView.setVisibility(View.GONE);
        // With null data the list and total are updated but the web view keeps its current page.
        if (jsonData == null) {
            return;
        }
        // Text shorter than 70 characters loads the no-data page and anything longer loads the
        // chart page; the client set below issues the same getData call in either case.
        if (jsonData.length() < 70) {
            chartWebView.clearCache(true);
            chartWebView.loadUrl("file:///android_asset/echart_no_data.html");
        } else {
            chartWebView.clearCache(true);
            chartWebView.loadUrl("file:///android_asset/echart_new.html");
        }
        // Replaces any earlier client, including the one from showLoadingChart, so the finished
        // page receives only this call's jsonData.
        chartWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // jsonData is pasted into the script as-is, so it must be a valid JavaScript
                    // expression. If loadUrl throws here, the no-data page is loaded instead.
                    chartWebView.loadUrl("javascript:getData(" + jsonData + ");");
                } catch (Exception e) {
                    chartWebView.clearCache(true);
                    chartWebView.loadUrl("file:///android_asset/echart_no_data.html");
                    e.printStackTrace();
                }
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Passes records, which may be null while a background load runs, to the adapter, and shows
     * blockView when they are null or empty.
     */
    private void renderListView(List<DateListRecord> records) {
        listAdapter.RefrashData(records);
        if (records == null || records.size() < 1) {
            blockView.setVisibility(View.VISIBLE);
        } else {
            blockView.setVisibility(View.GONE);
        }
    }

    /**
     * Its client only calls the default handler. Installing it drops the getData client left by an
     * earlier renderCircleView, so finishing the loading page injects no old data.
     */
    private void showLoadingChart() {
        chartWebView.clearCache(true);
        chartWebView.loadUrl("file:///android_asset/loading.html");
        chartWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Rebuilds the chart adapter, then reloads through the day button's handler, which resets the
     * period to day and the offset to 0 in whichever view is showing. Finally it broadcasts the
     * data-change action, which this fragment's receiver also handles.
     */
    public void refreshData() {
        initCircleView();
        dayButton.callOnClick();
        Intent intent = new Intent("com.example.mytime.dataChange");
        context.sendBroadcast(intent);
    }

    /**
     * Keeps the attaching context for adapters, toasts and broadcasts, and registers the receiver
     * with it; onDestroy unregisters through the same context.
     */
    @Override
    public void onAttach(Context context) {
        this.context = context;
        dataChangeFilter = new IntentFilter();
        dataChangeFilter.addAction("com.example.mytime.dataChange");
        dataChangeReceiver = new DataChangeReceiver();
        this.context.registerReceiver(dataChangeReceiver, dataChangeFilter);
        super.onAttach(context);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.radio_button_day:
                    periodType = 1;
                    break;
                case R.id.radio_button_week:
                    periodType = 2;
                    break;
                case R.id.radio_button_month:
                    periodType = 3;
                    break;
                case R.id.radio_button_year:
                    periodType = 4;
                    break;
                default:
                    periodType = 1;
                    break;
            }
            if (showingCircle) {
                dateOffset = 0;
                loadCircleChart(periodType, dateOffset);
            } else {
                dateOffset = 0;
                loadListData(periodType, dateOffset);
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.day_btn:
                // selectTab gets periodType before it is overwritten, so the previously selected
                // button is the one shrunk back.
                selectTab(periodType, dayButton);
                periodType = 1;
                if (showingCircle) {
                    dateOffset = 0;
                    loadCircleChart(1, dateOffset);
                } else {
                    dateOffset = 0;
                    loadListData(1, dateOffset);
                }
                break;
            // Steps one period further back, with no upper limit on the offset.
            case R.id.left_chart:
                if (showingCircle) {
                    loadCircleChart(periodType, ++dateOffset);
                } else {
                    loadListData(periodType, ++dateOffset);
                }
                break;
            case R.id.month_btn:
                selectTab(periodType, monthButton);
                periodType = 3;
                if (showingCircle) {
                    dateOffset = 0;
                    loadCircleChart(3, dateOffset);
                } else {
                    dateOffset = 0;
                    loadListData(3, dateOffset);
                }
                break;
            case R.id.right_chart:
                // Above 0 the offset drops by one, for example 2 becomes 1. At 0 the toast is
                // shown and the current period still reloads at offset 0.
                if (dateOffset > 0) {
                    dateOffset = dateOffset - 1;
                } else {
                    Toast.makeText(context, R.string.Can_not_travel_to_tomorrow, Toast.LENGTH_SHORT).show();
                }
                if (showingCircle) {
                    loadCircleChart(periodType, dateOffset);
                } else {
                    loadListData(periodType, dateOffset);
                }
                break;
            // Switching views keeps periodType and dateOffset, so the other view opens on the same
            // period and offset.
            case R.id.show_circle:
                showCircleFrame.setVisibility(View.VISIBLE);
                listRecyclerView.setVisibility(View.INVISIBLE);
                showListText.setTextColor(Color.parseColor("#999999"));
                showCircleText.setTextColor(Color.parseColor("#333333"));
                showingCircle = true;
                blockView.setVisibility(View.GONE);
                loadCircleChart(periodType, dateOffset);
                break;
            case R.id.show_list:
                showCircleFrame.setVisibility(View.INVISIBLE);
                listRecyclerView.setVisibility(View.VISIBLE);
                showListText.setTextColor(Color.parseColor("#333333"));
                showCircleText.setTextColor(Color.parseColor("#999999"));
                showingCircle = false;
                loadListData(periodType, dateOffset);
                break;
            case R.id.week_btn:
                selectTab(periodType, weekButton);
                periodType = 2;
                if (showingCircle) {
                    dateOffset = 0;
                    loadCircleChart(2, dateOffset);
                } else {
                    dateOffset = 0;
                    loadListData(2, dateOffset);
                }
                break;
            case R.id.year_btn:
                selectTab(periodType, yearButton);
                periodType = 4;
                if (showingCircle) {
                    dateOffset = 0;
                    loadCircleChart(4, dateOffset);
                } else {
                    dateOffset = 0;
                    loadListData(4, dateOffset);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before refreshData, whose initCircleView and day load write to them.
        View view = inflater.inflate(R.layout.fragment_atatistics, container, false);
        bindViews(view);
        refreshData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(dataChangeReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Posts a reload message rather than loading inline, so the reload runs on messageHandler's
     * thread after onStart and the current message finish; the two checks are exclusive, so one
     * message is sent.
     */
    @Override
    public void onStart() {
        if (!showingCircle) {
            Message message = new Message();
            message.what = 3;
            messageHandler.sendMessage(message);
        }
        if (showingCircle) {
            Message message = new Message();
            message.what = 4;
            messageHandler.sendMessage(message);
        }
        super.onStart();
    }
}
