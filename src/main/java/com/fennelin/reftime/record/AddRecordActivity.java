/*
 * Builds a new record: the user picks an emoji from a seven-column grid parsed from the emoji.json
 * asset, types a name and may pick a sort from a four-column list. All three choices are written
 * into one RecordMenu. Two flags track whether an emoji and a non-empty name are present, and the
 * submit button is enabled only when both are. On submit the activity rejects a name equal to a
 * sort name and rejects an active duplicate. It revives a soft-deleted record with the same code
 * point and name (result 2), or else saves a new one (result 1). Going back returns result 3, and
 * adding a sort opens ShowSortActivity with request 1, reloading the sort list when it returns
 * result 1.
 */
package com.fennelin.reftime.record;

import DBManager.DBHelper.MenuHelper;
import DBManager.DBHelper.SortHelper;
import DBManager.Database.RecordMenu;
import DBManager.Database.RecordSort;

import DateHelper.DateHelper_2;

import EmojiHelper.EmojiAdapter;
import EmojiHelper.EmojiItemClick;
import EmojiHelper.JsonParseUtil;

import JsonHelper.FileUtil;

import OSHelper.StatusBarUtil;

import RecordSortHelper.AddRecordSortAdapter;
import RecordSortHelper.AddRecordSortAdapterClickListener;

import QuaneVio.SpacesItemDecoration;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.reftime.R;
import com.fennelin.reftime.sort.ShowSortActivity;

import java.util.List;

/**
 * 添加记录活动窗口
 * 用于填写记录菜单栏数据
 */
