/*
 * Gives typed access to the four views of the activity_edit_user_name layout, rooted in a
 * LinearLayout: an ImageView, two TextViews and an EditText. Both inflate overloads end in bind,
 * which returns a binding only if every view is found. Otherwise bind throws a
 * NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class ActivityEditUserNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backToPre;

  @NonNull
  public final TextView saveEdit;

  @NonNull
  public final TextView userEditType;

  @NonNull
  public final EditText userName;

  private ActivityEditUserNameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backToPre, @NonNull TextView saveEdit, @NonNull TextView userEditType,
      @NonNull EditText userName) {
    this.rootView = rootView;
    this.backToPre = backToPre;
    this.saveEdit = saveEdit;
    this.userEditType = userEditType;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUserNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and attachment happens through addView below, which needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_user_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditUserNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null at any lookup breaks here to the throw, so no binding with a missing view is built.
    missingId: {
      id = R.id.back_to_pre;
      ImageView backToPre = rootView.findViewById(id);
      if (backToPre == null) {
        break missingId;
      }

      id = R.id.save_edit;
      TextView saveEdit = rootView.findViewById(id);
      if (saveEdit == null) {
        break missingId;
      }

      id = R.id.user_edit_type;
      TextView userEditType = rootView.findViewById(id);
      if (userEditType == null) {
        break missingId;
      }

      id = R.id.user_name;
      EditText userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new ActivityEditUserNameBinding((LinearLayout) rootView, backToPre, saveEdit,
          userEditType, userName);
    }
    // Example: with save_edit absent, back_to_pre is found, id holds R.id.save_edit, and the
    // message ends in id/save_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
