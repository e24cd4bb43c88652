/*
 * Binds the activity_order_message layout: a LinearLayout root holding an ImageView, a ViewPager
 * and a Material TabLayout, each found by id. inflate builds the tree and hands it to bind. bind
 * resolves all three ids in order and then constructs the binding, or throws on the first absent
 * one.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import www.fennelin.reftime.R;

public final class ActivityOrderMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Other bindings in this package type the same id, back_to_pre, as a FrameLayout. Each binding's
   * field type follows its own layout, so the type cannot be assumed to match across screens.
   */
  @NonNull
  public final ImageView backToPreImage;

  @NonNull
  public final ViewPager orderPager;

  @NonNull
  public final TabLayout orderTabLayout;

  private ActivityOrderMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backToPreImage, @NonNull ViewPager orderPager,
      @NonNull TabLayout orderTabLayout) {
    this.rootView = rootView;
    this.backToPreImage = backToPreImage;
    this.orderPager = orderPager;
    this.orderTabLayout = orderTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, lends only layout parameters. A true attachToParent leads to addView on
    // parent, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.activity_order_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderMessageBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was looked up last.
    int id;
    // back_to_pre, order_page and order_tab are checked in that order. If order_page is missing,
    // order_tab is never looked up and the exception names order_page.
    missingId: {
      id = R.id.back_to_pre;
      ImageView backToPreImage = rootView.findViewById(id);
      if (backToPreImage == null) {
        break missingId;
      }

      id = R.id.order_page;
      ViewPager orderPager = rootView.findViewById(id);
      if (orderPager == null) {
        break missingId;
      }

      id = R.id.order_tab;
      TabLayout orderTabLayout = rootView.findViewById(id);
      if (orderTabLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast, after all three
      // children were found.
      return new ActivityOrderMessageBinding((LinearLayout) rootView, backToPreImage, orderPager,
          orderTabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
