/*
 * Lists every record entry returned by DataHelper.GetAllRecordDataById for the "recordId" extra in
 * a RecyclerView, showing a placeholder view when the list is null or empty. A receiver registered
 * in onCreate and unregistered in onDestroy listens for "com.example.mytime.dataChange" and
 * refreshes the adapter with a fresh query, so edits or deletions made on other screens show up.
 * Both back paths return result code 4 to the caller.
 */
package com.fennelin.reftime.record;

import DBManager.DBHelper.DataHelper;

import ListFluHelper.DataListRecycleViewAdapter;
import ListFluHelper.ListFlu;

import OSHelper.StatusBarUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelin.reftime.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class ShowAllRecordActivity extends AppCompatActivity  implements View.OnClickListener{

    private IntentFilter intentFilter;
    private DataChangeReceiver dataChangeReceiver;

    TextView dateTv;
    RecyclerView recyclerView;
    DataListRecycleViewAdapter listRecycleViewAdapter;
    /**
     * Set once in initView and reused by the receiver, so every refresh queries the same record.
     */
    int recordId;
    TextView blockView;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_all_record);

        StatusBarUtil.setStatusBarMode(ShowAllRecordActivity.this,true,R.color.toolbarColor);

        intentFilter=new IntentFilter();
        intentFilter.addAction("com.example.mytime.dataChange");
        dataChangeReceiver=new DataChangeReceiver();
        // Registered for the whole activity lifetime; the matching unregisterReceiver is in
        // onDestroy.
        registerReceiver(dataChangeReceiver,intentFilter);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(dataChangeReceiver);
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        // Result code 4 is set before finishing, so the caller receives it on both back paths.
        setResult(4,intent);
        finish();
        super.onBackPressed();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        recyclerView=(RecyclerView)findViewById(R.id.show_list_rv);
        blockView=(TextView)findViewById(R.id.block_view);

        dateTv=(TextView)findViewById(R.id.date_tv);
        Calendar calendar=Calendar.getInstance();
        SimpleDateFormat date=new SimpleDateFormat("MM月dd日");
        dateTv.setText(date.format(calendar.getTime()));
        imageView=(ImageView)findViewById(R.id.back_to_pre);
        imageView.setOnClickListener(ShowAllRecordActivity.this);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        Intent intent=getIntent();
        // A missing extra falls back to id 0.
        recordId=intent.getIntExtra("recordId",0);

        List<ListFlu> recordData= DataHelper.GetAllRecordDataById(recordId);

        if (recordData==null || recordData.size()<1){
            blockView.setVisibility(View.VISIBLE);
        }else {
            blockView.setVisibility(View.GONE);
        }
        // The adapter is created even when recordData is null or empty; only the placeholder's
        // visibility depends on the result.
        listRecycleViewAdapter=new DataListRecycleViewAdapter(recordData,this);

        recyclerView.setAdapter(listRecycleViewAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_to_pre:
                Intent intent=new Intent();
                setResult(4,intent);
                finish();
                break;
        }
    }

    /**
     * 收到数据变化广播时刷新列表
     */
    class DataChangeReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on each data-change broadcast and swaps in a fresh query result; the
            // placeholder visibility set in initView is not updated here.
            listRecycleViewAdapter.RefrashData(DataHelper.GetAllRecordDataById(recordId));
        }
    }

}
