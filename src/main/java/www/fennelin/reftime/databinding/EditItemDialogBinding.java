/*
 * Binds the two Buttons of the edit_item_dialog layout, edit_dialog_delete and edit_dialog_edit,
 * under a LinearLayout root. Callers inflate through either overload or call bind on an existing
 * view tree. bind checks the delete button first, then the edit button, and builds the holder only
 * when both exist.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class EditItemDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button editDialogDelete;

  @NonNull
  public final Button editDialogEdit;

  private EditItemDialogBinding(@NonNull LinearLayout rootView, @NonNull Button editDialogDelete,
      @NonNull Button editDialogEdit) {
    this.rootView = rootView;
    this.editDialogDelete = editDialogDelete;
    this.editDialogEdit = editDialogEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_item_dialog, parent, false);
    // A null parent combined with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditItemDialogBinding bind(@NonNull View rootView) {
    // The id looked up last is reported when a required view is missing.
    int id;
    missingId: {
      id = R.id.edit_dialog_delete;
      Button editDialogDelete = rootView.findViewById(id);
      if (editDialogDelete == null) {
        break missingId;
      }

      id = R.id.edit_dialog_edit;
      Button editDialogEdit = rootView.findViewById(id);
      if (editDialogEdit == null) {
        break missingId;
      }

      // The root cast assumes the root element of edit_item_dialog is a LinearLayout.
      return new EditItemDialogBinding((LinearLayout) rootView, editDialogDelete, editDialogEdit);
    }
    // When edit_dialog_delete is missing, the second lookup never runs. The message then names
    // edit_dialog_delete whatever the state of edit_dialog_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
