/*
 * Binds the activity_add_sort layout to typed fields: a LinearLayout root, an ImageView, a
 * TextView, a RecyclerView and an EditText. inflate creates the tree and calls bind. bind finds
 * the four children by id and builds the instance, or throws NullPointerException naming the first
 * id not found.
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

public final class ActivityAddSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backToPre;

  @NonNull
  public final TextView finishAddBtn;

  @NonNull
  public final RecyclerView rvEditItem;

  /**
   * Typed as EditText, so the view with id sort_name must be one, or bind throws
   * ClassCastException at this lookup.
   */
  @NonNull
  public final EditText sortName;

  private ActivityAddSortBinding(@NonNull LinearLayout rootView, @NonNull ImageView backToPre,
      @NonNull TextView finishAddBtn, @NonNull RecyclerView rvEditItem,
      @NonNull EditText sortName) {
    this.rootView = rootView;
    this.backToPre = backToPre;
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
  public static ActivityAddSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root detached and without container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false so that the returned view is the layout root. Any attach happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddSortBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Example: if rv_edit_item is absent, id holds R.id.rv_edit_item when the break runs, and
    // sort_name is never searched.
    missingId: {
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

      return new ActivityAddSortBinding((LinearLayout) rootView, backToPre, finishAddBtn, rvEditItem,
          sortName);
    }
    // Only reached through a break. The full resource name makes the exception message identify
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
