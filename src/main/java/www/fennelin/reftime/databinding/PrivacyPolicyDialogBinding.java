/*
 * Binds the privacy_policy_dialog layout, a LinearLayout root holding a cancel TextView, a certain
 * Button and a privacyPolicy TextView. A caller either inflates through one of the inflate
 * overloads or passes an existing root to bind. Either way, bind resolves the three children by ID
 * and throws NullPointerException naming the first one that cannot be found. The fields are final,
 * so a binding always points at the same view tree it was built from.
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

public final class PrivacyPolicyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final Button certain;

  @NonNull
  public final TextView privacyPolicy;

  private PrivacyPolicyDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull Button certain, @NonNull TextView privacyPolicy) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.certain = certain;
    this.privacyPolicy = privacyPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form is inflate(inflater, null, false): no parent, no layout params from
    // one, and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below instead of here, so inflate returns the inflated
    // root, not the parent.
    View root = inflater.inflate(R.layout.privacy_policy_dialog, parent, false);
    if (attachToParent) {
      // This adds the root as the parent's last child. A null parent with attachToParent set to
      // true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyPolicyDialogBinding bind(@NonNull View rootView) {
    int id;
    // The label lets every null check jump straight to the error path, carrying in id whichever ID
    // failed last.
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.certain;
      // Assigning to Button checks the found view's type, so a view with this ID that is not a
      // Button throws ClassCastException.
      Button certain = rootView.findViewById(id);
      if (certain == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to pass.
      return new PrivacyPolicyDialogBinding((LinearLayout) rootView, cancel, certain, privacyPolicy);
    }
    // The failing ID is reported by resource name, not as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
