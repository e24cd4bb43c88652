/*
 * Binds the activity_lauch layout: its FrameLayout root plus a TextView and a Button found by id
 * under it. inflate builds the tree, attaches it to a parent if asked, and hands the root to bind.
 * bind either returns a binding with every field filled or throws.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class ActivityLauchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final Button startButton;

  private ActivityLauchBinding(@NonNull FrameLayout rootView, @NonNull TextView privacyPolicyText,
      @NonNull Button startButton) {
    this.rootView = rootView;
    this.privacyPolicyText = privacyPolicyText;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only sets layout parameters. If attachToParent is true, addView
    // is called on parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_lauch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauchBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was looked up last.
    int id;
    // privacy_policy is checked before startActivityBt. If both are absent, the first break ends
    // the lookups, so the error names privacy_policy.
    missingId: {
      id = R.id.privacy_policy;
      TextView privacyPolicyText = rootView.findViewById(id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.startActivityBt;
      Button startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      // This cast succeeds only when the root is a FrameLayout.
      return new ActivityLauchBinding((FrameLayout) rootView, privacyPolicyText, startButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
