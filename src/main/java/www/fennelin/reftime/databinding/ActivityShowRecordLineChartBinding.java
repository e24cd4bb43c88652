/*
 * Ties the views of the record line chart screen to typed fields so an activity can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind looks
 * up each of the twelve child views by id in a fixed order and fails on the first one it cannot
 * find, so a returned instance always holds non-null references to all of them. The fields point
 * at the live views, so reading or changing them acts on the shown layout.
 */
package www.fennelin.reftime.databinding;

import CustomizeView.MyWebView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import info.hoang8f.android.segmented.SegmentedGroup;

import www.fennelin.reftime.R;

public final class ActivityShowRecordLineChartBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, typed as LinearLayout because bind casts the
   * root view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backToPre;

  @NonNull
  public final TextView blockView;

  @NonNull
  public final MyWebView chartShowWeb;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView leftChart;

  @NonNull
  public final RadioButton radioButton21;

  @NonNull
  public final RadioButton radioButton23;

  @NonNull
  public final TextView recordName;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ImageView rightChart;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SegmentedGroup segmented;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private ActivityShowRecordLineChartBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backToPre, @NonNull TextView blockView, @NonNull MyWebView chartShowWeb,
      @NonNull TextView dateTv, @NonNull ImageView leftChart, @NonNull RadioButton radioButton21,
      @NonNull RadioButton radioButton23, @NonNull TextView recordName,
      @NonNull RecyclerView recycleView, @NonNull ImageView rightChart,
      @NonNull NestedScrollView scrollView, @NonNull SegmentedGroup segmented) {
    this.rootView = rootView;
    this.backToPre = backToPre;
    this.blockView = blockView;
    this.chartShowWeb = chartShowWeb;
    this.dateTv = dateTv;
    this.leftChart = leftChart;
    this.radioButton21 = radioButton21;
    this.radioButton23 = radioButton23;
    this.recordName = recordName;
    this.recycleView = recycleView;
    this.rightChart = rightChart;
    this.scrollView = scrollView;
    this.segmented = segmented;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowRecordLineChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // container; use the three-argument form when the result will sit inside a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowRecordLineChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are built for that container, but
    // attaching is refused here so the inflater returns the layout root rather than the parent,
    // which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_show_record_line_chart, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the root and all its descendants, so the views may sit at any depth; if
   * two views share an id, the first match found is the one bound.
   */
  @NonNull
  public static ActivityShowRecordLineChartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Order decides the error: if both date_tv and segmented are absent, the exception names
      // date_tv, because it is checked fourth and segmented last.
      id = R.id.back_to_pre;
      ImageView backToPre = rootView.findViewById(id);
      if (backToPre == null) {
        break missingId;
      }

      id = R.id.block_view;
      TextView blockView = rootView.findViewById(id);
      if (blockView == null) {
        break missingId;
      }

      id = R.id.chart_show_web;
      MyWebView chartShowWeb = rootView.findViewById(id);
      if (chartShowWeb == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = rootView.findViewById(id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.left_chart;
      ImageView leftChart = rootView.findViewById(id);
      if (leftChart == null) {
        break missingId;
      }

      id = R.id.radio_button21;
      RadioButton radioButton21 = rootView.findViewById(id);
      if (radioButton21 == null) {
        break missingId;
      }

      id = R.id.radio_button23;
      RadioButton radioButton23 = rootView.findViewById(id);
      if (radioButton23 == null) {
        break missingId;
      }

      id = R.id.record_name;
      TextView recordName = rootView.findViewById(id);
      if (recordName == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.right_chart;
      ImageView rightChart = rootView.findViewById(id);
      if (rightChart == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.segmented;
      SegmentedGroup segmented = rootView.findViewById(id);
      if (segmented == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails here with a
      // ClassCastException even when every child view is present.
      return new ActivityShowRecordLineChartBinding((LinearLayout) rootView, backToPre, blockView,
          chartShowWeb, dateTv, leftChart, radioButton21, radioButton23, recordName, recycleView,
          rightChart, scrollView, segmented);
    }
    // getResourceName turns the int id into its full resource name, so the message identifies the
    // missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
