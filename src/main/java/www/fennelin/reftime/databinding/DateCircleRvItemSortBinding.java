/*
 * Binds the date_circle_rv_item_sort layout, exposing its three TextViews as final fields beside a
 * private LinearLayout root returned by getRoot. bind does the work for both inflate overloads. It
 * resolves sort_name, sort_total_time and sort_view_line in that order and throws a
 * NullPointerException naming the first one missing.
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

public final class DateCircleRvItemSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sortName;

  @NonNull
  public final TextView sortTotalTime;

  @NonNull
  public final TextView sortViewLine;

  private DateCircleRvItemSortBinding(@NonNull LinearLayout rootView, @NonNull TextView sortName,
      @NonNull TextView sortTotalTime, @NonNull TextView sortViewLine) {
    this.rootView = rootView;
    this.sortName = sortName;
    this.sortTotalTime = sortTotalTime;
    this.sortViewLine = sortViewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateCircleRvItemSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateCircleRvItemSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.date_circle_rv_item_sort, parent, false);
    // attachToParent true requires a non-null parent; passing null here fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateCircleRvItemSortBinding bind(@NonNull View rootView) {
    // The id looked up last is reported when a required view is missing.
    int id;
    // The labeled block stands in for nested ifs. Each break jumps to the error path below, with
    // id still set to the lookup that failed.
    missingId: {
      id = R.id.sort_name;
      TextView sortName = rootView.findViewById(id);
      if (sortName == null) {
        break missingId;
      }

      id = R.id.sort_total_time;
      TextView sortTotalTime = rootView.findViewById(id);
      if (sortTotalTime == null) {
        break missingId;
      }

      id = R.id.sort_view_line;
      TextView sortViewLine = rootView.findViewById(id);
      if (sortViewLine == null) {
        break missingId;
      }

      return new DateCircleRvItemSortBinding((LinearLayout) rootView, sortName, sortTotalTime,
          sortViewLine);
    }
    // If both sort_total_time and sort_view_line are missing, id stops at sort_total_time, so the
    // message names only that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
