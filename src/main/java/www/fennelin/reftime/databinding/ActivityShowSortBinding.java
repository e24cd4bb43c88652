/*
 * Binds the four child views of the sort screen layout to public fields under a LinearLayout root.
 * inflate creates the layout and forwards its root to bind; bind looks each view up by id and
 * either returns an instance holding all four or throws naming the first id that is missing,
 * checked in field order.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class ActivityShowSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addSortLinearLayout;

  @NonNull
  public final ImageView backToPre;

  @NonNull
  public final TextView finishAddBtn;

  @NonNull
  public final RecyclerView rvAddSortExit;

  private ActivityShowSortBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addSortLinearLayout, @NonNull ImageView backToPre,
      @NonNull TextView finishAddBtn, @NonNull RecyclerView rvAddSortExit) {
    this.rootView = rootView;
    this.addSortLinearLayout = addSortLinearLayout;
    this.backToPre = backToPre;
    this.finishAddBtn = finishAddBtn;
    this.rvAddSortExit = rvAddSortExit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below rather than by the inflater, so the returned view is the
    // layout root and not the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_show_sort, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowSortBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Checked first, so if add_sort_linear_layout and rv_add_sort_exit are both absent the
      // exception names add_sort_linear_layout.
      id = R.id.add_sort_linear_layout;
      LinearLayout addSortLinearLayout = rootView.findViewById(id);
      if (addSortLinearLayout == null) {
        break missingId;
      }

      id = R.id.back_to_pre;
      ImageView backToPre = rootView.findViewById(id);
      if (backToPre == null) {
        break missingId;
      }

      id = R.id.finish_add_btn;
      TextView finishAddBtn = rootView.findViewById(id);
      if (finishAddBtn == null) {
        break missingId;
      }

      id = R.id.rv_add_sort_exit;
      RecyclerView rvAddSortExit = rootView.findViewById(id);
      if (rvAddSortExit == null) {
        break missingId;
      }

      // Succeeds only if the root itself is a LinearLayout; a different root type throws
      // ClassCastException at this cast.
      return new ActivityShowSortBinding((LinearLayout) rootView, addSortLinearLayout, backToPre,
          finishAddBtn, rvAddSortExit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name from the line above, so callers see
    // which layout id broke the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
