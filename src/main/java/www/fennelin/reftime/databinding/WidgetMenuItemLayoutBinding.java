/*
 * Wraps the widget_menu_item_layout layout, binding its LinearLayout root, which also serves as
 * widgetListItem, plus a nested LinearLayout and two text views. Both inflate overloads end in
 * bind, which checks the three child ids in order and throws a NullPointerException naming the
 * first missing one. As a result, a returned binding holds no null views.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class WidgetMenuItemLayoutBinding implements ViewBinding {
  /**
   * Same object as widgetListItem; both fields refer to the root view.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout widgetListItem;

  @NonNull
  public final LinearLayout widgetListItemLiner;

  @NonNull
  public final TextView widgetListItemTv;

  @NonNull
  public final TextView widgetListItemTvEmoji;

  private WidgetMenuItemLayoutBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout widgetListItem,
      @NonNull LinearLayout widgetListItemLiner, @NonNull TextView widgetListItemTv,
      @NonNull TextView widgetListItemTvEmoji) {
    this.root = root;
    this.widgetListItem = widgetListItem;
    this.widgetListItemLiner = widgetListItemLiner;
    this.widgetListItemTv = widgetListItemTv;
    this.widgetListItemTvEmoji = widgetListItemTvEmoji;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WidgetMenuItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMenuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the call returns the item view itself; when attachToParent is true it
    // is added afterwards, and parent must be non-null.
    View root = inflater.inflate(R.layout.widget_menu_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMenuItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast first and never looked up by id, so it can't cause the missing-view
      // exception; a root that isn't a LinearLayout fails here with ClassCastException.
      LinearLayout widgetListItem = (LinearLayout) rootView;

      id = R.id.widget_list_item_liner;
      LinearLayout widgetListItemLiner = (LinearLayout) rootView.findViewById(id);
      if (widgetListItemLiner == null) {
        break missingId;
      }

      id = R.id.widget_list_item_tv;
      TextView widgetListItemTv = (TextView) rootView.findViewById(id);
      if (widgetListItemTv == null) {
        break missingId;
      }

      id = R.id.widget_list_item_tv_emoji;
      TextView widgetListItemTvEmoji = (TextView) rootView.findViewById(id);
      if (widgetListItemTvEmoji == null) {
        break missingId;
      }

      // Reached only after all three lookups succeeded; widgetListItem fills both the root and the
      // widgetListItem slots.
      return new WidgetMenuItemLayoutBinding(widgetListItem, widgetListItem, widgetListItemLiner,
          widgetListItemTv, widgetListItemTvEmoji);
    }
    // The break leaves id at the failed lookup's value, for example widget_list_item_tv when
    // widget_list_item_liner was found but that one wasn't.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
