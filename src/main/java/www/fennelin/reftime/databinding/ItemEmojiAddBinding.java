/*
 * Maps the views of the item_emoji_add layout, whose root must be a FrameLayout, to typed fields.
 * Both inflate methods end in bind, which finds three TextViews under the ids tv_emoji, tv_linear
 * and tv_name. A missing view makes bind throw with its resource name, and the frame field is the
 * root itself.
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

public final class ItemEmojiAddBinding implements ViewBinding {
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

  private ItemEmojiAddBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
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
  public static ItemEmojiAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmojiAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_emoji_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmojiAddBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // frame is the root cast to FrameLayout, so it needs no id and cannot trigger the
      // missing-view path; a root of another type throws ClassCastException here.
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

      // The root is passed twice, as rootView and as frame, so getRoot and frame return the same
      // view.
      return new ItemEmojiAddBinding((FrameLayout) rootView, frame, emoji, linear, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
