/*
 * Edits one saved record received as a serialized ActivityMenu: its start and stop times, its
 * start and stop dates, and its activity type. Time and date pickers write into the string fields
 * startTime, stopTime, startDate and stopDate, and the flags datePickStart and datePickStop tell
 * the shared onDateSet which date a dialog was opened for. Choosing a new type launches
 * EditRecordTypeActivity and takes the chosen menu back in onActivityResult. Saving first checks
 * that stop is after start, then writes through DataHelper; saving, deleting and closing all send
 * the dataChange broadcast that makes the plan screen reload.
 */
package www.fennelin.reftime.record;

import DBManager.DBEntity.RecordDB;
import DBManager.DBEntity.UpdateDB;
import DBManager.DBHelper.DataHelper;
import DBManager.DBHelper.UpdateDBHelper;

import Entity.ActivityMenu;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.umeng.pro.StatusBarHelper;
import com.umeng.pro.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.litepal.LitePal;

import www.fennelin.reftime.R;

public class EditRecordTimeActivity extends AppCompatActivity implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener {

    /**
     * Intent key for the record; the type picker's result uses the same key.
     */
    public static final String EXTRA_RECORD_DATA = "recordData";
    /**
     * The code EditRecordTypeActivity sets from its finish button; any other result, such as a
     * plain back press there, is ignored.
     */
    public static final int RESULT_TYPE_CHANGED = 2;
    private ImageView backButton;
    private TextView finishButton;
    private TextView emojiText;
    private TextView nameText;
    private TextView startTimeText;
    private TextView stopTimeText;
    private String startTime;
    private String stopTime;
    private String startDate;
    private String stopDate;
    private TextView startDateText;
    private TextView stopDateText;
    private TextView deleteButton;
    private ActivityMenu record;
    /**
     * Exactly one of these is set before a date dialog opens, and it is cleared once onDateSet has
     * applied the date.
     */
    private boolean datePickStart = false;
    private boolean datePickStop = false;
    private LinearLayout timeLayout;
    private static final int REQUEST_CODE_EDIT_TYPE = 1;

    // 在时间上去掉秒数
    private String convertTime(String time) {
        // Keeps the first two colon-separated parts, so "09:30:00" and "09:30" both give "09:30";
        // unlike toHourMinute, there is no fallback here.
        String[] temp = time.split(":");
        return temp[0] + ":" + temp[1];
    }

    private void initView() {
        finishButton = findViewById(R.id.finish_add_btn);
        finishButton.setOnClickListener(this);

        emojiText = findViewById(R.id.edit_record_time_emoji);
        nameText = findViewById(R.id.edit_record_time_name);
        startTimeText = findViewById(R.id.edit_record_time_start);
        startTimeText.setOnClickListener(this);
        stopTimeText = findViewById(R.id.edit_record_time_stop);
        stopTimeText.setOnClickListener(this);
        deleteButton = findViewById(R.id.delete_record);
        deleteButton.setOnClickListener(this);
        backButton = findViewById(R.id.back_to_pre);
        backButton.setOnClickListener(this);
        startDateText = findViewById(R.id.edit_record_date_start);
        startDateText.setOnClickListener(this);
        stopDateText = findViewById(R.id.edit_record_date_stop);
        stopDateText.setOnClickListener(this);

        // Character.toChars turns the stored code point into one or two UTF-16 chars, so emoji
        // outside the basic plane display whole.
        emojiText.setText(new String(Character.toChars(record.getMenuUnicode())));
        nameText.setText(record.getMenuName());
        startTimeText.setText(toHourMinute(record.getStartTime()));
        startTime = toHourMinute(record.getStartTime());
        startDate = record.getRecordDate();
        startDateText.setText(formatDate(startDate));
        stopTimeText.setText(toHourMinute(record.getStopTime()));
        stopTime = toHourMinute(record.getStopTime());
        // Both dates start from the single recordDate, so a freshly opened screen has start and
        // stop on the same day.
        stopDate = record.getRecordDate();
        stopDateText.setText(formatDate(stopDate));

        timeLayout = findViewById(R.id.edit_record_time_linear);
        timeLayout.setOnClickListener(this);
    }

