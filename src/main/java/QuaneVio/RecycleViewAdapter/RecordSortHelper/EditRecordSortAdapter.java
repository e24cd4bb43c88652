/*
 * Shows ActivitySort entries as buttons. The button at pickedPosition is tinted with the entry's
 * timing color and shows its label, while the others get the plain sort color and a hidden label.
 * The button backgrounds come from the inflated layout and must be GradientDrawable instances,
 * since binding casts them and recolors them in place. InitAdapter sets the picked position from
 * outside. A tap sets it, rebinds all rows and reports the entry through itemClick, so a listener
 * must be registered before any tap.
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

public class EditRecordSortAdapter extends RecyclerView.Adapter<EditRecordSortAdapter.EditSortViewHolder> {
    private List<ActivitySort> mRecordSort;
    //装载时选中项的位置
    private int pickedPosition = 0;

    public EditRecordSortAdapter(List<ActivitySort> data) {
        mRecordSort = data;
    }

    /**
     * Positions are not range-checked; a value outside the list leaves every row unpicked.
     */
    public void InitAdapter(int position) {
        pickedPosition = position;
        notifyDataSetChanged();
    }

    public interface EditRecordSortAdapterClickListener {
        void itemClick(ActivitySort activitySort);
    }

    private EditRecordSortAdapterClickListener addRecordSortAdapterClickListener;

    public void getEditRecordSortAdapterClickListener(EditRecordSortAdapterClickListener addRecordSortAdapterClickListener) {
        this.addRecordSortAdapterClickListener = addRecordSortAdapterClickListener;
    }

    @Override
    public int getItemCount() {
        return mRecordSort.size();
    }

    @Override
    public void onBindViewHolder(EditSortViewHolder holder, final int position) {
        final ActivitySort sort = mRecordSort.get(position);

        if (pickedPosition == position) {
            // The layout's own background is recolored rather than replaced, so its shape and
            // corners come from the layout.
            GradientDrawable background = (GradientDrawable) holder.sortButton.getBackground();
            background.setColor(Color.parseColor(sort.getSortTimingColor()));
            holder.sortButton.setBackground(background);
            holder.sortLabel.setVisibility(View.VISIBLE);
        } else {
            GradientDrawable background = (GradientDrawable) holder.sortButton.getBackground();
            background.setColor(Color.parseColor(sort.getSortColor()));
            holder.sortButton.setBackground(background);
            // INVISIBLE rather than GONE keeps the label's space, so picked and unpicked rows keep
            // the same size.
            holder.sortLabel.setVisibility(View.INVISIBLE);
        }

        holder.sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rebind repaints both the old and the new picked row, and the listener runs
                // after it is requested.
                pickedPosition = position;
                notifyDataSetChanged();
                addRecordSortAdapterClickListener.itemClick(mRecordSort.get(position));
            }
        });
    }

    @Override
    public EditSortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_edit_record_sort_item, parent, false);
        return new EditSortViewHolder(view);
    }

    public class EditSortViewHolder extends RecyclerView.ViewHolder {

        public TextView sortButton;
        public TextView sortLabel;

        public EditSortViewHolder(View itemView) {
            super(itemView);
            sortButton = itemView.findViewById(R.id.rv_record_sort_btn);
            sortLabel = itemView.findViewById(R.id.rv_record_sort_tv);
        }

    }
}
