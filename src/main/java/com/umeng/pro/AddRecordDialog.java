/*
 * Shows a dialog that adds a past activity record: the user picks an activity from a horizontal
 * emoji list, a day mode and start and stop times, and the finish button saves RecordDB rows. The
 * constructor flattens the sorts' menus and seeds a half-hour window ending now. showDialog
 * inflates the layout, binds views and the adapter, then wires cancel and finish. onClick switches
 * mode or opens a TimePickerView, hiding the dialog until the picker answers. setListener must be
 * called before finishing, since finish calls the listener directly.
 */
package com.umeng.pro;

import DBManager.DBEntity.RecordDB;
import DBManager.DBEntity.UpdateDB;
import DBManager.DBHelper.UpdateDBHelper;

import Entity.ActivityMenu;
import Entity.ActivitySort;

import QuaneVio.RecycleViewAdapter.EmojiHelper.EmojiAdapterForAdd;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import www.fennelin.reftime.R;

public class AddRecordDialog implements View.OnClickListener{
    public Context context;
    public List<ActivitySort> sortList;
    public List<ActivityMenu> menuList;
    public TextView todayButton,
            yesterdayButton,
            bothDaysButton,
            startTimeView,
            stopTimeView,
            durationView,
            finishButton;
    public AlertDialog dialog;
    public RecordAddListener listener;

    public interface RecordAddListener {
        void onRecordAdded(ActivityMenu activityMenu, int duration);
    }
    public String recordDate;

    /**
     * Stays -1 until an emoji item is clicked, and is read only when menuSelected is true.
     */
    public int selectedIndex = -1;
    private ActivityMenu selectedMenu = null;
    public boolean menuSelected = false;
    public String  startTime = "12:30:00",
            stopTime = "13:00:00";

    /**
     * 1 dates the record today, 2 yesterday, and 3 splits it at midnight across yesterday and
     * today; it starts at 1 unless the constructor picks 3.
     */
    private int mode = 1;

    public AddRecordDialog(Context context, List<ActivitySort> list) {
        this.context = context;
        this.sortList = list;
        // Menus are concatenated in sort order, and the adapter receives this same list, so click
        // positions index into it.
        menuList = flattenMenus(list);
        recordDate = DateUtil.getDateDaysAgo(0);
        String currentTime = DateUtil.getCurrentTime();
        String minute = currentTime.split(":")[0];
        String second = currentTime.split(":")[1];
        // The first two colon-separated fields of the current time are tested; at 00:20, for
        // example, the start 30 minutes back lies on the previous day, so mode 3 is preselected.
        if(Integer.parseInt(minute) == 0 && Integer.parseInt(second) < 30){
            mode = 3;
        }
        // These replace the field initializers: stop is now and start is 30 minutes earlier.
        stopTime = currentTime;
        startTime = DateUtil.getTimeAfterMinutes(-30);
    }

    private List<ActivityMenu> flattenMenus(List<ActivitySort> sortList) {
        List<ActivityMenu> combined = new ArrayList<>();
        // An empty sort list gives an empty menu list, so no item can be chosen.
        for (ActivitySort sort : sortList) {
            combined.addAll(sort.getActivityMenus());
        }
        return combined;
    }

    private void bindViews(View rootView) {
        todayButton = rootView.findViewById(R.id.today_add_record);
        todayButton.setOnClickListener(this);
        yesterdayButton = rootView.findViewById(R.id.yesterday_add_record);
        yesterdayButton.setOnClickListener(this);
        bothDaysButton = rootView.findViewById(R.id.yesterday_and_today_add_record);
        bothDaysButton.setOnClickListener(this);
        startTimeView = rootView.findViewById(R.id.add_record_start_time);
        startTimeView.setOnClickListener(this);
        startTimeView.setText(toHourMinute(startTime));
        stopTimeView = rootView.findViewById(R.id.add_record_stop_time);
        stopTimeView.setOnClickListener(this);
        stopTimeView.setText(toHourMinute(stopTime));
        durationView = rootView.findViewById(R.id.record_time_show);
        // This applies the constructor's mode 3 once the views exist; passing 1 resets the today
        // button, which is styled as the default selection.
        if(mode == 3){
            recordDate = DateUtil.getDateDaysAgo(1);
            setSelectedButton(1,bothDaysButton);
            mode = 3;
            updateDurationText();
        }
    }

    /**
     * Turns the start to stop span into "Xmin", "Xh" or "XhYmin" text in durationView.
     */
    private void updateDurationText() {
        int hour;
        int minute;
        int secondDuration = TimeUtils.getSecondsBetween(startTime, stopTime);
        if(mode == 3){
            // Adds one day, 86400 seconds, because in this mode the stop time lies on the
            // following day.
            secondDuration += 3600*24;
        }else if (secondDuration < 1) {
            Toast.makeText(context, R.string.Time_conflict_please_reselect, Toast.LENGTH_SHORT).show();
            durationView.setText("0min");
        }
        // Under an hour it shows whole minutes: 1500 s gives "25min".
        if(secondDuration<60*60){
            hour = secondDuration / 60;
            durationView.setText(hour +"min");
        }else{
            // Otherwise the remainder after whole hours decides: 3600 gives "1h", and 5400 leaves
            // 1800, so 30 min and "1h30min". Leftover seconds under a minute are dropped.
            hour = secondDuration % 3600;
            if(hour == 0) {
                durationView.setText(secondDuration / 3600 + "h");
            }else{
                minute = hour / 60;
                durationView.setText(secondDuration / 3600 + "h" + minute + "min");
            }
        }
    }

