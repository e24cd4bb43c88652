/*
 * Binds the layout inflated below: a LinearLayout root holding two images, three text views, a
 * NestedScrollView and a Button. The inflate methods build the tree and delegate to bind, which
 * resolves the seven children in field order. The instance is constructed only after every one is
 * found, and the first missing id is reported by a NullPointerException.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class ActivityAlipayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backToPre;

  @NonNull
  public final ImageView codeImage;

  @NonNull
  public final TextView orderNum;

  @NonNull
  public final TextView orderPrice;

  @NonNull
  public final TextView orderType;

  /**
   * Since the root is cast to LinearLayout, this NestedScrollView is a descendant and not the
   * root, so getRoot returns the outer layout, not the scroller.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Typed as Button; the view with id userCheckPayment must be one, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final Button userCheckPayment;

  private ActivityAlipayBinding(@NonNull LinearLayout rootView, @NonNull ImageView backToPre,
      @NonNull ImageView codeImage, @NonNull TextView orderNum, @NonNull TextView orderPrice,
      @NonNull TextView orderType, @NonNull NestedScrollView scrollView,
      @NonNull Button userCheckPayment) {
    this.rootView = rootView;
    this.backToPre = backToPre;
    this.codeImage = codeImage;
    this.orderNum = orderNum;
    this.orderPrice = orderPrice;
    this.orderType = orderType;
    this.scrollView = scrollView;
    this.userCheckPayment = userCheckPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlipayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlipayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind receives the layout root, not the parent. The manual add
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_alipay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlipayBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Ids here are camelCase and match the field names exactly. Example: if backToPre, codeImage
    // and orderNum are found but orderPrice is missing, the break leaves id at R.id.orderPrice,
    // and orderType, scrollView and userCheckPayment are never looked up.
    missingId: {
      id = R.id.backToPre;
      ImageView backToPre = rootView.findViewById(id);
      if (backToPre == null) {
        break missingId;
      }

      id = R.id.codeImage;
      ImageView codeImage = rootView.findViewById(id);
      if (codeImage == null) {
        break missingId;
      }

      id = R.id.orderNum;
      TextView orderNum = rootView.findViewById(id);
      if (orderNum == null) {
        break missingId;
      }

      id = R.id.orderPrice;
      TextView orderPrice = rootView.findViewById(id);
      if (orderPrice == null) {
        break missingId;
      }

      id = R.id.orderType;
      TextView orderType = rootView.findViewById(id);
      if (orderType == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.userCheckPayment;
      Button userCheckPayment = rootView.findViewById(id);
      if (userCheckPayment == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, after all seven lookups, so a wrong root type fails with
      // ClassCastException rather than the missing-view message.
      return new ActivityAlipayBinding((LinearLayout) rootView, backToPre, codeImage, orderNum,
          orderPrice, orderType, scrollView, userCheckPayment);
    }
    // getResourceName converts the saved id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
