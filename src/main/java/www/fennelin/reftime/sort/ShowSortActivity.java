/*
 * Shows every ActivitySort from SortHelper in a single-column list that can be reordered by
 * long-press drag, and stores the list order as each sort's priority. Tapping an item opens
 * EditSortActivity with request code 2, and the add row opens AddSortActivity with request code 1.
 * onActivityResult applies the returned edit or delete through SortHelper, saves any dragged
 * order, then reloads sortList and passes it to the adapter. Drag swaps and priority writes both
 * index sortList, so its order is what gets saved. The back key, the back button and the finish
 * button write priority = index for every item and return result code 1.
 */
package www.fennelin.reftime.sort;

import DBManager.DBHelper.SortHelper;

import Entity.ActivitySort;

import QuaneVio.RecycleViewAdapter.RecordSortHelper.ShowRecordSortAdapter;
import QuaneVio.SpacesItemDecoration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.pro.StatusBarHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import www.fennelin.reftime.R;

public class ShowSortActivity extends AppCompatActivity implements ShowRecordSortAdapter.ShowRecordSortAdapterClickListener, View.OnClickListener {

    private RecyclerView recyclerView; // 展示排序列表
    public ShowRecordSortAdapter sortAdapter; // 排序recycleView适配器
    public LinearLayout addSortLinearLayout; // 添加排序按钮
    public List<ActivitySort> sortList = new ArrayList<>();
    public TextView finishButton;
    public ImageView backButton;
    /**
     * Set by onMove; saveSortPriorities writes nothing while this is false.
     */
    private boolean dragged = false; // the list was reordered by a drag



    /**
     * sortList must be loaded before the adapter is built from it; itemTouchHelper is already set
     * because field initializers run before onCreate.
     */
    private void initView(){
        backButton = findViewById(R.id.back_to_pre);
        backButton.setOnClickListener(this);

        finishButton = findViewById(R.id.finish_add_btn);
        finishButton.setOnClickListener(this);

        addSortLinearLayout = findViewById(R.id.add_sort_linear_layout);
        addSortLinearLayout.setOnClickListener(this);
        // recyclerView对象，绑定控件
        recyclerView = findViewById(R.id.rv_add_sort_exit);
        // 单列网格布局的layout管理器
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        // 设置recyclerView的layout管理器
        recyclerView.setLayoutManager(manager);
        // 数组数据
        sortList = new SortHelper().getAllSortList();
        // 设置排序adapter
        sortAdapter = new ShowRecordSortAdapter(sortList);
        recyclerView.setAdapter(sortAdapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(0));
        // 设置监听
        sortAdapter.getShowRecordSortAdapterClickListener(this);
        // 拖动排序
        itemTouchHelper.attachToRecyclerView(recyclerView);

    }
    // 监听
    @Override
    public void itemClick(ActivitySort sort) {
        // The sort with id 1 only gets the default-sort toast and never reaches the editor.
        if (sort.getId() == 1){
            Toast.makeText(this, getString(R.string.default_sort_can_not_modified), Toast.LENGTH_SHORT).show();
        }
        else{
            Intent intent = new Intent(this, EditSortActivity.class);
            intent.putExtra("recordSort", sort);
            // Request code 2 comes back to onActivityResult as result 2 for an edit or result 1
            // for a delete.
            startActivityForResult(intent, 2);
        }
    }

