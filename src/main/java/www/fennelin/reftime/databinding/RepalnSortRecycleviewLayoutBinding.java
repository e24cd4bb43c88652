/*
 * Binds the repaln_sort_recycleview_layout, a LinearLayout root holding a RecyclerView and a
 * sortTypeName TextView. Inflation goes through inflate, which creates the root, attaches it only
 * on request and delegates to bind. bind checks for both children by ID and throws on the first
 * missing one, so a returned binding always has both fields set.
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

public final class RepalnSortRecycleviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView addPlanRecordRv;

  @NonNull
  public final TextView sortTypeName;

  private RepalnSortRecycleviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView addPlanRecordRv, @NonNull TextView sortTypeName) {
    this.rootView = rootView;
    this.addPlanRecordRv = addPlanRecordRv;
    this.sortTypeName = sortTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RepalnSortRecycleviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment. The caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RepalnSortRecycleviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the root instead of the parent depends on passing false here, and bind relies on
    // receiving the layout root.
    View root = inflater.inflate(R.layout.repaln_sort_recycleview_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise addView on null
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RepalnSortRecycleviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If either lookup returns null, control leaves this block with id set to that view's ID and
    // falls through to the throw.
    missingId: {
      id = R.id.add_plan_record_rv;
      // The view with this ID must be a RecyclerView; a different type throws ClassCastException
      // on assignment.
      RecyclerView addPlanRecordRv = rootView.findViewById(id);
      if (addPlanRecordRv == null) {
        break missingId;
      }

      id = R.id.sort_type_name;
      TextView sortTypeName = rootView.findViewById(id);
      if (sortTypeName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, as the cast here assumes.
      return new RepalnSortRecycleviewLayoutBinding((LinearLayout) rootView, addPlanRecordRv,
          sortTypeName);
    }
    // The thrown message names the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
