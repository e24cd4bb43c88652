package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the container of the calendar library com.haibin.calendarview (not served by the
 * registry here): a vertical LinearLayout holding the CalendarView. The week/month switch lives
 * in the CalendarView stand-in.
 */
public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
