/*
 * Maps the views of the fragment_re_plan layout to typed, final fields so callers can reach them
 * without their own lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind looks
 * up 26 views by id in a fixed order and stops at the first one that is absent, throwing with that
 * id's resource name. If every lookup succeeds, it passes each view, plus the root cast to
 * LinearLayout, to the private constructor. The resulting object keeps only these references and
 * offers nothing beyond the fields and getRoot.
 */
package www.fennelin.reftime.databinding;

import CustomizeView.MyTimePickView;
import CustomizeView.MyRePlanView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import www.fennelin.reftime.R;

/**
 * Instances come only from bind, because the constructor is private, so every public field below
 * has been checked non-null before an instance exists.
 */
public final class FragmentRePlanBinding implements ViewBinding {
  /**
   * The root returned by inflation, kept private and exposed through getRoot; its LinearLayout
   * type is enforced by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addEditPlan;

  @NonNull
  public final RecyclerView addPlanRv;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView cancelAddPlan;

  @NonNull
  public final TextView certainAddPlan;

  @NonNull
  public final TextView deletePlan;

  @NonNull
  public final TextView fiveBtn;

  @NonNull
  public final TextView fourBtn;

  @NonNull
  public final MyRePlanView myRePlanView;

  @NonNull
  public final TextView noneBtn;

  @NonNull
  public final TextView oneBtn;

  @NonNull
  public final TextView planDetailCycle;

  @NonNull
  public final TextView planDetailName;

  @NonNull
  public final TextView planDetailTime;

  @NonNull
  public final TextView planDetailUnicode;

  /**
   * Found under the id replan_click, which differs in spelling from the rePlanClick id used by the
   * record fragment's binding.
   */
  @NonNull
  public final ImageView replanClick;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView sevenBtn;

  @NonNull
  public final TextView showDate;

  @NonNull
  public final LinearLayout showPlanDetail;

  @NonNull
  public final TextView sixBtn;

  @NonNull
  public final TextView threeBtn;

  /**
   * The start and stop pickers share the MyTimePickView type and are told apart only by their ids,
   * time_picker_start and time_picker_stop.
   */
  @NonNull
  public final MyTimePickView timePickerStart;

  @NonNull
  public final MyTimePickView timePickerStop;

  @NonNull
  public final TextView twoBtn;