    public void setListener(RecordAddListener listener) {
        this.listener = listener;
    }

    public void showDialog(){
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated without a parent and then given to the AlertDialog as its content.
        View addRecordView = inflater.inflate(R.layout.add_record_dialog,null,false);
        dialog = new AlertDialog.Builder(context).setView(addRecordView).create();
        RecyclerView recyclerView = addRecordView.findViewById(R.id.emoji_id_recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(addRecordView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        EmojiAdapterForAdd emojiAdapterForAdd = new EmojiAdapterForAdd(menuList,context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(emojiAdapterForAdd);
        //为各个地方绑定事件
        bindViews(addRecordView);
        emojiAdapterForAdd.EmojiItemClickForAdd(new EmojiAdapterForAdd.EmojiItemClickForAdd() {
            @Override
            public void itemClick(int position) {
                // Only the position is kept; the menu is taken from menuList when finish is
                // pressed.
                selectedIndex = position;
                menuSelected = true;
            }
        });

        //取消和完成的点击事件
        TextView textCancel = addRecordView.findViewById(R.id.text_cancel);
        finishButton = addRecordView.findViewById(R.id.text_finish);

        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuSelected){
                    // The span is computed once and becomes the stored duration for modes 1 and 2.
                    int second = TimeUtils.getSecondsBetween(startTime, stopTime);
                    // Mode 3 skips this check because its times wrap past midnight.
                    if(mode!=3 && second < 1){
                        Toast.makeText(context,R.string.Time_conflict_please_reselect, Toast.LENGTH_SHORT).show();
                        durationView.setText("0min");
                    }else{
                        ActivityMenu menu = menuList.get(selectedIndex);
                        RecordDB recordDB;
                        switch (mode){
                            case 1://今天
                                recordDB = new RecordDB();
                                recordDB.setMenuDB_id(menu.getId());
                                recordDB.setRecordDate(DateUtil.getDateDaysAgo(0));
                                recordDB.setStartTime(startTime);
                                recordDB.setStopTime(stopTime);
                                recordDB.setStatus(false);
                                recordDB.setRecordTime(second);
                                recordDB.save();
                                // The change entry is created after save and uses the id read back
                                // from the saved record.
                                UpdateDB update = new UpdateDB(UpdateDBHelper.TYPE_DATA,recordDB.getId(),UpdateDBHelper.METHOD_INSERT);
                                update.save();
                                // The listener receives today's seconds.
                                listener.onRecordAdded(menu,second);
                                break;
                            case 2://昨天
                                recordDB = new RecordDB();
                                recordDB.setMenuDB_id(menu.getId());
                                recordDB.setRecordDate(DateUtil.getDateDaysAgo(1));
                                recordDB.setStartTime(startTime);
                                recordDB.setStopTime(stopTime);
                                recordDB.setStatus(false);
                                recordDB.setRecordTime(second);
                                recordDB.save();
                                UpdateDB update2 = new UpdateDB(UpdateDBHelper.TYPE_DATA,recordDB.getId(),UpdateDBHelper.METHOD_INSERT);
                                update2.save();
                                // A record dated yesterday reports 0 to the listener; mode 3
                                // likewise reports only today's part.
                                listener.onRecordAdded(menu,0);
                                break;
                            case 3://昨天和今天
                                RecordDB recordDB2;
                                recordDB = new RecordDB();
                                recordDB.setMenuDB_id(menu.getId());
                                recordDB.setRecordDate(DateUtil.getDateDaysAgo(1));
                                recordDB.setStartTime(startTime);
                                // The first part closes yesterday at 23:59:59 and stores the
                                // seconds up to that time.
                                recordDB.setStopTime("23:59:59");
                                recordDB.setStatus(false);
                                recordDB.setRecordTime(TimeUtils.getSecondsBetween(startTime, "23:59:59"));
                                recordDB.save();
                                UpdateDB update3 = new UpdateDB(UpdateDBHelper.TYPE_DATA,recordDB.getId(),UpdateDBHelper.METHOD_INSERT);
                                update3.save();

                                recordDB2 = new RecordDB();
                                recordDB2.setMenuDB_id(menu.getId());
                                recordDB2.setStartTime("00:00:00");
                                recordDB2.setRecordDate(DateUtil.getDateDaysAgo(0));
                                recordDB2.setStopTime(stopTime);
                                recordDB2.setStatus(false);
                                // These are the seconds from midnight to stop. A stop of 00:00:00
                                // gives 0, so no second row is saved and the listener is not
                                // called.
                                int afterSecond = TimeUtils.getSecondsBetween("00:00:00", stopTime);
                                recordDB2.setRecordTime(afterSecond);
                                if (afterSecond > 0) {
                                    recordDB2.save();
                                    UpdateDB update4 = new UpdateDB(UpdateDBHelper.TYPE_DATA, recordDB2.getId(), UpdateDBHelper.METHOD_INSERT);
                                    update4.save();
                                    listener.onRecordAdded(menu, afterSecond);
                                }
                                break;
                        }
                        // Reached only on the save path; on a time conflict the dialog stays open
                        // for correction.
                        dialog.dismiss();
                    }
                }else{
                    Toast.makeText(context,R.string.Please_select_the_activity, Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.today_add_record:
                recordDate = DateUtil.getDateDaysAgo(0);
                // The old mode is passed before mode changes, so the previously highlighted button
                // is reset; swapping these lines would reset the wrong button.
                setSelectedButton(mode,todayButton);
                mode = 1;
                // The text is recomputed because mode 3 adds a day to the span.
                updateDurationText();
                break;
            case R.id.yesterday_add_record:
                recordDate = DateUtil.getDateDaysAgo(1);
                setSelectedButton(mode,yesterdayButton);
                mode = 2;
                updateDurationText();
                break;
            case R.id.yesterday_and_today_add_record:
                recordDate = DateUtil.getDateDaysAgo(1);
                setSelectedButton(mode,bothDaysButton);
                mode = 3;
                updateDurationText();
                break;
            case R.id.add_record_start_time:
                showTimePicker(context,startTime,"开始");
                // Uses hide rather than dismiss, so the picker callbacks can show the same dialog
                // and views again.
                dialog.hide();
                break;
            case R.id.add_record_stop_time:
                showTimePicker(context,stopTime,"结束");
                dialog.hide();
                break;
        }
    }

    private void showTimePicker(Context context ,String time,String type) {
        TimePickerView.OnTimeSelectListener callback = new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onCancel() {
                dialog.show();
            }

            @Override
            public void onTimeSelected(String date) {
                // onClick passes "开始" for the start view, so this branch updates startTime and
                // anything else updates stopTime.
                if(type.equals("开始")){
                    startTimeView.setText(date);
                    startTime = toFullTime(date);
                    updateDurationText();
                    dialog.show();
                }else {
                    stopTimeView.setText(date);
                    stopTime = toFullTime(date);
                    updateDurationText();
                    dialog.show();
                }
            }
        };
        TimePickerView timePickerView = new TimePickerView(context,time,type);
        timePickerView.setOnTimeSelectListener(callback);
        timePickerView.show();
    }

    private String toFullTime(String time){
        // Appends seconds to the picker text: "08:15" becomes "08:15:00".
        return time+":00";
    }
    //时间转换成小时和分钟
    private String toHourMinute(String time){
        // Drops the seconds field: "12:30:00" becomes "12:30". Input needs at least one colon.
        String[] times = time.split(":");
        String hour = times[0];
        String min = times[1];
        return hour+":"+min;
    }

    /**
     * The first argument is the previously selected mode: that button shrinks from 1.1x back to 1x
     * and is styled unselected, while textView grows to 1.1x and is styled selected.
     */
    private void setSelectedButton(int mode,TextView textView){
        AnimationSet scaleAnimationSet1 = new AnimationSet(true);
        AnimationSet scaleAnimationSet2 = new AnimationSet(true);
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1f,1.1f,1f,1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setDuration(100);
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.1f,1f,1.1f,1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setDuration(100);
        scaleAnimationSet1.addAnimation(scaleAnimation1);
        scaleAnimationSet2.addAnimation(scaleAnimation2);
        // fillAfter keeps each end scale after the 100 ms animation, so the highlighted button
        // stays enlarged.
        scaleAnimationSet1.setFillAfter(true);
        scaleAnimationSet2.setFillAfter(true);
        // A mode outside 1 to 3 resets no button.
        switch (mode){
            case 1:
                todayButton.startAnimation(scaleAnimationSet2);
                styleButton(todayButton, true);
                break;
            case 2:
                yesterdayButton.startAnimation(scaleAnimationSet2);
                styleButton(yesterdayButton, true);
                break;
            case 3:
                bothDaysButton.startAnimation(scaleAnimationSet2);
                styleButton(bothDaysButton, true);
                break;
        }
        textView.startAnimation(scaleAnimationSet1);
        styleButton(textView,false);
    }

    private void styleButton(TextView button, boolean isDeselect){
        if (isDeselect){
            // true applies the unselected drawable and text color; false applies the selected
            // ones.
            button.setBackground(context.getResources().getDrawable(R.drawable.shape_unselector));
            button.setTextColor(Color.parseColor("#707070"));
        }else{
            button.setBackground(context.getResources().getDrawable(R.drawable.shape_selector));
            button.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }
}
