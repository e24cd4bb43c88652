/*
 * Binds the views of the fragment_atatistics layout to typed final fields, so callers reach them
 * without searching the view tree each time. Both inflate overloads end in bind, which searches
 * the root for each of the twenty-two child ids in a fixed order. If every id is found, bind
 * builds the holder; otherwise it throws, naming the first id it could not find. The root must
 * itself be a LinearLayout, because bind casts it. The fields are set once and never reassigned,
 * so they keep pointing at the views that existed at binding time.
 */
package www.fennelin.reftime.databinding;

import CustomizeView.MyWebView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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

public final class FragmentAtatisticsBinding implements ViewBinding {
  /**
   * The layout's top-level view is private and exposed only through getRoot, which can then return
   * the concrete LinearLayout type instead of a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView blockView;

  /**
   * This is a project view type. bind assigns the result of findViewById straight to this type, so
   * if the view at chart_show_web is of another class, bind throws a ClassCastException instead of
   * reporting a missing id.
   */
  @NonNull
  public final MyWebView chartShowWeb;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final Button dayBtn;

  @NonNull
  public final ImageView leftChart;

  @NonNull
  public final Button monthBtn;

  @NonNull
  public final RadioButton radioButtonDay;

  @NonNull
  public final RadioButton radioButtonMonth;

  @NonNull
  public final RadioButton radioButtonWeek;

  @NonNull
  public final RadioButton radioButtonYear;

  @NonNull
  public final ImageView rightChart;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The segmented group and the four radio buttons are separate fields. bind only checks that each
   * one exists, not that the buttons sit inside the group.
   */
  @NonNull
  public final SegmentedGroup segmented;

  @NonNull
  public final TextView showCircle;

  @NonNull
  public final FrameLayout showCircleFrame;

  @NonNull
  public final RecyclerView showCircleRv;

  @NonNull
  public final TextView showList;

  @NonNull
  public final RecyclerView showListRv;

  @NonNull
  public final TextView sortTotalTime;

  @NonNull
  public final FrameLayout sortTotalTimeFrame;

  @NonNull
  public final Button weekBtn;

