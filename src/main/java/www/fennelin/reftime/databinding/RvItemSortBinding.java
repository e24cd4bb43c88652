/*
 * Gives typed access to the rv_item_sort layout: a FrameLayout root with a pull ImageView and
 * record icon and record name TextViews. inflate produces the root and passes it to bind. bind
 * resolves pull, record_icon and record_name by ID in that order, and throws NullPointerException
 * naming the first one it cannot find. container is taken from the root without a lookup, so
 * container and getRoot() refer to one object.
 */
package www.fennelin.reftime.databinding;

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

public final class RvItemSortBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView pull;

  @NonNull
  public final TextView recordIcon;

  /**
   * Holds the root FrameLayout, the same object that getRoot() returns.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView recordName;

  private RvItemSortBinding(@NonNull FrameLayout rootView, @NonNull ImageView pull,
      @NonNull TextView recordIcon, @NonNull FrameLayout container, @NonNull TextView recordName) {
    this.rootView = rootView;
    this.pull = pull;
    this.recordIcon = recordIcon;
    this.container = container;
    this.recordName = recordName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the item root that bind expects. A given parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.rv_item_sort, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSortBinding bind(@NonNull View rootView) {
    int id;
    // Each null check jumps past the return to the throw, with id left at the ID that failed.
    missingId: {
      id = R.id.pull;
      ImageView pull = rootView.findViewById(id);
      if (pull == null) {
        break missingId;
      }

      id = R.id.record_icon;
      TextView recordIcon = rootView.findViewById(id);
      if (recordIcon == null) {
        break missingId;
      }

      // Casting the root needs no ID, so this step cannot trigger the missing-view path. It
      // requires a FrameLayout root.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.record_name;
      TextView recordName = rootView.findViewById(id);
      if (recordName == null) {
        break missingId;
      }

      // The root must be a FrameLayout here as well, or a ClassCastException is thrown.
      return new RvItemSortBinding((FrameLayout) rootView, pull, recordIcon, container, recordName);
    }
    // The name from getResourceName identifies the missing child in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
