/*
 * Binds the total-time notification layout: inflate builds notification_item_total, and bind finds
 * the name and time texts by ID. It takes the root itself as container. A missing ID ends bind
 * with an exception that names it.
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

/**
 * 合计时间
 */
public final class NotificationItemTotalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, taken from the root by cast rather than found by ID.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView name1;

  @NonNull
  public final TextView showTime;

  private NotificationItemTotalBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView name1, @NonNull TextView showTime) {
    this.rootView = rootView;
    this.container = container;
    this.name1 = name1;
    this.showTime = showTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemTotalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false at inflation so parent only supplies layout parameters; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_item_total, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemTotalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any ID is assigned; no break can occur before id is set to name_1, so
      // the error path below always has a real ID to name.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.name_1;
      TextView name1 = rootView.findViewById(id);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.show_time;
      TextView showTime = rootView.findViewById(id);
      if (showTime == null) {
        break missingId;
      }

      return new NotificationItemTotalBinding((FrameLayout) rootView, container, name1, showTime);
    }
    // Turns the missing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
