/*
 * Wraps the timing_app_widget_configure layout, exposing a seek bar, an image view, a spinner and
 * three text views as typed final fields beside the LinearLayout root. Both inflate overloads
 * reach bind, which looks the six children up in declaration order. It returns a binding only if
 * all are found; otherwise it throws a NullPointerException naming the first missing id.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class TimingAppWidgetConfigureBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; no public field duplicates it.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final SeekBar alphaSeekBar;

  @NonNull
  public final ImageView backToPre;

  @NonNull
  public final TextView certainText;

  @NonNull
  public final TextView saveEdit;

  @NonNull
  public final Spinner spinnerColor;

  @NonNull
  public final TextView userEditType;

  private TimingAppWidgetConfigureBinding(@NonNull LinearLayout root,
      @NonNull SeekBar alphaSeekBar, @NonNull ImageView backToPre, @NonNull TextView certainText,
      @NonNull TextView saveEdit, @NonNull Spinner spinnerColor, @NonNull TextView userEditType) {
    this.root = root;
    this.alphaSeekBar = alphaSeekBar;
    this.backToPre = backToPre;
    this.certainText = certainText;
    this.saveEdit = saveEdit;
    this.spinnerColor = spinnerColor;
    this.userEditType = userEditType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TimingAppWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimingAppWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached by hand afterwards, so the method still hands the
    // new view, not the parent, to bind.
    View root = inflater.inflate(R.layout.timing_app_widget_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimingAppWidgetConfigureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.alpha_seek_bar;
      SeekBar alphaSeekBar = (SeekBar) rootView.findViewById(id);
      if (alphaSeekBar == null) {
        break missingId;
      }

      id = R.id.back_to_pre;
      ImageView backToPre = (ImageView) rootView.findViewById(id);
      if (backToPre == null) {
        break missingId;
      }

      // Field and id names differ here: certainText is bound from the id certain_tv, so searching
      // the layout for the field name won't find this view.
      id = R.id.certain_tv;
      TextView certainText = (TextView) rootView.findViewById(id);
      if (certainText == null) {
        break missingId;
      }

      id = R.id.save_edit;
      TextView saveEdit = (TextView) rootView.findViewById(id);
      if (saveEdit == null) {
        break missingId;
      }

      id = R.id.spinner_color;
      Spinner spinnerColor = (Spinner) rootView.findViewById(id);
      if (spinnerColor == null) {
        break missingId;
      }

      id = R.id.user_edit_type;
      TextView userEditType = (TextView) rootView.findViewById(id);
      if (userEditType == null) {
        break missingId;
      }

      // Every lookup succeeded by this point; the root cast throws ClassCastException if the
      // layout's top view is not a LinearLayout.
      return new TimingAppWidgetConfigureBinding((LinearLayout) rootView, alphaSeekBar, backToPre,
          certainText, saveEdit, spinnerColor, userEditType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
