/*
 * Lets the user change the start and stop date and time of one RecordData passed in the intent as
 * "recordData", or delete it. initView splits the stored times (hh-mm-..-dd) into working fields:
 * startDate/stopDate as yyyy-MM-dd and startTime/stopTime as hh:mm. The time and date pickers
 * write back into those fields through the listener callbacks and onDateSet. The finish button
 * rebuilds the stored strings and saves them through DataHelper, keyed by the original start time.
 * Saving, deleting and onDestroy each send the "com.example.mytime.dataChange" broadcast so that
 * list screens reload.
 */
package com.fennelin.reftime.record;

import DBManager.DBHelper.DataHelper;
import DBManager.Database.RecordData;

import DateHelper.DateHelper_2;

import DialogeClass.MyTimeDialogListenerForList;
import DialogeClass.MyTimePickerDialogForList;

import ListFluHelper.PublicData;

import OSHelper.StatusBarUtil;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.reftime.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 编辑时间选项，编辑记录时间部分
 */
public class EditRecordTimeActivity extends AppCompatActivity implements View.OnClickListener,DatePickerDialog.OnDateSetListener {

    private TextView recordEmoji;
    private TextView recordName;
    private TextView recordStartTime;
    private TextView recordStopTime;
    private TextView deleteBtn;
    private TextView recordStartDate;
    private TextView recordStopDate;
    private ImageView backImage;
    private TextView finishBtn;

    private PublicData publicData;
    private RecordData recordData;
    /**
     * Captured before any edit and passed to DataHelper on update and delete, because the save
     * path overwrites recordData's start time.
     */
    private String preStartTime;


