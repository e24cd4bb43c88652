/*
 * Binds the activity_re_plan_and_record layout, which combines platform views, a CalendarLayout
 * and CalendarView from the com.haibin.calendarview library, and the custom
 * PlanAndRecordViewHeader and MyRePlanView classes. inflate creates the tree and gives its root to
 * bind. bind looks up six ids in a fixed order and throws NullPointerException naming the first
 * one it cannot find. It builds the binding only when all six are present, so every public field
 * of a returned instance refers to a view of that tree.
 */
package www.fennelin.reftime.databinding;

import CustomizeView.PlanAndRecordViewHeader;
import CustomizeView.MyRePlanView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import www.fennelin.reftime.R;

public final class ActivityRePlanAndRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backToPre;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final MyRePlanView myRePlanView;

  @NonNull
  public final PlanAndRecordViewHeader planAndRecordHeader;

  @NonNull
  public final TextView showDate;

  private ActivityRePlanAndRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backToPre, @NonNull CalendarLayout calendarLayout,
      @NonNull CalendarView calendarView, @NonNull MyRePlanView myRePlanView,
      @NonNull PlanAndRecordViewHeader planAndRecordHeader, @NonNull TextView showDate) {
    this.rootView = rootView;
    this.backToPre = backToPre;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.myRePlanView = myRePlanView;
    this.planAndRecordHeader = planAndRecordHeader;
    this.showDate = showDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRePlanAndRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRePlanAndRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root that bind casts. parent
    // only informs the layout params.
    View root = inflater.inflate(R.layout.activity_re_plan_and_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRePlanAndRecordBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // The ids here are snake_case, such as back_to_pre, while the fields use camel case. Only
      // the id decides which view is found.
      id = R.id.back_to_pre;
      ImageView backToPre = rootView.findViewById(id);
      if (backToPre == null) {
        break missingId;
      }

      // calendarLayout and calendarView are looked up independently. bind does not check that one
      // is nested inside the other.
      id = R.id.calendarLayout;
      CalendarLayout calendarLayout = rootView.findViewById(id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.my_re_plan_view;
      // The view with this id must be a MyRePlanView or a subclass, or the assignment throws
      // ClassCastException.
      MyRePlanView myRePlanView = rootView.findViewById(id);
      if (myRePlanView == null) {
        break missingId;
      }

      id = R.id.plan_and_record_header;
      PlanAndRecordViewHeader planAndRecordHeader = rootView.findViewById(id);
      if (planAndRecordHeader == null) {
        break missingId;
      }

      id = R.id.show_date;
      TextView showDate = rootView.findViewById(id);
      if (showDate == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. The cast happens only after all six lookups
      // succeed, so a wrong root type surfaces as ClassCastException rather than as a missing
      // view.
      return new ActivityRePlanAndRecordBinding((LinearLayout) rootView, backToPre, calendarLayout,
          calendarView, myRePlanView, planAndRecordHeader, showDate);
    }
    // id still holds the failing lookup's id because each step assigns it before searching. For
    // example, a missing calendarView yields a message ending in id/calendarView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
