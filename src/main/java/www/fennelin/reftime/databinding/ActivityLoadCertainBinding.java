/*
 * Binds the activity_load_certain layout, whose LinearLayout root holds ten required views. They
 * are a back FrameLayout, a correct group and an error group, and a TextView stored in
 * finishLoadButton. Each group has a count TextView, a FrameLayout, a fold TextView and a
 * RecyclerView. inflate produces the tree and defers to bind, which looks up each id in a fixed
 * order and builds the binding only if all ten are found. Callers reach the views through the
 * public final fields and the root through getRoot.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class ActivityLoadCertainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout backToPreLayout;

  @NonNull
  public final TextView correctCountText;

  @NonNull
  public final FrameLayout correctFrame;

  @NonNull
  public final TextView correctListFoldText;

  @NonNull
  public final RecyclerView correctListView;

  @NonNull
  public final TextView errorCountText;

  @NonNull
  public final FrameLayout errorFrame;

  @NonNull
  public final TextView errorListFoldText;

  @NonNull
  public final RecyclerView errorListView;

  /**
   * Declared as TextView, so the element with id finish_load_btn must be a TextView or a subclass
   * for the assignment in bind to hold.
   */
  @NonNull
  public final TextView finishLoadButton;

  private ActivityLoadCertainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout backToPreLayout, @NonNull TextView correctCountText,
      @NonNull FrameLayout correctFrame, @NonNull TextView correctListFoldText,
      @NonNull RecyclerView correctListView, @NonNull TextView errorCountText,
      @NonNull FrameLayout errorFrame, @NonNull TextView errorListFoldText,
      @NonNull RecyclerView errorListView, @NonNull TextView finishLoadButton) {
    this.rootView = rootView;
    this.backToPreLayout = backToPreLayout;
    this.correctCountText = correctCountText;
    this.correctFrame = correctFrame;
    this.correctListFoldText = correctListFoldText;
    this.correctListView = correctListView;
    this.errorCountText = errorCountText;
    this.errorFrame = errorFrame;
    this.errorListFoldText = errorListFoldText;
    this.errorListView = errorListView;
    this.finishLoadButton = finishLoadButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadCertainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadCertainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lends only its layout parameters to the unattached tree. With
    // attachToParent true, addView runs on parent, so parent must not be null then.
    View root = inflater.inflate(R.layout.activity_load_certain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadCertainBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was looked up last.
    int id;
    // The ten lookups follow the constructor's parameter order, and the first missing view breaks
    // out with its id still in id. For example, if correct_frame is missing, the two earlier
    // lookups have succeeded, the exception names correct_frame, and the seven later ids are never
    // looked up.
    missingId: {
      id = R.id.back_to_pre;
      // findViewById casts its result to the declared type. An element with this id of a different
      // class therefore fails with ClassCastException at this assignment, not at the null check.
      FrameLayout backToPreLayout = rootView.findViewById(id);
      if (backToPreLayout == null) {
        break missingId;
      }

      id = R.id.correct_count_tv;
      TextView correctCountText = rootView.findViewById(id);
      if (correctCountText == null) {
        break missingId;
      }

      id = R.id.correct_frame;
      FrameLayout correctFrame = rootView.findViewById(id);
      if (correctFrame == null) {
        break missingId;
      }

      id = R.id.correct_list_fold;
      TextView correctListFoldText = rootView.findViewById(id);
      if (correctListFoldText == null) {
        break missingId;
      }

      id = R.id.correct_list_rv;
      RecyclerView correctListView = rootView.findViewById(id);
      if (correctListView == null) {
        break missingId;
      }

      id = R.id.error_count_tv;
      TextView errorCountText = rootView.findViewById(id);
      if (errorCountText == null) {
        break missingId;
      }

      id = R.id.error_frame;
      FrameLayout errorFrame = rootView.findViewById(id);
      if (errorFrame == null) {
        break missingId;
      }

      id = R.id.error_list_fold;
      TextView errorListFoldText = rootView.findViewById(id);
      if (errorListFoldText == null) {
        break missingId;
      }

      id = R.id.error_list_rv;
      RecyclerView errorListView = rootView.findViewById(id);
      if (errorListView == null) {
        break missingId;
      }

      id = R.id.finish_load_btn;
      TextView finishLoadButton = rootView.findViewById(id);
      if (finishLoadButton == null) {
        break missingId;
      }

      // The argument order must match the constructor. Adjacent parameters share types, such as
      // the TextView and FrameLayout pairs, so a swap would still compile but store the wrong
      // views.
      return new ActivityLoadCertainBinding((LinearLayout) rootView, backToPreLayout,
          correctCountText, correctFrame, correctListFoldText, correctListView, errorCountText,
          errorFrame, errorListFoldText, errorListView, finishLoadButton);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
