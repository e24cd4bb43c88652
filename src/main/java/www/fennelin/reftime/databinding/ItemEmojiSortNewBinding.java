/*
 * Maps the item_emoji_sort_new layout, a LinearLayout root holding a RecyclerView and a TextView,
 * to typed fields. Both inflate methods end in bind, which finds rv_emoji and then tv_list_name.
 * If one is missing, bind throws with the resource name of the first absent id.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class ItemEmojiSortNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView emojiList;

  @NonNull
  public final TextView listName;

  private ItemEmojiSortNewBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView emojiList,
      @NonNull TextView listName) {
    this.rootView = rootView;
    this.emojiList = emojiList;
    this.listName = listName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmojiSortNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmojiSortNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_emoji_sort_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmojiSortNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // The RecyclerView is looked up first, so if both views are missing the error names
      // rv_emoji.
      id = R.id.rv_emoji;
      RecyclerView emojiList = rootView.findViewById(id);
      if (emojiList == null) {
        break missingId;
      }

      id = R.id.tv_list_name;
      TextView listName = rootView.findViewById(id);
      if (listName == null) {
        break missingId;
      }

      // Unlike the sort binding, this one needs a LinearLayout root; any other root type throws
      // ClassCastException here.
      return new ItemEmojiSortNewBinding((LinearLayout) rootView, emojiList, listName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
