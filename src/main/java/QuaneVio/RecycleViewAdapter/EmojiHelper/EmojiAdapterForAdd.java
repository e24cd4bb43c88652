/*
 * Lists ActivityMenu entries as an emoji plus its name and keeps one item highlighted at a time.
 * onBindViewHolder decides the highlight from prePosition. A tap on an item's frame stores its
 * position, requests a rebind of every row, and then hands only the position to the
 * EmojiItemClickForAdd listener. That listener must be set first through EmojiItemClickForAdd().
 * Compared with EmojiAdapter, the pop animation is shorter and starts from a larger size.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import www.fennelin.reftime.R;

public class EmojiAdapterForAdd extends RecyclerView.Adapter<EmojiAdapterForAdd.EmojiAddViewHolder> {

    private List<ActivityMenu> emojiEntityList;
    private Context mContext;
    private Drawable drawable;
    private AnimationSet animationSet;
    /**
     * -1 leaves every row unhighlighted until the first tap.
     */
    private int prePosition = -1;
    private EmojiItemClickForAdd rvItemClick;

    public EmojiAdapterForAdd(List<ActivityMenu> emojiEntityList, Context context) {
        this.emojiEntityList = emojiEntityList;
        this.mContext = context;
        drawable = context.getResources().getDrawable(R.drawable.emoji_picked_animation_for_activity);
        animationSet = new AnimationSet(true);
        // The scale runs from 60% to 110% around the view's centre in 100 ms. Fill-after is off,
        // so the view returns to its normal size afterwards.
        ScaleAnimation scale = new ScaleAnimation(0.6f, 1.1f, 0.6f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(100);
        animationSet.addAnimation(scale);
        animationSet.setFillAfter(false);
    }

    public void EmojiItemClickForAdd(EmojiItemClickForAdd rvItemClick){
        this.rvItemClick = rvItemClick;
    }

    @Override
    public int getItemCount() {
        return emojiEntityList.size();
    }

    @NonNull
    @Override
    public EmojiAddViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EmojiAddViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji_add, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiAddViewHolder holder, int position) {
        // Recycled holders carry the previous row's background, so both branches set it. Only the
        // row equal to prePosition gets the drawable and replays the shared animation.
        if (position != prePosition) {
            holder.linearText.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            holder.linearText.setBackground(drawable);
            holder.linearText.startAnimation(animationSet);
        }
        // The code point may need two chars (above U+FFFF), which toChars handles. An invalid code
        // point throws.
        holder.emojiText.setText(new String(Character.toChars(emojiEntityList.get(position).getMenuUnicode())));
        holder.nameText.setText(emojiEntityList.get(position).getMenuName());
        // The whole item frame is the tap target here, not just the emoji text. The position is
        // the one captured at bind time. After notifyDataSetChanged every visible row is rebound,
        // so the old pick clears and this row lights up.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prePosition = position;
                notifyDataSetChanged();
                // Only the index is reported, so a listener that needs the code point or name must
                // look it up in the list it passed to the constructor.
                rvItemClick.itemClick(position);
            }
        });
    }

    public class EmojiAddViewHolder extends RecyclerView.ViewHolder {
        public TextView emojiText, nameText, linearText;
        public FrameLayout itemLayout;

        public EmojiAddViewHolder(View itemView) {
            super(itemView);
            emojiText = itemView.findViewById(R.id.tv_emoji);
            nameText = itemView.findViewById(R.id.tv_name);
            linearText = itemView.findViewById(R.id.tv_linear);
            itemLayout = itemView.findViewById(R.id.rv_item_add);
        }
    }

    public interface EmojiItemClickForAdd {
        void itemClick(int position);
    }
}
