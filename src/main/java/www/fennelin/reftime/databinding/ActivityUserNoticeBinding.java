/*
 * Binds the single back control of the user notice screen, a FrameLayout with id backToPre, under
 * a LinearLayout root; bind throws naming backToPre if it is absent, and the inflate overloads
 * delegate to bind.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class ActivityUserNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout backToPre;

  private ActivityUserNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout backToPre) {
    this.rootView = rootView;
    this.backToPre = backToPre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is refused here so the inflater returns the layout root, which bind and its cast
    // need; attachment to parent, which must then be non-null, happens next.
    View root = inflater.inflate(R.layout.activity_user_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserNoticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // findViewById searches the whole tree under the root, so the back control may be nested at
      // any depth.
      id = R.id.backToPre;
      FrameLayout backToPre = rootView.findViewById(id);
      if (backToPre == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root even though only one child view is bound.
      return new ActivityUserNoticeBinding((LinearLayout) rootView, backToPre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
