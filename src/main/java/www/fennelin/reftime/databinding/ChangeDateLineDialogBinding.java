/*
 * Gives typed access to the eight child views of the change_date_line_dialog layout: three
 * ImageView fields, three FrameLayout fields and two TextView fields. Every inflate path ends in
 * bind, which looks the ids up in a fixed order and stops at the first absent one. getRoot returns
 * the LinearLayout those views were found under.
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

public final class ChangeDateLineDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tpDialogIm1;

  @NonNull
  public final ImageView tpDialogIm2;

  @NonNull
  public final ImageView tpDialogIm3;

  @NonNull
  public final FrameLayout tpDialogTv1;

  @NonNull
  public final FrameLayout tpDialogTv2;

  @NonNull
  public final FrameLayout tpDialogTv3;

  @NonNull
  public final TextView vipUserMark2;

  @NonNull
  public final TextView vipUserMark3;

  /**
   * Only stores references. bind has already confirmed that each one is present, which is why
   * every field can be marked non-null.
   */
  private ChangeDateLineDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tpDialogIm1, @NonNull ImageView tpDialogIm2,
      @NonNull ImageView tpDialogIm3, @NonNull FrameLayout tpDialogTv1,
      @NonNull FrameLayout tpDialogTv2, @NonNull FrameLayout tpDialogTv3,
      @NonNull TextView vipUserMark2, @NonNull TextView vipUserMark3) {
    this.rootView = rootView;
    this.tpDialogIm1 = tpDialogIm1;
    this.tpDialogIm2 = tpDialogIm2;
    this.tpDialogIm3 = tpDialogIm3;
    this.tpDialogTv1 = tpDialogTv1;
    this.tpDialogTv2 = tpDialogTv2;
    this.tpDialogTv3 = tpDialogTv3;
    this.vipUserMark2 = vipUserMark2;
    this.vipUserMark3 = vipUserMark3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeDateLineDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view comes back unattached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeDateLineDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_date_line_dialog, parent, false);
    // Attaching is done by hand after inflation rather than by the inflater, so the returned
    // binding always wraps the layout root and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeDateLineDialogBinding bind(@NonNull View rootView) {
    // The id looked up last is reported when a required view is missing.
    int id;
    missingId: {
      // ChangeFileTypeDialogBinding looks up these same tp_dialog ids. Id constants are app-wide,
      // so here they resolve only against this view tree.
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

      id = R.id.tp_dialog_im3;
      ImageView tpDialogIm3 = rootView.findViewById(id);
      if (tpDialogIm3 == null) {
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

      id = R.id.tp_dialog_tv3;
      FrameLayout tpDialogTv3 = rootView.findViewById(id);
      if (tpDialogTv3 == null) {
        break missingId;
      }

      id = R.id.vip_user_mark_2;
      TextView vipUserMark2 = rootView.findViewById(id);
      if (vipUserMark2 == null) {
        break missingId;
      }

      id = R.id.vip_user_mark_3;
      TextView vipUserMark3 = rootView.findViewById(id);
      if (vipUserMark3 == null) {
        break missingId;
      }

      // All eight views were found. The LinearLayout cast relies on the layout's root element
      // type.
      return new ChangeDateLineDialogBinding((LinearLayout) rootView, tpDialogIm1, tpDialogIm2,
          tpDialogIm3, tpDialogTv1, tpDialogTv2, tpDialogTv3, vipUserMark2, vipUserMark3);
    }
    // Turns the failing numeric id into its package:type/entry name. For example, if only the last
    // lookup failed, the message ends in id/vip_user_mark_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
