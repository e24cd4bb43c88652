package com.umeng.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import www.fennelin.reftime.R;
import www.fennelin.reftime.databinding.TimePickerDialogBinding;

/**
 * Picks the length of the time limit in minutes (the code also calls it h0): five fixed lengths,
 * or any hours and minutes through TimePickerView. The current length carries the tick.
 */
public class CountdownPickerDialog {

    private static final int[] MINUTES = {15, 30, 45, 60, 90};

    private final Context context;
    private final int currentMinutes;
    private OnMinutesSetListener listener;
    private AlertDialog dialog;

    public interface OnMinutesSetListener {
        void onMinutesSet(int minutes);
    }

    public CountdownPickerDialog(Context context, int currentMinutes) {
        this.context = context;
        this.currentMinutes = currentMinutes;
    }

    public void setListener(OnMinutesSetListener listener) {
        this.listener = listener;
    }

    public void show() {
        TimePickerDialogBinding binding = TimePickerDialogBinding.inflate(LayoutInflater.from(context));
        FrameLayout[] frames = {binding.dialogFrame1, binding.dialogFrame2, binding.dialogFrame3,
                binding.dialogFrame4, binding.dialogFrame5};
        ImageView[] ticks = {binding.dialogImage1, binding.dialogImage2, binding.dialogImage3,
                binding.dialogImage4, binding.dialogImage5};
        dialog = new AlertDialog.Builder(context).setView(binding.getRoot()).create();
        for (int i = 0; i < frames.length; i++) {
            final int minutes = MINUTES[i];
            ticks[i].setVisibility(minutes == currentMinutes ? View.VISIBLE : View.GONE);
            frames[i].setOnClickListener(v -> choose(minutes));
        }
        binding.freeText.setOnClickListener(v -> {
            dialog.dismiss();
            TimePickerView picker = new TimePickerView(context,
                    DateUtil.padTwoDigits(currentMinutes / 60) + ":" + DateUtil.padTwoDigits(currentMinutes % 60) + ":00",
                    context.getString(R.string.today_limit_free_title));
            picker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onTimeSelected(String time) {
                    String[] parts = time.split(":");
                    int minutes = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
                    if (minutes > 0) {
                        choose(minutes);
                    }
                }
            });
            picker.show();
        });
        dialog.show();
    }

    private void choose(int minutes) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (listener != null) {
            listener.onMinutesSet(minutes);
        }
    }
}
