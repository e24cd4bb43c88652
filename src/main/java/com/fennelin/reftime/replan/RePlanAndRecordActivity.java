/*
 * Shows, for one date, the planned records next to the records actually logged, both handed to a
 * MyRePlanView. The date lives in addDate: it starts at today's date from DateHelper_2, and
 * changes when a day is picked in the calendar, which builds it as year-month-day with zero-padded
 * parts. Each time the date is set, the plan list comes from ReplanHelper and the real list from
 * GetListData, and both are passed to the view. A broadcast receiver registered in onCreate and
 * unregistered in onDestroy reloads both lists for the current date whenever the data-change
 * action arrives.
 */
package com.fennelin.reftime.replan;

import DBManager.DBHelper.GetListData;
import DBManager.DBHelper.ReplanHelper;
import DBManager.MainActivityData.RecordList;

import DateHelper.DateHelper_2;

import OSHelper.StatusBarUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.fennelin.reftime.R;
import com.fennelin.reftime.RePlanViewHelper.MyRePlanView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class RePlanAndRecordActivity extends AppCompatActivity {

    ImageView backImg;
    private IntentFilter intentFilter;
    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private RePlanAndRecordActivity.DataChangeReceiver dataChangeReceiver;
    List<RecordList> planList;
    List<RecordList> realList;
    MyRePlanView myRePlanView;

    CalendarLayout calendarLayout;
    CalendarView calendarView;
    TextView showDate;
    /**
     * Date string both data sources are queried with; null until initView or the receiver fills
     * it.
     */
    String addDate;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; without it the system reports a leaked receiver
        // when the activity is destroyed.
        unregisterReceiver(dataChangeReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_plan_and_record);
        StatusBarUtil.setStatusBarMode(this,true,R.color.toolbarColor);

        intentFilter=new IntentFilter();
        intentFilter.addAction("com.example.mytime.dataChange");
        dataChangeReceiver=new RePlanAndRecordActivity.DataChangeReceiver();
        registerReceiver(dataChangeReceiver,intentFilter);

        initView();
    }

    private void initView(){
        backImg=findViewById(R.id.back_to_pre);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        myRePlanView=findViewById(R.id.my_re_plan_view);

        if (addDate==null){
            addDate = DateHelper_2.getNowDate();
        }
        planList= ReplanHelper.GetRecordListFromRePlan(addDate);
        myRePlanView.setmRecordList(planList);
        realList=GetListData.getAllRecordListDetail(addDate);
        myRePlanView.setRealRecordList(realList);
        // Set only here; the calendar handler and the receiver reload the lists but leave this
        // flag as it is.
        myRePlanView.setIsPlan(false);


        showDate=findViewById(R.id.show_date);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy年MM月");
        // The MM pattern zero-pads the month in this first header, but the selection handler below
        // writes the month without padding.
        showDate.setText(simpleDateFormat.format(calendar.getTime()));
        calendarLayout=findViewById(R.id.calendarLayout);
        calendarView=findViewById(R.id.calendarView);
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean b) {
                int year=calendar.getYear();
                int month=calendar.getMonth();
                // The month is written as the int itself, so month 3 shows as 3, not 03 as in the
                // initial header.
                showDate.setText(year+"年"+month+"月");
                // ChangeText pads month and day, so month 7 and day 9 give year-07-09, the form
                // passed to both data sources.
                addDate=ChangeText(year)+"-"+ChangeText(month)+"-"+ChangeText(calendar.getDay());
                planList= ReplanHelper.GetRecordListFromRePlan(addDate);
                myRePlanView.setmRecordList(planList);
                realList= GetListData.getAllRecordListDetail(addDate);
                myRePlanView.setRealRecordList(realList);

            }
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }
        });


    }

    /**
     * Left-pads values below 10 with one zero: 7 becomes "07", while 12 stays "12".
     */
    private String ChangeText(int i){
        if (i < 10) {
            return "0"+i;
        }
        return ""+i;
    }






    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    class DataChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Falls back to today's date in the same way as initView when no date has been set
            // yet.
            if (addDate==null){
                addDate = DateHelper_2.getNowDate();
            }
            planList = ReplanHelper.GetRecordListFromRePlan(addDate);
            myRePlanView.setmRecordList(planList);
            realList=GetListData.getAllRecordListDetail(addDate);
            myRePlanView.setRealRecordList(realList);
        }
    }
}
