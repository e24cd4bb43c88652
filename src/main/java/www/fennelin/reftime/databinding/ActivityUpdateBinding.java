/*
 * Binds the two views of the update screen, a Button and a TextView, to fields under a
 * LinearLayout root. bind checks btn_down_install before tv_progress and throws naming the first
 * absent one; otherwise it wraps both with the root.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class ActivityUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDownInstall;

  @NonNull
  public final TextView tvProgress;

  private ActivityUpdateBinding(@NonNull LinearLayout rootView, @NonNull Button btnDownInstall,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.btnDownInstall = btnDownInstall;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root; attachment, when asked
    // for, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btn_down_install;
      Button btnDownInstall = rootView.findViewById(id);
      if (btnDownInstall == null) {
        break missingId;
      }

      // Reached only after btn_down_install was found, so a missing tv_progress is reported only
      // when the button exists.
      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivityUpdateBinding((LinearLayout) rootView, btnDownInstall, tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
