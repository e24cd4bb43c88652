/*
 * Runs the daily plan screen: a timeline of the selected day's records, a calendar for picking the
 * day, and a form for adding or editing an entry with start and stop time pickers, a plan-type
 * list and weekday toggles. The selected date lives in addDate and currentDay, and each data call
 * reads from them. The status field decides what the confirm button does: a tap on a timeline
 * record moves from add (0) to detail (1), the confirm button then moves to edit (2), and
 * finishing or cancelling returns to add. The picker callbacks keep the time strings and the
 * toggles keep the weekday flags; the add and edit methods read both when they build the
 * RePlanData they save.
 */
package com.fennelin.reftime.fragment;

import DBManager.DBHelper.ReplanHelper;
import DBManager.DBHelper.SortHelper;
import DBManager.Database.RePlanData;
import DBManager.MainActivityData.RecordList;

import DateHelper.DateHelper_2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.fennelin.reftime.R;
import com.fennelin.reftime.RePlanViewHelper.AddRePlanSortListAdapter;
import com.fennelin.reftime.RePlanViewHelper.MyRePlanView;
import com.fennelin.reftime.RePlanViewHelper.MyTimePickView;
import com.fennelin.reftime.RePlanViewHelper.ShowPlanRecordList;
import com.fennelin.reftime.replan.RePlanAndRecordActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as click listener for the cancel, confirm, delete and eight weekday buttons; each is routed
 * through onClick by view id.
 */
public class RePlanFragment extends Fragment implements View.OnClickListener {

    //视图
    Context mContext;
    /**
     * Holds the add/edit form; it is hidden while the detail panel showPlanDetail is shown, and
     * the two swap visibility on each state change.
     */
    NestedScrollView scrollView;
    ImageView rePlanClick;
    TextView cancelAddPlan,certainAddPlan,planDetailName,planDetailTime,deletePlan,planDetailCycle,planDetailUnicode;
    LinearLayout showPlanDetail,addEditPlan ;
    MyRePlanView myRePlanView;
    //日历
    TextView showDate;
    CalendarLayout calendarLayout;
    CalendarView calendarView;
    /**
     * Day of month as a two-digit string; it is appended to the stored start and stop time
     * strings.
     */
    String currentDay;
    //TimePick
    MyTimePickView myTimePickViewStart;
    MyTimePickView myTimePickViewStop;
    //选取计划
    RecyclerView recyclerView;
    AddRePlanSortListAdapter addRePlanSortListAdapter;
    //星期按钮
    TextView oneBtn,twoBtn,threeBtn,fourBtn,fiveBtn,sixBtn,sevenBtn,noneBtn;
    //星期按钮状态
    boolean oneChecked = false;
    boolean twoChecked = false;
    boolean threeChecked = false;
    boolean fourChecked = false;
    boolean fiveChecked = false;
    boolean sixChecked = false;
    boolean sevenChecked = false;
    boolean noneChecked = false;
    //数据
    String startHour = "12";
    String startMinute = "00";
    String stopHour = "12";
    String stopMinute = "30";
    /**
     * Expected to be dash-separated with the day as the third part, because initView takes
     * split("-")[2] as currentDay.
     */
    String addDate = DateHelper_2.getNowDate();
    /**
     * Text colours for weekday buttons: white when selected, dark grey when not.
     */
    private int colorCheck=Color.parseColor("#FFFFFF");
    private int colorUnCheck=Color.parseColor("#333333");
    private int status = 0; // 0为添加页面，1为详细页面，2为编辑页面
    /**
     * Record tapped on the timeline; it is set when the detail panel opens and read by delete,
     * edit and EditFinish.
     */
    private ShowPlanRecordList editPlanRecordList = null;

