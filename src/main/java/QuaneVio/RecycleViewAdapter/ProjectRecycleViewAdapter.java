/*
 * Turns a list of ActivitySort groups into one flat list of ActivityMenu rows (mShowData), either
 * in group order or sorted by recorded time from high to low. Every rebuild also sums all record
 * times into totalTime, which onBindViewHolder uses to give each row a percentage bar and a
 * formatted duration. Both RefreshAllItem overloads rebuild or re-sort mShowData and then redraw
 * everything. Clicks and long clicks go to the RVItemClick set through ItemClick; long clicks also
 * get the last touch X, which an OnTouchListener stores in touchX. Together with the row's screen
 * Y, this tells the caller where to place a menu.
 */
package QuaneVio.RecycleViewAdapter;

import CustomizeView.TimeProgressBar;

import Entity.ActivityMenu;
import Entity.ActivitySort;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import www.fennelin.reftime.R;

/**
 * recycle view 对应的加载类
 */


public class ProjectRecycleViewAdapter extends RecyclerView.Adapter<ProjectRecycleViewAdapter.ProjectViewHolder> {
    /**
     * The flat list that is actually displayed. It is rebuilt from mData each time, so sorting it
     * never changes mData.
     */
    private List<ActivityMenu> mShowData = new ArrayList<>();
    private List<ActivitySort> mData;
    /**
     * Static, so it is shared by every instance of the adapter and keeps the first parent context
     * it receives.
     */
    private static Context mContext;
    public RVItemClick rvItemClick;
    public boolean isOrderByList = true;
    /**
     * Updated by every touch on any row and read by the next long click, so it holds the X of the
     * most recent touch.
     */
    private int touchX = 0;

    public static class ProjectViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView, iconView, timeView;
        public ImageView clockIcon, pullIcon;
        public TimeProgressBar progressBar;
        public FrameLayout itemLayout;

