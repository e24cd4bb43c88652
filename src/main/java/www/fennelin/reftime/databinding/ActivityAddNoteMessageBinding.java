/*
 * Binds the activity_add_note_message layout: a LinearLayout root plus four required children,
 * namely two images, a text view and an EditText. inflate produces the tree, and bind looks up
 * each child by id and builds the instance. A missing id ends bind with a NullPointerException
 * that names it, so no instance is ever partly filled.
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

public final class ActivityAddNoteMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backToPre;

  @NonNull
  public final ImageView certainForAddNote;

  @NonNull
  public final TextView finishAddBtn;

  /**
   * Declared as EditText, so a view with id noteMessageEdit of another class makes the assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final EditText noteMessageEdit;

  private ActivityAddNoteMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backToPre, @NonNull ImageView certainForAddNote,
      @NonNull TextView finishAddBtn, @NonNull EditText noteMessageEdit) {
    this.rootView = rootView;
    this.backToPre = backToPre;
    this.certainForAddNote = certainForAddNote;
    this.finishAddBtn = finishAddBtn;
    this.noteMessageEdit = noteMessageEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNoteMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNoteMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated layout root as the return value. Attaching is done
    // separately below and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_note_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNoteMessageBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Example: if backToPre and certainForAddNote are found but finishAddBtn is absent, the break
    // exits with id equal to R.id.finishAddBtn, and noteMessageEdit is never searched.
    missingId: {
      id = R.id.backToPre;
      ImageView backToPre = rootView.findViewById(id);
      if (backToPre == null) {
        break missingId;
      }

      id = R.id.certainForAddNote;
      ImageView certainForAddNote = rootView.findViewById(id);
      if (certainForAddNote == null) {
        break missingId;
      }

      id = R.id.finishAddBtn;
      TextView finishAddBtn = rootView.findViewById(id);
      if (finishAddBtn == null) {
        break missingId;
      }

      id = R.id.noteMessageEdit;
      EditText noteMessageEdit = rootView.findViewById(id);
      if (noteMessageEdit == null) {
        break missingId;
      }

      return new ActivityAddNoteMessageBinding((LinearLayout) rootView, backToPre, certainForAddNote,
          finishAddBtn, noteMessageEdit);
    }
    // getResourceName supplies the id's full resource name for the message. Only the first missing
    // view is reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
