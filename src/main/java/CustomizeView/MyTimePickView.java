/*
 * Combines an hour wheel and a five-minute wheel, inflated from one layout, into a single time
 * widget. The constructor inflates the layout and fills both pickers. Each picker's selection is
 * passed on as its label text to whichever hour or minute listener is set when it fires.
 * refreshData reloads both lists, and setViewHour and setViewMinute turn a numeric time into a
 * picker index.
 */
package CustomizeView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import www.fennelin.reftime.R;

public class MyTimePickView extends LinearLayout {
    public PickerView hourPicker;
    public PickerView minutePicker;
    public HourChangeListener hourListener;
    public MinuteChangeListener minuteListener;


    public MyTimePickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attach set to true adds the layout's children to this view, so the
        // findViewById calls below search them.
        View view = LayoutInflater.from(context).inflate(R.layout.my_time_pick_view, this, true);
        hourPicker = view.findViewById(R.id.hour_picker);
        minutePicker = view.findViewById(R.id.minute_picker);
        initPickers();



    }
    private void initPickers() {
        List<String> hourData = new ArrayList<>();
        List<String> minuteData = new ArrayList<>();
        for (int i = 0; i < 24; i ++) {
            hourData.add(i < 10 ? "0" + i : "" + i);
        }
        // Twelve zero-padded minute labels in steps of five: i = 7 gives temp 35 and the label
        // "35", and minutes between steps have no label.
        for (int i = 0; i < 12; i ++) {
            int temp = i * 5;
            minuteData.add(temp < 10 ? "0" + temp : "" + temp);
        }
        minutePicker.setData(minuteData);
        minutePicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onItemSelected(String text) {
                // The field is read when the picker fires rather than captured here, so a listener
                // set later still gets events; until one is set, selections are dropped.
                if (minuteListener != null) {
                    minuteListener.onMinuteChanged(text);
                }
            }
        });
        hourPicker.setData(hourData);
        hourPicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onItemSelected(String text) {
                if (hourListener != null) {
                    hourListener.onHourChanged(text);
                }
            }
        });
    }

    /**
     * Passing new lists resets each picker to its middle item and clears its rotation, so the view
     * shows "12" and "30" until setViewHour or setViewMinute is called.
     */
    public void refreshData() {
        List<String> hourData = new ArrayList<>();
        List<String> minuteData = new ArrayList<>();
        for (int i = 0; i < 24; i ++) {
            hourData.add(i < 10 ? "0" + i : "" + i);
        }
        for (int i = 0; i < 12; i ++) {
            int temp = i * 5;
            minuteData.add(temp < 10 ? "0" + temp : "" + temp);
        }
        minutePicker.setData(minuteData);
        hourPicker.setData(hourData);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Asks ancestors such as scroll containers not to take over drags that start inside the
        // pickers.
        getParent().requestDisallowInterceptTouchEvent(true);

        return super.onInterceptTouchEvent(ev);
    }

    public void setOnHourChangeListener(HourChangeListener hourListener) {
        this.hourListener = hourListener;
    }

    public void setOnMinuteChangeListener(MinuteChangeListener minuteListener) {
        this.minuteListener = minuteListener;
    }

    public void setViewHour(int timingHour) {
        int index = timingHour;
        hourPicker.setSelected(index);
    }
    public void setViewMinute(int timingMinute) {
        // Integer division floors to the five-minute label at or below the value: 37 gives index
        // 7, shown as "35".
        int index = timingMinute / 5;
        minutePicker.setSelected(index);
    }

    public interface MinuteChangeListener {
        void onMinuteChanged(String minute);
    }
    public interface HourChangeListener {
        void onHourChanged(String hour);
    }
}
