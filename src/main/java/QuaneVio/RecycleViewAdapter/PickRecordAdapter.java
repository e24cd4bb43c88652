/*
 * Tracks which menu entries are checked by storing their list positions (not the entries
 * themselves) in pickedList, and shows each entry as a checkbox row. The constructor starts with
 * every position selected when no earlier selection is given. Toggling a box updates pickedList
 * and reports, through the ItemCheck callback, whether the selection is now empty, full or
 * partial. getPickList maps the stored positions back to ActivityMenu objects. The callback is
 * used without a null check, so setItemCheck is expected before any box can be toggled.
 */
package QuaneVio.RecycleViewAdapter;

import Entity.ActivityMenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

import www.fennelin.reftime.R;

public class PickRecordAdapter extends RecyclerView.Adapter<PickRecordAdapter.PickRecordViewHolder> {

    public List<ActivityMenu> mData;
    /**
     * Positions into mData; they stay valid only while mData keeps the same order and size.
     */
    public List<Integer> pickedList;
    public ItemCheck itemCheck;

    /**
     * 创建checkbox的动作类型
     */
    public enum CHECK_BOX_TYPE{
        ALL_CLEAR, ALL_ADD, NORMAL
    }

    public PickRecordAdapter(List<ActivityMenu> mData, List<Integer> tempPickList){
        this.mData = mData;
        // A null or empty starting selection means "select everything", so the list of size n
        // starts as 0..n-1.
        if (tempPickList == null || tempPickList.size() == 0){
            pickedList = new ArrayList<>();
            addAll();
        } else {
            pickedList = tempPickList;
        }
    }

    public void  addAll(){
        // Clearing first keeps positions from being added twice when addAll runs on a list that is
        // already filled.
        if (pickedList != null && pickedList.size() > 0) pickedList.clear();
        for (int i = 0; i < mData.size(); i++){
            pickedList.add(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike clearAll, this does not refresh the rows, so checkboxes on screen keep their old
     * state until the next bind.
     */
    public void cancelAll(){
        pickedList.clear();
    }

    /**
     * 清空当前列表,刷新UI
     */
    public void clearAll(){
        pickedList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null? 0 : mData.size();
    }

    /**
     * 获取选中列表
     * @return 当前选中记录列表
     */
    public List<ActivityMenu> getPickList(){
        List<ActivityMenu> pickList = new ArrayList<>();
        for (int i = 0; i < pickedList.size(); i++){
            // Keeps the order in which positions were picked, not list order; after picking 2 then
            // 0, the result is [mData[2], mData[0]].
            pickList.add(mData.get(pickedList.get(i)));
        }
        return pickList;
    }

    /**
     * ui界面回调，在选中子项后，对ui元素进行刷新
     */
    public interface ItemCheck {
        void itemCheck(ActivityMenu activityMenu, List<Integer> pickedList, CHECK_BOX_TYPE type);
    }

    /**
     * 初始化回调类
     * @param itemCheck 初始化实例
     */
    public void setItemCheck(ItemCheck itemCheck){
        this.itemCheck = itemCheck;
    }


    public class PickRecordViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout layout;
        public CheckBox checkBox;
        public TextView nameText;

        public PickRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.record_layout);
            checkBox = itemView.findViewById(R.id.box_record);
            nameText = itemView.findViewById(R.id.tv_record_name);
        }
    }

    @NonNull
    @Override
    public PickRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(LitePalApplication.getContext(), R.layout.rv_pick_record, null);
        return new PickRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PickRecordViewHolder holder, int position) {
        ActivityMenu activityMenu = mData.get(position);
        // Detaching the listener first stops setChecked on a recycled holder from firing
        // onPickChanged for the row it showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(pickedList.contains(position));
        holder.nameText.setText(activityMenu.getMenuName());
        // The lambda captures this bind's position and item, so a toggle always updates the row
        // that was bound last.
        holder.checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            onPickChanged(position, activityMenu, compoundButton, isChecked);
        });
    }

    /**
     * 选中/取消 回调事件
     * @param position 位置坐标
     * @param activityMenu 当前子项
     * @param compoundButton 响应控件
     * @param isChecked 变成选中还是取消
     */
    private void onPickChanged(int position, ActivityMenu activityMenu, CompoundButton compoundButton, boolean isChecked){
        if (isChecked) {
            // The contains check keeps the list free of duplicates, which the size comparisons
            // below depend on.
            if (!pickedList.contains(position)){
                pickedList.add(position);
            }
        } else {
            // Boxing forces remove(Object), so the value is removed; remove(int) would remove
            // whatever sits at that index.
            pickedList.remove(Integer.valueOf(position));
        }
        // With 3 entries, unchecking the last picked one gives size 0 and ALL_CLEAR, checking the
        // third one gives size 3 and ALL_ADD, and anything else gives NORMAL.
        if (pickedList.size() == 0){
            itemCheck.itemCheck(activityMenu, pickedList, CHECK_BOX_TYPE.ALL_CLEAR);
        } else if (pickedList.size() == mData.size()){
            itemCheck.itemCheck(activityMenu, pickedList, CHECK_BOX_TYPE.ALL_ADD);
        } else {
            itemCheck.itemCheck(activityMenu, pickedList, CHECK_BOX_TYPE.NORMAL);
        }
    }



}
