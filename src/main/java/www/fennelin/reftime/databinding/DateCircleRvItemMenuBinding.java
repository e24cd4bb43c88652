/*
 * Binds the date_circle_rv_item_menu layout, giving typed final fields for three TextViews and a
 * TimeProgressBar under a LinearLayout root. inflate and bind work as a pair: inflate produces the
 * view tree, and bind checks the four ids in order. bind then either constructs the holder or
 * throws with the resource name of the first id not found.
 */
package www.fennelin.reftime.databinding;

import CustomizeView.TimeProgressBar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class DateCircleRvItemMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView menuEmoji;

  /**
   * Typed as TimeProgressBar, so the view carrying menu_item must be that class or a subclass.
   */
  @NonNull
  public final TimeProgressBar menuItem;

  @NonNull
  public final TextView menuName;

  @NonNull
  public final TextView menuTime;

  private DateCircleRvItemMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView menuEmoji,
      @NonNull TimeProgressBar menuItem, @NonNull TextView menuName, @NonNull TextView menuTime) {
    this.rootView = rootView;
    this.menuEmoji = menuEmoji;
    this.menuItem = menuItem;
    this.menuName = menuName;
    this.menuTime = menuTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateCircleRvItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateCircleRvItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the root gets that parent's layout params but is not
    // added. Attaching is left to whoever owns the container.
    View root = inflater.inflate(R.layout.date_circle_rv_item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateCircleRvItemMenuBinding bind(@NonNull View rootView) {
    // The id looked up last is reported when a required view is missing.
    int id;
    missingId: {
      id = R.id.menu_emoji;
      TextView menuEmoji = rootView.findViewById(id);
      if (menuEmoji == null) {
        break missingId;
      }

      id = R.id.menu_item;
      // The generic findViewById result is cast on assignment. A view of another class under
      // menu_item fails here with ClassCastException, not with the missing-view message.
      TimeProgressBar menuItem = rootView.findViewById(id);
      if (menuItem == null) {
        break missingId;
      }

      id = R.id.menu_name;
      TextView menuName = rootView.findViewById(id);
      if (menuName == null) {
        break missingId;
      }

      id = R.id.menu_time;
      TextView menuTime = rootView.findViewById(id);
      if (menuTime == null) {
        break missingId;
      }

      return new DateCircleRvItemMenuBinding((LinearLayout) rootView, menuEmoji, menuItem, menuName,
          menuTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
