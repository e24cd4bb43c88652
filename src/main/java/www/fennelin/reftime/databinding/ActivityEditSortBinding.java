/*
 * Gives typed access to the five views of the activity_edit_sort layout under a LinearLayout root,
 * among them an EditText and a RecyclerView. inflate builds the tree and calls bind, which
 * resolves each view by id. bind throws a NullPointerException naming the first view it cannot
 * find.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class ActivityEditSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backToPre;

  @NonNull
  public final TextView deleteSort;

  @NonNull
  public final TextView finishAddBtn;

  @NonNull
  public final RecyclerView rvEditItem;

  @NonNull
  public final EditText sortName;

  /**
   * Only bind calls this, after checking that each argument is non-null.
   */
  private ActivityEditSortBinding(@NonNull LinearLayout rootView, @NonNull ImageView backToPre,
      @NonNull TextView deleteSort, @NonNull TextView finishAddBtn,
      @NonNull RecyclerView rvEditItem, @NonNull EditText sortName) {
    this.rootView = rootView;
    this.backToPre = backToPre;
    this.deleteSort = deleteSort;
    this.finishAddBtn = finishAddBtn;
    this.rvEditItem = rvEditItem;
    this.sortName = sortName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The addView below attaches instead, and so needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditSortBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null breaks out here, skipping the return.
    missingId: {
      id = R.id.back_to_pre;
      ImageView backToPre = rootView.findViewById(id);
      if (backToPre == null) {
        break missingId;
      }

      id = R.id.delete_sort;
      TextView deleteSort = rootView.findViewById(id);
      if (deleteSort == null) {
        break missingId;
      }

      id = R.id.finish_add_btn;
      TextView finishAddBtn = rootView.findViewById(id);
      if (finishAddBtn == null) {
        break missingId;
      }

      id = R.id.rv_edit_item;
      RecyclerView rvEditItem = rootView.findViewById(id);
      if (rvEditItem == null) {
        break missingId;
      }

      id = R.id.sort_name;
      EditText sortName = rootView.findViewById(id);
      if (sortName == null) {
        break missingId;
      }

      // All five views were found. A root that is not a LinearLayout makes this cast throw
      // ClassCastException.
      return new ActivityEditSortBinding((LinearLayout) rootView, backToPre, deleteSort,
          finishAddBtn, rvEditItem, sortName);
    }
    // Example: if sort_name, the last lookup, is absent, the four before it succeed and the
    // message ends in id/sort_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
