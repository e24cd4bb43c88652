/*
 * Displays emoji in a RecyclerView, one per ActivityMenu entry, and keeps a single tapped item
 * picked. Each bind turns the entry's code point into text and paints the highlight from
 * prePosition. A tap stores the position, passes the position and code point to the EmojiItemClick
 * listener, and rebinds every row so the old pick is cleared and the new one gets the drawable and
 * a pop-in scale. The listener must be registered through EmojiItemClick() before the first tap.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import www.fennelin.reftime.R;

public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {

    private List<ActivityMenu> emojiEntityList;
    private Context mContex;
    private Drawable drawable;
    private AnimationSet animationSet;
    /**
     * Index of the tapped item. -1 means nothing is picked yet, so every row binds with a
     * transparent background until the first tap.
     */
    private int prePosition = -1;
    private EmojiItemClick rvItemClick;

    public EmojiAdapter(List<ActivityMenu> emojiEntityList, Context context) {
        this.emojiEntityList = emojiEntityList;
        this.mContex = context;
        drawable = context.getResources().getDrawable(R.drawable.emoji_picked_animation_for_activity);
        // One animation object is built here and reused for every highlight. The view grows from
        // 30% to 110% of its size around its centre over 200 ms, and because fill-after is off it
        // returns to full size when done.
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
     * Registers the tap listener. onClick calls it without checking, so this must run before the
     * user can tap an emoji.
     */
    public void EmojiItemClick(EmojiItemClick rvItemClick){
        this.rvItemClick = rvItemClick;
    }

    @Override
    public int getItemCount() {
        return emojiEntityList.size();
    }

    @NonNull
    @Override
    public EmojiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EmojiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji, parent, false));
    }

    @Override
    public void onBindViewHolder(EmojiViewHolder holder, int position) {
        // getMenuUnicode holds a Unicode code point, not a char. Character.toChars gives two chars
        // for code points above U+FFFF and throws IllegalArgumentException for an invalid one.
        holder.emojiText.setText(new String(Character.toChars(emojiEntityList.get(position).getMenuUnicode())));
        //设置点击选中的状态
        if (position != prePosition) {
            // Rows are recycled, so a row that is not picked must be reset explicitly. Otherwise a
            // view that once showed the highlight would keep it at another position.
            holder.bgView.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            holder.bgView.setBackground(drawable);
            holder.bgView.startAnimation(animationSet);
        }

        holder.emojiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the position from this bind. notifyDataSetChanged rebinds
                // every visible row, so both the previously picked row and this one are redrawn
                // under the new prePosition.
                prePosition = position;
                rvItemClick.itemClick(position,emojiEntityList.get(position).getMenuUnicode());
                notifyDataSetChanged();
            }
        });
    }

    public class EmojiViewHolder extends RecyclerView.ViewHolder {
        public TextView emojiText;
        public TextView bgView;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            emojiText = itemView.findViewById(R.id.tv_emoji);
            bgView = itemView.findViewById(R.id.tv_bg);
        }
    }

    //item点击回调
    public interface EmojiItemClick{
        /**
         * position is the adapter index. unicode is the entry's code point, passed back so callers
         * need not look it up.
         */
        void itemClick(int position,int unicode);
    }

}