        public ProjectViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.record_name);
            iconView = itemView.findViewById(R.id.record_icon);
            timeView = itemView.findViewById(R.id.record_time);
            progressBar = itemView.findViewById(R.id.record_view);
            clockIcon = itemView.findViewById(R.id.clock);
            itemLayout = itemView.findViewById(R.id.record_layout);
            pullIcon = itemView.findViewById(R.id.pull);
        }
    }

    /**
     * 构造函数
     * @param activitySortList 传进来一个sort数据集合，默认按照sort显示
     * @param isOrderByList 是否通过list排序显示
     */
    public ProjectRecycleViewAdapter(List<ActivitySort> activitySortList, boolean isOrderByList){
        mData = activitySortList;
        mShowData.clear();
        mShowData = new ArrayList<>();
        this.isOrderByList = isOrderByList;
        for (ActivitySort activitySort: activitySortList){
            mShowData.addAll(activitySort.getActivityMenus());
        }
        for (ActivityMenu activityMenu: mShowData){
            totalTime += activityMenu.getRecordTime();
        }
        // Sorts from longest to shortest recorded time; in list order, menus keep the order of
        // their groups and within each group.
        if (!isOrderByList) {
            Collections.sort(mShowData, new Comparator<ActivityMenu>() {
                @Override
                public int compare(ActivityMenu activityMenu, ActivityMenu t1) {
                    return t1.getRecordTime() - activityMenu.getRecordTime();
                }
            });
        }
    }

    /**
     * The sum of getRecordTime over every shown menu. It is the denominator of each row's
     * percentage and is reset before each full rebuild.
     */
    public int totalTime = 0;



    public void ItemClick(RVItemClick rvItemClick) {
        this.rvItemClick = rvItemClick;
    }

    /**
     * Switching to time order only re-sorts the current items, so totalTime stays correct.
     * Switching back rebuilds from mData, because the earlier sort rearranged mShowData in place
     * and group order cannot be recovered from it.
     */
    public void RefreshAllItem(boolean isOrderByList) {
        this.isOrderByList = isOrderByList;
        if (!isOrderByList){
            Collections.sort(mShowData, new Comparator<ActivityMenu>() {
                @Override
                public int compare(ActivityMenu activityMenu, ActivityMenu t1) {
                    return t1.getRecordTime() - activityMenu.getRecordTime();
                }
            });
        } else {
            totalTime = 0;
            mShowData.clear();
            mShowData = new ArrayList<>();
            for (ActivitySort activitySort: mData){
                mShowData.addAll(activitySort.getActivityMenus());
            }
            for (ActivityMenu activityMenu: mShowData){
                totalTime += activityMenu.getRecordTime();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mShowData.size();
    }

    @Override
    public long getItemId(int position){
        return mData.get(position).getId();
    }


    /**
     * Calls clear() on the previous list object before the reference is replaced, so a caller
     * still holding that old list sees it emptied. The current isOrderByList setting is kept.
     */
    public void RefreshAllItem(List<ActivitySort> newAdapter) {
        totalTime = 0;
        mData.clear();
        mData = newAdapter;
        mShowData.clear();
        mShowData = new ArrayList<>();
        for (ActivitySort activitySort: mData){
            mShowData.addAll(activitySort.getActivityMenus());
        }
        for (ActivityMenu activityMenu: mShowData){
            totalTime += activityMenu.getRecordTime();
        }
        if (!isOrderByList) {
            Collections.sort(mShowData, new Comparator<ActivityMenu>() {
                @Override
                public int compare(ActivityMenu activityMenu, ActivityMenu t1) {
                    return t1.getRecordTime() - activityMenu.getRecordTime();
                }
            });
        }
        notifyDataSetChanged();
    }

    /**
     * 绑定数据进行赋值
     * @param holder 控件holder
     * @param position 位置坐标
     */
    @Override
    public void onBindViewHolder(@NonNull ProjectViewHolder holder, int position) {
        // Reads the holder's adapter position once, when the row is bound; the click handler below
        // reuses this value for notifyItemChanged.
        final int itemPosition = holder.getAdapterPosition();
        ActivityMenu activityMenu = mShowData.get(itemPosition);
        holder.progressBar.setFinishedPartColor(activityMenu.getSortTimingColor());
        holder.progressBar.setLoadingPartColor(activityMenu.getSortColor());
        holder.timeView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        holder.itemLayout.setClickable(true);
        // getMenuUnicode is treated as a code point, so symbols outside the basic plane, which
        // need two chars, are also shown correctly.
        holder.iconView.setText(
                new String(Character.toChars(activityMenu.getMenuUnicode()))
        );
        holder.nameView.setText(activityMenu.getMenuName());

        int percentTime = 0;
        // Integer division rounds down: a menu with 90 s out of a 360 s total gets 25; when the
        // total is 0 every row gets 0, which avoids dividing by zero.
        if (totalTime != 0) percentTime = (int) (activityMenu.getRecordTime() * 100 / totalTime);

        holder.progressBar.setFinishedPartPercent(percentTime);
        holder.progressBar.setStrPercent(percentTime);
        holder.clockIcon.setVisibility(View.GONE);
        holder.nameView.setTextColor(Color.parseColor("#000000"));
        holder.timeView.setTextColor(Color.parseColor("#000000"));
        holder.timeView.setText(getTime(activityMenu.getRecordTime()));
        holder.progressBar.setStatus(activityMenu.isStatus());

        // Returning false leaves the event unconsumed, so click and long-click handling still
        // happen after the X position is stored.
        holder.itemLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                touchX = (int) motionEvent.getX();
                return false;
            }
        });

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires ItemClick to have been called first, because rvItemClick is used here
                // without a null check.
                rvItemClick.itemClick(activityMenu);
                notifyItemChanged(itemPosition);
            }
        });

        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int [] location = new int[2];
                view.getLocationOnScreen(location); //获取该view在屏幕上的绝对横纵坐标
                // touchX comes from MotionEvent.getX, so it is measured from the row's own left
                // edge, while location[1] is the row's top on screen.
                rvItemClick.itemLongClick(holder.itemLayout, touchX, location[1], activityMenu);
                return true;
            }
        });
    }



    @NonNull
    @Override
    public ProjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null){
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item, parent, false);
        return new ProjectViewHolder(view);
    }

    /**
     * Rounds down to whole minutes: 0 gives an empty string, 45 gives "<1min", 150 gives "2min"
     * and 3725 gives "1h2min".
     */
    private String getTime(int seconds){
        if (seconds == 0) {
            return "";
        } else if (seconds < 60) {
            return "<1min";
        } else if (seconds < 3600){
            return seconds/60 + "min";
        } else {
            return seconds/3600 + "h" + (seconds%3600)/60 + "min";
        }
    }

    @Override
    public void onViewRecycled(@NonNull ProjectViewHolder holder) {
        // 防止控件复用时长按事件继续执行
        holder.itemView.setOnLongClickListener(null);
        super.onViewRecycled(holder);
    }

    public interface RVItemClick{
        void itemClick(ActivityMenu activityMenu);
        void itemLongClick(View view, int menuX, int menuY, ActivityMenu activityMenu);
    }
}
