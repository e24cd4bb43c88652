/*
 * Shows a dialog for picking a start and a stop date as yyyy-MM-dd text, and by default offers the
 * seven days ending today. show2 must run before any click arrives, because it builds the dialog
 * and binds the views that onClick, onDateSet and the dismiss listener use. Tapping a date hides
 * the range dialog and opens a platform DatePickerDialog, and picking or dismissing that picker
 * shows the range dialog again. Finish passes the range to the listener only when the start is not
 * after the stop, so setListener must be called before Finish is tapped.
 */
package com.umeng.pro;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import www.fennelin.reftime.R;

public class DateRangePicker implements View.OnClickListener {
    public DateRangeListener listener;

    public interface DateRangeListener {
        void onRangeSelected(String startDate, String stopDate);
    }

    public Context context;
    public String startDate;
    public String stopDate;

    public void setListener(DateRangeListener listener) {
        this.listener = listener;
    }

    public DateRangePicker(Context context) {
        this.context = context;
        // Six days ago through today is an inclusive range of seven days.
        startDate = DateUtil.getDateDaysAgo(6);
        stopDate = DateUtil.getDateDaysAgo(0);
    }

    public DateRangePicker(Context context, String startDate, String stopDate) {
        this.context = context;
        this.startDate = startDate;
        this.stopDate = stopDate;
    }

    public AlertDialog dialog;

    public TextView startDateView;
    public TextView stopDateView;
    public TextView finishView;

    public void show2() {
        View view = LayoutInflater.from(context).inflate(R.layout.pick_date_dialog, null, false);

        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();

        startDateView = (TextView)view.findViewById(R.id.start_date_edit);
        startDateView.setText(startDate);
        startDateView.setOnClickListener(this);

        stopDateView = (TextView)view.findViewById(R.id.stop_date_edit);
        stopDateView.setText(stopDate);
        stopDateView.setOnClickListener(this);

        TextView cancelView = (TextView) view.findViewById(R.id.text_cancel);
        cancelView.setOnClickListener(this);

        finishView = (TextView)view.findViewById(R.id.text_finish);
        finishView.setOnClickListener(this);

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stop_date_edit:
                showDatePicker(context, stopDate, false);
                // hide rather than dismiss keeps the dialog and its views alive, so onDateSet and
                // the picker's dismiss listener can show it again.
                dialog.hide();
                break;
            case R.id.start_date_edit:
                showDatePicker(context, startDate, true);
                dialog.hide();
                break;
            case R.id.text_cancel:
                dialog.dismiss();
                break;
            case R.id.text_finish:
                if (isRangeValid()) {
                    listener.onRangeSelected(startDate, stopDate);
                    dialog.dismiss();
                }
                else {
                    Toast.makeText(context, R.string.toast_time_error, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private boolean isRangeValid() {
        // Plain string comparison orders these dates correctly only because every field is
        // zero-padded yyyy-MM-dd, so for example month "09" sorts before "10".
        if (startDate.compareTo(stopDate) > 0) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Keeps month and day at two digits so the strings stay comparable, e.g. 3 becomes "03" and 12
     * stays "12".
     */
    private String padZero(int value) {
        if (value > 9) {
            return "" + value;
        }
        else {
            return "0" + value;
        }
    }

    private void onDateSet(boolean isStartDate, DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, so month 0 with day 5 becomes "-01-05" after the year.
        String date = year + "-" + padZero(month + 1) + "-" + padZero(dayOfMonth);
        if (isStartDate) {
            startDate = date;
            startDateView.setText(date);
        }
        else {
            stopDate = date;
            stopDateView.setText(date);
        }
        dialog.show();

    }

    private void showDatePicker(Context context, String date, boolean isStartDate) {
        String[] temp = date.split("-");
        if (temp.length < 3) {
            // Text without three dash-separated parts opens no picker; non-numeric parts make
            // parseInt throw NumberFormatException.
            return;
        }
        int year = Integer.parseInt(temp[0]);
        int month = Integer.parseInt(temp[1]);
        int day = Integer.parseInt(temp[2]);
        DatePickerDialog.OnDateSetListener listener = (view, year1, month1, dayOfMonth) -> onDateSet(isStartDate, view, year1, month1, dayOfMonth);
        // The stored month is 1-based, so it is turned back into the picker's zero-based month.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, listener, year, month - 1, day);
        // Both picking and cancelling dismiss the picker, so either way the range dialog comes
        // back.
        datePickerDialog.setOnDismissListener(d -> dialog.show());
        datePickerDialog.show();
    }
}
