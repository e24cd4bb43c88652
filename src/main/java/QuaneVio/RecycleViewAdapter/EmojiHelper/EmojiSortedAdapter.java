/*
 * Displays one list mixing name rows and emoji rows. An ActivityMenu whose code point is above
 * zero is an emoji cell; any other entry is a header showing its name. getItemViewType makes this
 * split, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only the
 * views for that kind. Tapping an emoji goes through onEmojiClick, which records the index in
 * prePosition, passes the index and code point to the EmojiItemClick listener, and rebinds every
 * row so only the picked emoji shows the highlight and scale animation.
 */
package QuaneVio.RecycleViewAdapter.EmojiHelper;

import Entity.ActivityMenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import www.fennelin.reftime.R;

public class EmojiSortedAdapter extends RecyclerView.Adapter<EmojiSortedAdapter.SortedViewHolder> {
    /**
     * View type values returned by getItemViewType and checked in onCreateViewHolder.
     */
    public static final int VIEW_TYPE_SORT = 0;
    public static final int VIEW_TYPE_EMOJI = 1;

    private List<ActivityMenu> emojiEntityList;
    private Context mContext;
    private Drawable drawable;
    private AnimationSet animationSet;
    /**
     * Index into the whole list, headers included. -1 means no emoji is picked. Only emoji rows
     * get a click handler, so it can only be set to an emoji row's index.
     */
    private int prePosition = -1;
    private EmojiItemClick rvItemClick;

    public EmojiSortedAdapter(List<ActivityMenu> emojiEntityList, Context context) {
        this.emojiEntityList = emojiEntityList;
        this.mContext = context;
        drawable = context.getResources().getDrawable(R.drawable.emoji_picked_animation_for_activity);
        // The scale goes from 30% to 110% about the centre in 200 ms and is not kept after it
        // ends.
        animationSet = new AnimationSet(true);
        //大小动画
        ScaleAnimation scale = new ScaleAnimation(0.3f, 1.1f, 0.3f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(200);
        //添加动画
        animationSet.addAnimation(scale);
        //是否保留动画结束的状态
        animationSet.setFillAfter(false);
    }

    /**
     * Shared by every emoji row's click lambda. The listener must already be registered through
     * EmojiItemClick, and the full rebind afterwards moves the highlight.
     */
    private void onEmojiClick(final int position, View view) {
        prePosition = position;
        rvItemClick.itemClick(position, emojiEntityList.get(position).getMenuUnicode());
        notifyDataSetChanged();
    }

    public void EmojiItemClick(EmojiItemClick rvItemClick) {
        this.rvItemClick = rvItemClick;
    }

    @Override
    public int getItemCount() {
        return emojiEntityList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Example: a code point of 0 (or a negative one) gives VIEW_TYPE_SORT, so that entry is
        // inflated as item_emoji_sort and shown by name.
        ActivityMenu data = emojiEntityList.get(position);
        if (data.getMenuUnicode() > 0) {
            return VIEW_TYPE_EMOJI;
        } else {
            return VIEW_TYPE_SORT;
        }
    }

    @Override
    public SortedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than VIEW_TYPE_SORT falls back to the emoji layout.
        int layoutRes = viewType == VIEW_TYPE_SORT
                ? R.layout.item_emoji_sort
                : R.layout.item_emoji;
        return new SortedViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(SortedViewHolder holder, int position) {
        // This uses the same test as getItemViewType, so the branch taken here matches the layout
        // the holder was built with.
        int unicode = emojiEntityList.get(position).getMenuUnicode();
        if (unicode > 0) {//表情view
            holder.emojiText.setText(new String(Character.toChars(unicode)));
            //设置点击选中的状态
            if (position != prePosition) {
                holder.bgView.setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                holder.bgView.setBackground(drawable);
                holder.bgView.startAnimation(animationSet);
            }
            // The lambda captures this bind's position and forwards it to onEmojiClick.
            holder.emojiText.setOnClickListener((view) -> {
                onEmojiClick(position, view);
            });
        } else { //排序view
            // Header rows get no click handler and no highlight handling.
            holder.listNameText.setText(emojiEntityList.get(position).getMenuName());
        }

    }

    public class SortedViewHolder extends RecyclerView.ViewHolder {
        public TextView emojiText;
        public TextView bgView;
        public TextView listNameText;

        public SortedViewHolder(View itemView) {
            super(itemView);
            // One holder class serves both layouts. It looks up all three ids whatever was
            // inflated, and binding touches only listNameText for headers and only emojiText and
            // bgView for emoji.
            emojiText = itemView.findViewById(R.id.tv_emoji);
            bgView = itemView.findViewById(R.id.tv_bg);
            listNameText = itemView.findViewById(R.id.tv_list_name);
        }
    }

    //item点击回调
    public interface EmojiItemClick {
        /**
         * unicode is the tapped entry's code point. It is always above zero, since only emoji rows
         * call this.
         */
        void itemClick(int position, int unicode);
    }

}
