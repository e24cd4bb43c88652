/*
 * Edits an existing record passed in as the serializable "recordMenu" extra, together with its
 * list "position". The emoji, name and sort are pre-filled, and the same pickers as the add screen
 * can change them. The submit button stays disabled until the user edits the name, picks an emoji
 * or picks a sort. On submit, the original id captured in onCreate decides the outcome. A name
 * equal to a sort name is refused, an active record with the same code point and name is updated
 * only if it is this record, a soft-deleted match is revived in place of this record, and
 * otherwise this record is updated. Success returns result 1 with the record and position, while
 * going back returns 3.
 */
package com.fennelin.reftime.record;

import DBManager.DBHelper.MenuHelper;
import DBManager.DBHelper.SortHelper;
import DBManager.Database.RecordMenu;
import DBManager.Database.RecordSort;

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
 * 修改记录活动窗口，该窗口与新建窗口基本相同
 */
public class EditRecordActivity extends AppCompatActivity implements
        EmojiItemClick,
        View.OnClickListener,
        AddRecordSortAdapterClickListener
{

    //记录分类列表适配器
    AddRecordSortAdapter sortAdapter;

    //emoji列表
    RecyclerView recyclerView;

    //已选择emoji显示
    TextView emojiView;

    //记录名称编辑框
    EditText editRecord;

    //提交按钮
    TextView finishBtn;

    //判断是否做出选择
    boolean emojiFinish = false;
    /**
     * Set by the watcher and by emoji clicks, but here a single edit enables the button; the two
     * flags are not required together.
     */
    boolean nameFinish = false;

    //记录菜单栏
    RecordMenu recordMenu = new RecordMenu();

    //之前记录菜单的id
    int preRecordMenuId = 0;

    //记录菜单栏顺序
    int position = 0;

    //记录分类列表
    RecyclerView sortRecyclerView;

    //返回按钮
    ImageView imageView;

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

        // Reloads the sort list only for resultCode 1 from request 1, the sort screen opened by
        // addSort.
        switch (resultCode){
            case 1://添加新的分类之后刷新分类列表
                if(requestCode == 1){
                    List<RecordSort> recordSorts = SortHelper.getAllSortList();
                    sortAdapter.RefrashData(recordSorts);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Result 3 with an empty Intent tells the caller nothing changed; the back image sends the
        // same code.
        setResult(3,intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_record);

        StatusBarUtil.setStatusBarMode(this,true,R.color.toolbarColor);

        //从主窗口中获取记录菜单栏信息，数据结构为RecordMenu
        Intent intent = this.getIntent();
        // The caller must supply this extra; without it, getRecordId a few lines below throws a
        // NullPointerException.
        recordMenu = (RecordMenu) intent.getSerializableExtra("recordMenu");
        // Row index from the caller, defaulting to 0; it is sent back unchanged with the result so
        // the caller can refresh that row.
        position = intent.getIntExtra("position",0);

        //记录之前记录菜单的id
        preRecordMenuId = recordMenu.getRecordId();
        initView();

    }

    /**
     * 初始化视图，与记录添加活动中信息基本相同
     * 区分在于会从之间记录菜单中读取原信息
     */
    private void initView() {

        //记录emoji栏信息
        recyclerView = findViewById(R.id.rv_emoji);
        recyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(7,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        String emojiJson = FileUtil.ReadAssetsFile(this,"emoji.json");
        List<Integer> emojiInts = JsonParseUtil.parseEmojiList(emojiJson);

        EmojiAdapter emojiAdapter = new EmojiAdapter(emojiInts,this);
        recyclerView.setAdapter(emojiAdapter);
        recyclerView.setItemAnimator(null);//取消刷新动画
        // Registers this activity so emoji taps arrive in itemClick.
        emojiAdapter.EmojiItemClick(this);

        //从记录菜单信息中获取emoji的unicode数据
        emojiView = findViewById(R.id.emoji_tv);
        // Shows the record's current emoji; toChars produces a surrogate pair for code points
        // above U+FFFF.
        emojiView.setText(new String(Character.toChars(recordMenu.getRecordUnicode())));

        // The name is filled in before the watcher is attached further down, so pre-filling does
        // not enable the submit button.
        editRecord = findViewById(R.id.edit_record_name);
        //从记录菜单信息中获取名称数据
        editRecord.setText(recordMenu.getRecordName());
        finishBtn = findViewById(R.id.finish_add_btn);
        finishBtn.setOnClickListener(this);
        // Disabled after setOnClickListener has made it clickable, so the button stays inert until
        // an edit occurs.
        finishBtn.setClickable(false);
        emojiFinish = false;
        nameFinish = false;

        //记录分类显示
        sortRecyclerView = findViewById(R.id.rv_record_sort);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(4,StaggeredGridLayoutManager.VERTICAL);
        sortRecyclerView.setLayoutManager(gridLayoutManager);
        sortRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        List<RecordSort> recordSorts = SortHelper.getAllSortList();
        // With no sorts stored, a default sort with id 0, the literal name shown and the first
        // colour pair is saved and added, so the list is not empty.
        if(recordSorts.size() == 0)
        {
            //若没有任何分类，则创建并保存默认的“无”分类
            RecordSort defaultSort = new RecordSort(0,"无",AddRecordActivity.SORT_COLOR[0],AddRecordActivity.SORT_COLOR_TIMING[0]);
            defaultSort.save();
            recordSorts.add(defaultSort);
        }

        //使用后台中选择的sort的名称，使之高亮
        sortAdapter = new AddRecordSortAdapter(recordSorts,recordMenu.getRecordSort()-1,this);
        sortRecyclerView.setAdapter(sortAdapter);
        sortRecyclerView.addItemDecoration(new SpacesItemDecoration(0));
        // Registers this activity for sort picks and for the add-sort action.
        sortAdapter.getAddRecordSortAdapterClickListener(this);

        //判断编辑框中内容是否为空
        editRecord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * 判断是否已经可以提交记录，若是可以提交则更改按钮颜色
             * @param s
             */
            @Override
            public void afterTextChanged(Editable s) {
                String finish = editRecord.getText().toString();

                // Unlike the add screen, a non-empty name alone enables submit, because the record
                // already has an emoji.
                if(finish!=null&&!finish.equals("")) {
                    nameFinish = true;

                    finishBtn.setTextColor(Color.parseColor("#8BC5A1"));
                    finishBtn.setClickable(true);
                }
                else {
                    nameFinish = false;
                    finishBtn.setClickable(false);
                    finishBtn.setTextColor(Color.parseColor("#CCEDD2"));
                }
            }
        });

        imageView = findViewById(R.id.back_to_pre);
        imageView.setOnClickListener(this);
    }

    /**
     * 实现emoji列表的监听器
     * @param position
     * @param unicode
     */
    @Override
    public void itemClick(int position, int unicode) {

        // Updates both the preview and recordMenu; this code point is what the duplicate lookup on
        // submit compares.
        emojiView.setText(new String(Character.toChars(unicode)));
        recordMenu.setRecordUnicode(unicode);
        emojiFinish = true;
        //判断是否记录名称编辑框是否写了内容，已经修改已有数据所以默认为true
        finishBtn.setTextColor(Color.parseColor("#8BC5A1"));
        finishBtn.setClickable(true);


    }

    /**
     * 实现点击事件，分别为返回按钮与添加完成功能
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
                // Runs the default back handling after finish; the result code is 3, as in
                // onBackPressed.
                super.onBackPressed();
                break;
            case R.id.finish_add_btn:
                // Only the name is read here; the emoji, sort and add date already sit in
                // recordMenu, from the passed record or from the pickers.
                recordMenu.setRecordName(editRecord.getText().toString());

                //判断记录名称是否与分类重名，recordMenu是否与原有记录重名
                if(MenuHelper.recordNameSameAsSortName(recordMenu.getRecordName())){
                    Toast.makeText(this, R.string.sort_and_record_same_name, Toast.LENGTH_SHORT).show();
                }else if(MenuHelper.recordExist(recordMenu)){
                    // An active match updates the record under preRecordMenuId only when that id
                    // equals the match's id. Otherwise the edit is rejected as a duplicate.
                    RecordMenu record = MenuHelper.SearchDataByID(recordMenu.getRecordUnicode(),recordMenu.getRecordName());
                    if(record.getDeleteRecordDate().equals("")) {
                        // Example: the user changed only the sort, so the lookup finds this same
                        // record by its unchanged code point and name. The ids match, and the edit
                        // is saved under that id.
                        if(preRecordMenuId==record.getRecordId()) {
                            MenuHelper.UpdateRecordMenu(preRecordMenuId, recordMenu);
                            Intent intent1 = new Intent();
                            intent1.putExtra("recordMenu", recordMenu);
                            intent1.putExtra("position", position);

                            setResult(1, intent1);
                            finish();
                        }else{
                            Toast.makeText(this, R.string.activity_already_exists, Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        // The edited record is removed under its old id, and the soft-deleted
                        // match is revived by clearing its delete date. The result still carries
                        // recordMenu, the edited data, with the caller's position.
                        MenuHelper.DeleteRecordMenu(preRecordMenuId,recordMenu);
                        record.setDeleteRecordDate("");
                        MenuHelper.UpdateRecordMenuForDelete(record);

                        Intent intent1 = new Intent();
                        intent1.putExtra("recordMenu", recordMenu);
                        intent1.putExtra("position",position);

                        setResult(1, intent1);
                        finish();
                    }

                }else {
                    // No record has this code point and name, so the edit is written over the
                    // original id.
                    MenuHelper.UpdateRecordMenu(preRecordMenuId,recordMenu);

                    Intent intent1 = new Intent();
                    intent1.putExtra("recordMenu", recordMenu);
                    intent1.putExtra("position",position);

                    setResult(1, intent1);
                    finish();
                }

                break;
            default:
                break;
        }

    }

    /**
     * 实现记录分类点选功能
     * @param recordSort
     */
    @Override
    public void itemPick(RecordSort recordSort) {
        recordMenu.setRecordSort(recordSort.getId());
        recordMenu.setRecordSortName(recordSort.getName());
        recordMenu.setRecordSortColor(recordSort.getColor());
        // Changing the sort is a complete edit on its own, so the button is enabled right away.
        recordMenu.setRecordSortColorTiming(recordSort.getColorTiming());
        //判断是否记录名称编辑框是否写了内容，已经修改已有数据所以默认为true
        finishBtn.setTextColor(Color.parseColor("#8BC5A1"));
        finishBtn.setClickable(true);
    }

    @Override
    public void addSort() {
        Intent intent = new Intent(this, ShowSortActivity.class);
        // Request code 1 matches the reload check in onActivityResult.
        startActivityForResult(intent,1);
    }
}
