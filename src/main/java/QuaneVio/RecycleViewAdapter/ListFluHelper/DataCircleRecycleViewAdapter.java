/*
 * Shows activity records in two row styles: category rows with a coloured line, name and total
 * time, and menu rows with an icon, name, time and a progress bar showing the entry's share of
 * totalTime. getItemViewType picks the style from each entry's id, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills that holder from the same entry.
 * RefrashData replaces the list and the total together and redraws every row, so the percentages
 * are computed against the total supplied with the current list.
 */
package QuaneVio.RecycleViewAdapter.ListFluHelper;

import CustomizeView.TimeProgressBar;

import Entity.ActivityMenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.pro.TimeUtils;

import java.util.List;

import www.fennelin.reftime.R;

public class DataCircleRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_SORT = 0;
    public static final int TYPE_MENU = 1;

    /**
     * Backing list; it may be null, in which case getItemCount reports zero rows and no other
     * method is reached.
     */
    private List<ActivityMenu> mData;
    private Context mContext;
    /**
     * Denominator for each menu row's percentage, in the same unit as getRecordTime; a value of
     * zero makes every bar show 0 percent.
     */
    public int totalTime = 0;

    /**
     * 刷新活动数据
     */
    public void RefrashData( List<ActivityMenu> activityMenuList,int menuValue  ){
        this.mData =null;
        this.mData = activityMenuList;
        // The total is stored before notifyDataSetChanged so the rebind that follows already
        // divides by the new value.
        this.totalTime = menuValue;
        notifyDataSetChanged();
    }

    public DataCircleRecycleViewAdapter(List<ActivityMenu> mData,Context mContext,int totalTime){
        this.mData = mData;
        this.mContext = mContext;
        this.totalTime = totalTime;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // When the adapter was built with a null context, the parent's context is kept instead.
        if(mContext==null){
            mContext = parent.getContext();
        }
        RecyclerView.ViewHolder holder = null ;
        // viewType is the value returned by getItemViewType; any value other than TYPE_SORT gets
        // the menu layout and holder.
        if(viewType == TYPE_SORT){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.date_circle_rv_item_sort,parent,false);
            holder = new SortViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.date_circle_rv_item_menu,parent,false);
            holder = new MenuViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ActivityMenu activityMenu = mData.get(position);
        if( holder instanceof MenuViewHolder ) {
            // 对每一个类型数据初始化配置
            ((MenuViewHolder) holder).menuItemBar.setFinishedPartColor(activityMenu.getSortTimingColor());
            ((MenuViewHolder) holder).menuItemBar.setEmptyPartColor("#EAEAEA");
            ((MenuViewHolder) holder).menuItemBar.setFinishedPartColor(activityMenu.getSortTimingColor());
            ((MenuViewHolder) holder).menuItemBar.setLoadingPartColor(activityMenu.getSortColor());
            ((MenuViewHolder) holder).menuTimeTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            ((MenuViewHolder) holder).menuTimeTV.setText( TimeUtils.formatDuration(activityMenu.getRecordTime()));
            ((MenuViewHolder) holder).menuEmojiTV.setText(new String(Character.toChars(activityMenu.getMenuUnicode())));
            ((MenuViewHolder) holder).menuNameTV.setText(activityMenu.getMenuName());

            // 计算活动所占比
            int menuTime = activityMenu.getRecordTime();
            // Integer percentage, rounded down: 90 of 400 gives 9000 / 400 = 22. Multiplying by
            // 100 before dividing keeps small shares from dropping to 0, as 90 / 400 * 100 would
            // in integer maths.
            int percent = 0 ;
            // A zero total would make the division below throw ArithmeticException, so it maps to
            // 0 percent instead.
            if( totalTime == 0 || totalTime==0 ){
                percent = 0;
            } else {
                percent = (menuTime*100)/ totalTime ;
            }

            ((MenuViewHolder) holder).menuItemBar.setFinishedPartPercent(percent);
            ((MenuViewHolder) holder).menuItemBar.setStrPercent(percent);
        };

        // Category rows recolour the line view's background, which must be a GradientDrawable (a
        // shape drawable) or the cast throws ClassCastException.
        if( holder instanceof SortViewHolder ) {
            // 对每一个类型数据初始化配置
            GradientDrawable gd =(GradientDrawable) ((SortViewHolder) holder).viewLine.getBackground();//获取shape背景
            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
            // IllegalArgumentException for a string it cannot parse.
            gd.setColor(Color.parseColor(activityMenu.getSortTimingColor()));//这里可以修改颜色
            ((SortViewHolder) holder).viewLine.setBackground(gd);
            ((SortViewHolder) holder).sortNameTV.setText(activityMenu.getShowName());
            ((SortViewHolder) holder).sortTotalTimeTV.setText(TimeUtils.formatDuration(activityMenu.getRecordTime()));
        };
    }

    @Override
    public int getItemViewType(int position) {
        // Entries with an id above zero are menu rows; an id of zero or below marks a category
        // row.
        if ( mData.get(position).getId()> 0  )
            return TYPE_MENU;
        else
            return TYPE_SORT;
    }

    @Override
    public int getItemCount() {
        if(mData==null){
            return 0;
        }
        return  mData.size();
    }

    /**
     * 捆绑数据界面
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder{
        /**
         * Views are looked up once when the holder is created and reused on every rebind of a
         * recycled row.
         */
        public TextView menuTimeTV;
        public TextView menuEmojiTV;
        public TextView menuNameTV;
        public TimeProgressBar menuItemBar;
        public MenuViewHolder( @NonNull View itemView) {
            super(itemView);
            menuTimeTV  = itemView.findViewById(R.id.menu_time);
            menuEmojiTV  = itemView.findViewById(R.id.menu_emoji);
            menuNameTV = itemView.findViewById(R.id.menu_name);
            menuItemBar = itemView.findViewById(R.id.menu_item);
        }
    }
    public class SortViewHolder extends RecyclerView.ViewHolder{
        public TextView viewLine;
        public TextView sortNameTV;
        public TextView sortTotalTimeTV;
        public SortViewHolder(@NonNull View itemView) {
            super(itemView);
            viewLine  = itemView.findViewById(R.id.sort_view_line);
            sortNameTV  = itemView.findViewById(R.id.sort_name);
            sortTotalTimeTV = itemView.findViewById(R.id.sort_total_time);
        }
    }
}