    private int compareDateTime(String first, String second) {
        // A plain string comparison, which orders correctly because both sides are built from
        // zero-padded parts in year, month, day, hour, minute order: "09:30" against "10:05"
        // compares '0' with '1' first.
        return first.compareTo(second);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_record_time);
        StatusBarHelper.setStatusBar(this, true, R.color.toolbarColor);
        Intent intent = getIntent();
        record = (ActivityMenu) intent.getSerializableExtra(EXTRA_RECORD_DATA);
        if (record == null) {
            finish();
        }
        initView();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.finish_add_btn:
                String tempPrint = "测试ceshi ";
                tempPrint = tempPrint + stopDate + "-" + stopTime + startDate + "-" + startTime;
                // Stop must be strictly later than start, so equal values also count as a
                // conflict. Times are stored as hours:minutes:00, and the record keeps the start
                // date as its own date while DataHelper receives both dates.
                if (compareDateTime(stopDate + '-' + stopTime, startDate + '-' + startTime) > 0) {
                    record.setStartTime(convertTime(startTime) + ":00");
                    record.setStopTime(convertTime(stopTime) + ":00");
                    record.setRecordDate(startDate);
                    DataHelper dataHelper = new DataHelper();
                    dataHelper.UpdateRecordData(startDate, stopDate, record);
                    // The same action PlanAndRecordActivity listens for, so it reloads its day.
                    intent = new Intent("com.example.mytime.dataChange");
                    sendBroadcast(intent);
                    finish();
                } else {
                    Toast.makeText(this, R.string.Time_conflict_please_reselect, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.delete_record:
                AlertDialog dialog = new AlertDialog.Builder(EditRecordTimeActivity.this).setMessage(R.string.Delete_this_record).setPositiveButton(R.string.Delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An UpdateDB entry of data type and delete method is saved for the record
                        // id before the RecordDB row with that id is removed.
                        UpdateDB updateDB = new UpdateDB(UpdateDBHelper.TYPE_DATA, record.getRecordId(), UpdateDBHelper.METHOD_DELETE);
                        updateDB.save();
                        LitePal.delete(RecordDB.class, record.getRecordId());
                        Toast.makeText(EditRecordTimeActivity.this, R.string.Deleted_successfully, Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        Intent intent = new Intent("com.example.mytime.dataChange");
                        sendBroadcast(intent);
                        finish();
                    }
                }).setNegativeButton(R.string.tink_more, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
                dialog.show();
                // Buttons are fetched after show(), since AlertDialog only exposes them once the
                // dialog is shown.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#333333"));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#8BC5A1"));
                break;
            case R.id.back_to_pre:
                finish();
                break;
            case R.id.edit_record_time_start:
                // The picker is seeded from the stored time, not from a time already picked here;
                // the title string tells onTimeSelected which field to fill.
                showTimePicker(this, record.getStartTime(), "开始");
                break;
            case R.id.edit_record_time_stop:
                showTimePicker(this, record.getStopTime(), "结束");
                break;
            case R.id.edit_record_time_linear:
                intent = new Intent(this, EditRecordTypeActivity.class);
                // The whole record goes to the type picker, and the reply arrives in
                // onActivityResult under REQUEST_CODE_EDIT_TYPE.
                intent.putExtra("recordData", record);
                startActivityForResult(intent, REQUEST_CODE_EDIT_TYPE);
                break;
            case R.id.edit_record_date_start:
                datePickStart = true;
                datePickStop = false;
                // Both date dialogs open on the record's stored date, whatever start or stop date
                // was picked before.
                showDatePicker(record.getRecordDate());
                break;
            case R.id.edit_record_date_stop:
                datePickStop = true;
                datePickStart = false;
                showDatePicker(record.getRecordDate());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Picker month 0 with day 9 becomes "01" and "09", matching the yyyy-MM-dd form used for
        // comparison and saving.
        String date = year + "-" + padNumber(month + 1) + "-" + padNumber(dayOfMonth);  // 月份从0开始，所以需要 +1
        if (datePickStart) {
            startDate = date;
            startDateText.setText(formatDate(startDate));
            datePickStart = false;
        }
        if (datePickStop) {
            stopDateText.setText(formatDate(date));
            stopDate = date;
            datePickStop = false;
        }
        // Any applied date re-enables the finish button and gives it the active color.
        finishButton.setClickable(true);
        finishButton.setTextColor(Color.parseColor("#8BC5A1"));
    }

    // 用于补零以保证日期和时间的格式正确
    private String padNumber(int num) {
        return num < 10 ? "0" + num : "" + num;
    }

    /**
     * Parses the stored yyyy-MM-dd form and re-formats it by device language: Chinese gets year,
     * month and day with Chinese unit characters, and every other language gets a short month
     * name, day and year.
     */
    private String formatDate(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date displayDate = null;
        try {
            displayDate = inputFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (Locale.getDefault().getLanguage().equals("zh")) {
            SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy年MM月dd日");
            return displayFormat.format(displayDate);
        } else{
            SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd, yyyy");
            return displayFormat.format(displayDate);
        }
    }

    /**
     * Drops seconds like convertTime, but a null time or one without a colon throws inside the try
     * and falls back to "00:00".
     */
    private String toHourMinute(String originalTime) {
        try {
            String[] timeParts = originalTime.split(":");
            return timeParts[0] + ":" + timeParts[1] ;
        } catch (Exception e) {
            return "00:00";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the type picker's finish button is applied. The id check skips the
        // update when the same menu was chosen again; otherwise name, code point and id are copied
        // into record, leaving its times and dates as edited.
        if (requestCode == REQUEST_CODE_EDIT_TYPE && resultCode == RESULT_TYPE_CHANGED) {
            if (data.getSerializableExtra("recordData") != null) {
                ActivityMenu tempMenu = (ActivityMenu) data.getSerializableExtra("recordData");
                if (record.getId() != tempMenu.getId()) {
                    record.setMenuName(tempMenu.getMenuName());
                    record.setMenuUnicode(tempMenu.getMenuUnicode());
                    record.setId(tempMenu.getId());
                    emojiText.setText(new String(Character.toChars(record.getMenuUnicode())));
                    nameText.setText(record.getMenuName());
                    finishButton.setClickable(true);
                    finishButton.setTextColor(Color.parseColor("#8BC5A1"));
                }
            }
        }
    }

    private String normalizeNumber(String numberStr) {
        return String.valueOf(Integer.parseInt(numberStr));
    }

    private void showDatePicker(String recordDate) {
        // Expects yyyy-MM-dd with a 1-based month, so one is subtracted for DatePickerDialog.
        String[] dateParts = recordDate.split("-");
        int year = Integer.parseInt(dateParts[0]);
        int month = Integer.parseInt(dateParts[1]);
        int day = Integer.parseInt(dateParts[2]);
        DatePickerDialog dialog = new DatePickerDialog(this, this, year, month - 1, day);
        dialog.show();
    }

    private void showTimePicker(Context context, String defaultTime, String title) {
        TimePickerView.OnTimeSelectListener listener = new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(String time) {
                // Matches the start title passed from onClick; any other title writes the stop
                // time.
                if (title.equals("开始")) {
                    startTimeText.setText(time);
                    startTime = time;
                } else {
                    stopTimeText.setText(time);
                    stopTime = time;
                }
                finishButton.setClickable(true);
                finishButton.setTextColor(Color.parseColor("#8BC5A1"));
            }
            @Override
            public void onCancel() {

            }
        };

        TimePickerView picker = new TimePickerView(context, defaultTime, title);
        picker.setOnTimeSelectListener(listener);
        picker.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent("com.example.mytime.dataChange");
        sendBroadcast(intent);
    }
}
