/*
 * Gives typed access to the rv_add_note_sort_item layout: a LinearLayout root with a sort name, an
 * inner liner_layout LinearLayout and a note_menu_rv RecyclerView. Inflation funnels into bind,
 * which looks up the ID-bearing children and throws NullPointerException for the first missing
 * one. The container field takes no lookup and is simply the root cast to LinearLayout. As a
 * result, container and getRoot() are the same view, while linerLayout is a separate child.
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

public final class RvAddNoteSortItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sortName;

  /**
   * Holds the same object as rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout linerLayout;

  @NonNull
  public final RecyclerView noteMenuRv;

  private RvAddNoteSortItemBinding(@NonNull LinearLayout rootView, @NonNull TextView sortName,
      @NonNull LinearLayout container, @NonNull LinearLayout linerLayout,
      @NonNull RecyclerView noteMenuRv) {
    this.rootView = rootView;
    this.sortName = sortName;
    this.container = container;
    this.linerLayout = linerLayout;
    this.noteMenuRv = noteMenuRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvAddNoteSortItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvAddNoteSortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the item root itself rather than the parent.
    View root = inflater.inflate(R.layout.rv_add_note_sort_item, parent, false);
    if (attachToParent) {
      // Assumes a non-null parent whenever attachment is requested; a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvAddNoteSortItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_note_sort_name;
      TextView sortName = rootView.findViewById(id);
      if (sortName == null) {
        break missingId;
      }

      // This assignment sits between the lookups but can never break out, because it only casts
      // the root.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.liner_layout;
      LinearLayout linerLayout = rootView.findViewById(id);
      if (linerLayout == null) {
        break missingId;
      }

      id = R.id.note_menu_rv;
      // The found view must be a RecyclerView; otherwise assignment throws ClassCastException.
      RecyclerView noteMenuRv = rootView.findViewById(id);
      if (noteMenuRv == null) {
        break missingId;
      }

      // The root is cast twice, once for rootView and once for container. Both require it to be a
      // LinearLayout.
      return new RvAddNoteSortItemBinding((LinearLayout) rootView, sortName, container, linerLayout,
          noteMenuRv);
    }
    // The thrown message names the first missing view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
