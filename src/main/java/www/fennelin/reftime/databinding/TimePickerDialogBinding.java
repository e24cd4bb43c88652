/*
 * Wraps the time_picker_dialog layout, giving typed access to its LinearLayout root, one text view
 * and two sets of five views. One set is image views under tp_dialog_im1 to tp_dialog_im5, and the
 * other is frame layouts under tp_dialog_tv1 to tp_dialog_tv5. Each inflate overload ends in bind,
 * which looks up all eleven children in a fixed order and builds the instance only when every one
 * is present. The first missing id aborts the rest and is reported by resource name in a
 * NullPointerException.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class TimePickerDialogBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; no public field refers to the root here.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView freeText;

  @NonNull
  public final ImageView dialogImage1;

  @NonNull
  public final ImageView dialogImage2;

  @NonNull
  public final ImageView dialogImage3;

  @NonNull
  public final ImageView dialogImage4;

  @NonNull
  public final ImageView dialogImage5;

  /**
   * The frame fields are bound from the ids tp_dialog_tv1 to tp_dialog_tv5, which must name
   * FrameLayout views in the layout; a view of another type under one of these ids fails the cast
   * with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final FrameLayout dialogFrame1;

  @NonNull
  public final FrameLayout dialogFrame2;

  @NonNull
  public final FrameLayout dialogFrame3;

  @NonNull
  public final FrameLayout dialogFrame4;

  @NonNull
  public final FrameLayout dialogFrame5;

  private TimePickerDialogBinding(@NonNull LinearLayout root, @NonNull TextView freeText,
      @NonNull ImageView dialogImage1, @NonNull ImageView dialogImage2,
      @NonNull ImageView dialogImage3, @NonNull ImageView dialogImage4,
      @NonNull ImageView dialogImage5, @NonNull FrameLayout dialogFrame1,
      @NonNull FrameLayout dialogFrame2, @NonNull FrameLayout dialogFrame3,
      @NonNull FrameLayout dialogFrame4, @NonNull FrameLayout dialogFrame5) {
    this.root = root;
    this.freeText = freeText;
    this.dialogImage1 = dialogImage1;
    this.dialogImage2 = dialogImage2;
    this.dialogImage3 = dialogImage3;
    this.dialogImage4 = dialogImage4;
    this.dialogImage5 = dialogImage5;
    this.dialogFrame1 = dialogFrame1;
    this.dialogFrame2 = dialogFrame2;
    this.dialogFrame3 = dialogFrame3;
    this.dialogFrame4 = dialogFrame4;
    this.dialogFrame5 = dialogFrame5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TimePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value the new root instead of the parent, while the
    // parent argument still supplies layout params; attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.time_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if both textview_free and tp_dialog_im3 were
      // missing, only textview_free would appear in the exception.
      id = R.id.textview_free;
      TextView freeText = (TextView) rootView.findViewById(id);
      if (freeText == null) {
        break missingId;
      }

      id = R.id.tp_dialog_im1;
      ImageView dialogImage1 = (ImageView) rootView.findViewById(id);
      if (dialogImage1 == null) {
        break missingId;
      }

      id = R.id.tp_dialog_im2;
      ImageView dialogImage2 = (ImageView) rootView.findViewById(id);
      if (dialogImage2 == null) {
        break missingId;
      }

      id = R.id.tp_dialog_im3;
      ImageView dialogImage3 = (ImageView) rootView.findViewById(id);
      if (dialogImage3 == null) {
        break missingId;
      }

      id = R.id.tp_dialog_im4;
      ImageView dialogImage4 = (ImageView) rootView.findViewById(id);
      if (dialogImage4 == null) {
        break missingId;
      }

      id = R.id.tp_dialog_im5;
      ImageView dialogImage5 = (ImageView) rootView.findViewById(id);
      if (dialogImage5 == null) {
        break missingId;
      }

      // The five frame lookups run only after all five image views were found.
      id = R.id.tp_dialog_tv1;
      FrameLayout dialogFrame1 = (FrameLayout) rootView.findViewById(id);
      if (dialogFrame1 == null) {
        break missingId;
      }

      id = R.id.tp_dialog_tv2;
      FrameLayout dialogFrame2 = (FrameLayout) rootView.findViewById(id);
      if (dialogFrame2 == null) {
        break missingId;
      }

      id = R.id.tp_dialog_tv3;
      FrameLayout dialogFrame3 = (FrameLayout) rootView.findViewById(id);
      if (dialogFrame3 == null) {
        break missingId;
      }

      id = R.id.tp_dialog_tv4;
      FrameLayout dialogFrame4 = (FrameLayout) rootView.findViewById(id);
      if (dialogFrame4 == null) {
        break missingId;
      }

      id = R.id.tp_dialog_tv5;
      FrameLayout dialogFrame5 = (FrameLayout) rootView.findViewById(id);
      if (dialogFrame5 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root cast requires the layout's top
      // view to be a LinearLayout.
      return new TimePickerDialogBinding((LinearLayout) rootView, freeText, dialogImage1,
          dialogImage2, dialogImage3, dialogImage4, dialogImage5, dialogFrame1, dialogFrame2,
          dialogFrame3, dialogFrame4, dialogFrame5);
    }
    // id still holds the last value assigned before the break, which is the failed lookup's id, so
    // getResourceName reports that one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
