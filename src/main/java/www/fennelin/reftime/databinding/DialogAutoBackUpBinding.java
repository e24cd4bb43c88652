/*
 * Binds the two Button children of the dialog_auto_back_up layout, cancel_time and certain_time,
 * to final fields under a LinearLayout root. Both inflate overloads end in bind. bind looks up
 * cancel_time before certain_time and throws naming the first one that is absent.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class DialogAutoBackUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelTime;

  @NonNull
  public final Button certainTime;

  private DialogAutoBackUpBinding(@NonNull LinearLayout rootView, @NonNull Button cancelTime,
      @NonNull Button certainTime) {
    this.rootView = rootView;
    this.cancelTime = cancelTime;
    this.certainTime = certainTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutoBackUpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params. Whatever later hosts it must supply
    // them or fall back to its defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAutoBackUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_auto_back_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutoBackUpBinding bind(@NonNull View rootView) {
    // The id looked up last is reported when a required view is missing.
    int id;
    // Control leaves this block in one of two ways: through the return, with both buttons found,
    // or by break, falling through to the exception.
    missingId: {
      id = R.id.cancel_time;
      Button cancelTime = rootView.findViewById(id);
      if (cancelTime == null) {
        break missingId;
      }

      id = R.id.certain_time;
      Button certainTime = rootView.findViewById(id);
      if (certainTime == null) {
        break missingId;
      }

      return new DialogAutoBackUpBinding((LinearLayout) rootView, cancelTime, certainTime);
    }
    // getResourceName gives the package:type/entry form, so a missing certain_time produces a
    // message ending in id/certain_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
