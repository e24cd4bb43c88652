/*
 * Shows one selected day's planned entries from PlanHelper and recorded entries from MenuHelper
 * together in a MyRePlanView, with a calendar for choosing the day. The shared field selectedDate
 * drives every load. It starts as DateUtil.getToday() and is rebuilt as a zero-padded
 * year-month-day string whenever a calendar day is selected. Each load pushes both fresh lists
 * into the view. A receiver registered in onCreate and unregistered in onDestroy reloads the
 * current day when a dataChange broadcast arrives, such as the ones sent after a record is edited
 * or deleted.
 */
package www.fennelin.reftime.plan;

import CustomizeView.MyRePlanView;

import DBManager.DBHelper.MenuHelper;
import DBManager.DBHelper.PlanHelper;

import Entity.PlanEntity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.umeng.pro.DateUtil;
import com.umeng.pro.StatusBarHelper;

import java.util.Calendar;
import java.util.List;

import www.fennelin.reftime.R;

public class PlanAndRecordActivity extends AppCompatActivity {

    public CalendarLayout calendarLayout;
    public CalendarView calendarView;
    public TextView dateText;
    public ImageView backButton;
    public MyRePlanView planView;

    public String selectedDate;

    public PlanHelper planHelper = new PlanHelper();
    public MenuHelper menuHelper = new MenuHelper();

    public List<PlanEntity> recordList;
    public List<PlanEntity> menuList;

    private IntentFilter intentFilter;
    private DataChangeReceiver receiver;

    /**
     * Left-pads single digits so date parts are fixed width: 7 gives "07" and 12 gives "12", and a
     * four-digit year passes through unchanged.
     */
    private String padNumber(int num) {
        return num < 10 ? "0" + num : "" + num;
    }

    /**
     * Reloads both lists for whatever day the calendar last chose. Only the receiver calls this,
     * and by then initView has set planView.
     */
    private void loadData() {
        if (selectedDate == null) {
            selectedDate = DateUtil.getToday();
        }
        recordList = planHelper.GetPlanEntityList(selectedDate);
        planView.setmRecordList(recordList);
        menuList = menuHelper.getSomeDayAllMenuList(selectedDate);
        planView.setRealRecordList(menuList);
    }

    private void initView() {
        backButton = findViewById(R.id.back_to_pre);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        planView = findViewById(R.id.my_re_plan_view);
        if (selectedDate == null) selectedDate = DateUtil.getToday();
        recordList = planHelper.GetPlanEntityList(selectedDate);
        planView.setmRecordList(recordList);
        menuList = menuHelper.getSomeDayAllMenuList(selectedDate);
        planView.setRealRecordList(menuList);
        planView.setIsPlan(false);

        dateText = findViewById(R.id.show_date);
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        // Calendar.MONTH counts from zero, so one is added here, while the calendar library's
        // month below is passed unchanged.
        dateText.setText(DateUtil.formatYearMonth(year, month + 1));

        calendarLayout = findViewById(R.id.calendarLayout);
        calendarView = findViewById(R.id.calendarView);
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                int yearNow = calendar.getYear();
                int monthNow = calendar.getMonth();
                dateText.setText(DateUtil.formatYearMonth(yearNow, monthNow));
                // Builds the dash-separated key both helpers are queried with; month 3 and day 5
                // become "03" and "05".
                selectedDate = padNumber(yearNow) + "-" + padNumber(monthNow) + "-"
                        + padNumber(calendar.getDay());
                recordList = planHelper.GetPlanEntityList(selectedDate);
                planView.setmRecordList(recordList);
                menuList = menuHelper.getSomeDayAllMenuList(selectedDate);
                planView.setRealRecordList(menuList);
            }

            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_plan_and_record);
        StatusBarHelper.setStatusBar(this, true, R.color.toolbarColor);

        intentFilter = new IntentFilter();
        // This action must match the one EditRecordTimeActivity broadcasts, or edits made there
        // will not refresh this screen.
        intentFilter.addAction("com.example.mytime.dataChange");
        receiver = new DataChangeReceiver();
        // Registration comes before initView, but onReceive is delivered on the main thread, so no
        // reload can run before onCreate has finished setting up planView.
        registerReceiver(receiver, intentFilter);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would stay registered
        // after this activity is gone.
        unregisterReceiver(receiver);
    }

    public class DataChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }

    }
}
