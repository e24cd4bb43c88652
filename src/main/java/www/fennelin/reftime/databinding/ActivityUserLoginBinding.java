/*
 * Gives the login screen's ten child views, two EditTexts, a CheckBox, a Button, five TextViews
 * and a FrameLayout, typed fields under a FrameLayout root. bind checks them by id in field order
 * and either returns a fully populated instance or throws naming the first missing id. The inflate
 * overloads only create the layout and hand its root to bind.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class ActivityUserLoginBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts this layout's root to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The back control is a FrameLayout here, so only methods of FrameLayout and View, such as
   * setting a click listener, are available on it.
   */
  @NonNull
  public final FrameLayout backToPre;

  @NonNull
  public final EditText emailEt;

  @NonNull
  public final TextView emailErrorTv;

  @NonNull
  public final TextView forgetPswTv;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final CheckBox privacyPolicyCheck;

  @NonNull
  public final TextView privacyPolicyTv;

  @NonNull
  public final TextView pswErrorTv;

  @NonNull
  public final TextView registerTv;

  private ActivityUserLoginBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout backToPre, @NonNull EditText emailEt, @NonNull TextView emailErrorTv,
      @NonNull TextView forgetPswTv, @NonNull Button loginBtn, @NonNull EditText passwordEt,
      @NonNull CheckBox privacyPolicyCheck, @NonNull TextView privacyPolicyTv,
      @NonNull TextView pswErrorTv, @NonNull TextView registerTv) {
    this.rootView = rootView;
    this.backToPre = backToPre;
    this.emailEt = emailEt;
    this.emailErrorTv = emailErrorTv;
    this.forgetPswTv = forgetPswTv;
    this.loginBtn = loginBtn;
    this.passwordEt = passwordEt;
    this.privacyPolicyCheck = privacyPolicyCheck;
    this.privacyPolicyTv = privacyPolicyTv;
    this.pswErrorTv = pswErrorTv;
    this.registerTv = registerTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container-based layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the layout root rather than the parent; the root
    // still receives layout parameters suited to parent when one is given.
    View root = inflater.inflate(R.layout.activity_user_login, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Resource ids here are camelCase with upper-case suffixes such as emailET, while the fields
      // use emailEt; a search for one spelling will not find the other.
      id = R.id.backToPre;
      FrameLayout backToPre = rootView.findViewById(id);
      if (backToPre == null) {
        break missingId;
      }

      id = R.id.emailET;
      EditText emailEt = rootView.findViewById(id);
      if (emailEt == null) {
        break missingId;
      }

      id = R.id.emailErrorTV;
      TextView emailErrorTv = rootView.findViewById(id);
      if (emailErrorTv == null) {
        break missingId;
      }

      id = R.id.forgetPswTV;
      TextView forgetPswTv = rootView.findViewById(id);
      if (forgetPswTv == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      Button loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.passwordET;
      EditText passwordEt = rootView.findViewById(id);
      if (passwordEt == null) {
        break missingId;
      }

      // A missing CheckBox is reported only if every view before it, through passwordET, was
      // found; with both privacyPolicyCheck and registerTV absent, the message names
      // privacyPolicyCheck.
      id = R.id.privacyPolicyCheck;
      CheckBox privacyPolicyCheck = rootView.findViewById(id);
      if (privacyPolicyCheck == null) {
        break missingId;
      }

      id = R.id.privacyPolicyTV;
      TextView privacyPolicyTv = rootView.findViewById(id);
      if (privacyPolicyTv == null) {
        break missingId;
      }

      id = R.id.pswErrorTV;
      TextView pswErrorTv = rootView.findViewById(id);
      if (pswErrorTv == null) {
        break missingId;
      }

      id = R.id.registerTV;
      TextView registerTv = rootView.findViewById(id);
      if (registerTv == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout or this cast throws ClassCastException.
      return new ActivityUserLoginBinding((FrameLayout) rootView, backToPre, emailEt, emailErrorTv,
          forgetPswTv, loginBtn, passwordEt, privacyPolicyCheck, privacyPolicyTv, pswErrorTv,
          registerTv);
    }
    // Resolves the int id to its resource name so the thrown message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
