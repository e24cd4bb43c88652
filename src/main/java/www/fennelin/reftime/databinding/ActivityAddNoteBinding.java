/*
 * Holds typed references to the four required views of the activity_add_note layout and to its
 * LinearLayout root. The inflate methods build the tree and pass its root to bind, which looks up
 * each child by id in the order the fields are declared. bind calls the private constructor only
 * when all four are found; otherwise it throws NullPointerException naming the first missing id.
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

public final class ActivityAddNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addNoteDate;

  @NonNull
  public final ImageView backToPre;

  @NonNull
  public final ImageView editNotePen;

  @NonNull
  public final RecyclerView noteSortRv;

  private ActivityAddNoteBinding(@NonNull LinearLayout rootView, @NonNull TextView addNoteDate,
      @NonNull ImageView backToPre, @NonNull ImageView editNotePen,
      @NonNull RecyclerView noteSortRv) {
    this.rootView = rootView;
    this.addNoteDate = addNoteDate;
    this.backToPre = backToPre;
    this.editNotePen = editNotePen;
    this.noteSortRv = noteSortRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that bind receives the layout root. The manual addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNoteBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Ids here are camelCase, such as R.id.backToPre, unlike the snake_case back_to_pre in some
    // other bindings, so they must match this layout's own ids. If only noteSortRv is absent, the
    // break leaves id at R.id.noteSortRv after the other three are found.
    missingId: {
      id = R.id.addNoteDate;
      TextView addNoteDate = rootView.findViewById(id);
      if (addNoteDate == null) {
        break missingId;
      }

      id = R.id.backToPre;
      ImageView backToPre = rootView.findViewById(id);
      if (backToPre == null) {
        break missingId;
      }

      id = R.id.editNotePen;
      ImageView editNotePen = rootView.findViewById(id);
      if (editNotePen == null) {
        break missingId;
      }

      id = R.id.noteSortRv;
      RecyclerView noteSortRv = rootView.findViewById(id);
      if (noteSortRv == null) {
        break missingId;
      }

      // The cast to LinearLayout happens last, so a different root type fails with
      // ClassCastException only once every child exists.
      return new ActivityAddNoteBinding((LinearLayout) rootView, addNoteDate, backToPre,
          editNotePen, noteSortRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