    /**
     * Plan type picked from the list; it stays null until a selection, and AddFinish refuses to
     * save without one.
     */
    RePlanData rePlanData;
    /**
     * Records last loaded for addDate; every reload after a change replaces this list and passes
     * it to myRePlanView.
     */
    List<RecordList> list;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_re_plan, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    /**
     * Finds views and attaches listeners. The timeline is loaded for addDate before currentDay is
     * split out of it, and the pickers start at 12:00 and 12:30 to match the default time fields.
     */
    private void initView(View view) {

        // 各种按钮
        scrollView = (NestedScrollView) view.findViewById(R.id.scroll_view);
        rePlanClick = (ImageView) view.findViewById(R.id.replan_click);
        rePlanClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, RePlanAndRecordActivity.class);
                startActivity(intent);
            }
        });
        cancelAddPlan = (TextView) view.findViewById(R.id.cancel_add_plan);
        cancelAddPlan.setOnClickListener(this);
        certainAddPlan = (TextView) view.findViewById(R.id.certain_add_plan);
        certainAddPlan.setOnClickListener(this);

        planDetailName = (TextView) view.findViewById(R.id.plan_detail_name);
        planDetailTime = (TextView) view.findViewById(R.id.plan_detail_time);
        planDetailCycle = (TextView) view.findViewById(R.id.plan_detail_cycle);
        planDetailUnicode = (TextView) view.findViewById(R.id.plan_detail_unicode);
        deletePlan = (TextView) view.findViewById(R.id.delete_plan);
        deletePlan.setOnClickListener(this);
        addEditPlan = (LinearLayout)view.findViewById(R.id.add_edit_plan);
        showPlanDetail = (LinearLayout)view.findViewById(R.id.show_plan_detail);

        //显示计划排程时间表
        myRePlanView=(MyRePlanView) view.findViewById(R.id.my_re_plan_view);
        // Restores today's date if addDate was cleared, so the split below has a value.
        if(addDate==null){
            addDate = DateHelper_2.getNowDate();
        }
        list=ReplanHelper.GetRecordListFromRePlan(addDate);
        myRePlanView.setmRecordList(list);
        // A non-null record switches to detail mode (status 1) and puts "编辑" on the confirm
        // button; a null value drops any selection through CanclePick.
        myRePlanView.SetMyRePlanClick(new MyRePlanView.MyRePlanClick() {
            @Override
            public void RePlanClick(ShowPlanRecordList data) {
                if(data!= null){
                    scrollView.setVisibility(View.GONE);
                    showPlanDetail.setVisibility(View.VISIBLE);
                    certainAddPlan.setText("编辑");
                    status = 1;
                    editPlanRecordList = data;
                    showEditDetil(data);
                    Log.d("MyRePlanViewClick",data.getRecordName());
                }
                else {
                    CanclePick();
                }
            }
        });

        //显示日历
        currentDay = addDate.split("-")[2];
        showDate=(TextView)view.findViewById(R.id.show_date);
        Calendar calendar=Calendar.getInstance();
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy年MM月");
        // Heading starts at the current month; later calendar selections replace it.
        showDate.setText(simpleDateFormat.format(calendar.getTime()));
        calendarLayout = (CalendarLayout)view.findViewById(R.id.calendarLayout);
        calendarView = (CalendarView)view.findViewById(R.id.calendarView);
        //显示时间选择
        myTimePickViewStart=(MyTimePickView) view.findViewById(R.id.time_picker_start);
        myTimePickViewStart.setOnHourChangeListener(new MyTimePickView.OnHourChangeListener() {
            @Override
            public void onHourChange(String hour) {
                startHour = hour;
            }
        });
        myTimePickViewStart.setOnMinuteChangeListener(new MyTimePickView.OnMinuteChangeListener() {
            @Override
            public void onMinuteChange(String minute) { startMinute = minute; }
        });
        // Minute is set before hour on both pickers; whether the listeners fire on these calls
        // depends on MyTimePickView.
        myTimePickViewStart.setViewMinute(0);
        myTimePickViewStart.setViewHour(12);

        myTimePickViewStop=(MyTimePickView) view.findViewById(R.id.time_picker_stop);
        myTimePickViewStop.setOnMinuteChangeListener(new MyTimePickView.OnMinuteChangeListener() {
            @Override
            public void onMinuteChange(String minute) {
                stopMinute = minute;
            }
        });
        myTimePickViewStop.setViewMinute(30);
        myTimePickViewStop.setViewHour(12);
        myTimePickViewStop.setOnHourChangeListener(new MyTimePickView.OnHourChangeListener() {
            @Override
            public void onHourChange(String hour) {
                stopHour = hour;
            }
        });
        //显示计划表
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        recyclerView=(RecyclerView)view.findViewById(R.id.add_plan_rv);
        recyclerView.setLayoutManager(layoutManager);
        // Plan-type list is built from the types SortHelper returns for addDate; RefrashData
        // reloads it the same way.
        addRePlanSortListAdapter=new AddRePlanSortListAdapter(SortHelper.GetAllRelanList(addDate),mContext);
        recyclerView.setAdapter(addRePlanSortListAdapter);
        // Selecting a type only stores it; nothing is saved until the confirm button.
        addRePlanSortListAdapter.SetRePlanSelect(new AddRePlanSortListAdapter.RePlanSelect() {
            @Override
            public void RePlanDataSelect(RePlanData data) {
                SetRePlanData(data);
            }
        });
        //日历点击
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) { }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                int year=calendar.getYear();
                int month=calendar.getMonth();
                currentDay=calendar.getDay()<10?("0"+calendar.getDay()):(""+calendar.getDay());
                showDate.setText(year+"年"+month+"月");
                addDate=year+"-"+month+"-"+currentDay;
                list=ReplanHelper.GetRecordListFromRePlan(addDate);
                myRePlanView.setmRecordList(list);
                CanclePick();
            }
        });
        //星期按钮
        oneBtn = (TextView)view.findViewById(R.id.one_btn);
        oneBtn.setOnClickListener(this);
        twoBtn = (TextView)view.findViewById(R.id.two_btn);
        twoBtn.setOnClickListener(this);
        threeBtn = (TextView)view.findViewById(R.id.three_btn);
        threeBtn.setOnClickListener(this);
        fourBtn = (TextView)view.findViewById(R.id.four_btn);
        fourBtn.setOnClickListener(this);
        fiveBtn = (TextView)view.findViewById(R.id.five_btn);
        fiveBtn.setOnClickListener(this);
        sixBtn = (TextView)view.findViewById(R.id.six_btn);
        sixBtn.setOnClickListener(this);
        sevenBtn = (TextView)view.findViewById(R.id.seven_btn);
        sevenBtn.setOnClickListener(this);
        noneBtn = (TextView)view.findViewById(R.id.none_btn);
        noneBtn.setOnClickListener(this);
    }

    // 显示计划详情
    private void showEditDetil(ShowPlanRecordList data){
        planDetailName.setText(data.getRecordName());
        planDetailTime.setText(getTimeMinAndHour(data.getStartTime())+" - "+getTimeMinAndHour(data.getStopTime()));
        planDetailUnicode.setText(new String(Character.toChars(data.getRecordUnicode())));
        planDetailCycle.setText(GetCycle(data.getCycle()));
    }
    // 周期转换为星期文字，每一位十进制数对应一天
    private String GetCycle(int cycle){
        String cycleName = "";
        if(cycle == 0){
            return "无";
        }
        else {
            if((cycle%10) == 1){
                cycleName+="周一 ";
            }
            cycle = cycle/10;
            if((cycle%10) == 1){
                cycleName+="周二 ";
            }
            cycle = cycle/10;
            if((cycle%10) == 1){
                cycleName+="周三 ";
            }
            cycle = cycle/10;
            if((cycle%10) == 1){
                cycleName+="周四 ";
            }
            cycle = cycle/10;
            if((cycle%10) == 1){
                cycleName+="周五 ";
            }
            cycle = cycle/10;
            if((cycle%10) == 1){
                cycleName+="周六 ";
            }
            cycle = cycle/10;
            if((cycle%10) == 1){
                cycleName+="周日";
            }
            return cycleName;
        }

    }
    // 时间转换
    private String getTimeMinAndHour(float time){
        int minTime = (int) (time*60);
        String hour = (minTime/60) < 10 ? ("0"+(minTime/60)) :((minTime/60)+"");
        String minute = (minTime%60) < 10 ? ("0"+(minTime%60)) :((minTime%60)+"");
        return hour+":"+minute;
    }

    /**
     * Keeps the plan type chosen in the list, which AddFinish and EditFinish later fill in and
     * save.
     */
    private void SetRePlanData(RePlanData rePlanData){
        this.rePlanData = rePlanData;
        rePlanData.setName(rePlanData.getName());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
    /**
     * Reloads the timeline and plan-type list for addDate. The null check skips the work when the
     * view has not been created yet, since onStart can call this.
     */
    public void RefrashData(){
        if(myRePlanView!=null){
            list=ReplanHelper.GetRecordListFromRePlan(addDate);
            myRePlanView.setmRecordList(list);
            addRePlanSortListAdapter.RefrashData(SortHelper.GetAllRelanList(addDate));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_add_plan:
                CanclePick();
                break;
            case R.id.certain_add_plan:
                switch (status){
                    case 0:
                        AddFinish();
                        break;
                    case 1:
                        EditPage();
                        break;
                    case 2:
                        EditFinish();
                        break;
                }
                break;
            case R.id.delete_plan:
                if(editPlanRecordList != null){
                    // The record and date are handed to ReplanHelper; only a true result reloads
                    // the timeline, resets the form and clears the selection.
                    if(ReplanHelper.DeleteRePlanData(editPlanRecordList,addDate)){
                        list=ReplanHelper.GetRecordListFromRePlan(addDate);
                        myRePlanView.setmRecordList(list);
                        Toast.makeText(mContext,"删除完成",Toast.LENGTH_SHORT).show();
                        CanclePick();
                        editPlanRecordList = null;
                    }
                }
                break;
            // Each weekday button toggles its own flag and colours. Turning a day on also clears
            // "none"; turning a day off leaves "none" as it is, so all days can end up off with
            // "none" unselected.
            case R.id.one_btn:
                oneChecked = ! oneChecked;
                if(oneChecked){
                    oneBtn.setBackgroundResource(R.drawable.week_btn_bg_checked);
                    oneBtn.setTextColor(colorCheck);
                    noneBtn.setBackgroundResource(R.drawable.week_btn_bg);
                    noneBtn.setTextColor(colorUnCheck);
                    noneChecked = false;
                }
                else {
                    oneBtn.setBackgroundResource(R.drawable.week_btn_bg);
                    oneBtn.setTextColor(colorUnCheck);
                }
                break;
            case R.id.two_btn:
                twoChecked = ! twoChecked;
                if(twoChecked){
                    twoBtn.setBackgroundResource(R.drawable.week_btn_bg_checked);
                    twoBtn.setTextColor(colorCheck);
                    noneBtn.setBackgroundResource(R.drawable.week_btn_bg);
                    noneBtn.setTextColor(colorUnCheck);
                    noneChecked = false;
                }
                else {
                    twoBtn.setBackgroundResource(R.drawable.week_btn_bg);
                    twoBtn.setTextColor(colorUnCheck);
                }
                break;
            case R.id.three_btn:
                threeChecked = ! threeChecked;
                if(threeChecked){
                    threeBtn.setBackgroundResource(R.drawable.week_btn_bg_checked);
                    threeBtn.setTextColor(colorCheck);
                    noneBtn.setBackgroundResource(R.drawable.week_btn_bg);
                    noneBtn.setTextColor(colorUnCheck);
                    noneChecked = false;
                }
                else {
                    threeBtn.setBackgroundResource(R.drawable.week_btn_bg);
                    threeBtn.setTextColor(colorUnCheck);
                }
                break;
            case R.id.four_btn:
                fourChecked = ! fourChecked;
                if(fourChecked){
                    fourBtn.setBackgroundResource(R.drawable.week_btn_bg_checked);
                    fourBtn.setTextColor(colorCheck);
                    noneBtn.setBackgroundResource(R.drawable.week_btn_bg);
                    noneBtn.setTextColor(colorUnCheck);
                    noneChecked = false;
                }
                else {
                    fourBtn.setBackgroundResource(R.drawable.week_btn_bg);
                    fourBtn.setTextColor(colorUnCheck);
                }
                break;
            case R.id.five_btn:
                fiveChecked = ! fiveChecked;
                if(fiveChecked){
                    fiveBtn.setBackgroundResource(R.drawable.week_btn_bg_checked);
                    fiveBtn.setTextColor(colorCheck);
                    noneBtn.setBackgroundResource(R.drawable.week_btn_bg);
                    noneBtn.setTextColor(colorUnCheck);
                    noneChecked = false;
                }
                else {
                    fiveBtn.setBackgroundResource(R.drawable.week_btn_bg);
                    fiveBtn.setTextColor(colorUnCheck);
                }
                break;
            case R.id.six_btn:
                sixChecked = ! sixChecked;
                if(sixChecked){
                    sixBtn.setBackgroundResource(R.drawable.week_btn_bg_checked);
                    sixBtn.setTextColor(colorCheck);
                    noneBtn.setBackgroundResource(R.drawable.week_btn_bg);
                    noneBtn.setTextColor(colorUnCheck);
                    noneChecked = false;
                }
                else {
                    sixBtn.setBackgroundResource(R.drawable.week_btn_bg);
                    sixBtn.setTextColor(colorUnCheck);
                }
                break;
            case R.id.seven_btn:
                sevenChecked = ! sevenChecked;
                if(sevenChecked){
                    sevenBtn.setBackgroundResource(R.drawable.week_btn_bg_checked);
                    sevenBtn.setTextColor(colorCheck);
                    noneBtn.setBackgroundResource(R.drawable.week_btn_bg);
                    noneBtn.setTextColor(colorUnCheck);
                    noneChecked = false;
                }
                else {
                    sevenBtn.setBackgroundResource(R.drawable.week_btn_bg);
                    sevenBtn.setTextColor(colorUnCheck);
                }
                break;
            // Selecting "none" calls initBtn, which clears all seven days; unselecting it only
            // changes its own look and flag.
            case R.id.none_btn:
                noneChecked = ! noneChecked;
                if(noneChecked){
                    noneBtn.setBackgroundResource(R.drawable.week_btn_bg_checked);
                    noneBtn.setTextColor(colorCheck);
                    initBtn();
                }
                else {
                    noneBtn.setBackgroundResource(R.drawable.week_btn_bg);
                    noneBtn.setTextColor(colorUnCheck);
                }
                break;
        }

    }

    @Override
    public void onStart() {
        // Reloads before super.onStart so the screen shows current data each time the fragment
        // returns, e.g. after RePlanAndRecordActivity closes.
        RefrashData();
        super.onStart();
    }

    // 取消点击
    private void CanclePick(){
        if(status != 0){
            myTimePickViewStart.reInitData();
            myTimePickViewStop.reInitData();
            showPlanDetail.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            certainAddPlan.setText("添加");
            status = 0;
            initBtn();
            rePlanData = null;
            addRePlanSortListAdapter.InitData();
            myRePlanView.setmRecordList(list);
        }
    }
    // 添加完成
    private void AddFinish(){
        if(rePlanData == null){
            Toast.makeText(mContext,"请选择计划类型",Toast.LENGTH_SHORT).show();
        }
        else {
            // Compares "HHmm" strings as text, which orders correctly only when both are two-digit
            // padded. Example: 12:00 against 12:30 compares "1200" with "1230", giving a negative
            // value, so it is accepted; equal times give 0 and are rejected.
            if((startHour+startMinute).compareTo(stopHour+stopMinute) > -1){
                Toast.makeText(mContext,"起止时间不合适",Toast.LENGTH_SHORT).show();
            }
            else {
                rePlanData.setAddDate(addDate);
                // Stored time format is hour-minute-seconds-day, e.g. "09-30-00-07".
                rePlanData.setStartTime(startHour+"-"+startMinute+"-"+"00"+"-"+currentDay);
                rePlanData.setStopTime(stopHour+"-"+stopMinute+"-"+"00"+"-"+currentDay);
                // Runs after the times are set and before saving, because it writes the cycle
                // fields into the same rePlanData.
                CalculateCycle();
                if(ReplanHelper.AddReplanData(rePlanData)){
                    list=ReplanHelper.GetRecordListFromRePlan(addDate);
                    myRePlanView.setmRecordList(list);
                    rePlanData = null;
                    addRePlanSortListAdapter.InitData();
                    initBtn();
                    Toast.makeText(mContext,"添加成功",Toast.LENGTH_SHORT).show();
                    myTimePickViewStart.reInitData();
                    myTimePickViewStop.reInitData();
                    // Moves the form on so the next entry starts where this one ended: start takes
                    // the old stop and stop becomes one hour later. Example: stop 14:20 gives
                    // start 14:20 and stop 15:20; a stop hour of 23 or more gives a new stop of
                    // 23:59. A non-numeric string makes parseInt throw, which is printed and
                    // leaves the pickers as reset.
                    try {
                        int minute = Integer.parseInt(stopMinute);
                        int hour = Integer.parseInt(stopHour);
                        int nextHour = 23;
                        int nextMinute = 59;
                        if(hour < 23){
                            nextHour = hour+1;
                            nextMinute = minute;
                        }
                        myTimePickViewStart.setViewMinute(minute);
                        startMinute = stopMinute;
                        myTimePickViewStart.setViewHour(hour);
                        startHour = stopHour;

                        myTimePickViewStop.setViewMinute(nextMinute);
                        // Padding keeps the stop strings two digits wide for the text comparison
                        // on the next save.
                        stopMinute = nextMinute<10 ? ("0"+nextMinute) : (""+nextMinute);
                        myTimePickViewStop.setViewHour(nextHour);
                        stopHour = nextHour<10 ? ("0"+nextHour) : (""+nextHour);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else {
                    Toast.makeText(mContext,"项目重复，添加失败",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    // 开始编辑模式
    private void EditPage(){
        myTimePickViewStart.reInitData();
        myTimePickViewStop.reInitData();
        showPlanDetail.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        certainAddPlan.setText("完成");
        status = 2;
        initEditView();
    }
    // 完成编辑
    private void EditFinish(){
        if((startHour+startMinute).compareTo(stopHour+stopMinute) > -1){
            Toast.makeText(mContext,"起止时间不合适",Toast.LENGTH_SHORT).show();
        }
        else {
            if(editPlanRecordList != null){
                // With no new type chosen, the edited entry is built from the selected record
                // itself.
                if(rePlanData == null){
                    rePlanData = new RePlanData(editPlanRecordList);
                }
                rePlanData.setStartTime(startHour+"-"+startMinute+"-"+"00"+"-"+currentDay);
                rePlanData.setStopTime(stopHour+"-"+stopMinute+"-"+"00"+"-"+currentDay);
                CalculateCycle();
                // Passes both the new data and the selected record to ReplanHelper; the return
                // value is not checked, and the timeline is reloaded either way.
                ReplanHelper.UpdateRePlanData(rePlanData,editPlanRecordList);
                list=ReplanHelper.GetRecordListFromRePlan(addDate);
                myRePlanView.setmRecordList(list);
            }
            showPlanDetail.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            certainAddPlan.setText("添加");
            status = 0;
            rePlanData = null;
            editPlanRecordList = null;
            addRePlanSortListAdapter.InitData();
            myRePlanView.initMyView();
            initBtn();
            myTimePickViewStart.reInitData();
            myTimePickViewStop.reInitData();
            // Moves the pickers forward from the saved stop time the same way AddFinish does, e.g.
            // stop 08:45 gives the next form 08:45 to 09:45.
            try {
                int minute = Integer.parseInt(stopMinute);
                int hour = Integer.parseInt(stopHour);
                int nextHour = 23;
                int nextMinute = 59;
                if(hour < 23){
                    nextHour = hour+1;
                    nextMinute = minute;
                }
                myTimePickViewStart.setViewMinute(minute);
                startMinute = stopMinute;
                myTimePickViewStart.setViewHour(hour);
                startHour = stopHour;

                myTimePickViewStop.setViewMinute(nextMinute);
                stopMinute = nextMinute<10 ? ("0"+nextMinute) : (""+nextMinute);
                myTimePickViewStop.setViewHour(nextHour);
                stopHour = nextHour<10 ? ("0"+nextHour) : (""+nextHour);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    //编辑视图
    private void initEditView(){
        // 设置时间
        int minTime1 = (int) (editPlanRecordList.getStartTime()*60);
        int minTime2 = (int) (editPlanRecordList.getStopTime()*60);

        int minute2 = minTime2%60;
        stopMinute = minute2<10 ? ("0"+minute2) : (minute2+"");
        int hour2 = minTime2/60;
        stopHour = hour2<10 ? ("0"+hour2) : (hour2+"");
        int hour1 = minTime1/60;
        startHour = hour1<10 ? ("0"+hour1) : (hour1+"");
        int minute1 = minTime1%60;
        startMinute = minute1<10 ? ("0"+minute1) : (minute1+"");
        myTimePickViewStart.setViewHour(hour1);
        myTimePickViewStart.setViewMinute(minute1);
        myTimePickViewStop.setViewHour(hour2);
        myTimePickViewStop.setViewMinute(minute2);
        //设置星期
        GetCycleBtn(editPlanRecordList.getCycle());
        // 设置排程列表
        addRePlanSortListAdapter.SetClickItem(editPlanRecordList);
    }
    // 设置星期
    private void GetCycleBtn(int cycle){
        initBtn();
        if(cycle == 0){
            noneBtn.setBackgroundResource(R.drawable.week_btn_bg_checked);
            noneChecked = true;
        }
        else {
            noneBtn.setBackgroundResource(R.drawable.week_btn_bg);
            noneChecked = false;
        }
        if((cycle%10) == 1){
            oneBtn.setBackgroundResource(R.drawable.week_btn_bg_checked);
            oneChecked = true;
        }
        cycle = cycle/10;
        if((cycle%10) == 1){
            twoBtn.setBackgroundResource(R.drawable.week_btn_bg_checked);
            twoChecked = true;
        }
        cycle = cycle/10;
        if((cycle%10) == 1){
            threeBtn.setBackgroundResource(R.drawable.week_btn_bg_checked);
            threeChecked = true;
        }
        cycle = cycle/10;
        if((cycle%10) == 1){
            fourBtn.setBackgroundResource(R.drawable.week_btn_bg_checked);
            fourChecked = true;
        }
        cycle = cycle/10;
        if((cycle%10) == 1){
            fiveBtn.setBackgroundResource(R.drawable.week_btn_bg_checked);
            fiveChecked = true;
        }
        cycle = cycle/10;
        if((cycle%10) == 1){
            sixBtn.setBackgroundResource(R.drawable.week_btn_bg_checked);
            sixChecked = true;
        }
        cycle = cycle/10;
        if((cycle%10) == 1){
            sevenBtn.setBackgroundResource(R.drawable.week_btn_bg_checked);
            sevenChecked = true;
        }

    }
    // 初始化星期按钮
    private void initBtn(){
        oneBtn.setBackgroundResource(R.drawable.week_btn_bg);
        oneBtn.setTextColor(colorUnCheck);
        twoBtn.setBackgroundResource(R.drawable.week_btn_bg);
        twoBtn.setTextColor(colorUnCheck);
        threeBtn.setBackgroundResource(R.drawable.week_btn_bg);
        threeBtn.setTextColor(colorUnCheck);
        fourBtn.setBackgroundResource(R.drawable.week_btn_bg);
        fourBtn.setTextColor(colorUnCheck);
        fiveBtn.setBackgroundResource(R.drawable.week_btn_bg);
        fiveBtn.setTextColor(colorUnCheck);
        sixBtn.setBackgroundResource(R.drawable.week_btn_bg);
        sixBtn.setTextColor(colorUnCheck);
        sevenBtn.setBackgroundResource(R.drawable.week_btn_bg);
        sevenBtn.setTextColor(colorUnCheck);
        noneBtn.setBackgroundResource(R.drawable.week_btn_bg_checked);
        noneBtn.setTextColor(colorCheck);

        noneChecked = true;
        oneChecked = false;
        twoChecked = false;
        threeChecked = false;
        fourChecked = false;
        fiveChecked = false;
        sixChecked = false;
        sevenChecked = false;
    }
    // 计算Cycle
    private void CalculateCycle(){
        if (noneChecked){
            rePlanData.setCycle(0);
        }
        else {
            rePlanData.setCycle0(oneChecked?1:0);
            rePlanData.setCycle1(twoChecked?1:0);
            rePlanData.setCycle2(threeChecked?1:0);
            rePlanData.setCycle3(fourChecked?1:0);
            rePlanData.setCycle4(fiveChecked?1:0);
            rePlanData.setCycle5(sixChecked?1:0);
            rePlanData.setCycle6(sevenChecked?1:0);
            rePlanData.setCycle(1);
        }
    }
}
