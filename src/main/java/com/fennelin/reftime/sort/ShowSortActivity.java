/*
 * Lists every category from SortHelper and routes the user to adding or editing them, then applies
 * what those screens return. Tapping the add row starts AddSortActivity with request code 1, and
 * tapping any category except id 1 starts EditSortActivity with request code 2. onActivityResult
 * matches the request and result codes as follows: 1/1 saves a new category, 2/2 updates one along
 * with the menus and plans using it, and 2/1 deletes one and updates menus for its id. Each branch
 * ends by giving the adapter a full list.
 */
package com.fennelin.reftime.sort;

import DBManager.DBHelper.MenuHelper;
import DBManager.DBHelper.SortHelper;
import DBManager.Database.RecordSort;

import OSHelper.StatusBarUtil;

import RecordSortHelper.ShowRecordSortAdapter;
import RecordSortHelper.ShowRecordSortAdapterClickListener;

import QuaneVio.SpacesItemDecoration;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.reftime.R;

import java.util.List;

public class ShowSortActivity extends AppCompatActivity implements ShowRecordSortAdapterClickListener, View.OnClickListener {
    private RecyclerView sortRecyclerView;

    ImageView ImBack;
    TextView tvFinish;
    LinearLayout linearLayout;
    ShowRecordSortAdapter sortAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child closed with back or its back arrow returns RESULT_CANCELED (0), which matches no
        // branch, so data is only read when a child set a result.
        if (requestCode==1 && resultCode==1){
            //新增
            List<RecordSort> recordSortList = SortHelper.getAllSortList();
            RecordSort addRecordSort=(RecordSort) data.getSerializableExtra("addRecordSort");
            // The new id is the largest existing id plus one, so it stays unique after deletes.
            long maxId = 0;
            for (RecordSort recordSort : recordSortList) {
                if (recordSort.getId() > maxId) maxId = recordSort.getId();
            }
            // Example: existing ids 1, 2 and 5 give maxId 5, so the new category gets 6; the long
            // is narrowed to int for setId.
            addRecordSort.setId((int) (maxId + 1));
            addRecordSort.save();
            // The list was fetched before the save, so the new category is appended by hand
            // instead of reloading.
            recordSortList.add(addRecordSort);
            sortAdapter.RefrashData(recordSortList);
        }
        if(requestCode==2  && resultCode==2){
            //编辑
            RecordSort editRecordSort=(RecordSort) data.getSerializableExtra("addRecordSort");
            // Stored first, then the list is reloaded below, so the adapter shows the new name and
            // colour.
            SortHelper.UpdateSort(editRecordSort);
            Log.d("TestPlan",editRecordSort.getName());
            List<RecordSort> recordSortList = SortHelper.getAllSortList();
            // An edit updates both menus and plans with the changed category, whereas the delete
            // branch updates only menus, by id.
            MenuHelper.UpdateAllMenuForEditSort(editRecordSort);
            MenuHelper.UpdateAllPlanForEditSort(editRecordSort);
            sortAdapter.RefrashData(recordSortList);
        }
        if(requestCode==2  && resultCode==1){
            //删除
            RecordSort deleteRecordSort=(RecordSort) data.getSerializableExtra("addRecordSort");
            SortHelper.DeleteSort(deleteRecordSort);
            List<RecordSort> recordSortList = SortHelper.getAllSortList();
            MenuHelper.UpdateAllMenuForDeleteSort(deleteRecordSort.getId());
            sortAdapter.RefrashData(recordSortList);
        }
    }

    @Override
    public void onBackPressed() {
        // Result code 1 with an empty intent is returned on every exit: the system back key, the
        // back arrow and the finish button.
        setResult(1,new Intent());
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_sort);
        //个性化设置代码，不要随意修改
        StatusBarUtil.setStatusBarMode(this,true,R.color.toolbarColor);
        initView();
    }

    private void initView(){
        ImBack=findViewById(R.id.back_to_pre);
        ImBack.setOnClickListener(this);
        tvFinish=findViewById(R.id.finish_add_btn);
        tvFinish.setOnClickListener(this);
        linearLayout=findViewById(R.id.add_sort_linear_layout);
        linearLayout.setOnClickListener(this);
        sortRecyclerView = findViewById(R.id.rv_add_sort_exit);
        //设定recyclerview为1列添加布局
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        //设置瀑布流布局管理器
        sortRecyclerView.setLayoutManager(layoutManager);

        //加载数据
        List<RecordSort> recordSortList = SortHelper.getAllSortList();

        //创建适配器
        sortAdapter = new ShowRecordSortAdapter(recordSortList);
        //设置适配器
        sortRecyclerView.setAdapter(sortAdapter);
        //设置格子与格子之间的间隔
        sortRecyclerView.addItemDecoration(new SpacesItemDecoration(0));
        //设置点击监听
        sortAdapter.getShowRecordSortAdapterClickListener(this);

    }



    @Override
    public void itemClick(RecordSort showRecordSort) {
        // The category with id 1 is never opened for editing or deletion; a toast is shown
        // instead.
        if(showRecordSort.getId()==1){
            Toast.makeText(this, getString(R.string.default_sort_can_not_modified), Toast.LENGTH_SHORT).show();
        }else{
            Intent intent1=new Intent(ShowSortActivity.this, EditSortActivity.class);
            intent1.putExtra("recordSort",showRecordSort);
            // Request code 2 routes the returned result to the edit and delete branches of
            // onActivityResult.
            startActivityForResult(intent1,2);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.add_sort_linear_layout:
                Intent intent=new Intent(ShowSortActivity.this, AddSortActivity.class);
                // Request code 1 routes the returned result to the add branch of onActivityResult.
                startActivityForResult(intent,1);
                break;
            case R.id.back_to_pre:
            case R.id.finish_add_btn:
                setResult(1,new Intent());
                finish();

                break;
        }
    }
}
