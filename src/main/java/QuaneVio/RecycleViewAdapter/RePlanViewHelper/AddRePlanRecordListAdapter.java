/*
 * Shows a list of PlanEntity items as rows, each with a name, a character built from the entity's
 * code point and a colored background, and reports a tapped row through ItemClickListener. A row
 * is highlighted only when both the adapter-wide isSelect flag and the entity's own select flag
 * are true. A tap stamps sortName on the entity, passes it to the listener, clears every entity's
 * flag, marks only the tapped one and redraws the whole list. SetItemClickEvent must be called
 * before any row can be tapped, because the click handler calls the listener directly.
 */
package QuaneVio.RecycleViewAdapter.RePlanViewHelper;

import Entity.PlanEntity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import www.fennelin.reftime.R;

public class AddRePlanRecordListAdapter extends RecyclerView.Adapter<AddRePlanRecordListAdapter.RecordViewHolder> {
    /**
     * Stored as given; taps change the select flags on these entities directly.
     */
    private List<PlanEntity> mData;
    /**
     * Written onto the tapped entity before the listener receives it.
     */
    private String sortName;
    /**
     * Gate for highlighting: while false, no row shows the selected colors even when its entity's
     * flag is set.
     */
    public boolean isSelect = false;

    private ItemClickListener itemClickEvent;

    public interface ItemClickListener {
        void onItemClick(PlanEntity planEntity);
    }

    public AddRePlanRecordListAdapter(List<PlanEntity> planEntities, String sortName, boolean isSelect) {
        mData = planEntities;
        this.isSelect = isSelect;
        this.sortName = sortName;
    }


    //初始化数据
    private void initData(){
        // Clears every entity's flag, so the setSelect(true) that follows leaves exactly one
        // entity marked.
        for (int i=0;i< mData.size();i++){
            mData.get(i).setSelect(false);
        }
    }

    /**
     * Swaps the list and flags without calling notifyDataSetChanged, so the caller must request
     * the redraw.
     */
    public void RefrashData(List<PlanEntity> planEntities, String sortName, boolean isSelect){
        this.mData=planEntities;
        this.isSelect = isSelect;
        this.sortName = sortName;
    }

    //设置点击点击事件
    public void SetItemClickEvent(ItemClickListener itemClickEvent) {
        this.itemClickEvent = itemClickEvent;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        PlanEntity planEntity = mData.get(position);

        // The selected look is white text on the entity's timing color; otherwise the row uses the
        // entity's plain color.
        if (isSelect&&planEntity.isSelect()){
            holder.nameView.setText(planEntity.getMenuName());
            holder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
            holder.backgroundLayout.setBackgroundColor(Color.parseColor(planEntity.getTimingColor()));
        }else {
            holder.nameView.setText(planEntity.getMenuName());
            holder.backgroundLayout.setBackgroundColor(Color.parseColor(planEntity.getColor()));
        }

        // getMenuUnicode is used as a code point; Character.toChars gives one char, or a surrogate
        // pair above U+FFFF, shown as the row's icon text.
        String to40 = new String(Character.toChars(planEntity.getMenuUnicode()));
        holder.unicodeView.setText(to40);
        holder.backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.get(position).setSortName(sortName);
                // The listener sees the entity before the flags are reset, so it runs before the
                // highlight moves.
                itemClickEvent.onItemClick(mData.get(position));
                initData();
                mData.get(position).setSelect(true);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the row root's layout params are not resolved against the
        // RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.repaln_record_recycleview_layout, null);
        return new RecordViewHolder(view);
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView unicodeView;
        public LinearLayout backgroundLayout;

        public RecordViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            unicodeView = itemView.findViewById(R.id.unicode);
            backgroundLayout=itemView.findViewById(R.id.background);
        }

    }
}