    // 拖动排序对象
    public ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        // 选中拖动项时震动
        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            // Swipe is disabled, so a non-idle state here means a drag has just started; on
            // release the state is idle and there is no vibration.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE){
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(70);  // 震动70ms
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        // Dragging from 1 to 4 swaps (1,2), (2,3) and (3,4), so the moved item lands at 4 and
        // items 2 to 4 shift up one; a single swap(1,4) would exchange two items instead of moving
        // one.
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // 得到当拖拽的viewHolder的position
            int fromPosition = viewHolder.getAdapterPosition();
            // 拿到当前拖拽到的item的position
            int toPosition = target.getAdapterPosition();
            // 向下拖动时逐个交换位置
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(sortList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(sortList, i, i - 1);
                }
            }
            // The list is changed before notifying, so the adapter animates the same move the data
            // already holds.
            sortAdapter.notifyItemMoved(fromPosition, toPosition);
            // Marks the order as changed so a later onActivityResult saves it before reloading.
            dragged = true;
            return true;
        }

        // Never called, because getMovementFlags passes zero swipe flags.
        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Rebinds every row from sortList once the finger is released.
            sortAdapter.notifyDataSetChanged();
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // A long press on any item starts the drag, so no drag handle is needed.
            return true;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            final int dragFlags;
            // GridLayoutManager extends LinearLayoutManager, so it is tested first; initView uses
            // a grid, so all four directions are allowed.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                // 允许上下左右拖动
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

            }
            else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                // 允许上下拖动
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            else
            {
                // Any other layout manager disables dragging.
                dragFlags = 0;
            }
            final int swipeFlags = 0;
            // 　不允许滑动
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    });

    // 接受intent返回数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add branch writes only priorities and reloads; the edit branch writes the returned
        // sort first; the delete branch removes it.
        SortHelper sortHelper = new SortHelper();
        // 添加一个排序
        if (requestCode == 1 && resultCode == 1){
            // 刷新RecyclerView
            saveSortPriorities(sortHelper);
            sortList = sortHelper.getAllSortList();
            sortAdapter.RefrashData(sortList);
        }
        // 编辑一个排序
        if (requestCode == 2 && resultCode == 2){
            // 刷新RecyclerView
            ActivitySort activityRecord = (ActivitySort) data.getSerializableExtra("addRecordSort");
            // The edited sort comes back under the "addRecordSort" extra and is written through
            // the static SortHelper.UpdateSort.
            SortHelper.UpdateSort(activityRecord);
            saveSortPriorities(sortHelper);
            sortList = sortHelper.getAllSortList();// 更新sortlist
            sortAdapter.RefrashData(sortList);
        }
        // 删除一个排序
        if (requestCode == 2 && resultCode == 1){
            // 刷新RecyclerView
            ActivitySort activitySort = (ActivitySort) data.getSerializableExtra("addRecordSort");
            saveSortPriorities(sortHelper);
            SortHelper.DeleteSort(activitySort);
            sortList = sortHelper.getAllSortList();// 更新sortlist
            // Deletion refreshes through RefrashDataForDelete instead of RefrashData.
            sortAdapter.RefrashDataForDelete(sortList);
        }
    }

    // Writes a dragged list order as priorities, top item first.
    private void saveSortPriorities(SortHelper sortHelper) {
        if (!dragged) {
            return;
        }
        for (int i = 0; i < sortList.size(); i++) {
            sortHelper.UpdateSortPriority(sortList.get(i).getId(), i);
        }
    }

    @Override
    public void onBackPressed() {
        SortHelper sortHelper = new SortHelper();
        // Unlike saveSortPriorities, this writes every index even when nothing was dragged.
        for (int i = 0; i < sortList.size();i++){
            sortHelper.UpdateSortPriority(sortList.get(i).getId(), i);
        }
        Intent intent1 = new Intent();
        // Result code 1 with an empty intent tells the calling activity that the sorts may have
        // changed.
        setResult(1, intent1);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Handles the three views registered in initView; each exit path saves the order before
        // finishing.
        switch (view.getId()){
            case R.id.back_to_pre:{
                SortHelper sortHelper = new SortHelper();
                for (int i = 0; i < sortList.size();i++){
                    sortHelper.UpdateSortPriority(sortList.get(i).getId(), i);
                }
                Intent intent = new Intent();
                setResult(1, intent);
                finish();
                break;
            }
            // Same save-and-return path as the back button.
            case R.id.finish_add_btn:{
                SortHelper sortHelper = new SortHelper();
                for (int i = 0; i < sortList.size();i++){
                    sortHelper.UpdateSortPriority(sortList.get(i).getId(), i);
                }
                Intent intent = new Intent();
                setResult(1, intent);
                finish();
                break;
            }
            case R.id.add_sort_linear_layout:{
                Intent intent = new Intent(this, AddSortActivity.class);
                // Request code 1 is matched in onActivityResult with result code 1.
                startActivityForResult(intent, 1);
                break;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_sort);
        StatusBarHelper.setStatusBar(this, true, R.color.toolbarColor);
        // initView runs after setContentView because its findViewById calls need the inflated
        // layout.
        initView();
    }
}
