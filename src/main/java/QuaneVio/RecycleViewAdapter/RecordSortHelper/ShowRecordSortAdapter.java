/*
 * Shows ActivitySort entries as buttons, each with its show name on a background recolored to the
 * entry's sort color, and reports a tapped entry through itemClick. It keeps no selection state.
 * RefrashData and RefrashDataForDelete both replace the list and rebind all rows.
 */
package QuaneVio.RecycleViewAdapter.RecordSortHelper;

import Entity.ActivitySort;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import www.fennelin.reftime.R;

public class ShowRecordSortAdapter extends RecyclerView.Adapter<ShowRecordSortAdapter.ShowSortViewHolder> {
    private List<ActivitySort> mRecordSort;

    public ShowRecordSortAdapter(List<ActivitySort> data) {
        mRecordSort = data;
    }

    public interface ShowRecordSortAdapterClickListener {
        void itemClick(ActivitySort activitySort);
    }

    public void RefrashData(List<ActivitySort> activitySorts){
        this.mRecordSort=activitySorts;
        this.notifyDataSetChanged();
    }

    public void RefrashDataForDelete(List<ActivitySort> activitySorts){
        this.mRecordSort=activitySorts;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list must not be null.
        return mRecordSort.size();
    }

    private ShowRecordSortAdapterClickListener addRecordSortAdapterClickListener;

    public void getShowRecordSortAdapterClickListener(ShowRecordSortAdapterClickListener addRecordSortAdapterClickListener) {
        this.addRecordSortAdapterClickListener = addRecordSortAdapterClickListener;
    }

    @Override
    public void onBindViewHolder(ShowSortViewHolder holder, final int position) {
        final ActivitySort sort = mRecordSort.get(position);

        holder.sortButton.setText(sort.getShowName());

        // The layout's background must be a GradientDrawable; it is recolored in place so its
        // shape is kept.
        GradientDrawable background = (GradientDrawable) holder.sortButton.getBackground();
        background.setColor(Color.parseColor(sort.getSortColor()));
        holder.sortButton.setBackground(background);

        holder.sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list at the position captured at bind time. A listener must already be
                // set through getShowRecordSortAdapterClickListener.
                addRecordSortAdapterClickListener.itemClick(mRecordSort.get(position));
            }
        });
    }

    @Override
    public ShowSortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the item's layout params come from
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_show_record_sort_item, parent, false);
        return new ShowSortViewHolder(view);
    }

    public class ShowSortViewHolder extends RecyclerView.ViewHolder {

        public TextView sortButton;

        public ShowSortViewHolder(View itemView) {
            super(itemView);
            sortButton = itemView.findViewById(R.id.rv_record_sort_btn);
        }

    }
}
