/*
 * Binds the activity_registered layout, whose root is a FrameLayout, to typed fields for its text
 * inputs, error labels, buttons, privacy-policy controls and login link. The inflate overloads
 * build the tree and pass its root to bind. bind searches for seventeen ids in a fixed order and
 * throws NullPointerException naming the first one that is not present. Only if all are found does
 * bind call the private constructor, so a returned binding has every field set. Each lookup casts
 * to its field's class, so the declared types must match the views in the layout.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class ActivityRegisteredBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout roots of the other bindings, this root is a FrameLayout. bind casts
   * the given view to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as FrameLayout, so the view with id back_to_pre in this layout must be a FrameLayout or
   * a subclass of it.
   */
  @NonNull
  public final FrameLayout backToPre;

  /**
   * Typed as EditText, so the view with id btn_get_code must be an EditText or a subclass for the
   * lookup to succeed.
   */
  @NonNull
  public final EditText btnGetCode;

  @NonNull
  public final Button btnRegistered;

  @NonNull
  public final TextView codeErrorTv;

  @NonNull
  public final TextView emailErrorTv;

  @NonNull
  public final EditText etUserCode;

  @NonNull
  public final EditText etUserEmail;

  @NonNull
  public final EditText etUserPassword;

  @NonNull
  public final EditText etUserPasswordTwice;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView passwordErrorTv;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final CheckBox privacyPolicyCheckBox;

  @NonNull
  public final LinearLayout privacyPolicyLl;

  /**
   * Separate from passwordErrorTv. The two fields refer to different views, found under
   * psw_error_tv and password_error_tv.
   */
  @NonNull
  public final TextView pswErrorTv;

  @NonNull
  public final TextView userLogin;

  @NonNull
  public final LinearLayout userLoginLl;

  /**
   * Private, so instances come only from bind after every lookup has passed. It assigns the
   * arguments without validation.
   */
  private ActivityRegisteredBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout backToPre,
      @NonNull EditText btnGetCode, @NonNull Button btnRegistered, @NonNull TextView codeErrorTv,
      @NonNull TextView emailErrorTv, @NonNull EditText etUserCode, @NonNull EditText etUserEmail,
      @NonNull EditText etUserPassword, @NonNull EditText etUserPasswordTwice,
      @NonNull TextView pageTitle, @NonNull TextView passwordErrorTv, @NonNull TextView privacyPolicy,
      @NonNull CheckBox privacyPolicyCheckBox, @NonNull LinearLayout privacyPolicyLl,
      @NonNull TextView pswErrorTv, @NonNull TextView userLogin,
      @NonNull LinearLayout userLoginLl) {
    this.rootView = rootView;
    this.backToPre = backToPre;
    this.btnGetCode = btnGetCode;
    this.btnRegistered = btnRegistered;
    this.codeErrorTv = codeErrorTv;
    this.emailErrorTv = emailErrorTv;
    this.etUserCode = etUserCode;
    this.etUserEmail = etUserEmail;
    this.etUserPassword = etUserPassword;
    this.etUserPasswordTwice = etUserPasswordTwice;
    this.pageTitle = pageTitle;
    this.passwordErrorTv = passwordErrorTv;
    this.privacyPolicy = privacyPolicy;
    this.privacyPolicyCheckBox = privacyPolicyCheckBox;
    this.privacyPolicyLl = privacyPolicyLl;
    this.pswErrorTv = pswErrorTv;
    this.userLogin = userLogin;
    this.userLoginLl = userLoginLl;
  }

  /**
   * Returns the FrameLayout root, which is the same object bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisteredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisteredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root instead of parent.
    // Passing parent still lets it build matching layout params.
    View root = inflater.inflate(R.layout.activity_registered, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisteredBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block, so the throw after it runs with id set to the
    // first missing view. If et_user_code and user_login were both absent, the message names
    // et_user_code, because it is checked sixth and user_login sixteenth.
    missingId: {
      id = R.id.back_to_pre;
      FrameLayout backToPre = rootView.findViewById(id);
      if (backToPre == null) {
        break missingId;
      }

      id = R.id.btn_get_code;
      EditText btnGetCode = rootView.findViewById(id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.btn_registered;
      Button btnRegistered = rootView.findViewById(id);
      if (btnRegistered == null) {
        break missingId;
      }

      id = R.id.code_error_tv;
      TextView codeErrorTv = rootView.findViewById(id);
      if (codeErrorTv == null) {
        break missingId;
      }

      id = R.id.email_error_tv;
      TextView emailErrorTv = rootView.findViewById(id);
      if (emailErrorTv == null) {
        break missingId;
      }

      id = R.id.et_user_code;
      EditText etUserCode = rootView.findViewById(id);
      if (etUserCode == null) {
        break missingId;
      }

      id = R.id.et_user_email;
      EditText etUserEmail = rootView.findViewById(id);
      if (etUserEmail == null) {
        break missingId;
      }

      id = R.id.et_user_password;
      EditText etUserPassword = rootView.findViewById(id);
      if (etUserPassword == null) {
        break missingId;
      }

      id = R.id.et_user_password_twice;
      EditText etUserPasswordTwice = rootView.findViewById(id);
      if (etUserPasswordTwice == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = rootView.findViewById(id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.password_error_tv;
      TextView passwordErrorTv = rootView.findViewById(id);
      if (passwordErrorTv == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.privacy_policy_check_box;
      // A view with this id that is not a CheckBox makes the assignment throw ClassCastException
      // before the null check.
      CheckBox privacyPolicyCheckBox = rootView.findViewById(id);
      if (privacyPolicyCheckBox == null) {
        break missingId;
      }

      id = R.id.privacy_policy_ll;
      LinearLayout privacyPolicyLl = rootView.findViewById(id);
      if (privacyPolicyLl == null) {
        break missingId;
      }

      id = R.id.psw_error_tv;
      TextView pswErrorTv = rootView.findViewById(id);
      if (pswErrorTv == null) {
        break missingId;
      }

      id = R.id.user_login;
      TextView userLogin = rootView.findViewById(id);
      if (userLogin == null) {
        break missingId;
      }

      id = R.id.user_login_ll;
      LinearLayout userLoginLl = rootView.findViewById(id);
      if (userLoginLl == null) {
        break missingId;
      }

      // Runs only after all seventeen lookups succeed. The root must be a FrameLayout, or this
      // cast throws ClassCastException.
      return new ActivityRegisteredBinding((FrameLayout) rootView, backToPre, btnGetCode,
          btnRegistered, codeErrorTv, emailErrorTv, etUserCode, etUserEmail, etUserPassword,
          etUserPasswordTwice, pageTitle, passwordErrorTv, privacyPolicy, privacyPolicyCheckBox,
          privacyPolicyLl, pswErrorTv, userLogin, userLoginLl);
    }
    // getResourceName gives the full resource name for the message, such as one ending in
    // id/user_login_ll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
