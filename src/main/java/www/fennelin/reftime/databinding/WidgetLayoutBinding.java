/*
 * Wraps the widget_layout layout, binding its LinearLayout root under both root and widgetLayout,
 * along with a GridView child. Both inflate overloads end in bind, which throws a
 * NullPointerException if the grid is missing.
 */
package www.fennelin.reftime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import www.fennelin.reftime.R;

public final class WidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Same object as root, since bind passes the root view for both arguments.
   */
  @NonNull
  public final LinearLayout widgetLayout;

  @NonNull
  public final GridView widgetListMenu;

  private WidgetLayoutBinding(@NonNull LinearLayout root, @NonNull LinearLayout widgetLayout,
      @NonNull GridView widgetListMenu) {
    this.root = root;
    this.widgetLayout = widgetLayout;
    this.widgetListMenu = widgetListMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the layout's root; attaching is done afterwards
    // only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLayoutBinding bind(@NonNull View rootView) {
    // The root cast comes before the lookup, so a root of another type fails with
    // ClassCastException before the grid is checked.
    LinearLayout widgetLayout = (LinearLayout) rootView;
    GridView widgetListMenu = (GridView) rootView.findViewById(R.id.widget_list_menu);
    if (widgetListMenu == null) {
      String missingId = rootView.getResources().getResourceName(R.id.widget_list_menu);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The one root view is passed twice, once as root and once as widgetLayout.
    return new WidgetLayoutBinding(widgetLayout, widgetLayout, widgetListMenu);
  }
}
