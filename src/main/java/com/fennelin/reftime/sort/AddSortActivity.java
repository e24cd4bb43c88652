/*
 * Lets the user create a new category by typing a name and picking one of the preset colours, then
 * returns it to the calling screen. Two flags track progress: textFinish is set by the text
 * watcher when the name field is non-empty, and colorFinish by the colour grid's itemClick. Each
 * path updates its own flag and enables the confirm button only when the other flag is already
 * true. On confirm, the name is checked with SortHelper.recordSortExit, and only a result of 0
 * sends the filled RecordSort back under "addRecordSort" with result code 1.
 */
package com.fennelin.reftime.sort;

import DBManager.DBHelper.SortHelper;
import DBManager.Database.RecordSort;

import OSHelper.StatusBarUtil;

import RecordSortHelper.EditRecordSortAdapter;
import RecordSortHelper.EditRecordSortAdapterClickListener;

import QuaneVio.SpacesItemDecoration;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.reftime.R;
import com.fennelin.reftime.record.AddRecordActivity;

import java.util.ArrayList;
import java.util.List;

public class AddSortActivity extends AppCompatActivity implements EditRecordSortAdapterClickListener, View.OnClickListener {

    private RecyclerView sortRecyclerView;

    private ImageView backToPrePage;

    private TextView finishAddBtn;

    private TextView tvSortName;
    /**
     * True while the name field holds at least one character; updated in afterTextChanged.
     */
    private boolean textFinish = false;
    /**
     * Colour template chosen in the grid; null until itemClick runs, and it receives the typed
     * name only when confirm succeeds.
     */
    private RecordSort addRecordSort=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sort);

        //个性化设置代码，不要随意修改
        StatusBarUtil.setStatusBarMode(this,true,R.color.toolbarColor);

        initView();
    }

    //初始化view
    private void initView() {
        tvSortName = findViewById(R.id.sort_name);
        backToPrePage = findViewById(R.id.back_to_pre);
        backToPrePage.setOnClickListener(this);

        finishAddBtn = findViewById(R.id.finish_add_btn);
        finishAddBtn.setOnClickListener(this);
        // Starts unclickable and in the colour this screen uses for the disabled state, because
        // neither a name nor a colour has been chosen yet.
        finishAddBtn.setClickable(false);
        finishAddBtn.setTextColor(Color.parseColor("#CCEDD2"));

        sortRecyclerView = findViewById(R.id.rv_edit_item);
        //设定recyclerview为6列添加布局
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.VERTICAL);
        //设置瀑布流布局管理器
        sortRecyclerView.setLayoutManager(layoutManager);

        //加载数据
        List<RecordSort> recordSortList = new ArrayList<>();

        // One template per preset colour, each with id 0 and an empty name. SORT_COLOR_TIMING is
        // read at the same index, so it must be at least as long as SORT_COLOR or this loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i< AddRecordActivity.SORT_COLOR.length; i++) {
            recordSortList.add(new RecordSort(0,"",AddRecordActivity.SORT_COLOR[i],
                    AddRecordActivity.SORT_COLOR_TIMING[i]));
        }

        //创建适配器
        EditRecordSortAdapter sortAdapter = new EditRecordSortAdapter(recordSortList);
        //设置适配器
        sortRecyclerView.setAdapter(sortAdapter);
        //设置格子与格子之间的间隔
        sortRecyclerView.addItemDecoration(new SpacesItemDecoration(0));
        //设置点击监听
        sortAdapter.getEditRecordSortAdapterClickListener(this);

        tvSortName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character counts, so a name made only of spaces also enables the button once
                // a colour is picked.
                if (tvSortName.getText().toString().length()>0){
                    textFinish=true;
                    if (colorFinish) {
                        finishAddBtn.setTextColor(Color.parseColor("#8BC5A1"));
                        finishAddBtn.setClickable(true);
                    }else {
                        finishAddBtn.setClickable(false);
                        finishAddBtn.setTextColor(Color.parseColor("#CCEDD2"));
                    }
                }else{
                    textFinish=false;
                    finishAddBtn.setClickable(false);
                    finishAddBtn.setTextColor(Color.parseColor("#CCEDD2"));
                }
            }
        });


    }


    @Override
    public void itemClick(RecordSort recordSort) {
        addRecordSort=recordSort;
        // Any colour click marks the colour step done; the button is enabled only if a name is
        // already typed.
        colorFinish=true;
        if(textFinish){
            finishAddBtn.setTextColor(Color.parseColor("#8BC5A1"));
            finishAddBtn.setClickable(true);
        }else{
            finishAddBtn.setClickable(false);
            finishAddBtn.setTextColor(Color.parseColor("#CCEDD2"));
        }
    }

    /**
     * An instance field like textFinish, read by the text watcher above and written by itemClick.
     */
    private boolean colorFinish=false;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_to_pre:
                finish();
                break;
            case R.id.finish_add_btn:
                // Both steps are checked again here, and a prompt is shown instead of saving when
                // either is missing.
                if (textFinish&&colorFinish){
                    String sortName=tvSortName.getText().toString();

                    // The return value is read as a three-way code: 0 means the name is free, -1
                    // shows the same-sort message, and any other value shows the same-name
                    // message.
                    if (SortHelper.recordSortExit(sortName)== 0){
                        addRecordSort.setName(sortName);
                        Intent intent=new Intent();
                        intent.putExtra("addRecordSort",addRecordSort);
                        // ShowSortActivity treats result code 1 under request code 1 as a new
                        // category; the id is still 0 here and is assigned there before saving.
                        setResult(1,intent);
                        finish();
                    }else if(SortHelper.recordSortExit(sortName)== -1){
                        Toast.makeText(this, R.string.have_the_same_sort, Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(this, getString(R.string.have_same_sort_name), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this, getString(R.string.sort_name_no_choces), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
