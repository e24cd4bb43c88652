/*
 * Shows a vertical list of PickPlanList groups, each row holding a title and its own nested
 * RecyclerView of the group's PlanEntity items, drawn by AddRePlanRecordListAdapter. A tap in a
 * nested list clears the select flag of every group, marks the tapped group, redraws the outer
 * list and forwards the entity to the RePlanSelect listener. Because a nested list highlights only
 * while its group is flagged, only the tapped group keeps a visible highlight. SetClickItem marks
 * a preselected entry by sort name and id, and InitData clears group flags. SetRePlanSelect must
 * be called before any nested item is tapped.
 */
package QuaneVio.RecycleViewAdapter.RePlanViewHelper;

import Entity.PickPlanList;
import Entity.PlanEntity;
import Entity.preEntity.ShowPlanRecordList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import www.fennelin.reftime.R;

public class AddRePlanSortListAdapter extends RecyclerView.Adapter<AddRePlanSortListAdapter.SortViewHolder> {
    /**
     * One outer row per group; a group's select flag decides whether its nested list may show a
     * highlighted item.
     */
    private List<PickPlanList> mData;
    private Context mContext;
    private  RePlanSelect rePlanSelect;

    public interface RePlanSelect{
        void RePlanDataSelect(PlanEntity planEntity);
    }

    //数据传入
    public AddRePlanSortListAdapter(List<PickPlanList> data, Context context) {
        mData = data;
        mContext = context;
    }

    //初始化数据
    private void initData(){
        // Clears every group's flag before the tapped group is marked.
        for (int i=0;i< mData.size();i++){
            mData.get(i).setSelect(false);
        }
    }
    //重新初始化数据
    public void InitData(){
        // Redraws only if some group was selected; with several selected groups,
        // notifyDataSetChanged just repeats the same full rebind.
        for (int i=0;i< mData.size();i++){
            if (mData.get(i).isSelect()){
                mData.get(i).setSelect(false);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Unlike the nested adapter's RefrashData, this one requests its own redraw.
     */
    public void RefrashData(List<PickPlanList> planEntities){
        this.mData = planEntities;
        notifyDataSetChanged();
    }

    //选中状态
    public void SetClickItem(ShowPlanRecordList list){
        // Example: for a list with sort name "A" and id 7, the group named "A" gets its entity
        // with id 7 flagged and the group itself flagged, while that group's other entities are
        // cleared. Groups with other names are left unchanged. Each group's sort name must be
        // non-null, since equals is called on it.
        for (int i=0;i<mData.size();i++){
           String showSort =  mData.get(i).getSortName();
           String getSort = list.getSortName();
           if (showSort.equals(getSort)){
               List<PlanEntity> planEntities = mData.get(i).getPlanEntities();
               if (planEntities.size()>0){
                   for (int j=0;j<planEntities.size();j++){
                       if (planEntities.get(j).getId()==list.getId()){
                           mData.get(i).getPlanEntities().get(j).setSelect(true);
                           mData.get(i).setSelect(true);
                           this.notifyDataSetChanged();
                       }else {
                           mData.get(i).getPlanEntities().get(j).setSelect(false);
                       }
                   }
               }
           }
        }
    }

    //计划选择监听
    public void SetRePlanSelect(RePlanSelect select){
        rePlanSelect = select;
    }

    @Override
    public int getItemCount() {
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SortViewHolder holder, int position) {

        holder.sortTypeView.setText(mData.get(position).getShowName());
        //给每个Item中的RecyclerView设置数据
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // A new layout manager and nested adapter are made on every bind, so after an outer
        // notifyDataSetChanged each nested list is rebuilt with its group's current flag.
        holder.planRecyclerView.setLayoutManager(linearLayoutManager);
        AddRePlanRecordListAdapter rePlanRecordListAdapter = new AddRePlanRecordListAdapter(mData.get(position).getPlanEntities(),
                mData.get(position).getSortName(),
                mData.get(position).isSelect());
        holder.planRecyclerView.setAdapter(rePlanRecordListAdapter);

        rePlanRecordListAdapter.SetItemClickEvent(new AddRePlanRecordListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(PlanEntity planEntity) {
                //改变数据
                initData();
                // Uses the position captured at bind time. The rebind recreates this group's
                // nested adapter with isSelect true, which lets the tapped entity show its
                // highlight.
                mData.get(position).setSelect(true);
                AddRePlanSortListAdapter.this.notifyDataSetChanged();
                // Runs after the redraw is requested; it needs a listener registered through
                // SetRePlanSelect.
                rePlanSelect.RePlanDataSelect(planEntity);

            }
        });
    }

    @Override
    public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, as in the nested adapter.
        View view = View.inflate(parent.getContext(), R.layout.repaln_sort_recycleview_layout, null);
        return new SortViewHolder(view);
    }

    public class SortViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView planRecyclerView;
        public TextView sortTypeView;

        public SortViewHolder(View itemView) {
            super(itemView);
            sortTypeView = itemView.findViewById(R.id.sort_type_name);
            planRecyclerView = itemView.findViewById(R.id.add_plan_record_rv);
        }

    }
}
