/*
 * Wraps the rv_show_record_sort_item layout, binding its LinearLayout root and one text view
 * looked up under rv_record_sort_btn, the same id the rv_record_sort_item binding uses. Both
 * inflate overloads end in bind, which throws a NullPointerException if that child is absent.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class RvShowRecordSortItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView sortButton;

  private RvShowRecordSortItemBinding(@NonNull LinearLayout root, @NonNull TextView sortButton) {
    this.root = root;
    this.sortButton = sortButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RvShowRecordSortItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvShowRecordSortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout's root; it is added to parent only
    // afterwards and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_show_record_sort_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvShowRecordSortItemBinding bind(@NonNull View rootView) {
    // The search covers only this view tree, so sharing the id with another layout does not mix up
    // their views.
    TextView sortButton = (TextView) rootView.findViewById(R.id.rv_record_sort_btn);
    if (sortButton == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rv_record_sort_btn);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only after the lookup succeeded; the root must be a LinearLayout or the cast throws.
    return new RvShowRecordSortItemBinding((LinearLayout) rootView, sortButton);
  }
}