  @NonNull
  public final Button yearBtn;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null. The parameters follow the same order in which bind looks up the ids.
   */
  private FragmentAtatisticsBinding(@NonNull LinearLayout rootView, @NonNull TextView blockView,
      @NonNull MyWebView chartShowWeb, @NonNull TextView dateTv, @NonNull Button dayBtn,
      @NonNull ImageView leftChart, @NonNull Button monthBtn, @NonNull RadioButton radioButtonDay,
      @NonNull RadioButton radioButtonMonth, @NonNull RadioButton radioButtonWeek,
      @NonNull RadioButton radioButtonYear, @NonNull ImageView rightChart,
      @NonNull NestedScrollView scrollView, @NonNull SegmentedGroup segmented,
      @NonNull TextView showCircle, @NonNull FrameLayout showCircleFrame,
      @NonNull RecyclerView showCircleRv, @NonNull TextView showList,
      @NonNull RecyclerView showListRv, @NonNull TextView sortTotalTime,
      @NonNull FrameLayout sortTotalTimeFrame, @NonNull Button weekBtn, @NonNull Button yearBtn) {
    this.rootView = rootView;
    this.blockView = blockView;
    this.chartShowWeb = chartShowWeb;
    this.dateTv = dateTv;
    this.dayBtn = dayBtn;
    this.leftChart = leftChart;
    this.monthBtn = monthBtn;
    this.radioButtonDay = radioButtonDay;
    this.radioButtonMonth = radioButtonMonth;
    this.radioButtonWeek = radioButtonWeek;
    this.radioButtonYear = radioButtonYear;
    this.rightChart = rightChart;
    this.scrollView = scrollView;
    this.segmented = segmented;
    this.showCircle = showCircle;
    this.showCircleFrame = showCircleFrame;
    this.showCircleRv = showCircleRv;
    this.showList = showList;
    this.showListRv = showListRv;
    this.sortTotalTime = sortTotalTime;
    this.sortTotalTimeFrame = sortTotalTimeFrame;
    this.weekBtn = weekBtn;
    this.yearBtn = yearBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to resolve the root's layout parameters against.
   * Code that has a container should use the three-argument overload.
   */
  @NonNull
  public static FragmentAtatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAtatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters that suit
    // the parent's type without adding the view yet. The view is added only when the caller asks,
    // and bind sees the same root either way.
    View root = inflater.inflate(R.layout.fragment_atatistics, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, because only the flag is
      // checked before this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind accepts any view already inflated from this layout. findViewById searches rootView itself
   * and all of its descendants, so a child's depth in the tree does not matter.
   */
  @NonNull
  public static FragmentAtatisticsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, naming its id.
    int id;
    // The order of lookups decides which id is reported. If date_tv and day_btn were both absent,
    // the break happens at date_tv, so the message names only that id.
    missingId: {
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

      id = R.id.day_btn;
      Button dayBtn = rootView.findViewById(id);
      if (dayBtn == null) {
        break missingId;
      }

      id = R.id.left_chart;
      ImageView leftChart = rootView.findViewById(id);
      if (leftChart == null) {
        break missingId;
      }

      id = R.id.month_btn;
      Button monthBtn = rootView.findViewById(id);
      if (monthBtn == null) {
        break missingId;
      }

      id = R.id.radio_button_day;
      RadioButton radioButtonDay = rootView.findViewById(id);
      if (radioButtonDay == null) {
        break missingId;
      }

      id = R.id.radio_button_month;
      RadioButton radioButtonMonth = rootView.findViewById(id);
      if (radioButtonMonth == null) {
        break missingId;
      }

      id = R.id.radio_button_week;
      RadioButton radioButtonWeek = rootView.findViewById(id);
      if (radioButtonWeek == null) {
        break missingId;
      }

      id = R.id.radio_button_year;
      RadioButton radioButtonYear = rootView.findViewById(id);
      if (radioButtonYear == null) {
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

      id = R.id.show_circle;
      TextView showCircle = rootView.findViewById(id);
      if (showCircle == null) {
        break missingId;
      }

      id = R.id.show_circle_frame;
      FrameLayout showCircleFrame = rootView.findViewById(id);
      if (showCircleFrame == null) {
        break missingId;
      }

      id = R.id.show_circle_rv;
      RecyclerView showCircleRv = rootView.findViewById(id);
      if (showCircleRv == null) {
        break missingId;
      }

      id = R.id.show_list;
      TextView showList = rootView.findViewById(id);
      if (showList == null) {
        break missingId;
      }

      id = R.id.show_list_rv;
      RecyclerView showListRv = rootView.findViewById(id);
      if (showListRv == null) {
        break missingId;
      }

      id = R.id.sort_total_time;
      TextView sortTotalTime = rootView.findViewById(id);
      if (sortTotalTime == null) {
        break missingId;
      }

      id = R.id.sort_total_time_frame;
      FrameLayout sortTotalTimeFrame = rootView.findViewById(id);
      if (sortTotalTimeFrame == null) {
        break missingId;
      }

      id = R.id.week_btn;
      Button weekBtn = rootView.findViewById(id);
      if (weekBtn == null) {
        break missingId;
      }

      id = R.id.year_btn;
      Button yearBtn = rootView.findViewById(id);
      if (yearBtn == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout. If the layout's top element is another type, this
      // cast throws a ClassCastException even though every child was found.
      return new FragmentAtatisticsBinding((LinearLayout) rootView, blockView, chartShowWeb,
          dateTv, dayBtn, leftChart, monthBtn, radioButtonDay, radioButtonMonth, radioButtonWeek,
          radioButtonYear, rightChart, scrollView, segmented, showCircle, showCircleFrame,
          showCircleRv, showList, showListRv, sortTotalTime, sortTotalTimeFrame, weekBtn, yearBtn);
    }
    // getResourceName turns the numeric id into its full resource name for the message, for
    // example one ending in id/date_tv. This works because id still holds the value set just
    // before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes an incomplete layout fail at bind time rather than later, when a null
    // field would first be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
