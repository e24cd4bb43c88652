/*
 * Flattens a list of sorts, each holding activity menus, into one RecyclerView list with a fixed
 * "new activity" row at adapter position 0. After it, each sort contributes a header row and, only
 * while its fold flag in show[] is positive, one row per menu. mShowData holds the flattened rows,
 * so adapter position p maps to mShowData[p - 1]. Clicks and long clicks turn an adapter position
 * back into (sort index, menu index) by walking sortLength and show[], so those arrays and
 * mShowData must always describe the same layout. Header clicks toggle folding through hideList,
 * which rebuilds the rows, animates the change and saves the fold state through SortHelper.
 */
package QuaneVio.RecycleViewAdapter;

import CustomizeView.TimeProgressBar;

import DBManager.DBEntity.UserSettingDB;
import DBManager.DBHelper.SortHelper;

import Entity.ActivityMenu;
import Entity.ActivitySort;
import Entity.PositionEntity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.pro.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import www.fennelin.reftime.R;

public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.ItemViewHolder> {

    /**
     * Callback for row taps; the add row reports itemClick(-1, 0), and menu rows report their sort
     * index and their index inside that sort's menu list.
     */
    public interface RVItemClick {
        void itemClick(int sortPosition, int menuPosition);

        void itemLongClick(View itemView, int x, int y, int sortPosition, int menuPosition);
    }

    /**
     * Must be set through ItemClick before any row is tapped, because the click listeners call it
     * without a null check.
     */
    public RVItemClick rvItemClick;

    /**
     * Holds views from either rv_item or rv_item_sort; ids missing from the inflated layout leave
     * the matching field null, so header rows use only the name, icon and pull views.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView iconView;
        public TextView timeView;
        public ImageView clockView;
        public TimeProgressBar progressBar;
        public FrameLayout layoutView;
        public ImageView pullView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.record_name);
            iconView = itemView.findViewById(R.id.record_icon);
            timeView = itemView.findViewById(R.id.record_time);
            progressBar = itemView.findViewById(R.id.record_view);
            clockView = itemView.findViewById(R.id.clock);
            layoutView = itemView.findViewById(R.id.record_layout);
            pullView = itemView.findViewById(R.id.pull);
        }
    }

    /**
     * One entry per visible row after the add row: a header (getId() == -1) for each sort,
     * followed by that sort's menus when it is expanded.
     */
    private List<ActivityMenu> mShowData = new ArrayList<>();
    private List<ActivitySort> mData;
    /**
     * Static, so it is shared by every adapter instance; it is taken from the first parent view
     * and used only to load the fold animations.
     */
    private static Context mContext;

    /**
     * Countdown length in minutes; running rows show CountTime * 60 minus the elapsed seconds.
     */
    public int CountTime = 30;
    /**
     * X coordinate of the most recent touch on any row, passed to itemLongClick as the press
     * position.
     */
    private int touchX = 0;
    /**
     * Sum of getRecordTime() over every menu of every sort, folded or not, used as the denominator
     * of each row's percentage.
     */
    public int totalTime = 0;
    public boolean isCountdown;

    /**
     * Builds the first flattened list the same way RefreshAllItem does, but without notifying,
     * because no observer is attached yet.
     */
    public RecycleViewAdapter(List<ActivitySort> mData, UserSettingDB userSettingDB) {
        this.mData = mData;
        CountTime = userSettingDB.getmMinute();
        isCountdown = userSettingDB.isCountdownTime();
        sortLength = GetSortLen(mData);
        show = new int[sortLength.length];
        int i;
        for (i = 0; i < mData.size(); i++) {
            show[i] = mData.get(i).getIsFold();
            ActivitySort activitySort = mData.get(i);
            mShowData.add(new ActivityMenu(activitySort.getId(), -1, activitySort.getSortName(), show[i], activitySort.getSortColor(), activitySort.getSortTimingColor()));
            for (int j = 0; j < activitySort.getActivityMenus().size(); j++) {
                ActivityMenu amenu = activitySort.getActivityMenus().get(j);
                if (show[i] > 0) {
                    amenu.setSortColor(activitySort.getSortColor());
                    amenu.setSortTimingColor(activitySort.getSortTimingColor());
                    mShowData.add(amenu);
                }
                // Counted even for folded sorts, so percentages do not change when a sort is
                // collapsed.
                totalTime += amenu.getRecordTime();
            }
        }
    }

    /**
     * Pads values below 10 with one leading zero; larger values are returned unchanged, so 125
     * stays "125".
     */
    private String AddZero(int say) {
        if (say < 10) {
            return "0" + say;
        } else {
            return say + "";
        }
    }

    /**
     * Menu count per sort, indexed like mData; it is used to measure how many rows an expanded
     * sort takes.
     */
    private int[] GetSortLen(List<ActivitySort> acs) {
        int[] res = new int[acs.size()];
        for (int i = 0; i < acs.size(); i++) {
            ActivitySort activitySort = acs.get(i);
            res[i] = activitySort.getActivityMenus().size();
        }
        return res;
    }

    /**
     * Times are in seconds. In running mode the result is HH:MM:SS with negatives clamped to zero,
     * so 3725 gives min 62 and ms 5, which is "01:02:05". Otherwise the result is a coarse label,
     * and the same 3725 gives "1h2min".
     */
    private String getTime(int time, boolean isTiming) {
        int min = time / 60;
        int ms = time % 60;
        if (isTiming) {
            if (time < 0) {
                return "00:00:00";
            }
            if (time == 0 && isTiming) {
                return "00:00:00";
            }
            if (time < 60) {
                return "00:00:" + AddZero(time);
            } else if (time < 3600) {
                return "00:" + AddZero(min) + ":" + AddZero(ms);
            } else {
                return AddZero(min / 60) + ":" + AddZero(min % 60) + ":" + AddZero(ms);
            }
        } else {
            // A menu with no recorded time shows an empty time field instead of "0min".
            if (time == 0) {
                return "";
            } else if (time < 60) {
                return "<1min";
            } else if (time < 3600) {
                return min + "min";
            } else {
                return min / 60 + "h" + min % 60 + "min";
            }
        }
    }

    private int[] sortLength;
    /**
     * Entry i is the fold flag of sort i: positive means its menus are shown, and 0 means only the
     * header is shown.
     */
    private int[] show;//记录折叠信息

    /**
     * Replaces all data, recomputes totalTime from zero and rebuilds rows from each sort's stored
     * fold flag, then rebinds everything.
     */
    public void RefreshAllItem(List<ActivitySort> res) {
        totalTime = 0;
        mShowData.clear();
        mData = res;
        sortLength = GetSortLen(mData);
        show = new int[sortLength.length];
        for (int i = 0; i < mData.size(); i++) {
            show[i] = mData.get(i).getIsFold();
            ActivitySort activitySort = mData.get(i);
            mShowData.add(new ActivityMenu(activitySort.getId(), -1, activitySort.getSortName(), show[i], activitySort.getSortColor(), activitySort.getSortTimingColor()));
            for (int j = 0; j < activitySort.getActivityMenus().size(); j++) {
                ActivityMenu amenu = activitySort.getActivityMenus().get(j);
                if (show[i] > 0) {
                    amenu.setSortColor(activitySort.getSortColor());
                    amenu.setSortTimingColor(activitySort.getSortTimingColor());
                    mShowData.add(amenu);
                }
                totalTime += amenu.getRecordTime();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Called after show[position] has been flipped. It copies every flag back into mData, rebuilds
     * mShowData from show[], and animates only the rows of the sort at position. flag true
     * collapses and false expands.
     */
    private void hideList(int position, boolean flag) {
        mShowData.clear();
        sortLength = GetSortLen(mData);
        int end = sortLength.length;
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setIsFold(show[i]);
            ActivitySort activitySort = mData.get(i);
            mShowData.add(new ActivityMenu(activitySort.getId(), -1, activitySort.getSortName(), show[i], activitySort.getSortColor(), activitySort.getSortTimingColor()));
            if (show[i] > 0) {
                for (int j = 0; j < activitySort.getActivityMenus().size(); j++) {
                    ActivityMenu amenu = activitySort.getActivityMenus().get(j);
                    amenu.setSortColor(activitySort.getSortColor());
                    amenu.setSortTimingColor(activitySort.getSortTimingColor());
                    mShowData.add(amenu);
                }
            }
        }
        // Adapter position of the first menu row of sort `position`: 1 for the add row, 1 for sort
        // 0's header, then 1 plus any visible menus for each earlier sort. With A expanded with 3
        // menus, B is at index 1 and mPosition = 2 + (1 + 3) = 6.
        int mPosition = 2;
        for (int i = 0; i < position; i++) {
            mPosition++;
            if (show[i] > 0) {
                mPosition += sortLength[i];
            }
        }
        SortHelper sortHelper = new SortHelper();
        if (flag) {
            // A collapsed sort saves fold 0 and an expanded one saves fold 1, matching the values
            // written into show[] by the click handler.
            notifyItemRangeRemoved(mPosition, sortLength[position]);
            sortHelper.UpdateSortFold(mData.get(position).getId(), 0);
        } else {
            notifyItemRangeInserted(mPosition, sortLength[position]);//插入刷新
            sortHelper.UpdateSortFold(mData.get(position).getId(), 1);
        }
        // Rebinds every row from mPosition to the end, because each bound click listener captured
        // its adapter position, which has now shifted by the inserted or removed count.
        notifyItemRangeChanged(mPosition, mShowData.size() + 1 - mPosition);
    }

    /**
     * Adds newly recorded seconds to the percentage denominator; every row is rebound because all
     * percentages change.
     */
    public void AddRecord(int time) {
        totalTime += time;
        notifyDataSetChanged();
        notifyItemRangeChanged(1, mShowData.size());
    }

    /**
     * For each running menu, stores the seconds computed from its start time and s, on both the
     * mData entry and the matching row. Any exception, such as a position out of range, is printed
     * and the remaining updates are skipped.
     */
    public void RefreshTimingData(List<PositionEntity> res, String s) {
        try {
            if (res != null && res.size() > 0) {
                int baseMinuten = 0;
                for (int i = 0; i < res.size(); i++) {
                    int spos = res.get(i).getSortPosition();
                    int mpos = res.get(i).getMenuPosition();
                    ActivityMenu amenu = mData.get(spos).getActivityMenus().get(mpos);
                    baseMinuten = TimeUtils.getSecondsBetweenWrapped(amenu.getStartTime(), s);
                    amenu.setTimingRecordTime(baseMinuten);
                    // Index into mShowData of the menu: the header of sort 0 is at 0, each earlier
                    // sort takes 1 plus its visible menus, and the menu follows its header. With A
                    // expanded with 3 menus, spos 1 and mpos 1 give 1 + 4 + 1 = 6.
                    int len = 1;
                    for (int j = 0; j < spos; j++) {
                        len++;
                        if (show[j] > 0) {
                            len += sortLength[j];
                        }
                    }
                    len += mpos;
                    mShowData.get(len).setTimingRecordTime(baseMinuten);
                    // The adapter position is one more than the mShowData index because of the add
                    // row.
                    notifyItemChanged(1 + len);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the countdown flag and length from settings and rebinds rows so running timers
     * switch format.
     */
    public void SetCounting(UserSettingDB userSettingDB) {
        isCountdown = userSettingDB.isCountdownTime();
        CountTime = userSettingDB.getmMinute();
        notifyItemRangeChanged(0, mShowData.size());
    }

    @Override
    public int getItemCount() {
        // The extra row is the add row at position 0.
        return mShowData.size() + 1;
    }

    //获取itemid
    @Override
    public long getItemId(int position) {
        return mData.get(position).getId();
    }

    //可以更据不同的viewtype设置different view holder
    @Override
    public int getItemViewType(int position) {
        // Position 0 (the add row) uses view type 0 and menu rows use view type 2, both with
        // rv_item. Rows whose getId() is -1 are sort headers and use type 1 (rv_item_sort).
        if (position == 0) {
            // The add row gets its own type even though it shares rv_item, so its scaled icon and
            // add_activity background are never recycled into a menu row.
            return 0;
        } else if (mShowData.get(position - 1).getId() != -1) {
            return 2;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The first created holder supplies the context used later for loading animations.
        if (mContext == null) {
            mContext = viewGroup.getContext();
        }
        View result;
        if (viewType == 1) {
            result = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_sort, viewGroup, false);
        } else {
            result = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item, viewGroup, false);
        }
        return new ItemViewHolder(result);
    }


    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
        // Captured once per bind and used by the listeners below; hideList and the click handler
        // rebind shifted rows so this value stays current.
        final int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition == 0) {
            holder.iconView.setScaleX(0.71f);
            holder.iconView.setScaleY(0.71f);
            holder.iconView.setText("");
            holder.iconView.setBackgroundResource(R.drawable.add_activity);
            holder.nameView.setText(R.string.new_activity);
            holder.nameView.setTextColor(Color.parseColor("#999999"));
            holder.timeView.setText("");
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.clockView.setVisibility(View.INVISIBLE);
        } else {
            ActivityMenu menu = mShowData.get(adapterPosition - 1);
            if (menu.getId() == -1) {
                holder.nameView.setText(menu.getShowName(menu.getMenuName()));
                // Requires the header layout's icon background to be a GradientDrawable; its fill
                // is set to the sort color.
                GradientDrawable gd = (GradientDrawable) holder.iconView.getBackground();
                gd.setColor(Color.parseColor(menu.getSortColor()));
                // The pull arrow rests at 90 degrees when collapsed and 0 when expanded;
                // clearAnimation removes a filled-after rotation left on a recycled view.
                if (menu.getIsFold() == 0) {
                    holder.pullView.clearAnimation();//取消此时的动画
                    holder.pullView.setRotation(90f);
                } else if (menu.getIsFold() == 1) {
                    holder.pullView.setRotation(0f);
                }
            } else {
                holder.progressBar.setFinishedPartColor(menu.getSortTimingColor());
                holder.progressBar.setLoadingPartColor(menu.getSortColor());
                // Gravity, text colors and clock visibility are set in both branches below, so
                // values from a recycled running row do not carry over.
                holder.timeView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                holder.layoutView.setClickable(true);
                holder.iconView.setText(new String(Character.toChars(menu.getMenuUnicode())));
                holder.nameView.setText(menu.getMenuName());
                int percent;
                if (totalTime == 0) {
                    percent = 0;
                } else {
                    // Integer percent of all recorded time; recordTime 30 against a total of 120
                    // gives 25. The totalTime == 0 check above avoids division by zero.
                    percent = menu.getRecordTime() * 100 / totalTime;
                }
                holder.progressBar.setFinishedPartPercent(percent);
                holder.progressBar.setStrPercent(percent);
                if (menu.isStatus()) {
                    holder.clockView.setVisibility(View.VISIBLE);
                    holder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.timeView.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.timeView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    // Countdown shows the remaining time: with CountTime 30 and 100 seconds
                    // elapsed, 1800 - 100 = 1700, shown as "00:28:20". Overruns clamp to
                    // "00:00:00".
                    if (isCountdown) {
                        holder.timeView.setText(getTime(CountTime * 60 - menu.getTimingRecordTime(), menu.isStatus()));
                    } else {
                        holder.timeView.setText(getTime(menu.getTimingRecordTime(), menu.isStatus()));
                    }
                } else {
                    holder.clockView.setVisibility(View.GONE);
                    holder.nameView.setTextColor(Color.parseColor("#000000"));
                    holder.timeView.setTextColor(Color.parseColor("#000000"));
                    holder.timeView.setText(getTime(menu.getRecordTime(), menu.isStatus()));
                }
                holder.progressBar.setStatus(menu.isStatus());
            }
        }
        // Returning false lets the touch still reach the click and long-click listeners; only the
        // X coordinate is recorded.
        holder.layoutView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                touchX = (int) motionEvent.getX();
                return false;
            }
        });

        holder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterPosition == 0) {
                    rvItemClick.itemClick(-1, adapterPosition);
                } else {
                    // end becomes the adapter position of the last row of sort len, so the first
                    // sort whose end reaches adapterPosition owns the row.
                    int end = 0;
                    for (int len = 0; len < sortLength.length; len++) {
                        end++;
                        if (show[len] > 0) {//显示
                            end += sortLength[len];
                        }
                        if (end >= adapterPosition) {//可能是0也有可能是sort，还有可能是完全展开开始点
                            if (mShowData.get(adapterPosition - 1).getId() == -1) {//分类标题，切换折叠
                                // The static rotation is reset so the filled-after animation
                                // starts from 0 instead of adding to the rotation set during
                                // binding.
                                holder.pullView.setRotation(0f);
                                if (show[len] == 1) {
                                    show[len] = 0;
                                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.forward_roat);
                                    animation.setFillAfter(true);
                                    holder.pullView.startAnimation(animation);
                                    hideList(len, true);
                                } else {
                                    show[len] = 1;
                                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.reverse_roat);
                                    animation.setFillAfter(true);
                                    holder.pullView.startAnimation(animation);
                                    hideList(len, false);
                                }
                            } else {//活动项
                                // Menu index inside the sort: the sort's last row is at end, so
                                // the first menu is at end - sortLength + 1. With A expanded with
                                // 3 menus, adapter position 3 gives 3 - 4 + 3 - 1 = 1.
                                rvItemClick.itemClick(len, adapterPosition - end + sortLength[len] - 1);
                                // Rebinds the tapped row so it shows any status change made by the
                                // callback.
                                notifyItemChanged(adapterPosition);
                            }
                            break;
                        }
                    }
                }
            }
        });

        holder.layoutView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Same walk as the click handler; the add row and headers are skipped, so only
                // menu rows produce a long-click callback.
                int start = 0;
                for (int len = 0; len < sortLength.length; len++) {
                    start++;
                    if (show[len] > 0) {
                        start += sortLength[len];
                    }
                    if (start >= adapterPosition && adapterPosition > 0) {
                        if (mShowData.get(adapterPosition - 1).getId() != -1) {
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);//获取在屏幕上的绝对坐标
                            // Passes the last touch X and the row's top edge on screen, so the
                            // callback can place a popup near the press.
                            rvItemClick.itemLongClick(holder.layoutView, touchX, location[1], len, adapterPosition - start + sortLength[len] - 1);
                        }
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull ItemViewHolder holder) {
        holder.itemView.setOnLongClickListener(null);
        super.onViewRecycled(holder);
    }

    /**
     * Registers the callback used by all row taps and long presses.
     */
    public void ItemClick(RVItemClick mOnItemClick) {
        this.rvItemClick = mOnItemClick;
    }

}
