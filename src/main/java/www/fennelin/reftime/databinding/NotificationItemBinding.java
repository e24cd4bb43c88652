/*
 * Binds the timing notification layout: inflate builds notification_item, and bind finds the emoji
 * text, name text, status image, time text and a linear row by ID. The container field is the root
 * itself, cast to FrameLayout. The first missing ID stops bind with an exception naming it, so a
 * returned binding has every field set.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

/**
 * 计时的通知栏
 */
public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emoji1;

  /**
   * Same object as rootView: bind assigns it from the root by cast, not by lookup, so getRoot and
   * container give the same view.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView name1;

  @NonNull
  public final ImageView showStatus;

  @NonNull
  public final TextView showTime;

  @NonNull
  public final LinearLayout stopLinear;

  private NotificationItemBinding(@NonNull FrameLayout rootView, @NonNull TextView emoji1,
      @NonNull FrameLayout container, @NonNull TextView name1, @NonNull ImageView showStatus,
      @NonNull TextView showTime, @NonNull LinearLayout stopLinear) {
    this.rootView = rootView;
    this.emoji1 = emoji1;
    this.container = container;
    this.name1 = name1;
    this.showStatus = showStatus;
    this.showTime = showTime;
    this.stopLinear = stopLinear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false at inflation so parent only supplies layout parameters; attachToParent true
    // needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so breaking out leaves it holding the missing view's ID.
    // For example, a layout without show_time breaks after emoji_1, name_1 and show_status were
    // found.
    missingId: {
      id = R.id.emoji_1;
      TextView emoji1 = rootView.findViewById(id);
      if (emoji1 == null) {
        break missingId;
      }

      // No lookup and no ID step here; a root that is not a FrameLayout throws ClassCastException
      // before name_1 is searched.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.name_1;
      TextView name1 = rootView.findViewById(id);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.show_status;
      ImageView showStatus = rootView.findViewById(id);
      if (showStatus == null) {
        break missingId;
      }

      id = R.id.show_time;
      TextView showTime = rootView.findViewById(id);
      if (showTime == null) {
        break missingId;
      }

      id = R.id.stop_linear;
      LinearLayout stopLinear = rootView.findViewById(id);
      if (stopLinear == null) {
        break missingId;
      }

      return new NotificationItemBinding((FrameLayout) rootView, emoji1, container, name1,
          showStatus, showTime, stopLinear);
    }
    // Resolves the numeric ID to a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
