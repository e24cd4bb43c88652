/*
 * Maps the views of the item_emoji layout to typed fields, with a FrameLayout root. Both inflate
 * methods end in bind, which finds two TextViews, tv_bg and tv_emoji, in that order. If a view is
 * missing, bind throws an exception that names the first absent id.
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

public final class ItemEmojiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView background;

  @NonNull
  public final TextView emoji;

  private ItemEmojiBinding(@NonNull FrameLayout rootView, @NonNull TextView background,
      @NonNull TextView emoji) {
    this.rootView = rootView;
    this.background = background;
    this.emoji = emoji;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmojiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // The view with id tv_bg is bound to the field named background; if it is absent, the error
      // names tv_bg and tv_emoji is never searched.
      id = R.id.tv_bg;
      TextView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.tv_emoji;
      TextView emoji = rootView.findViewById(id);
      if (emoji == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, so a wrong root type shows up as
      // ClassCastException rather than as a missing id.
      return new ItemEmojiBinding((FrameLayout) rootView, background, emoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