    /**
     * Working copies of the edited values (dates yyyy-MM-dd, times hh:mm), read only when the
     * finish button is pressed.
     */
    private String startDate;
    private String stopDate;
    private String startTime;
    private String stopTime;
    /**
     * Tell onDateSet which date the shared DatePickerDialog was opened for; onClick sets one and
     * clears the other.
     */
    private boolean isStartDate=false;
    private boolean isStopDate=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_record_time);

        StatusBarUtil.setStatusBarMode(this,true,R.color.toolbarColor);
        Intent intent=getIntent();
        recordData=(RecordData)intent.getSerializableExtra("recordData");
        // Without the extra there is nothing to edit, and initView would dereference a null
        // record, so the screen closes before it.
        if (recordData==null){
            finish();
            return;
        }
        preStartTime=recordData.getStartTime();
        initView();
    }


    /**
     * 页面初始化
     */
    private void initView() {
          finishBtn=(TextView)findViewById(R.id.finish_add_btn);
          finishBtn.setOnClickListener(this);


        recordEmoji=(TextView)findViewById(R.id.edit_record_time_emoji);
        recordName=(TextView)findViewById(R.id.edit_record_time_name);

        recordStartTime=(TextView)findViewById(R.id.edit_record_time_start);
        recordStartTime.setOnClickListener(this);
        recordStopTime=(TextView)findViewById(R.id.edit_record_time_stop);
        recordStopTime.setOnClickListener(this);

        deleteBtn=(TextView)findViewById(R.id.delete_record);
        deleteBtn.setOnClickListener(this);

        backImage=(ImageView)findViewById(R.id.back_to_pre);
        backImage.setOnClickListener(this);

        recordStartDate=(TextView)findViewById(R.id.edit_record_date_start);
        recordStartDate.setOnClickListener(this);

        recordStopDate=(TextView)findViewById(R.id.edit_record_date_stop);
        recordStopDate.setOnClickListener(this);



        // The record stores an emoji as an int code point; Character.toChars yields a surrogate
        // pair for code points above the BMP, so the String built from it renders the full emoji.
        recordEmoji.setText(new String(Character.toChars(recordData.getRecordUnicode())));
        recordName.setText(recordData.getRecordName());

        recordStartTime.setText(getRealTime(recordData.getStartTime()));
        startTime=getRealTime(recordData.getStartTime());
        startDate=recordData.getRecordDate();
        recordStartDate.setText(getRealDate(startDate));


        recordStopTime.setText(getRealTime(recordData.getStopTime()));
        stopTime=getRealTime(recordData.getStopTime());
        // Index 3 of a stored time is the day-of-month suffix written on save, so equal suffixes
        // mean start and stop fall on the same day.
        if (recordData.getStartTime().split("-")[3].equals(recordData.getStopTime().split("-")[3])){
            stopDate=recordData.getRecordDate();
        }else {
            // Otherwise the stop date comes from DateHelper_2.getSomeDate with the record date and
            // an offset of -1.
            stopDate= DateHelper_2.getSomeDate(recordData.getRecordDate(),-1);
        }

        recordStopDate.setText(getRealDate(stopDate));
    }


    /**
     * 根据时和分来返回hh:mm格式
     */
    private String getRealTime(String time){
        try {
            String[] getTime=time.split("-");
            return getTime[0]+":"+getTime[1];
        }catch (Exception ex){
            return "00:00";
        }
    }



    /**
     * 按字符串比较两个时间，大于0表示time1更大
     */
    private int compareTime(String time1,String time2){
        int res=time1.compareTo(time2);
        return res;
    }


    /**
     * 获取Date，中文环境返回yyyy年MM月dd日形式，否则返回MMM dd, yyyy形式
     */
    private String getRealDate(String date){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        Date time=null;
        try {
            time=simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (Locale.getDefault().getLanguage().equals("zh")){
            SimpleDateFormat format=new SimpleDateFormat("yyyy年MM月dd日");
            String res=format.format(time);
            return res;
        }else {
            SimpleDateFormat format=new SimpleDateFormat("MMM dd, yyyy");
            String res=format.format(time);
            return res;
        }

    }


    //去除字符串中的前导0，比如04变成4
    private String removeZero(String string){
        int  intStr=Integer.parseInt(string);

        return intStr+"";
    }

    //给数字加0
    private String addZero(int num){
        if (num<10){
            return "0"+num;
        }

        return num+"";
    }

    //将时间的hh:mm转为hh-mm
    private String ChangeTime(String time){
        String[] newTime=time.split(":");
        String res=newTime[0]+"-"+newTime[1];

        return res;
    }

    //自定义时间选择
    private void  ShowTimeDialog(Context context, String time, final String type) {
        MyTimeDialogListenerForList myTimeDialogListenerForList = new MyTimeDialogListenerForList() {
            @Override
            public void timeListener(String time) {
                if (type.equals("开始")){
                    recordStartTime.setText(time);
                    startTime=time;

                }else {
                    recordStopTime.setText(time);
                    stopTime=time;
                }

                finishBtn.setClickable(true);
                finishBtn.setTextColor(Color.parseColor("#8BC5A1"));
            }
            @Override
            public void cancelDialog() {

            }

        };
        MyTimePickerDialogForList myTimePickerDialog = new MyTimePickerDialogForList(context, time, type);
        myTimePickerDialog.GetMyTimeDialogListener(myTimeDialogListenerForList);
        myTimePickerDialog.showPickerDialog();
    }


    /**
     * Expects yyyy-MM-dd; the result arrives in onDateSet.
     */
    private void ShowDateDialog(String date){

        String[] dates=date.split("-");
        int year=Integer.parseInt(dates[0]);
        int month=Integer.parseInt(dates[1]);
        int day=Integer.parseInt(dates[2]);
        // DatePickerDialog months are 0-based, so the stored month is shifted down by one.
        DatePickerDialog datePickerDialog=new DatePickerDialog(this,this,year,month-1,day);
        datePickerDialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_to_pre:
                finish();
                break;
            case R.id.edit_record_time_start:
                // The picker is seeded from the stored time string, not from the startTime field.
                ShowTimeDialog(this, recordData.getStartTime(), "开始");
                break;
            case R.id.edit_record_date_start:
                isStartDate=true;
                isStopDate=false;
                ShowDateDialog(recordData.getRecordDate());
                break;
            case R.id.edit_record_time_stop:
                ShowTimeDialog(this,recordData.getStopTime(),"结束");
                break;
            case R.id.edit_record_date_stop:
                isStopDate=true;
                isStartDate=false;
                // Same day-suffix test as initView, so the picker opens on the stop date shown on
                // screen.
                if (recordData.getStartTime().split("-")[3].equals(recordData.getStopTime().split("-")[3])){
                    ShowDateDialog(recordData.getRecordDate());
                }else {
                    ShowDateDialog(DateHelper_2.getSomeDate(recordData.getRecordDate(),-1));
                }
                break;
            case R.id.delete_record:

                AlertDialog alertDialog =new AlertDialog.Builder(this)
                        .setMessage(R.string.Delete_this_record)
                        .setPositiveButton(R.string.Delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes by the original start time, then broadcasts so the open
                                // list reloads before this screen closes.
                                DataHelper.DeleteRecordDate(preStartTime,recordData);
                                Toast.makeText(EditRecordTimeActivity.this,R.string.Deleted_successfully,Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                Intent intent=new Intent("com.example.mytime.dataChange");
                                sendBroadcast(intent);
                              finish();
                            }
                        })
                        .setNegativeButton(R.string.tink_more, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                alertDialog.show();

                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#333333"));//positive
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#8BC5A1"));//negative
                break;
            case R.id.finish_add_btn:
                // Both operands are "yyyy-MM-dd-hh:mm", so the date decides before the time: a
                // stop of "...-02-01:00" beats a start of "...-01-23:00" because the day field
                // differs first. Equal values are rejected too.
                if (compareTime(stopDate+"-"+stopTime,startDate+"-"+startTime)>0){
                    // Rebuilds the stored form "hh-mm-00-dd": start "08:30" on a date ending "-05"
                    // becomes "08-30-00-05". The stop time gets its own day, which initView later
                    // compares.
                    recordData.setStartTime(ChangeTime(startTime)+"-00-"+startDate.split("-")[2]);
                    recordData.setStopTime(ChangeTime(stopTime)+"-00-"+stopDate.split("-")[2]);
                    // The record is filed under its start date, so a span past midnight keeps the
                    // start day.
                    recordData.setRecordDate(startDate);
                    DataHelper.UpdateRecordData(preStartTime,recordData);
                    Intent intent=new Intent("com.example.mytime.dataChange");
                    sendBroadcast(intent);
                    this.finish();
                }else {
                    Toast.makeText(EditRecordTimeActivity.this,R.string.Time_conflict_please_reselect,Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // onDateSet delivers a 0-based month: year 2024, month 2, day 5 gives "2024-03-05".
        String date=year+"-"+addZero(month+1)+"-"+addZero(dayOfMonth);
        if (isStartDate){
            startDate=date;
            recordStartDate.setText(getRealDate(date));
            // Clearing the flag keeps a later date pick from being applied to this field again.
            isStartDate=false;
        }

        if (isStopDate){
            recordStopDate.setText(getRealDate(date));
            stopDate=date;
            isStopDate=false;
        }
        finishBtn.setClickable(true);
        finishBtn.setTextColor(Color.parseColor("#8BC5A1"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 添加数据变化广播
        Intent intent=new Intent("com.example.mytime.dataChange");
        sendBroadcast(intent);
    }
}
