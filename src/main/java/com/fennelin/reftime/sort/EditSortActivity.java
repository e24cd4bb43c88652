/*
 * Edits an existing category passed in under "recordSort": the name field and the colour grid
 * start from its values, and changes are written into that same preRecordSort object. Confirming
 * returns it under "addRecordSort" with result code 2. Deleting, after a confirmation dialog,
 * returns it with result code 1, and ShowSortActivity tells the two apart by these codes.
 * textFinish starts true because the name field is pre-filled from the category, and the text
 * watcher keeps it matched to whether the field is empty.
 */
package com.fennelin.reftime.sort;

import DBManager.DBHelper.SortHelper;
import DBManager.Database.RecordSort;

import OSHelper.StatusBarUtil;

import RecordSortHelper.EditRecordSortAdapter;
import RecordSortHelper.EditRecordSortAdapterClickListener;

import QuaneVio.SpacesItemDecoration;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class EditSortActivity extends AppCompatActivity implements EditRecordSortAdapterClickListener, View.OnClickListener {

    private RecyclerView sortRecyclerView;

    private ImageView backToPrePage;

    private TextView finishAddBtn;
    private TextView deleteSort;

    private TextView tvSortName;
    private boolean textFinish = true;
    /**
     * Category received from the intent; colour clicks and the confirmed name are applied to this
     * object in place, and it is what gets returned.
     */
    RecordSort preRecordSort;
    EditRecordSortAdapter sortAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_sort);

        //个性化设置代码，不要随意修改
        StatusBarUtil.setStatusBarMode(this,true,R.color.toolbarColor);
        // getSerializableExtra returns null when the extra is absent, and initView then fails on
        // getName.
        preRecordSort=(RecordSort)getIntent().getSerializableExtra("recordSort");
        initView();
    }

    //初始化view
    private void initView() {
        tvSortName = findViewById(R.id.sort_name);
        tvSortName.setText(preRecordSort.getName());

        backToPrePage = findViewById(R.id.back_to_pre);
        backToPrePage.setOnClickListener(this);

        finishAddBtn = findViewById(R.id.finish_add_btn);
        // Unlike the add screen, the button is left enabled at start because a name is already
        // present.
        finishAddBtn.setOnClickListener(this);

        deleteSort=findViewById(R.id.delete_sort);
        deleteSort.setOnClickListener(this);

        sortRecyclerView = findViewById(R.id.rv_edit_item);
        //设定recyclerview为6列添加布局
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.VERTICAL);
        //设置瀑布流布局管理器
        sortRecyclerView.setLayoutManager(layoutManager);

        //加载数据
        List<RecordSort> recordSortList = new ArrayList<>();

        for (int i = 0; i< AddRecordActivity.SORT_COLOR.length; i++) {
            recordSortList.add(new RecordSort(0,"",AddRecordActivity.SORT_COLOR[i],
                    AddRecordActivity.SORT_COLOR_TIMING[i]));
        }

        //创建适配器
        sortAdapter = new EditRecordSortAdapter(recordSortList);
        //设置适配器
        sortRecyclerView.setAdapter(sortAdapter);
        //设置格子与格子之间的间隔
        sortRecyclerView.addItemDecoration(new SpacesItemDecoration(0));
        //设置点击监听
        sortAdapter.getEditRecordSortAdapterClickListener(this);
        //未找到相同颜色时为颜色数量
        int ttImg=AddRecordActivity.SORT_COLOR.length;
        // Stops at the first match, so repeated preset colours resolve to the lower index; a
        // colour equal to SORT_COLOR[3] gives 3. getColor must not be null, since equals is called
        // on it.
        for (int i=0;i<AddRecordActivity.SORT_COLOR.length;i++){
            if (preRecordSort.getColor().equals(AddRecordActivity.SORT_COLOR[i])){
                ttImg=i;
                break;
            }
        }
        // Receives the matching index, or the colour count when the category's colour is not one
        // of the presets.
        sortAdapter.InitAdapter(ttImg);


        tvSortName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, spaces included, enables the button; an empty field disables
                // it and blocks confirm.
                if (tvSortName.getText().toString().length()>0){
                    textFinish=true;
                    finishAddBtn.setTextColor(Color.parseColor("#8BC5A1"));
                    finishAddBtn.setClickable(true);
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
        // Only the colour and its timing are copied from the clicked template; the edited category
        // keeps its own id and name.
        preRecordSort.setColor(recordSort.getColor());
        preRecordSort.setColorTiming(recordSort.getColorTiming());
        if(textFinish){
            finishAddBtn.setTextColor(Color.parseColor("#8BC5A1"));
            finishAddBtn.setClickable(true);
        }else{
            finishAddBtn.setClickable(false);
            finishAddBtn.setTextColor(Color.parseColor("#CCEDD2"));
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_to_pre:
                finish();
                break;
            case R.id.finish_add_btn:
                // textFinish is false only when the name field is empty, in which case the prompt
                // below is shown.
                if (textFinish){
                    String sortName= tvSortName.getText().toString();
                    // Checks run in order: a name that recordSortExit reports as 0 is saved;
                    // failing that, an unchanged name is still saved, so a colour-only edit works
                    // even though the name already exists; only then are -1 and other codes turned
                    // into messages.
                    if(SortHelper.recordSortExit(sortName)== 0){
                        //表示不存在，可以直接修改
                        preRecordSort.setName(sortName);
                        Intent intent=new Intent();
                        intent.putExtra("addRecordSort",preRecordSort);
                        // ShowSortActivity reads result code 2 under request code 2 as an edit and
                        // updates the stored category plus the menus and plans that use it.
                        setResult(2,intent);
                        finish();
                    }else if (sortName.equals(preRecordSort.getName())){
                        //表示名字没变，直接保存即可
                        preRecordSort.setName(sortName);
                        Intent intent=new Intent();
                        intent.putExtra("addRecordSort",preRecordSort);
                        setResult(2,intent);
                        finish();
                    }else if(SortHelper.recordSortExit(sortName)== -1){
                        //表示存在相同颜色的名字
                        Toast.makeText(this, getString(R.string.have_the_same_sort), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(this, getString(R.string.have_same_sort_name), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this, getString(R.string.sort_name_no_choces), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.delete_sort:
                // The dialog only returns the category; the actual delete is done by
                // ShowSortActivity when it receives result code 1.
                AlertDialog sortDialog = new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.sure_delete_sort))
                        .setPositiveButton(R.string.Delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                Intent intent=new Intent();
                                intent.putExtra("addRecordSort",preRecordSort);
                                // Result code 1 under request code 2 is read by the caller as a
                                // delete, so it must differ from the save code 2.
                                setResult(1,intent);
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.tink_more, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).create();
                // The dialog's buttons are coloured after show(), because getButton does not
                // return them before the dialog has been shown.
                sortDialog.show();
                sortDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#333333"));
                sortDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#8BC5A1"));
                break;
        }

    }

}