  /**
   * Stores the references without checking them, so the non-null promise of each field rests on
   * bind having verified every view first.
   */
  private FragmentRePlanBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addEditPlan,
      @NonNull RecyclerView addPlanRv, @NonNull CalendarLayout calendarLayout,
      @NonNull CalendarView calendarView, @NonNull TextView cancelAddPlan,
      @NonNull TextView certainAddPlan, @NonNull TextView deletePlan, @NonNull TextView fiveBtn,
      @NonNull TextView fourBtn, @NonNull MyRePlanView myRePlanView, @NonNull TextView noneBtn,
      @NonNull TextView oneBtn, @NonNull TextView planDetailCycle, @NonNull TextView planDetailName,
      @NonNull TextView planDetailTime, @NonNull TextView planDetailUnicode,
      @NonNull ImageView replanClick, @NonNull NestedScrollView scrollView,
      @NonNull TextView sevenBtn, @NonNull TextView showDate, @NonNull LinearLayout showPlanDetail,
      @NonNull TextView sixBtn, @NonNull TextView threeBtn, @NonNull MyTimePickView timePickerStart,
      @NonNull MyTimePickView timePickerStop, @NonNull TextView twoBtn) {
    this.rootView = rootView;
    this.addEditPlan = addEditPlan;
    this.addPlanRv = addPlanRv;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.cancelAddPlan = cancelAddPlan;
    this.certainAddPlan = certainAddPlan;
    this.deletePlan = deletePlan;
    this.fiveBtn = fiveBtn;
    this.fourBtn = fourBtn;
    this.myRePlanView = myRePlanView;
    this.noneBtn = noneBtn;
    this.oneBtn = oneBtn;
    this.planDetailCycle = planDetailCycle;
    this.planDetailName = planDetailName;
    this.planDetailTime = planDetailTime;
    this.planDetailUnicode = planDetailUnicode;
    this.replanClick = replanClick;
    this.scrollView = scrollView;
    this.sevenBtn = sevenBtn;
    this.showDate = showDate;
    this.showPlanDetail = showPlanDetail;
    this.sixBtn = sixBtn;
    this.threeBtn = threeBtn;
    this.timePickerStart = timePickerStart;
    this.timePickerStop = timePickerStop;
    this.twoBtn = twoBtn;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentRePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested. A non-null parent still
    // supplies layout params for the root, and because the parent is never attached here, the
    // returned view is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_re_plan, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids; findViewById also matches the root
   * itself, and the root must be a LinearLayout for the final cast to succeed.
   */
  @NonNull
  public static FragmentRePlanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Every failed lookup breaks out of this labeled block to the error path below, with id still
    // holding the id that failed. For example, if calendarView is absent, the lookups of
    // add_edit_plan, add_plan_rv and calendarLayout succeed, id is then set to R.id.calendarView,
    // the lookup returns null, and the exception names calendarView.
    missingId: {
      id = R.id.add_edit_plan;
      LinearLayout addEditPlan = rootView.findViewById(id);
      if (addEditPlan == null) {
        break missingId;
      }

      id = R.id.add_plan_rv;
      RecyclerView addPlanRv = rootView.findViewById(id);
      if (addPlanRv == null) {
        break missingId;
      }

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

      id = R.id.cancel_add_plan;
      TextView cancelAddPlan = rootView.findViewById(id);
      if (cancelAddPlan == null) {
        break missingId;
      }

      id = R.id.certain_add_plan;
      TextView certainAddPlan = rootView.findViewById(id);
      if (certainAddPlan == null) {
        break missingId;
      }

      id = R.id.delete_plan;
      TextView deletePlan = rootView.findViewById(id);
      if (deletePlan == null) {
        break missingId;
      }

      id = R.id.five_btn;
      TextView fiveBtn = rootView.findViewById(id);
      if (fiveBtn == null) {
        break missingId;
      }

      id = R.id.four_btn;
      TextView fourBtn = rootView.findViewById(id);
      if (fourBtn == null) {
        break missingId;
      }

      id = R.id.my_re_plan_view;
      MyRePlanView myRePlanView = rootView.findViewById(id);
      if (myRePlanView == null) {
        break missingId;
      }

      id = R.id.none_btn;
      TextView noneBtn = rootView.findViewById(id);
      if (noneBtn == null) {
        break missingId;
      }

      id = R.id.one_btn;
      TextView oneBtn = rootView.findViewById(id);
      if (oneBtn == null) {
        break missingId;
      }

      id = R.id.plan_detail_cycle;
      TextView planDetailCycle = rootView.findViewById(id);
      if (planDetailCycle == null) {
        break missingId;
      }

      id = R.id.plan_detail_name;
      TextView planDetailName = rootView.findViewById(id);
      if (planDetailName == null) {
        break missingId;
      }

      id = R.id.plan_detail_time;
      TextView planDetailTime = rootView.findViewById(id);
      if (planDetailTime == null) {
        break missingId;
      }

      id = R.id.plan_detail_unicode;
      TextView planDetailUnicode = rootView.findViewById(id);
      if (planDetailUnicode == null) {
        break missingId;
      }

      id = R.id.replan_click;
      ImageView replanClick = rootView.findViewById(id);
      if (replanClick == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seven_btn;
      TextView sevenBtn = rootView.findViewById(id);
      if (sevenBtn == null) {
        break missingId;
      }

      id = R.id.show_date;
      TextView showDate = rootView.findViewById(id);
      if (showDate == null) {
        break missingId;
      }

      id = R.id.show_plan_detail;
      LinearLayout showPlanDetail = rootView.findViewById(id);
      if (showPlanDetail == null) {
        break missingId;
      }

      id = R.id.six_btn;
      TextView sixBtn = rootView.findViewById(id);
      if (sixBtn == null) {
        break missingId;
      }

      id = R.id.three_btn;
      TextView threeBtn = rootView.findViewById(id);
      if (threeBtn == null) {
        break missingId;
      }

      id = R.id.time_picker_start;
      MyTimePickView timePickerStart = rootView.findViewById(id);
      if (timePickerStart == null) {
        break missingId;
      }

      id = R.id.time_picker_stop;
      MyTimePickView timePickerStop = rootView.findViewById(id);
      if (timePickerStop == null) {
        break missingId;
      }

      id = R.id.two_btn;
      TextView twoBtn = rootView.findViewById(id);
      if (twoBtn == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned views; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentRePlanBinding((LinearLayout) rootView, addEditPlan, addPlanRv,
          calendarLayout, calendarView, cancelAddPlan, certainAddPlan, deletePlan, fiveBtn, fourBtn,
          myRePlanView, noneBtn, oneBtn, planDetailCycle, planDetailName, planDetailTime,
          planDetailUnicode, replanClick, scrollView, sevenBtn, showDate, showPlanDetail, sixBtn,
          threeBtn, timePickerStart, timePickerStop, twoBtn);
    }
    // getResourceName gives the full name of the id in package:type/entry form, which makes the
    // message readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
