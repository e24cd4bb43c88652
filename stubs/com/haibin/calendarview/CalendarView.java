package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;

/**
 * Stand-in for the calendar view of the library com.haibin.calendarview (not served by the
 * registry here). It keeps a selected date (today at first) and shows the week holding it, or
 * its month after a downward fling (an upward fling goes back to the week). A tap selects a day;
 * a sideways fling moves the selection by a week or a month. Every selection is reported to the
 * app's OnCalendarSelectListener, with isClick true only for a tap.
 */
public class CalendarView extends View {

    /**
     * This stub never calls onCalendarOutOfRange, since it has no date range. The library calls it
     * when a day outside its set range is chosen.
     */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final java.util.Calendar selected = java.util.Calendar.getInstance();
    private final java.util.Calendar today = java.util.Calendar.getInstance();
    private final String[] weekdays = new DateFormatSymbols().getShortWeekdays();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final float cellHeight;
    private final int textColor;
    private boolean weekMode = true;
    private OnCalendarSelectListener listener;

    /**
     * Only textColorPrimary is read here. The library's own XML attributes for colours, sizes and
     * week start are ignored, so weeks here always begin on Sunday.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cellHeight = 40 * getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        textColor = a.getColor(0, Color.BLACK);
        a.recycle();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(cellHeight / 3);
        selectedPaint.setColor(Color.parseColor("#2E7D32"));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int row = (int) (e.getY() / cellHeight) - 1;
                int column = (int) (e.getX() / (getWidth() / 7f));
                if (row < 0 || column > 6) {
                    return false;
                }
                java.util.Calendar day = firstShownDay();
                day.add(java.util.Calendar.DAY_OF_MONTH, row * 7 + column);
                select(day, true);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    java.util.Calendar day = (java.util.Calendar) selected.clone();
                    int step = velocityX < 0 ? 1 : -1;
                    if (weekMode) {
                        day.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
                    } else {
                        day.add(java.util.Calendar.MONTH, step);
                    }
                    select(day, false);
                } else {
                    weekMode = velocityY < 0;
                    requestLayout();
                    invalidate();
                }
                return true;
            }
        });
        // Two quick taps on nearby days are two selections, not a double tap.
        gestures.setOnDoubleTapListener(null);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    private void select(java.util.Calendar day, boolean isClick) {
        selected.setTimeInMillis(day.getTimeInMillis());
        invalidate();
        if (listener != null) {
            listener.onCalendarSelect(new Calendar(selected.get(java.util.Calendar.YEAR),
                    selected.get(java.util.Calendar.MONTH) + 1,
                    selected.get(java.util.Calendar.DAY_OF_MONTH)), isClick);
        }
    }

    /** The Sunday that opens the shown week, or the first row of the shown month. */
    private java.util.Calendar firstShownDay() {
        java.util.Calendar day = (java.util.Calendar) selected.clone();
        if (!weekMode) {
            day.set(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        day.add(java.util.Calendar.DAY_OF_MONTH, 1 - day.get(java.util.Calendar.DAY_OF_WEEK));
        return day;
    }

    private int rows() {
        return weekMode ? 1 : 6;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) (cellHeight * (rows() + 1)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float textOffset = (cellHeight - textPaint.ascent() - textPaint.descent()) / 2;
        textPaint.setColor(textColor);
        for (int column = 0; column < 7; column++) {
            canvas.drawText(weekdays[column + 1], cellWidth * (column + 0.5f), textOffset, textPaint);
        }
        java.util.Calendar day = firstShownDay();
        for (int row = 1; row <= rows(); row++) {
            for (int column = 0; column < 7; column++) {
                float x = cellWidth * (column + 0.5f);
                float top = cellHeight * row;
                boolean isSelected = sameDay(day, selected);
                if (isSelected) {
                    canvas.drawCircle(x, top + cellHeight / 2, cellHeight * 0.4f, selectedPaint);
                }
                boolean otherMonth = day.get(java.util.Calendar.MONTH) != selected.get(java.util.Calendar.MONTH);
                textPaint.setColor(isSelected ? Color.WHITE : otherMonth ? Color.GRAY : textColor);
                textPaint.setFakeBoldText(sameDay(day, today));
                canvas.drawText(String.valueOf(day.get(java.util.Calendar.DAY_OF_MONTH)), x,
                        top + textOffset, textPaint);
                textPaint.setFakeBoldText(false);
                day.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    private static boolean sameDay(java.util.Calendar a, java.util.Calendar b) {
        return a.get(java.util.Calendar.YEAR) == b.get(java.util.Calendar.YEAR)
                && a.get(java.util.Calendar.DAY_OF_YEAR) == b.get(java.util.Calendar.DAY_OF_YEAR);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }
}
