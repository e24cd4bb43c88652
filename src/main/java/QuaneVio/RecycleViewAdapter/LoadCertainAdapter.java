/*
 * Shows rows read for import, each as a LoadExcelBean with sort, date, start and stop times and
 * menu, and tracks which rows are ticked in selectedData. In error mode each row also shows its
 * line number and error text, and only rows of error type 4 can be ticked. setFoldList collapses
 * the list to zero items without dropping data or selections. getSelectedData returns the live
 * selection list rather than a copy, so later ticks show up in a list a caller already holds.
 * Tapping a row outside its checkbox goes to the ItemCheck listener, which must be set first.
 */
package QuaneVio.RecycleViewAdapter;

import android.view.LayoutInflater;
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
import www.fennelin.storagefile.FileHelper.LoadExcelBean;

public class LoadCertainAdapter extends RecyclerView.Adapter<LoadCertainAdapter.LoadCertainViewHolder> {

    public List<LoadExcelBean> mData;
    /**
     * Membership uses LoadExcelBean.equals through contains and remove, so selection follows bean
     * equality, not row position.
     */
    public List<LoadExcelBean> selectedData = new ArrayList<>();
    public boolean isErrorType = false;
    public boolean isFold = false;

    public LoadCertainAdapter(List<LoadExcelBean> mData, boolean isErrorType) {
        this.mData = mData;
        // In normal mode mData must not be null here, because the next step copies it into
        // selectedData.
        this.isErrorType = isErrorType;
        // 非错误列表默认全部选中
        if (!isErrorType){
            selectedData.addAll(mData);
        }
    }

    /**
     * Each check adds once and each uncheck removes one match; rebinding cannot add a duplicate
     * because onBindViewHolder detaches this listener before it sets the box state.
     */
    private void onSelectChanged(LoadExcelBean bean, CompoundButton button, boolean isChecked) {
        if (isChecked) {
            selectedData.add(bean);
        } else {
            selectedData.remove(bean);
        }
    }

    private void onItemClick(LoadExcelBean bean, View view) {
        itemCheck.itemCheck(bean);
    }

    /*错误信息*/
    private String getErrorMessage(LoadExcelBean bean) {
        // Example: a bean at index 12 gives "#12行：" followed by the text that ErrorType holds for
        // its error code.
        return "#" + bean.getIndex() + "行：" + LoadExcelBean.ErrorType.get(bean.getErrorType());
    }

    public void UpdateList(List<LoadExcelBean> data) {
        // selectedData is left as it was, so ticks on beans from the old list carry over.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Folding reports zero items, so the list is hidden while data and selections are kept.
        if (mData == null || isFold) return 0;
        return mData.size();
    }

    /**
     * 条目监听
     */
    public ItemCheck itemCheck;
    public interface ItemCheck{
        void itemCheck(LoadExcelBean info);
    }

    public List<LoadExcelBean> getSelectedData() {
        return selectedData;
    }

    public void setFoldList(boolean fold) {
        isFold = fold;
        notifyDataSetChanged();
    }

    public void setItemCheck(ItemCheck itemCheck) {
        this.itemCheck = itemCheck;
    }

    public void setSelectedData(List<LoadExcelBean> data) {
        // Refills the existing list instead of replacing it, so lists already handed out by
        // getSelectedData stay current.
        selectedData.clear();
        selectedData.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull LoadCertainViewHolder holder, int position) {

        //Bind data to the view
        LoadExcelBean bean = mData.get(position);
        // Detaching the old listener first stops setChecked from firing it and changing the
        // selection for the bean this recycled holder showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selectedData.contains(bean));

        // 错误列表中只有错误类型为4的条目可以勾选
        boolean isDupRecord = bean.getErrorType() == 4;
        // In normal mode every row can be ticked; in error mode only duplicate records can.
        // Disabled boxes still show whether the bean is in selectedData.
        boolean editable = isDupRecord || !isErrorType;
        holder.checkBox.setClickable(editable);
        holder.checkBox.setEnabled(editable);
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onSelectChanged(bean, buttonView, isChecked));
        holder.sortNameView.setText(bean.getSort());
        holder.recordDateView.setText(bean.getDate());
        holder.startTimeView.setText(bean.getStartTime());
        holder.stopTimeView.setText(bean.getStopTime());
        holder.menuNameView.setText(bean.getMenu());

        // 错误信息
        if (isErrorType) {
            // Visibility is set both ways because holders are recycled and could keep an earlier
            // row's state.
            holder.errorMessageView.setVisibility(View.VISIBLE);
            holder.errorMessageView.setText(getErrorMessage(bean));
        } else {
            holder.errorMessageView.setVisibility(View.GONE);
        }

        /*条目点击*/
        holder.linearLayout.setOnClickListener((v) -> onItemClick(bean, v));
    }

    @NonNull
    @Override
    public LoadCertainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Selected layout will be inflated here
        View view = LayoutInflater.from(LitePalApplication.getContext()).inflate(R.layout.rv_load_certain_item, parent, false);
        return new LoadCertainViewHolder(view);
    }

    public class LoadCertainViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView sortNameView;
        public TextView recordDateView;
        public TextView startTimeView;
        public TextView stopTimeView;
        public TextView menuNameView;
        public TextView errorMessageView;
        public LinearLayout linearLayout;

        public LoadCertainViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_box);
            startTimeView = itemView.findViewById(R.id.start_time);
            stopTimeView = itemView.findViewById(R.id.stop_time);
            menuNameView = itemView.findViewById(R.id.menu_name);
            recordDateView = itemView.findViewById(R.id.record_date);
            sortNameView = itemView.findViewById(R.id.sort_name);
            errorMessageView = itemView.findViewById(R.id.error_message);
            linearLayout = itemView.findViewById(R.id.liner_layout);
        }
    }
}
