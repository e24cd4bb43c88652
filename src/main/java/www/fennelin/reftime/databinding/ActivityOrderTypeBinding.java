/*
 * Binds the views of the activity_order_type layout to typed fields, so callers reach each one
 * without their own lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind searches for twenty-eight ids in a fixed order and throws NullPointerException naming
 * the first one it cannot find. Only when every view is found does bind call the private
 * constructor, so every field of a returned instance is set. The root must be a LinearLayout,
 * because bind casts it before returning.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

/**
 * Holds one reference per looked-up view, plus the root. Instances come only from bind, so a
 * caller holding one can use any field without a null check.
 */
public final class ActivityOrderTypeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and handed out by getRoot. It is the same object bind
   * received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below refers to the view found under the root with the matching id. The
   * fields are final, so they keep pointing at those view objects even if the tree is later
   * changed.
   */
  @NonNull
  public final TextView allOrder;

  @NonNull
  public final ImageView backToPre;

  @NonNull
  public final TextView discountEndDate;

  @NonNull
  public final TextView discountInformation;

  @NonNull
  public final TextView discountLifePrice;

  @NonNull
  public final TextView discountSeasonPrice;

  @NonNull
  public final TextView discountYearPrice;

  @NonNull
  public final TextView lifeDescription;

  @NonNull
  public final FrameLayout lifeFrame;

  @NonNull
  public final TextView lifePrice;

  @NonNull
  public final TextView lifeType;

  @NonNull
  public final TextView orderTitleTV;

  @NonNull
  public final LinearLayout payDetailLL;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView seasonDescription;

  @NonNull
  public final FrameLayout seasonFrame;

  @NonNull
  public final TextView seasonPrice;

  @NonNull
  public final TextView seasonType;

  @NonNull
  public final LinearLayout userNotice;

  @NonNull
  public final TextView userNoticeTV;

  @NonNull
  public final Button userPayBtn;

  @NonNull
  public final TextView vipUserEmail;

  @NonNull
  public final TextView vipUserEndDate;

  @NonNull
  public final LinearLayout vipUserMessageLL;

  @NonNull
  public final TextView yearDescription;

  @NonNull
  public final FrameLayout yearFrame;

  @NonNull
  public final TextView yearPrice;

  @NonNull
  public final TextView yearType;

  /**
   * Private, so bind is the only path that creates a binding. It stores the arguments as given,
   * without checks, because bind has already rejected any null lookup.
   */
  private ActivityOrderTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView allOrder,
      @NonNull ImageView backToPre, @NonNull TextView discountEndDate,
      @NonNull TextView discountInformation, @NonNull TextView discountLifePrice,
      @NonNull TextView discountSeasonPrice, @NonNull TextView discountYearPrice,
      @NonNull TextView lifeDescription, @NonNull FrameLayout lifeFrame,
      @NonNull TextView lifePrice, @NonNull TextView lifeType, @NonNull TextView orderTitleTV,
      @NonNull LinearLayout payDetailLL, @NonNull NestedScrollView scrollView,
      @NonNull TextView seasonDescription, @NonNull FrameLayout seasonFrame,
      @NonNull TextView seasonPrice, @NonNull TextView seasonType,
      @NonNull LinearLayout userNotice, @NonNull TextView userNoticeTV,
      @NonNull Button userPayBtn, @NonNull TextView vipUserEmail,
      @NonNull TextView vipUserEndDate, @NonNull LinearLayout vipUserMessageLL,
      @NonNull TextView yearDescription, @NonNull FrameLayout yearFrame,
      @NonNull TextView yearPrice, @NonNull TextView yearType) {
    this.rootView = rootView;
    this.allOrder = allOrder;
    this.backToPre = backToPre;
    this.discountEndDate = discountEndDate;
    this.discountInformation = discountInformation;
    this.discountLifePrice = discountLifePrice;
    this.discountSeasonPrice = discountSeasonPrice;
    this.discountYearPrice = discountYearPrice;
    this.lifeDescription = lifeDescription;
    this.lifeFrame = lifeFrame;
    this.lifePrice = lifePrice;
    this.lifeType = lifeType;
    this.orderTitleTV = orderTitleTV;
    this.payDetailLL = payDetailLL;
    this.scrollView = scrollView;
    this.seasonDescription = seasonDescription;
    this.seasonFrame = seasonFrame;
    this.seasonPrice = seasonPrice;
    this.seasonType = seasonType;
    this.userNotice = userNotice;
    this.userNoticeTV = userNoticeTV;
    this.userPayBtn = userPayBtn;
    this.vipUserEmail = vipUserEmail;
    this.vipUserEndDate = vipUserEndDate;
    this.vipUserMessageLL = vipUserMessageLL;
    this.yearDescription = yearDescription;
    this.yearFrame = yearFrame;
    this.yearPrice = yearPrice;
    this.yearType = yearType;
  }

  /**
   * Meets the ViewBinding contract with the narrower LinearLayout type, so callers need no cast to
   * use LinearLayout methods on the root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and false, so the root gets no
   * layout params from a container.
   */
  @NonNull
  public static ActivityOrderTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater would otherwise return parent
    // instead of the layout root, and bind needs the root itself. Passing parent still lets the
    // inflater create layout params that suit that container.
    View root = inflater.inflate(R.layout.activity_order_type, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    // The root is added as the parent's last child before any view lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, the root has already been added to parent whenever attachToParent was
    // true.
    return bind(root);
  }

  @NonNull
  public static ActivityOrderTypeBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this block and skips the return, so the code after the
    // block runs only for a missing view, and id still holds the failing resource. Lookups run in
    // field order, so the first absent one is reported: if lifeFrame and yearType were both
    // missing, the message names lifeFrame.
    missingId: {
      id = R.id.allOrder;
      // findViewById also matches rootView itself. Its result is cast to the declared type, so a
      // view with this id but a different class throws ClassCastException instead of reaching the
      // null check.
      TextView allOrder = rootView.findViewById(id);
      if (allOrder == null) {
        break missingId;
      }

      id = R.id.backToPre;
      ImageView backToPre = rootView.findViewById(id);
      if (backToPre == null) {
        break missingId;
      }

      id = R.id.discountEndDate;
      TextView discountEndDate = rootView.findViewById(id);
      if (discountEndDate == null) {
        break missingId;
      }

      id = R.id.discountInformation;
      TextView discountInformation = rootView.findViewById(id);
      if (discountInformation == null) {
        break missingId;
      }

      id = R.id.discountLifePrice;
      TextView discountLifePrice = rootView.findViewById(id);
      if (discountLifePrice == null) {
        break missingId;
      }

      id = R.id.discountSeasonPrice;
      TextView discountSeasonPrice = rootView.findViewById(id);
      if (discountSeasonPrice == null) {
        break missingId;
      }

      id = R.id.discountYearPrice;
      TextView discountYearPrice = rootView.findViewById(id);
      if (discountYearPrice == null) {
        break missingId;
      }

      id = R.id.lifeDescription;
      TextView lifeDescription = rootView.findViewById(id);
      if (lifeDescription == null) {
        break missingId;
      }

      id = R.id.lifeFrame;
      FrameLayout lifeFrame = rootView.findViewById(id);
      if (lifeFrame == null) {
        break missingId;
      }

      id = R.id.lifePrice;
      TextView lifePrice = rootView.findViewById(id);
      if (lifePrice == null) {
        break missingId;
      }

      id = R.id.lifeType;
      TextView lifeType = rootView.findViewById(id);
      if (lifeType == null) {
        break missingId;
      }

      id = R.id.orderTitleTV;
      TextView orderTitleTV = rootView.findViewById(id);
      if (orderTitleTV == null) {
        break missingId;
      }

      id = R.id.payDetailLL;
      LinearLayout payDetailLL = rootView.findViewById(id);
      if (payDetailLL == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seasonDescription;
      TextView seasonDescription = rootView.findViewById(id);
      if (seasonDescription == null) {
        break missingId;
      }

      id = R.id.seasonFrame;
      FrameLayout seasonFrame = rootView.findViewById(id);
      if (seasonFrame == null) {
        break missingId;
      }

      id = R.id.seasonPrice;
      TextView seasonPrice = rootView.findViewById(id);
      if (seasonPrice == null) {
        break missingId;
      }

      id = R.id.seasonType;
      TextView seasonType = rootView.findViewById(id);
      if (seasonType == null) {
        break missingId;
      }

      id = R.id.userNotice;
      LinearLayout userNotice = rootView.findViewById(id);
      if (userNotice == null) {
        break missingId;
      }

      id = R.id.userNoticeTV;
      TextView userNoticeTV = rootView.findViewById(id);
      if (userNoticeTV == null) {
        break missingId;
      }

      id = R.id.userPayBtn;
      Button userPayBtn = rootView.findViewById(id);
      if (userPayBtn == null) {
        break missingId;
      }

      id = R.id.vipUserEmail;
      TextView vipUserEmail = rootView.findViewById(id);
      if (vipUserEmail == null) {
        break missingId;
      }

      id = R.id.vipUserEndDate;
      TextView vipUserEndDate = rootView.findViewById(id);
      if (vipUserEndDate == null) {
        break missingId;
      }

      id = R.id.vipUserMessageLL;
      LinearLayout vipUserMessageLL = rootView.findViewById(id);
      if (vipUserMessageLL == null) {
        break missingId;
      }

      id = R.id.yearDescription;
      TextView yearDescription = rootView.findViewById(id);
      if (yearDescription == null) {
        break missingId;
      }

      id = R.id.yearFrame;
      FrameLayout yearFrame = rootView.findViewById(id);
      if (yearFrame == null) {
        break missingId;
      }

      id = R.id.yearPrice;
      TextView yearPrice = rootView.findViewById(id);
      if (yearPrice == null) {
        break missingId;
      }

      id = R.id.yearType;
      TextView yearType = rootView.findViewById(id);
      if (yearType == null) {
        break missingId;
      }

      // Reached only after all twenty-eight lookups succeed. The root must be a LinearLayout,
      // otherwise this cast throws ClassCastException rather than the missing-view exception.
      return new ActivityOrderTypeBinding((LinearLayout) rootView, allOrder, backToPre,
          discountEndDate, discountInformation, discountLifePrice, discountSeasonPrice,
          discountYearPrice, lifeDescription, lifeFrame, lifePrice, lifeType, orderTitleTV,
          payDetailLL, scrollView, seasonDescription, seasonFrame, seasonPrice, seasonType,
          userNotice, userNoticeTV, userPayBtn, vipUserEmail, vipUserEndDate, vipUserMessageLL,
          yearDescription, yearFrame, yearPrice, yearType);
    }
    // getResourceName turns the int id back into its full package:type/entry name for the message,
    // such as a name ending in id/yearType.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning, so bind never yields a binding that has a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
