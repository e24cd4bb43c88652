package CustomizeView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The header strip above the plan/record view of activity_re_plan_and_record
 * (ActivityRePlanAndRecordBinding.planAndRecordHeader). Missing from the first commit; its binding
 * is its only user and calls nothing on it, and MyRePlanView draws the column titles itself, so it
 * is a plain horizontal LinearLayout.
 */
public class PlanAndRecordViewHeader extends LinearLayout {
    public PlanAndRecordViewHeader(Context context) {
        super(context);
    }

    public PlanAndRecordViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
