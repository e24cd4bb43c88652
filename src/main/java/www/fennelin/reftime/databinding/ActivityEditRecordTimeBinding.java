/*
 * Gives typed access to the eleven views of the activity_edit_record_time layout, whose root is a
 * LinearLayout that also contains a nested LinearLayout. The inflate overloads build the view tree
 * from that layout and delegate to bind. bind resolves every view by id in declaration order. It
 * either constructs the binding with all eleven references or throws a NullPointerException naming
 * the first id it could not find, and nothing is mutable after construction.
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
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

/**
 * getRoot satisfies the ViewBinding contract by returning the same LinearLayout that bind was
 * given.
 */
public final class ActivityEditRecordTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backToPre;

  @NonNull
  public final TextView deleteRecord;

  @NonNull
  public final TextView editRecordDateStart;

  @NonNull
  public final TextView editRecordDateStop;

  @NonNull
  public final TextView editRecordTimeEmoji;

  @NonNull
  public final LinearLayout editRecordTimeLinear;

  @NonNull
  public final TextView editRecordTimeName;

  @NonNull
  public final TextView editRecordTimeStart;

  @NonNull
  public final TextView editRecordTimeStop;

  @NonNull
  public final TextView finishAddBtn;

  @NonNull
  public final TextView titleName;

  /**
   * Private, so callers obtain instances only through bind or inflate and no field is ever null.
   */
  private ActivityEditRecordTimeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backToPre, @NonNull TextView deleteRecord,
      @NonNull TextView editRecordDateStart, @NonNull TextView editRecordDateStop,
      @NonNull TextView editRecordTimeEmoji, @NonNull LinearLayout editRecordTimeLinear,
      @NonNull TextView editRecordTimeName, @NonNull TextView editRecordTimeStart,
      @NonNull TextView editRecordTimeStop, @NonNull TextView finishAddBtn,
      @NonNull TextView titleName) {
    this.rootView = rootView;
    this.backToPre = backToPre;
    this.deleteRecord = deleteRecord;
    this.editRecordDateStart = editRecordDateStart;
    this.editRecordDateStop = editRecordDateStop;
    this.editRecordTimeEmoji = editRecordTimeEmoji;
    this.editRecordTimeLinear = editRecordTimeLinear;
    this.editRecordTimeName = editRecordTimeName;
    this.editRecordTimeStart = editRecordTimeStart;
    this.editRecordTimeStop = editRecordTimeStop;
    this.finishAddBtn = finishAddBtn;
    this.titleName = titleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditRecordTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent is used for layout parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditRecordTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. attachToParent is handled by the addView call below, which
    // requires parent to be non-null when it is true.
    View root = inflater.inflate(R.layout.activity_edit_record_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditRecordTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from anywhere in this block skips the constructor call and lands on the throw, so no
    // partial binding is ever returned.
    missingId: {
      id = R.id.back_to_pre;
      ImageView backToPre = rootView.findViewById(id);
      if (backToPre == null) {
        break missingId;
      }

      id = R.id.delete_record;
      TextView deleteRecord = rootView.findViewById(id);
      if (deleteRecord == null) {
        break missingId;
      }

      id = R.id.edit_record_date_start;
      TextView editRecordDateStart = rootView.findViewById(id);
      if (editRecordDateStart == null) {
        break missingId;
      }

      id = R.id.edit_record_date_stop;
      TextView editRecordDateStop = rootView.findViewById(id);
      if (editRecordDateStop == null) {
        break missingId;
      }

      id = R.id.edit_record_time_emoji;
      TextView editRecordTimeEmoji = rootView.findViewById(id);
      if (editRecordTimeEmoji == null) {
        break missingId;
      }

      id = R.id.edit_record_time_linear;
      // Typed as LinearLayout, so if the view with this id is of another class the assignment
      // throws ClassCastException rather than reaching the null check.
      LinearLayout editRecordTimeLinear = rootView.findViewById(id);
      if (editRecordTimeLinear == null) {
        break missingId;
      }

      id = R.id.edit_record_time_name;
      TextView editRecordTimeName = rootView.findViewById(id);
      if (editRecordTimeName == null) {
        break missingId;
      }

      id = R.id.edit_record_time_start;
      TextView editRecordTimeStart = rootView.findViewById(id);
      if (editRecordTimeStart == null) {
        break missingId;
      }

      id = R.id.edit_record_time_stop;
      TextView editRecordTimeStop = rootView.findViewById(id);
      if (editRecordTimeStop == null) {
        break missingId;
      }

      id = R.id.finish_add_btn;
      TextView finishAddBtn = rootView.findViewById(id);
      if (finishAddBtn == null) {
        break missingId;
      }

      id = R.id.title_name;
      TextView titleName = rootView.findViewById(id);
      if (titleName == null) {
        break missingId;
      }

      // All eleven lookups succeeded. The root cast throws ClassCastException if bind was given a
      // view that is not a LinearLayout.
      return new ActivityEditRecordTimeBinding((LinearLayout) rootView, backToPre, deleteRecord,
          editRecordDateStart, editRecordDateStop, editRecordTimeEmoji, editRecordTimeLinear,
          editRecordTimeName, editRecordTimeStart, editRecordTimeStop, finishAddBtn, titleName);
    }
    // Example: if only title_name is missing, the ten lookups before it succeed and id holds
    // R.id.title_name. getResourceName then yields a package:type/entry name ending in
    // id/title_name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
