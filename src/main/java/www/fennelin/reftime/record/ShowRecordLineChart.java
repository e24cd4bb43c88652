/*
 * Shows one activity's recorded time as a line chart in a WebView, with the matching records
 * listed below it, for a week or a year picked with the segmented buttons and paged back with the
 * arrows. loadChartData is the hub: it sets the date label, builds the chart JSON on the UI thread
 * and passes it to renderChart, then queues the record query on a single-thread executor, whose
 * result comes back through handler to refreshList. offset and mode are the shared state: the
 * radio buttons set mode and reset offset to 0, the arrows move offset, and a data-change
 * broadcast reloads the current pair.
 */
package www.fennelin.reftime.record;

import CustomizeView.MyWebView;

import DBManager.DBHelper.DataHelper;
import DBManager.StatisticsActivityData.ChartDataHelper;

import Entity.ActivityMenu;
import Entity.DateListRecord;

import QuaneVio.RecycleViewAdapter.ListFluHelper.DataListRecycleViewAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.pro.DateUtil;
import com.umeng.pro.StatusBarHelper;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import www.fennelin.reftime.R;

public class ShowRecordLineChart extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    //返回按钮
    public ImageView backButton;
    //记录类型的名字
    public TextView recordName;
    //时间单位选择按钮
    public SegmentedGroup segmentedGroup;
    public RadioButton radioDay;
    public RadioButton radioYear;
    //左、右翻页
    public ImageView leftChart;
    public ImageView rightChart;
    //展示当前时间段的日期
    public TextView dateText;
    //要显示的列表
    public RecyclerView recyclerView;
    public DataListRecycleViewAdapter listAdapter;
    //要显示图表的控件
    private MyWebView webView;
    //要显示的空白占位控件
    public TextView emptyView;
    //所有记录的活动分类
    public ActivityMenu activityMenu;


    //开启广播
    private IntentFilter filter;
    private DataChangeReceiver receiver;
    private DataHelper dataHelper=new DataHelper();
    //0代表当前周期 1代表前一个周期 2代表前前周期。。。。依次类推
    public int offset=0;
    //1代表以周为单位 2代表月 3代表年
    public int mode=1;
    public ChartDataHelper chartBuilder=new ChartDataHelper();
    //展示图表对应的记录数据
    public List<ActivityMenu> menus=new ArrayList<>();
    //展示的列表
    public List<DateListRecord> records =new ArrayList<>();
    //记录列表的起始日期和结束日期
    public String periodStart;
    public String periodEnd;
    //对于每个图表的一个结束日期
    public String endDate;
    //对列表的数据的处理: one thread, so the lists of quick page turns arrive in order
    public ExecutorService executor= Executors.newFixedThreadPool(1);

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs on the UI
     * thread, where the adapter may be touched; what 2 is the code both background queries send,
     * and the list shows whatever the records field holds when the message arrives.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==2){
                refreshList(records);
            }
        }
    };

    //重新加载数据
    private void loadChartData(int offset,int mode){
        // Cases 1 and 3 draw the chart at once and then load the list in the background; case 2
        // updates the label and the month bounds only.
        switch (mode){
            case 1:
                dateText.setText(DateUtil.getWeekLabel(offset));
                endDate= DateUtil.getWeekEndDate(offset);
                menus=dataHelper.GetAllDataForChartById(activityMenu
                        ,DateUtil.getWeekDates(offset),null);
                //设置图表
                renderChart(chartBuilder.buildChartJson(menus,1,this));
                //数据的赋值为空
                records=null;
                // offset is the method parameter captured here, endDate the value set just above.
                final String end=endDate;
                // The task reads final copies, so a later page turn that rewrites endDate cannot
                // shift this queued query's range; it assigns records on the executor thread and
                // then posts what 2 so the list refresh happens on the UI thread.
                Runnable dataTask=new Runnable() {
                    @Override
                    public void run() {
                        records=dataHelper.GetAllRecordDataById(DateUtil.getWeekStartDateAgo(offset),end,activityMenu.getId());
                        Message msg=new Message();
                        msg.what=2;
                        handler.sendMessage(msg);
                    }
                };
                executor.execute(dataTask);
                break;
            case  2:
                //添加题目
                dateText.setText(DateUtil.getMonthLabel(offset));
                endDate=DateUtil.getDateMonthsAgo(offset);
                periodStart=DateUtil.getMonthStart(endDate);
                periodEnd=DateUtil.getMonthEnd(endDate);
                break;
            case 3:
                dateText.setText(DateUtil.getYearAgo(offset));
                endDate=DateUtil.getDateOfYearsAgo(offset);
                menus=dataHelper.GetAllDataForChartById(activityMenu
                        ,DateUtil.getMonthStartDates(offset),DateUtil.getMonthEndDates(offset));
                //设置图表
                renderChart(chartBuilder.buildChartJson(menus,3,this));
                //制空数据
                records=null;
                // The string shown in dateText also prefixes the list range, with -01-01 and
                // -12-31 appended so the query spans the whole year.
                final String year=DateUtil.getYearAgo(offset);
                Runnable dataTask2=new Runnable() {
                    @Override
                    public void run() {
                        records=dataHelper.GetAllRecordDataById(year+"-01-01",year+"-12-31",activityMenu.getId());
                        Message msg=new Message();
                        msg.what=2;
                        handler.sendMessage(msg);
                    }
                };

                executor.execute(dataTask2);

        }
    }
    //重新加载列表
    private void refreshList(List<DateListRecord> list){
        // The adapter is refreshed even with null, the value loadChartData sets before a query
        // finishes; the empty view shows for null or zero rows and hides from one row up.
        listAdapter.RefrashData(list);
        if(list!=null&&list.size()>=1){
            emptyView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    private void initWebView(){
        // JavaScript must stay enabled because renderChart hands the data to the page through a
        // javascript: URL; the zero-alpha background lets the layout behind the chart show
        // through.
        webView=(MyWebView)findViewById(R.id.chart_show_web) ;
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setSupportZoom(true);
        webView.setScrollContainer(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setBackgroundColor(Color.argb(0,0,0,0));
        webView.getSettings().setJavaScriptEnabled(true);
    }
    private void renderChart(String json){

        String testJson=json+"测试";

        final String data=json;
        // A null json stops here with a toast and leaves the previous chart page in place.
        if(json==null) {
            Toast.makeText(this, "程序开小差啦", Toast.LENGTH_SHORT).show();
            return;
        }
        // The page is reloaded on every render, and loading is asynchronous, so the client set
        // just after loadUrl, holding this call's data, is the one that gets onPageFinished.
        webView.clearCache(true);
        webView.loadUrl("file:///android_asset/echart_for_record_line_chart.html");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                try {

                    // Calls the page's getData with the JSON text spliced in as is, so json must
                    // be a valid JavaScript expression such as an object literal.
                    webView.loadUrl("javascript:getData(" + data + ");");
                } catch (Exception ex) {
                    //当错误的时候展示一些特殊的页面
                    webView.clearCache(true);
                    webView.loadUrl("file:///android_asset/echart_no_data.html");
                    ex.printStackTrace();
                }
                super.onPageFinished(view, url);
            }
        });


    }
    private void initView(){
        // The launching Intent must carry an ActivityMenu under "activityMenu"; its name fills the
        // title and its id filters every record query.
        activityMenu= (ActivityMenu) getIntent().getSerializableExtra("activityMenu");
        backButton=findViewById(R.id.back_to_pre);
        backButton.setOnClickListener(this);
        recordName=findViewById(R.id.record_name);
        segmentedGroup=findViewById(R.id.segmented);
        //选择图标的显示时间
        radioDay=findViewById(R.id.radio_button21);
        radioDay.setOnCheckedChangeListener(this);
        radioYear=findViewById(R.id.radio_button23);
        radioYear.setOnCheckedChangeListener(this);

        segmentedGroup.setTintColor(Color.parseColor("#666666"),Color.parseColor("#FFFFFF"));
        dateText=(TextView)findViewById(R.id.date_tv);
        leftChart=(ImageView) findViewById(R.id.left_chart);
        leftChart.setOnClickListener(this);
        rightChart=findViewById(R.id.right_chart) ;
        rightChart.setOnClickListener(this);
        recyclerView=findViewById(R.id.recycle_view);

        recordName.setText(activityMenu.getMenuName());
        emptyView=(TextView)findViewById(R.id.block_view);
        emptyView.setVisibility(View.GONE);
        //填充列表
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        listAdapter=new DataListRecycleViewAdapter(records,this);
        recyclerView.setAdapter(listAdapter);
        // records starts as an empty list, so the empty view shows until the first background
        // query brings rows.
        if(records.size()<1){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }

        // Checked once the views that its listener fills are found.
        segmentedGroup.check(R.id.radio_button21);
        //加载图表和数据
        loadChartData(0,1);


    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_record_line_chart);
        StatusBarHelper.setStatusBar(this,true,R.color.toolbarColor);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity; any broadcast with this action reloads the current period.
        filter=new IntentFilter();
        filter.addAction("com.example.mytime.dataChange");
        receiver=new DataChangeReceiver();
        registerReceiver(receiver,filter);
        // initWebView comes first because initView ends by rendering the week chart into webView.
        initWebView();
        initView();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button acts, since unchecking the other one also fires this
        // listener with isChecked false; each switch returns to the current period.
        if(isChecked){
            switch (buttonView.getId()){
                case R.id.radio_button21:
                    mode=1;
                    offset=0;
                    loadChartData(0,1);
                    break;
                case R.id.radio_button23:
                    mode=3;
                    offset=0;
                    loadChartData(0,3);
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.back_to_pre:
                ShowRecordLineChart.this.finish();
                break;
            case R.id.left_chart:
                // Left pages into the past: offset 0 becomes 1, the previous week or year.
                offset++;
                loadChartData(offset,mode);
                break;
            case R.id.right_chart:
                // Right pages toward the present but stops at 0 with a toast; the reload still
                // runs, so offset 2 moves to 1, while at 0 the current period is redrawn.
                if(offset==0){
                    Toast.makeText(this,R.string.Can_not_travel_to_tomorrow,Toast.LENGTH_SHORT).show();
                }else {
                    offset--;
                }
                loadChartData(offset,mode);
                break;

        }
    }


    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    //广播要实现的接收类
    public class DataChangeReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {

            // Uses the live offset and mode fields, so a broadcast while the user is paged back
            // refreshes that same older period.
            loadChartData(offset,mode);
        }
    }
}
