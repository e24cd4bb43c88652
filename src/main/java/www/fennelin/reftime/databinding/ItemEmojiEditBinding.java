/*
 * Maps the views of the item_emoji_edit layout to typed fields, with a FrameLayout root that also
 * serves as the frame field. Both inflate methods end in bind, which finds tv_emoji, tv_linear and
 * tv_name and throws with the first missing one's resource name. The field set and lookup ids
 * match those of the add-item binding, but the views come from a different layout.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class ItemEmojiEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView emoji;

  @NonNull
  public final TextView linear;

  @NonNull
  public final TextView name;

  private ItemEmojiEditBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
      @NonNull TextView emoji, @NonNull TextView linear, @NonNull TextView name) {
    this.rootView = rootView;
    this.frame = frame;
    this.emoji = emoji;
    this.linear = linear;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmojiEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmojiEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_emoji_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmojiEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // Casting the root first means a root that is not a FrameLayout fails with
      // ClassCastException before any id lookup runs.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.tv_emoji;
      TextView emoji = rootView.findViewById(id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.tv_linear;
      TextView linear = rootView.findViewById(id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The same root object fills both rootView and frame.
      return new ItemEmojiEditBinding((FrameLayout) rootView, frame, emoji, linear, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
