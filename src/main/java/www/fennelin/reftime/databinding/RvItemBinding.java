/*
 * Wraps the rv_item layout, a FrameLayout root holding a clock ImageView, record icon, name and
 * time TextViews, and a record_view of type TimeProgressBar. Both inflate overloads create the
 * root and send it to bind. bind looks up the five ID-bearing children in order and throws
 * NullPointerException naming the first missing one. The container field is not looked up but is
 * the root itself, so it can never be the reason bind fails.
 */
package www.fennelin.reftime.databinding;

import CustomizeView.TimeProgressBar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class RvItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView clock;

  @NonNull
  public final TextView recordIcon;

  /**
   * This is the same FrameLayout as rootView.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView recordName;

  @NonNull
  public final TextView recordTime;

  @NonNull
  public final TimeProgressBar recordView;

  private RvItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView clock,
      @NonNull TextView recordIcon, @NonNull FrameLayout container, @NonNull TextView recordName,
      @NonNull TextView recordTime, @NonNull TimeProgressBar recordView) {
    this.rootView = rootView;
    this.clock = clock;
    this.recordIcon = recordIcon;
    this.container = container;
    this.recordName = recordName;
    this.recordTime = recordTime;
    this.recordView = recordView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the item root rather than the parent. This matters because bind casts
    // that root to FrameLayout.
    View root = inflater.inflate(R.layout.rv_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is clock, record_icon, record_name, record_time, record_view. A null at any
    // step exits here with id naming that view.
    missingId: {
      id = R.id.clock;
      ImageView clock = rootView.findViewById(id);
      if (clock == null) {
        break missingId;
      }

      id = R.id.record_icon;
      TextView recordIcon = rootView.findViewById(id);
      if (recordIcon == null) {
        break missingId;
      }

      // This only casts the root, with no ID check, and it sits between two lookups without
      // affecting the error path.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.record_name;
      TextView recordName = rootView.findViewById(id);
      if (recordName == null) {
        break missingId;
      }

      id = R.id.record_time;
      TextView recordTime = rootView.findViewById(id);
      if (recordTime == null) {
        break missingId;
      }

      id = R.id.record_view;
      // The found view must be a TimeProgressBar; a view of another class with this ID throws
      // ClassCastException on assignment.
      TimeProgressBar recordView = rootView.findViewById(id);
      if (recordView == null) {
        break missingId;
      }

      // rootView and container both come from casting the same root to FrameLayout.
      return new RvItemBinding((FrameLayout) rootView, clock, recordIcon, container, recordName,
          recordTime, recordView);
    }
    // The missing view's resource name forms the message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
