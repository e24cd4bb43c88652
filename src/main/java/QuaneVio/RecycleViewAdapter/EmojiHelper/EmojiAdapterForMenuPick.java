/*
 * Shows a grid or list of ActivityMenu entries, each as an emoji glyph and a name, and lets the
 * user pick one, highlighting the picked row. prePosition holds the highlighted index, with -1
 * meaning none, and it is set either by updateAllData, which matches a given menu by name, or by a
 * click. Each change triggers a full rebind, so onBindViewHolder clears every other row and gives
 * the picked one the highlight drawable plus a short scale pop. A click also forwards the chosen
 * entry to the listener set through EmojiItemClickForMenuPick, which must be set before any click.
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

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import www.fennelin.reftime.R;

public class EmojiAdapterForMenuPick extends RecyclerView.Adapter<EmojiAdapterForMenuPick.EmojiMenuViewHolder> {

	/**
	 * This list is cleared and refilled in place by updateAllData, so the caller's list passed to
	 * the constructor changes with it.
	 */
	private List<ActivityMenu> emojiEntityList;
	private EmojiItemClickForMenuPick rvItemClick;
	private AnimationSet animationSet ;
	private Context mContext;
	private Drawable drawable;
	/**
	 * Index of the highlighted row; -1 means no row is highlighted.
	 */
	private int prePosition =-1;
	public EmojiAdapterForMenuPick(List<ActivityMenu> emojiEntityList, Context mContext) {
		this.emojiEntityList = emojiEntityList;
		this.mContext = mContext;
		drawable = mContext.getResources().getDrawable(R.drawable.emoji_picked_animation_add_activity);
		// 初始化缩放动画
		animationSet = new AnimationSet(true);
		// Scales from 60% to 110% about the view's centre over 100 ms; with fill-after off the row
		// snaps back to normal size when it ends. The one AnimationSet is shared by every row.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.6f, 1.1f, 0.6f, 1.1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(100);
		animationSet.addAnimation(scaleAnimation);
		animationSet.setFillAfter(false);
	}

	/**
	 * Despite its name this is the listener setter; onClick calls rvItemClick with no null check.
	 */
	public void EmojiItemClickForMenuPick(EmojiItemClickForMenuPick rvItemClick) {
		 this.rvItemClick = rvItemClick;
	}

	@Override
	public int getItemCount() {
		return emojiEntityList.size();
	}

	/**
	 * Example: names [Run, Read, Sleep] and a menu named Read give prePosition 1; if no name
	 * matches, it stays -1 and nothing is highlighted.
	 */
	public void updateAllData(List<ActivityMenu> listMenu,ActivityMenu activityMenu) {
		emojiEntityList.clear();
		emojiEntityList.addAll(listMenu);
		prePosition =-1;
		for (int i=0;i<listMenu.size();i++){
			if (listMenu.get(i).getMenuName().equals(activityMenu.getMenuName())){
				prePosition = i;
				break;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(EmojiMenuViewHolder holder, int position) {
		// Rows are recycled, so a row that is not picked must have its background reset to
		// transparent or it could keep an earlier highlight.
		if (position!=prePosition){
			holder.linearView.setBackgroundColor(Color.parseColor("#00000000"));
		}else {
			holder.linearView.setBackground(drawable);
			holder.linearView.startAnimation(animationSet);
		}
		// The unicode value is a code point, and Character.toChars turns one above 0xFFFF into a
		// surrogate pair, so emoji outside the basic plane show correctly.
		holder.emojiView.setText(new String(Character.toChars(emojiEntityList.get(position).getMenuUnicode())));
		holder.nameView.setText(emojiEntityList.get(position).getMenuName());
		holder.itemAddLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is the one captured at bind time; rebinding every row clears the
				// old highlight and starts the pop on the new one before the listener is told.
				prePosition = position;
				notifyDataSetChanged();
				rvItemClick.itemClick(emojiEntityList.get(position));
			}
		});

	}

	@Override
	public EmojiMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new EmojiMenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji_add,parent,false));
	}

	public class  EmojiMenuViewHolder extends RecyclerView.ViewHolder{

		public TextView emojiView;
		public TextView nameView;
		public TextView linearView;
		public FrameLayout itemAddLayout;
		public EmojiMenuViewHolder(View itemView) {
			super(itemView);
            emojiView = itemView.findViewById(R.id.tv_emoji);
            nameView = itemView.findViewById(R.id.tv_name);
            linearView = itemView.findViewById(R.id.tv_linear);
            itemAddLayout = itemView.findViewById(R.id.rv_item_add);

		}

	}

	// RecyclerView点击事件接口
	public interface EmojiItemClickForMenuPick {
		void itemClick(ActivityMenu ActivityMenu);
	}
}
