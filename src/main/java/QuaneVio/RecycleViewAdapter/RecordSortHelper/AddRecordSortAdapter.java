/*
 * Shows ActivitySort entries as colored buttons followed by one extra add button, and keeps a
 * single picked entry highlighted. The picked position starts at the entry whose id matches the id
 * given to the constructor, and RefrashData looks that id up again in the new list. Tapping an
 * entry moves the highlight and reports the entry through itemPick, while the trailing button
 * calls addSort. The screen width in dp is read once in the constructor and used to size the add
 * button and the corner radius. A listener must be registered through
 * getAddRecordSortAdapterClickListener before any button is tapped.
 */
package QuaneVio.RecycleViewAdapter.RecordSortHelper;

import Entity.ActivitySort;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import www.fennelin.reftime.R;

public class AddRecordSortAdapter extends RecyclerView.Adapter<AddRecordSortAdapter.RecordSortViewHolder> {
    private List<ActivitySort> mRecordSort;
    /**
     * Taps never update this id, so RefrashData moves the highlight back to this entry rather than
     * to the last tapped one.
     */
    private int sortId;
    //装载时选中项的位置
    private int pickedPosition = 0;
    private Context mContext;
    private int screenWidth;

    public AddRecordSortAdapter(List<ActivitySort> data, int id, Context context) {
        mRecordSort = data;
        sortId = id;
        pickedPosition = getPickedPosition(sortId);
        mContext = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        //对宽度值取整
        screenWidth = (int) ((float) metrics.widthPixels / metrics.density);
    }

    /**
     * 获取初始化选择的位置
     */
    private int getPickedPosition(final int id) {
        // Linear search by id. When no entry matches, or the list is empty, it returns 0, so the
        // first entry is highlighted by default.
        for (int i = 0; i < mRecordSort.size(); i++) {
            if (mRecordSort.get(i).getId() == id) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 刷新数据
     *
     * @param activitySorts 处理完后的数据
     */
    public void RefrashData(List<ActivitySort> activitySorts) {
        this.mRecordSort = activitySorts;
        pickedPosition = getPickedPosition(sortId);
        this.notifyDataSetChanged();
    }

    public interface AddRecordSortAdapterClickListener {
        void addSort();

        void itemPick(ActivitySort activitySort);
    }

    private AddRecordSortAdapterClickListener addRecordSortAdapterClickListener;

    public void getAddRecordSortAdapterClickListener(AddRecordSortAdapterClickListener addRecordSortAdapterClickListener) {
        this.addRecordSortAdapterClickListener = addRecordSortAdapterClickListener;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add button; the list must not be null.
        return mRecordSort.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecordSortViewHolder holder, final int position) {
        //最后一个为添加按钮
        if (position == mRecordSort.size()) {
            holder.sortButton.setBackgroundResource(R.drawable.add_sort_color);

            // Horizontal scale for the add button, f = 28 / ((screenWidth - 40) / 4 - 10); with
            // screenWidth 360, f = 28 / (80 - 10) = 0.4.
            float f = 28f / (((float) (screenWidth - 40) / 4f) - 10f);
            holder.sortButton.setScaleX(f);
            // The text is cleared because the holder may be recycled from an entry row.
            holder.sortButton.setText("");
            holder.sortButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addRecordSortAdapterClickListener.addSort();
                }
            });
        } else {
            //其余按钮为正常分类显示
            final ActivitySort sort = mRecordSort.get(position);
            holder.sortButton.setText(sort.getShowName());
            // The scale is reset because a recycled holder may have shown the add button.
            holder.sortButton.setScaleX(1);

            if (pickedPosition == position) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                // Integer division: 3600 / 360 = 10 and 3600 / 320 = 11, so narrower screens get a
                // slightly larger radius.
                gradientDrawable.setCornerRadius(3600 /screenWidth);
                gradientDrawable.setColor(Color.parseColor(sort.getSortTimingColor()));
                holder.sortButton.setBackground(gradientDrawable);
                // Both branches set the text color, so a recycled holder never keeps the previous
                // row's color.
                holder.sortButton.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(3600 / screenWidth);
                gradientDrawable.setColor(Color.parseColor(sort.getSortColor()));
                holder.sortButton.setBackground(gradientDrawable);
                holder.sortButton.setTextColor(Color.parseColor("#000000"));
            }

            holder.sortButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only pickedPosition changes; the full rebind repaints both the old and the
                    // new picked entry.
                    pickedPosition = position;
                    notifyDataSetChanged();
                    addRecordSortAdapterClickListener.itemPick(mRecordSort.get(position));
                }
            });
        }
    }

    @Override
    public RecordSortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the item's layout params come from
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_record_sort_item, parent, false);
        return new RecordSortViewHolder(view);
    }

    public class RecordSortViewHolder extends RecyclerView.ViewHolder {

        public TextView sortButton;

        public RecordSortViewHolder(View itemView) {
            super(itemView);
            sortButton = itemView.findViewById(R.id.rv_record_sort_btn);
        }

    }
}