public class AddRecordActivity extends AppCompatActivity
        implements
        EmojiItemClick,
        View.OnClickListener,
        AddRecordSortAdapterClickListener
{

    //记录默认分类颜色
    public static final String[] SORT_COLOR = {"#CCEDD2","#B7DCED","#D4C2ED","#F5D1BC","#F1D9EB","#CCD7ED"};
    /**
     * Paired with SORT_COLOR by index; these are the colours used while a record of that sort is
     * timing. EditRecordActivity reuses both arrays for its default sort.
     */
    public static final String[] SORT_COLOR_TIMING = {"#8BC5A1","#76ABDE","#A47AC4","#DE8476","#E79DD5","#94ACDC"};

    //记录分类分类列表适配器
    AddRecordSortAdapter sortAdapter;

    //emoji列表
    RecyclerView recyclerView;

    //显示已选择emoji
    TextView emojiView;

    //记录名称编辑框
    EditText editRecord;

    //记录添加完成提交按钮
    TextView finishBtn;

    //活动结束标志
    boolean emojiFinish = false;
    /**
     * Set separately by the name watcher and by emoji clicks; the submit button is enabled only
     * when both are true, whichever is set last.
     */
    boolean nameFinish = false;

    /**
     * Filled in step by step by the pickers and the name field, then saved or passed back whole on
     * submit.
     */
    RecordMenu recordMenu = new RecordMenu();

    //记录分类列表
    RecyclerView sortRecyclerView;

    //页面返回按钮
    ImageView backImage;

    /**
     * 重写onActivityResult
     * 用于在添加分类后回传数据，并更新分类数据在适配器上
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode 1 from request 1, the sort screen opened by addSort, triggers a reload;
        // every other result is ignored.
        switch (resultCode){
            case 1:

                if(requestCode == 1){//添加新的分类之后刷新分类列表
                    List<RecordSort> recordSorts = SortHelper.getAllSortList();
                    sortAdapter.RefrashData(recordSorts);
                }
                break;
        }
    }

    /**
     * 设置返回按钮数据返回功能
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Result 3 with an empty Intent tells the caller nothing was added; the back image sends
        // the same code.
        setResult(3,intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_record);

        //更改状态栏颜色
        StatusBarUtil.setStatusBarMode(this,true,R.color.toolbarColor);

        //初始化布局文件
        initView();
    }

    /**
     * 布局文件初始化
     */
    private void initView() {
        //修改记录分类的默认为未分类
        recordMenu.setRecordSortName(getString(R.string.sort_default));

        //emoji列表，采用瀑布流布局
        recyclerView = findViewById(R.id.rv_emoji);
        recyclerView.setHasFixedSize(true);
        // Seven columns, laid out vertically, for the emoji grid.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(7,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        //读取emoji配置文件并解析转换为List
        String emojiJson = FileUtil.ReadAssetsFile(this,"emoji.json");
        // Parses the JSON text into a list of emoji code points, which the adapter shows and hands
        // back through itemClick.
        List<Integer> emojiInts = JsonParseUtil.parseEmojiList(emojiJson);

        //将List绑定到emoji列表上
        EmojiAdapter emojiAdapter = new EmojiAdapter(emojiInts,this);
        recyclerView.setAdapter(emojiAdapter);
        // With no item animator, rebinding an item does not play the change animation.
        recyclerView.setItemAnimator(null);//取消刷新动画

        recyclerView.addItemDecoration(new SpacesItemDecoration(0));//间距为0
        // Registers this activity as the EmojiItemClick callback, so taps arrive in itemClick.
        emojiAdapter.EmojiItemClick(this);//添加点击动作，并设置点击的图片显示在emojiView

        emojiView = findViewById(R.id.emoji_tv);
        editRecord = findViewById(R.id.edit_record_name);
        finishBtn = findViewById(R.id.finish_add_btn);
        finishBtn.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so disabling must come after it; the button
        // stays inert until both an emoji and a name are given.
        finishBtn.setClickable(false);

        //若完成按钮颜色变为绿色，则允许提交,若返回只有名称则不允许提交
        emojiFinish = false;
        nameFinish = false;

        backImage =findViewById(R.id.back_to_pre);
        backImage.setOnClickListener(this);

        //记录分类列表，采用瀑布流布局，添加适配器并设置监听事件
        sortRecyclerView = findViewById(R.id.rv_record_sort);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(4,StaggeredGridLayoutManager.VERTICAL);
        sortRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        sortRecyclerView.setLayoutManager(gridLayoutManager);
        // If the database has no sorts yet, a default sort with id 0 and the first colour pair is
        // saved and added, so the list is never empty.
        List<RecordSort> recordSorts = SortHelper.getAllSortList();
        //初始化“无”按钮的分类信息
        if(recordSorts.size() == 0)
        {
            RecordSort defaultSort = new RecordSort(0,getString(R.string.sort_default),SORT_COLOR[0],SORT_COLOR_TIMING[0]);
            defaultSort.save();
            recordSorts.add(defaultSort);
        }
        // The second argument, 0, is the position selected when the list first appears.
        sortAdapter = new AddRecordSortAdapter(recordSorts,0,this);
        sortRecyclerView.setAdapter(sortAdapter);
        sortAdapter.getAddRecordSortAdapterClickListener(this);

        //记录名称编辑框实现监听器动作
        editRecord.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //不需要设置
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //不需要设置
            }

            /**
             * 判断是否已经可以提交记录，若是可以提交则更改按钮颜色
             * @param s
             */
            @Override
            public void afterTextChanged(Editable s) {
                String finish = editRecord.getText().toString();

                // getText().toString() does not return null, so the real test is emptiness; a name
                // of only spaces counts as filled.
                if(finish!=null&&!finish.equals("")) {
                    nameFinish = true;
                    // If no emoji has been chosen yet, the button stays disabled; itemClick
                    // enables it later when one is picked.
                    if (emojiFinish) {
                        finishBtn.setTextColor(Color.parseColor("#8BC5A1"));
                        finishBtn.setClickable(true);
                    }
                }
                else {
                    nameFinish = false;
                    finishBtn.setClickable(false);
                    finishBtn.setTextColor(Color.parseColor("#CCEDD2"));
                }
            }
        });
    }

    /**
     * emoji列表实现监听器动作
     * @param position
     * @param unicode
     */
    @Override
    public void itemClick(int position, int unicode) {

        // toChars builds a surrogate pair for code points above U+FFFF, so such emoji display
        // correctly.
        emojiView.setText(new String(Character.toChars(unicode)));
        recordMenu.setRecordUnicode(unicode);
        // Mirrors the watcher's check for the other order of input, where the emoji is picked
        // after the name.
        emojiFinish = true;
        //判断是否记录名称编辑框是否写了内容，若是可以提交则更改按钮颜色
        if(!nameFinish)
        {
            finishBtn.setClickable(false);
            finishBtn.setTextColor(Color.parseColor("#CCEDD2"));
        }
        else
        {
            finishBtn.setTextColor(Color.parseColor("#8BC5A1"));
            finishBtn.setClickable(true);
        }

    }

    /**
     * 实现点击动作监听
     * @param v
     */
    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.back_to_pre:
                Intent intent = new Intent();
                setResult(3, intent);
                finish();
                break;
            /**
             * 读取当前添加按钮信息，判断图标符号、分类和名称是否完善
             * 若不完善则提示补全，否者将信息传回主窗口活动
             * 信息保存在DB数据库中，id为唯一标识
             */
            case R.id.finish_add_btn:
                // The add date is stamped at submit time, not when the screen opened.
                recordMenu.setAddRecordDate(DateHelper_2.getNowDate());
                recordMenu.setRecordName(editRecord.getText().toString());

                // A record may not share its name with any sort; the screen stays open after the
                // toast so the user can rename it.
                if(MenuHelper.recordNameSameAsSortName(recordMenu.getRecordName()))
                {
                    Toast.makeText(this, getString(R.string.sort_and_record_same_name), Toast.LENGTH_SHORT).show();
                }else if(MenuHelper.recordExist(recordMenu)){
                    // Looks up the existing record by code point and name; an empty delete date
                    // means that record is still active.
                    RecordMenu record = MenuHelper.SearchDataByID(recordMenu.getRecordUnicode(),recordMenu.getRecordName());
                    if(record.getDeleteRecordDate().equals("")) {
                        Toast.makeText(this, R.string.activity_already_exists, Toast.LENGTH_SHORT).show();
                    }else{
                        // Clearing the delete date restores the soft-deleted record instead of
                        // inserting a second one. Result 2 returns that stored record with its own
                        // id, not the new selections.
                        record.setDeleteRecordDate("");
                        MenuHelper.UpdateRecordMenuForDelete(record);
                        Intent intent1 = new Intent();
                        intent1.putExtra("recordMenu", record);
                        setResult(2, intent1);
                        finish();
                    }
                }else {
                    // Code points below 1000 count as no emoji chosen, and an empty name is
                    // refused too; this repeats the button's enable rule as a final check.
                    if(recordMenu.getRecordUnicode()<1000||recordMenu.getRecordName().length()<1){
                        Toast.makeText(this, R.string.Icon_or_name_not_selected, Toast.LENGTH_SHORT).show();
                    }else{
                        // Only this branch inserts a new row; result 1 hands the saved RecordMenu
                        // back under the extra "recordMenu".
                        recordMenu.save();

                        Intent intent1 = new Intent();
                        intent1.putExtra("recordMenu", recordMenu);
                        setResult(1, intent1);
                        finish();
                    }

                }

                break;
            default:
                break;
        }

    }

    /**
     * 实现记录分类点选事件，将数据更改在recordMenu上
     * @param recordSort
     */
    @Override
    public void itemPick(RecordSort recordSort) {
        // Copies the sort's id, name and both colours onto recordMenu, so the stored record
        // carries its sort's display data without another lookup.
        recordMenu.setRecordSort(recordSort.getId());
        recordMenu.setRecordSortName(recordSort.getName());
        recordMenu.setRecordSortColor(recordSort.getColor());
        recordMenu.setRecordSortColorTiming(recordSort.getColorTiming());
    }

    /**
     * 实现记录分类添加事件，跳转到记录分类活动
     */
    @Override
    public void addSort() {
        Intent intent = new Intent(this, ShowSortActivity.class);
        // Request code 1 matches the check in onActivityResult that reloads the sort list.
        startActivityForResult(intent,1);
    }

}
