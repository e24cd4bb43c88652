/*
 * Binds the date-range dialog layout: inflate builds pick_date_dialog and bind finds the start and
 * end date texts and the cancel and finish texts by ID. Callers attach listeners to these fields
 * and show getRoot as the dialog content. bind throws at the first ID it cannot find, naming it.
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

/**
 * 选择起止日期
 */
public final class PickDateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both date fields are held as TextView, so only TextView members are reachable without a cast,
   * whatever subclass the layout declares.
   */
  @NonNull
  public final TextView startDateEdit;

  @NonNull
  public final TextView stopDateEdit;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textFinish;

  private PickDateDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView startDateEdit,
      @NonNull TextView stopDateEdit, @NonNull TextView textCancel, @NonNull TextView textFinish) {
    this.rootView = rootView;
    this.startDateEdit = startDateEdit;
    this.stopDateEdit = stopDateEdit;
    this.textCancel = textCancel;
    this.textFinish = textFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickDateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickDateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false at inflation so parent only gives layout parameters; attachToParent true
    // needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.pick_date_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickDateDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it naming the missing view; for example, a
    // missing text_finish is reported after the other three were found.
    missingId: {
      id = R.id.start_date_edit;
      TextView startDateEdit = rootView.findViewById(id);
      if (startDateEdit == null) {
        break missingId;
      }

      id = R.id.stop_date_edit;
      TextView stopDateEdit = rootView.findViewById(id);
      if (stopDateEdit == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = rootView.findViewById(id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_finish;
      TextView textFinish = rootView.findViewById(id);
      if (textFinish == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new PickDateDialogBinding((LinearLayout) rootView, startDateEdit, stopDateEdit,
          textCancel, textFinish);
    }
    // The resource name makes the exception message point at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
