/*
 * Binds the rv_edit_record_sort_item layout: a FrameLayout root with two TextViews, sortButton and
 * sortText. inflate creates the root, attaches it if asked, and calls bind. bind resolves
 * rv_record_sort_btn and then rv_record_sort_tv, and throws on the first one that is absent.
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

public final class RvEditRecordSortItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView sortButton;

  @NonNull
  public final TextView sortText;

  private RvEditRecordSortItemBinding(@NonNull FrameLayout rootView, @NonNull TextView sortButton,
      @NonNull TextView sortText) {
    this.rootView = rootView;
    this.sortButton = sortButton;
    this.sortText = sortText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvEditRecordSortItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvEditRecordSortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate must return the item root, not the parent, for bind to receive the right view;
    // passing false ensures this.
    View root = inflater.inflate(R.layout.rv_edit_record_sort_item, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvEditRecordSortItemBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup leaves the block with id set to the missing view's ID, which the code after
    // the block reports.
    missingId: {
      id = R.id.rv_record_sort_btn;
      // The view is typed only as TextView, so any TextView subclass passes here.
      TextView sortButton = rootView.findViewById(id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.rv_record_sort_tv;
      TextView sortText = rootView.findViewById(id);
      if (sortText == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new RvEditRecordSortItemBinding((FrameLayout) rootView, sortButton, sortText);
    }
    // The message shows the resource name rather than the integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
