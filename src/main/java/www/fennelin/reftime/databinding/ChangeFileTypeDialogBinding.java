/*
 * Binds the change_file_type_dialog layout, whose LinearLayout root holds two ImageView and two
 * FrameLayout children reached through final fields. Either inflate overload inflates the layout
 * and passes the root to bind. bind fetches the four ids in order and throws naming the first
 * missing one.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class ChangeFileTypeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tpDialogIm1;

  @NonNull
  public final ImageView tpDialogIm2;

  @NonNull
  public final FrameLayout tpDialogTv1;

  @NonNull
  public final FrameLayout tpDialogTv2;

  private ChangeFileTypeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tpDialogIm1, @NonNull ImageView tpDialogIm2,
      @NonNull FrameLayout tpDialogTv1, @NonNull FrameLayout tpDialogTv2) {
    this.rootView = rootView;
    this.tpDialogIm1 = tpDialogIm1;
    this.tpDialogIm2 = tpDialogIm2;
    this.tpDialogTv1 = tpDialogTv1;
    this.tpDialogTv2 = tpDialogTv2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeFileTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view with no parent layout params, and the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeFileTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is only used here to build layout params. Attaching happens
    // separately afterwards, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.change_file_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeFileTypeDialogBinding bind(@NonNull View rootView) {
    // The id looked up last is reported when a required view is missing.
    int id;
    missingId: {
      // Uses the same tp_dialog id constants as ChangeDateLineDialogBinding, but this binding
      // looks up only the _im1/_im2 and _tv1/_tv2 ids.
      id = R.id.tp_dialog_im1;
      ImageView tpDialogIm1 = rootView.findViewById(id);
      if (tpDialogIm1 == null) {
        break missingId;
      }

      id = R.id.tp_dialog_im2;
      ImageView tpDialogIm2 = rootView.findViewById(id);
      if (tpDialogIm2 == null) {
        break missingId;
      }

      id = R.id.tp_dialog_tv1;
      FrameLayout tpDialogTv1 = rootView.findViewById(id);
      if (tpDialogTv1 == null) {
        break missingId;
      }

      id = R.id.tp_dialog_tv2;
      FrameLayout tpDialogTv2 = rootView.findViewById(id);
      if (tpDialogTv2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, even after
      // every child was found.
      return new ChangeFileTypeDialogBinding((LinearLayout) rootView, tpDialogIm1, tpDialogIm2,
          tpDialogTv1, tpDialogTv2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
