/*
 * Shows emoji with their names from an ActivityMenu list and keeps one entry picked. It works the
 * same way as EmojiAdapterForAdd but inflates item_emoji_edit and reports through
 * EmojiItemClickForEdit. onBindViewHolder paints the pick from prePosition. A tap on the item
 * frame updates prePosition, asks for a full rebind, then calls the listener with the index.
 * Register the listener with EmojiItemClickForEdit() before items can be tapped, since the click
 * handler calls it unconditionally.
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

public class EmojiAdapterForEdit extends RecyclerView.Adapter<EmojiAdapterForEdit.EmojiEditViewHolder> {

    private List<ActivityMenu> emojiEntityList;
    private Context mContext;
    private Drawable drawable;
    private AnimationSet animationSet;
    /**
     * Selected index shared by all holders. -1 means no entry is picked.
     */
    private int prePosition = -1;
    private EmojiItemClickForEdit rvItemClick;

    public EmojiAdapterForEdit(List<ActivityMenu> emojiEntityList, Context context) {
        this.emojiEntityList = emojiEntityList;
        this.mContext = context;
        // Loaded once here and reused as the background of the picked row on every bind.
        drawable = context.getResources().getDrawable(R.drawable.emoji_picked_animation_for_activity);
        animationSet = new AnimationSet(true);
        //大小动画
        ScaleAnimation scale = new ScaleAnimation(0.6f, 1.1f, 0.6f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The scale goes from 60% to 110% about the centre in 100 ms. The view returns to normal
        // size afterwards because fill-after is false.
        scale.setDuration(100);
        //添加动画
        animationSet.addAnimation(scale);
        //是否保留动画结束的状态
        animationSet.setFillAfter(false);
    }

    public void EmojiItemClickForEdit(EmojiItemClickForEdit rvItemClick){
        this.rvItemClick = rvItemClick;
    }

    @Override
    public int getItemCount() {
        return emojiEntityList.size();
    }

    @NonNull
    @Override
    public EmojiEditViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EmojiEditViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiEditViewHolder holder, int position) {
        //设置点击选中的状态
        if (position != prePosition) {
            // An explicit reset is needed because holders are recycled. A view highlighted at one
            // index could be reused for another.
            holder.linearText.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            holder.linearText.setBackground(drawable);
            holder.linearText.startAnimation(animationSet);
        }
        // toChars turns the stored code point into one char or a surrogate pair. An invalid value
        // throws IllegalArgumentException.
        holder.emojiText.setText(new String(Character.toChars(emojiEntityList.get(position).getMenuUnicode())));
        holder.nameText.setText(emojiEntityList.get(position).getMenuName());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed at bind time. notifyDataSetChanged marks every row for
                // rebinding, then the listener receives the index.
                prePosition = position;
                notifyDataSetChanged();
                rvItemClick.itemClick(position);
            }
        });
    }

    public class EmojiEditViewHolder extends RecyclerView.ViewHolder {
        public TextView emojiText, nameText, linearText;
        public FrameLayout itemLayout;

        public EmojiEditViewHolder(View itemView) {
            super(itemView);
            emojiText = itemView.findViewById(R.id.tv_emoji);
            nameText = itemView.findViewById(R.id.tv_name);
            linearText = itemView.findViewById(R.id.tv_linear);
            // Looks up the same view ids as EmojiAdapterForAdd, including rv_item_add for the
            // clickable frame.
            itemLayout = itemView.findViewById(R.id.rv_item_add);
        }
    }

    public interface EmojiItemClickForEdit {
        /**
         * Receives only the adapter index of the tapped entry.
         */
        void itemClick(int position);
    }
}
