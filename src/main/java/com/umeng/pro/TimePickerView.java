/*
 * Holds the chosen hour and minute as two-digit strings, which the wheel listeners update, and
 * joins them with a colon on OK. The dismiss listener runs on every close, including after OK, and
 * reports onCancel only when OK was not pressed, so a set listener hears exactly one of its two
 * methods per close. show() resets that mark, so one instance can be shown again and again.
 */
package com.umeng.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import CustomizeView.MyTimePickView;

/**
 * Dialog that picks an hour and a minute (the code also calls it j0) on the hour and minute wheels of
 * MyTimePickView. It starts at the given "HH:mm:ss" time and hands back "HH:mm", or onCancel when
 * it is closed without OK.
 */
public class TimePickerView {

    private final AlertDialog dialog;
    private OnTimeSelectListener listener;
    private String hour = "12";
    private String minute = "30";
    private boolean picked = false;

    public TimePickerView(Context context, String defaultTime, String title) {
        MyTimePickView pickView = new MyTimePickView(context, null);
        try {
            // Only the first two parts are used, so the seconds are ignored; a text without a
            // colon or with non-digits throws, and the catch below absorbs it.
            String[] parts = defaultTime.split(":");
            int h = Integer.parseInt(parts[0]);
            int m = Integer.parseInt(parts[1]);
            pickView.setViewHour(h);
            pickView.setViewMinute(m);
            // Both strings are set only after both numbers have parsed, so a partial failure
            // leaves both at 12:30. For example, "08:47:10" gives "08" here and 47/5*5 = 45 on the
            // next line.
            hour = DateUtil.padTwoDigits(h);
            // the minute wheel goes in steps of 5
            minute = DateUtil.padTwoDigits(m / 5 * 5);
        } catch (Exception e) {
            // no usable time: the wheels stay on their middle entries, 12:30
        }
        pickView.setOnHourChangeListener(new MyTimePickView.HourChangeListener() {
            @Override
            public void onHourChanged(String value) {
                // Wheel values are stored exactly as the wheel reports them.
                hour = value;
            }
        });
        pickView.setOnMinuteChangeListener(new MyTimePickView.MinuteChangeListener() {
            @Override
            public void onMinuteChanged(String value) {
                minute = value;
            }
        });
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(pickView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // picked is set before the dialog dismisses, so the dismiss listener below
                        // sees it and stays silent.
                        picked = true;
                        if (listener != null) {
                            listener.onTimeSelected(hour + ":" + minute);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!picked && listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Clears the mark left by an earlier OK, so a reopened dialog can report a cancel again.
        picked = false;
        dialog.show();
    }

    public interface OnTimeSelectListener {
        void onCancel();

        void onTimeSelected(String time);
    }
}
