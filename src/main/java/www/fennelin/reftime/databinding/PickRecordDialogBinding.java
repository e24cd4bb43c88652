/*
 * Binds the record-picking dialog layout: inflate builds pick_record_dialog, and bind finds a row
 * layout, a RecyclerView, the cancel and finish texts, a three-state checkbox and a name text by
 * ID. The found views are kept as public final fields for callers to fill the list and react to
 * taps. bind stops at the first missing ID and throws an exception naming it.
 */
package www.fennelin.reftime.databinding;

import CustomizeView.ThreeStateCheckbox;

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

public final class PickRecordDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as LinearLayout here although the record_layout ID is read as a FrameLayout in the
   * list-item binding; the cast type follows this dialog's layout, so each layout must keep its
   * own view type under the shared ID.
   */
  @NonNull
  public final LinearLayout recordLayout;

  @NonNull
  public final RecyclerView recordRecycleView;

  /**
   * Found under tv_record_name, not record_name, so a layout change must keep that ID.
   */
  @NonNull
  public final TextView recordName;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textFinish;

  @NonNull
  public final ThreeStateCheckbox threeStateCheck;

  /**
   * The parameter order differs from the field order, with recordName last, so the call in bind
   * must pass its arguments in this order; many of them are TextView, and a swap would still
   * compile.
   */
  private PickRecordDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout recordLayout, @NonNull RecyclerView recordRecycleView,
      @NonNull TextView textCancel, @NonNull TextView textFinish,
      @NonNull ThreeStateCheckbox threeStateCheck, @NonNull TextView recordName) {
    this.rootView = rootView;
    this.recordLayout = recordLayout;
    this.recordRecycleView = recordRecycleView;
    this.textCancel = textCancel;
    this.textFinish = textFinish;
    this.threeStateCheck = threeStateCheck;
    this.recordName = recordName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickRecordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickRecordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false at inflation so parent only supplies layout parameters; attachToParent true
    // needs a non-null parent since addView is called on it.
    View root = inflater.inflate(R.layout.pick_record_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickRecordDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id naming the missing view; for
    // example, a layout without three_state_check breaks after the first four lookups succeed.
    missingId: {
      id = R.id.record_layout;
      LinearLayout recordLayout = rootView.findViewById(id);
      if (recordLayout == null) {
        break missingId;
      }

      id = R.id.record_recycle_view;
      RecyclerView recordRecycleView = rootView.findViewById(id);
      if (recordRecycleView == null) {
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

      id = R.id.three_state_check;
      ThreeStateCheckbox threeStateCheck = rootView.findViewById(id);
      if (threeStateCheck == null) {
        break missingId;
      }

      id = R.id.tv_record_name;
      TextView recordName = rootView.findViewById(id);
      if (recordName == null) {
        break missingId;
      }

      // Arguments follow the constructor order, not the field order; the root cast throws
      // ClassCastException if the top element is not a LinearLayout.
      return new PickRecordDialogBinding((LinearLayout) rootView, recordLayout,
          recordRecycleView, textCancel, textFinish, threeStateCheck, recordName);
    }
    // Resolves the missing numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
