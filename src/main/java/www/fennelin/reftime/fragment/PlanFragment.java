/*
 * Shows the plans stored for one selected date in a custom timeline view and drives a form for
 * adding, viewing, editing and deleting them. The form state lives in fields that all handlers
 * share: the chosen menu entity in selectedPlan, the tapped existing entry in selectedRecord,
 * start and stop hour and minute strings fed by two time pickers, and seven weekday flags plus a
 * no-cycle flag set by toggle buttons. A mode field routes the confirm button. In add mode it
 * calls addPlan; tapping a plan switches to detail mode; confirming there enters edit mode;
 * confirming again calls updatePlan and returns to add mode. Each change goes through PlanHelper
 * and is followed by refreshData, which reloads the day's plans and the menu list for
 * selectedDate.
 */
package www.fennelin.reftime.fragment;

import CustomizeView.MyRePlanView;
import CustomizeView.MyTimePickView;

import DBManager.DBHelper.MenuHelper;
import DBManager.DBHelper.PlanHelper;

import Entity.PlanEntity;
import Entity.preEntity.ShowPlanRecordList;

import QuaneVio.RecycleViewAdapter.RePlanViewHelper.AddRePlanSortListAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.umeng.pro.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import www.fennelin.reftime.R;
import www.fennelin.reftime.plan.PlanAndRecordActivity;

/**
 * Registered in bindViews as the click listener for the confirm, cancel and delete buttons and the
 * eight cycle buttons; onClick dispatches on the view id.
 */
public class PlanFragment extends Fragment implements View.OnClickListener {

    /**
     * Values for mode: MODE_ADD creates a new plan on confirm, MODE_SHOW_DETAIL shows the
     * read-only detail panel and turns confirm into an edit button, and MODE_EDIT writes changes
     * to the tapped record on confirm.
     */
    private final int MODE_ADD = 0;
    private final int MODE_SHOW_DETAIL = 1;
    private final int MODE_EDIT = 2;
    /**
     * Starts in MODE_ADD. resetForm only resets the form when mode differs from MODE_ADD, so this
     * value must track which panel is visible.
     */
    private int mode = MODE_ADD;

    public Context context;
    public CalendarLayout calendarLayout;
    public CalendarView calendarView;
    public NestedScrollView scrollView;


    //日期View
    public TextView dateText;
    //选中日期的日
    public String dayOfMonth;
    /**
     * showPlanDetailLayout holds the read-only detail of a tapped plan. It is shown while
     * scrollView, which holds the form, is hidden, and the reverse.
     */
    public LinearLayout addEditPlanLayout;
    public LinearLayout showPlanDetailLayout;
    public TextView planDetailNameView, planDetailTimeView, planDetailCycleView, planDetailUnicodeView;
    //取消添加计划View
    public TextView cancelAddPlanView;
    //确定添加计划View
    public TextView certainAddPlanView;
    public MyTimePickView startTimePicker;
    public MyTimePickView stopTimePicker;
    //计划与记录入口View
    public ImageView replanClickView;
    //RePlan可视化View
    public MyRePlanView rePlanView;
    //RePlan Add Recycler View
    public RecyclerView addPlanRecycler;
    public AddRePlanSortListAdapter addPlanAdapter;
    /**
     * Menu entity picked in the adapter list, or built from selectedRecord in updatePlan. addPlan
     * refuses to save while it is null, and it is set back to null after each save and mode
     * change.
     */
    public PlanEntity selectedPlan;
    /**
     * Existing plan tapped in rePlanView. It is set only in the select listener and read by the
     * detail, edit, update and delete steps; updatePlan clears it, resetForm does not.
     */
    private ShowPlanRecordList selectedRecord = null;


    //按钮
    public TextView oneButton;
    public TextView twoButton;
    public TextView threeButton;
    public TextView fourButton;
    public TextView fiveButton;
    public TextView sixButton;
    public TextView sevenButton;
    //清除周期
    public TextView noneButton;


    public TextView deletePlanView;

    //初始化状态
    public boolean monChecked = false;
    public boolean tueChecked = false;
    public boolean wedChecked = false;
    public boolean thuChecked = false;
    public boolean friChecked = false;
    public boolean satChecked = false;
    public boolean sunChecked = false;
    /**
     * The weekday flags map to the cycle digits built in applyCycle. When noCycle is true it
     * overrides them and a cycle of 0 is saved.
     */
    public boolean noCycle = false;

    //记录数据
    public String startHour;
    public String startMinute;
    public String stopHour;
    public String stopMinute;
    /**
     * Form times are held as strings and compared as text in addPlan and updatePlan. selectedDate
     * has dash-separated parts, and the code reads the third part as the day.
     */
    public String selectedDate;

    /**
     * Plans for selectedDate as last loaded from PlanHelper. Each reload replaces the list rather
     * than mutating it, and the new list is handed to rePlanView.
     */
    public List<PlanEntity> recordList = new ArrayList<>();
    public PlanHelper planHelper;
    public MenuHelper menuHelper;

    /**
     * Text colours for checked and unchecked cycle buttons, paired with the week_btn_bg_checked
     * and week_btn_bg backgrounds.
     */
    private int selectedTextColor;
    private int unselectedTextColor;

    /**
     * Sets the defaults the form falls back to: no weekday checked, a 12:00 to 12:30 slot and
     * today's date. Views are not touched here because they are bound later in onCreateView.
     */
    public PlanFragment() {
        selectedTextColor = Color.parseColor("#FFFFFF");
        unselectedTextColor = Color.parseColor("#333333");
        monChecked = false;
        tueChecked = false;
        wedChecked = false;
        thuChecked = false;
        friChecked = false;
        satChecked = false;
        sunChecked = false;
        noCycle = false;
        startHour = "12";
        startMinute = "00";
        stopHour = "12";
        stopMinute = "30";
        selectedDate = DateUtil.getToday();

        recordList = new ArrayList<>();
        planHelper = new PlanHelper();
        menuHelper = new MenuHelper();
    }

    /**
     * Keeps the host context for toasts, the activity intent, and the recycler's layout manager
     * and adapter. onAttach runs before onCreateView, so the context is set by the time bindViews
     * uses it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Inflates the layout and wires every view and listener through bindViews; the returned view
     * is the fragment root.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_re_plan, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Callback target for the adapter's RePlanSelect. It remembers the picked menu entity so the
     * next confirm in add or edit mode saves with it.
     */
    private void selectPlan(PlanEntity entity) {
        selectedPlan = entity;
        entity.setMenuName(entity.getMenuName());
    }

    /**
     * Looks up every view, loads the day's plans and menus, and installs listeners. Later methods
     * assume the view and adapter fields set here are non-null.
     */
    private void bindViews(View fragment) {
        scrollView = fragment.findViewById(R.id.scroll_view);

        replanClickView = fragment.findViewById(R.id.replan_click);
        // Opens PlanAndRecordActivity using the context stored in onAttach.
        replanClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PlanAndRecordActivity.class);
                startActivity(intent);
            }
        });

        //RePlan View
        cancelAddPlanView = fragment.findViewById(R.id.cancel_add_plan);
        cancelAddPlanView.setOnClickListener(this);
        certainAddPlanView = fragment.findViewById(R.id.certain_add_plan);
        certainAddPlanView.setOnClickListener(this);
        planDetailNameView = fragment.findViewById(R.id.plan_detail_name);
        planDetailTimeView = fragment.findViewById(R.id.plan_detail_time);
        planDetailCycleView = fragment.findViewById(R.id.plan_detail_cycle);
        planDetailUnicodeView = fragment.findViewById(R.id.plan_detail_unicode);
        deletePlanView = fragment.findViewById(R.id.delete_plan);
        deletePlanView.setOnClickListener(this);

        addEditPlanLayout = fragment.findViewById(R.id.add_edit_plan);
        showPlanDetailLayout = fragment.findViewById(R.id.show_plan_detail);

        rePlanView = fragment.findViewById(R.id.my_re_plan_view);
        // Falls back to today if no date has been set, so the split on dashes further down has a
        // value to work on.
        if (selectedDate == null) {
            selectedDate = DateUtil.getToday();
        }
        // First load of the timeline for the current date; refreshData repeats this load on each
        // start.
        recordList = planHelper.GetPlanEntityList(selectedDate);
        rePlanView.setmRecordList(recordList);
        // A tap on a plan switches to detail mode: the form is hidden, the detail panel is shown
        // and the confirm button is relabelled, so the next confirm calls startEditing. A null
        // item sends the form back to add mode through resetForm.
        rePlanView.setOnPlanSelectListener(new MyRePlanView.OnPlanSelectListener() {
            @Override
            public void onPlanSelected(ShowPlanRecordList item) {

                if (item != null) {
                    scrollView.setVisibility(View.GONE);
                    showPlanDetailLayout.setVisibility(View.VISIBLE);
                    certainAddPlanView.setText(R.string.edit_plan);
                    mode = MODE_SHOW_DETAIL;
                    selectedRecord = item;
                    showDetail(item);
                    item.getMenuName();
                } else {
                    resetForm();
                }
            }
        });

        //Calendar
        dayOfMonth = selectedDate.split("-")[2];
        dateText = fragment.findViewById(R.id.show_date);
        // java.util.Calendar months are zero-based, hence the +1 for the header. dayOfMonth, set
        // just above, is the third dash-separated part of selectedDate.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        dateText.setText(DateUtil.formatYearMonth(year, month + 1));
        calendarLayout = fragment.findViewById(R.id.calendarLayout);

        calendarView = fragment.findViewById(R.id.calendarView);


        //Add Plan View
        startTimePicker = fragment.findViewById(R.id.time_picker_start);
        // Each picker reports hour and minute separately. The listeners copy the values into the
        // string fields that addPlan and updatePlan read, and the pickers then start at 12:00 and
        // 12:30 to match the constructor defaults.
        startTimePicker.setOnHourChangeListener(new MyTimePickView.HourChangeListener() {
            @Override
            public void onHourChanged(String hour) {
                startHour = hour;
            }
        });
        startTimePicker.setOnMinuteChangeListener(new MyTimePickView.MinuteChangeListener() {
            @Override
            public void onMinuteChanged(String minute) {
                startMinute = minute;
            }
        });
        startTimePicker.setViewMinute(0);
        startTimePicker.setViewHour(12);

        stopTimePicker = fragment.findViewById(R.id.time_picker_stop);
        stopTimePicker.setOnMinuteChangeListener(new MyTimePickView.MinuteChangeListener() {
            @Override
            public void onMinuteChanged(String minute) {
                stopMinute = minute;
            }
        });
        stopTimePicker.setViewMinute(30);
        stopTimePicker.setViewHour(12);
        stopTimePicker.setOnHourChangeListener(new MyTimePickView.HourChangeListener() {
            @Override
            public void onHourChanged(String hour) {
                stopHour = hour;
            }
        });

        // The menu list for selectedDate fills this list. Choosing an entry only records it
        // through selectPlan; nothing is saved until confirm.
        addPlanRecycler = fragment.findViewById(R.id.add_plan_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        addPlanRecycler.setLayoutManager(layoutManager);
        addPlanAdapter = new AddRePlanSortListAdapter(menuHelper.GetAllMenuForPlan(selectedDate), context);
        addPlanRecycler.setAdapter(addPlanAdapter);
        addPlanAdapter.SetRePlanSelect(new AddRePlanSortListAdapter.RePlanSelect() {
            @Override
            public void RePlanDataSelect(PlanEntity planRecordEntity) {
                selectPlan(planRecordEntity);
            }
        });

        //日历选择事件
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                int year = calendar.getYear();
                int month = calendar.getMonth();
                // Day numbers below 10 get a leading zero, so day 5 becomes 05 and selectedDate
                // keeps fixed-width parts.
                dayOfMonth = (calendar.getDay() < 10 ? "0" : "") + calendar.getDay();
                dateText.setText(DateUtil.formatYearMonth(year, month));
                selectedDate = year + "-" + DateUtil.padTwoDigits(month) + "-" + dayOfMonth;
                // This pushes the list still held for the previous date. resetForm then ends in
                // refreshData, which reloads recordList for the new selectedDate and pushes it
                // again.
                rePlanView.setmRecordList(recordList);
                resetForm();
            }

        });

        oneButton = fragment.findViewById(R.id.one_btn);
        oneButton.setOnClickListener(this);
        twoButton = fragment.findViewById(R.id.two_btn);
        twoButton.setOnClickListener(this);
        threeButton = fragment.findViewById(R.id.three_btn);
        threeButton.setOnClickListener(this);
        fourButton = fragment.findViewById(R.id.four_btn);
        fourButton.setOnClickListener(this);
        fiveButton = fragment.findViewById(R.id.five_btn);
        fiveButton.setOnClickListener(this);
        sixButton = fragment.findViewById(R.id.six_btn);
        sixButton.setOnClickListener(this);
        sevenButton = fragment.findViewById(R.id.seven_btn);
        sevenButton.setOnClickListener(this);
        noneButton = fragment.findViewById(R.id.none_btn);
        noneButton.setOnClickListener(this);

    }

    /**
     * Fills the detail panel from a tapped record. Start and stop times are stored as fractional
     * hours and shown as HH:MM, the menu icon is a code point turned into a string, and the cycle
     * digits become weekday labels.
     */
    private void showDetail(ShowPlanRecordList record) {
        planDetailNameView.setText(record.getMenuName());
        planDetailTimeView.setText(formatTime(record.getStartTime()) + " - " + formatTime(record.getStopTime()));
        planDetailUnicodeView.setText(new String(Character.toChars(record.getMenuUnicode())));
        planDetailCycleView.setText(describeCycle(record.getCycle()));
    }

    /**
     * Converts fractional hours to HH:MM through whole minutes, truncating rather than rounding.
     * For example, 13.5 gives 810 minutes and 13:30, and 9.25 gives 555 minutes and 09:15.
     */
    private String formatTime(float timeHours) {
        int totalMinutes = (int) (timeHours * 60);
        String hourStr = (totalMinutes / 60 < 10 ? ("0" + totalMinutes / 60) : ("" + totalMinutes / 60));
        String minuteStr = (totalMinutes % 60 < 10 ? ("0" + totalMinutes % 60) : ("" + totalMinutes % 60));
        return hourStr + ":" + minuteStr;
    }

    /**
     * Decodes the decimal cycle written by applyCycle, one digit per weekday with the ones digit
     * first. Each digit equal to 1 appends that day's label and a space.
     */
    private String describeCycle(int cycle) {
        // Zero means no repeat. applyCycle writes it when noCycle is set or when no day is
        // checked.
        if (cycle == 0) {
            return getString(R.string.none);
        }
        String result = "";
        // Example: 101 has ones digit 1 (week_mon), tens digit 0 and hundreds digit 1 (week_the),
        // so both labels are appended.
        if (cycle % 10 == 1) {
            result += getString(R.string.week_mon) + " ";
        }
        if ((cycle / 10) % 10 == 1) {
            result += getString(R.string.week_th) + " ";
        }
        if ((cycle / 100) % 10 == 1) {
            result += getString(R.string.week_the) + " ";
        }
        if ((cycle / 1000) % 10 == 1) {
            result += getString(R.string.week_thu) + " ";
        }
        if ((cycle / 10000) % 10 == 1) {
            result += getString(R.string.week_fri) + " ";
        }
        if ((cycle / 100000) % 10 == 1) {
            result += getString(R.string.week_sat) + " ";
        }
        if ((cycle / 1000000) % 10 == 1) {
            result += getString(R.string.week_sun) + " ";
        }
        return result;
    }

    /**
     * Unchecks all seven weekday buttons and flags and checks the no-cycle button, so after a save
     * or reset the cycle defaults to none.
     */
    private void clearCycleButtons() {
        oneButton.setBackgroundResource(R.drawable.week_btn_bg);
        oneButton.setTextColor(unselectedTextColor);
        twoButton.setBackgroundResource(R.drawable.week_btn_bg);
        twoButton.setTextColor(unselectedTextColor);
        threeButton.setBackgroundResource(R.drawable.week_btn_bg);
        threeButton.setTextColor(unselectedTextColor);
        fourButton.setBackgroundResource(R.drawable.week_btn_bg);
        fourButton.setTextColor(unselectedTextColor);
        fiveButton.setBackgroundResource(R.drawable.week_btn_bg);
        fiveButton.setTextColor(unselectedTextColor);
        sixButton.setBackgroundResource(R.drawable.week_btn_bg);
        sixButton.setTextColor(unselectedTextColor);
        sevenButton.setBackgroundResource(R.drawable.week_btn_bg);
        sevenButton.setTextColor(unselectedTextColor);
        noneButton.setBackgroundResource(R.drawable.week_btn_bg_checked);
        noneButton.setTextColor(selectedTextColor);
        noCycle = true;
        monChecked = false;
        tueChecked = false;
        wedChecked = false;
        thuChecked = false;
        friChecked = false;
        satChecked = false;
        sunChecked = false;
    }

    /**
     * Sets the cycle buttons and flags to match a stored cycle, using the same digit positions as
     * applyCycle: the ones digit for Monday up to the millions digit for Sunday.
     */
    private void restoreCycleButtons(int cycle) {
        clearCycleButtons();
        // clearCycleButtons always checks the none button, so it is unchecked again here whenever
        // the cycle is non-zero.
        if (cycle == 0) {
            noneButton.setBackgroundResource(R.drawable.week_btn_bg_checked);
            noCycle = true;
            noneButton.setTextColor(selectedTextColor);
        } else {
            noneButton.setBackgroundResource(R.drawable.week_btn_bg);
            noCycle = false;
            noneButton.setTextColor(unselectedTextColor);
        }
        // Example: 1000001 has the ones and millions digits set, which checks Monday and Sunday.
        if (cycle % 10 == 1) {
            oneButton.setBackgroundResource(R.drawable.week_btn_bg_checked);
            monChecked = true;
            oneButton.setTextColor(selectedTextColor);
        }
        if ((cycle / 10) % 10 == 1) {
            twoButton.setBackgroundResource(R.drawable.week_btn_bg_checked);
            tueChecked = true;
            twoButton.setTextColor(selectedTextColor);
        }
        if ((cycle / 100) % 10 == 1) {
            threeButton.setBackgroundResource(R.drawable.week_btn_bg_checked);
            wedChecked = true;
            threeButton.setTextColor(selectedTextColor);
        }
        if ((cycle / 1000) % 10 == 1) {
            fourButton.setBackgroundResource(R.drawable.week_btn_bg_checked);
            thuChecked = true;
            fourButton.setTextColor(selectedTextColor);
        }
        if ((cycle / 10000) % 10 == 1) {
            fiveButton.setBackgroundResource(R.drawable.week_btn_bg_checked);
            friChecked = true;
            fiveButton.setTextColor(selectedTextColor);
        }
        if ((cycle / 100000) % 10 == 1) {
            sixButton.setBackgroundResource(R.drawable.week_btn_bg_checked);
            satChecked = true;
            sixButton.setTextColor(selectedTextColor);
        }
        if ((cycle / 1000000) % 10 == 1) {
            sevenButton.setBackgroundResource(R.drawable.week_btn_bg_checked);
            sunChecked = true;
            sevenButton.setTextColor(selectedTextColor);
        }
    }

    /**
     * Loads selectedRecord into the edit form, so selectedRecord must be non-null. This holds
     * because edit mode is only entered from detail mode, after a record was tapped.
     */
    private void fillDetailsFromRecord() {
        // Fractional hours become whole minutes; for example, 8.75 gives 525, so 525 / 60 = 8 and
        // 525 % 60 = 45. The strings get a leading zero (08, 45) so the text comparison on save
        // follows numeric order.
        int startMinutes = (int) (selectedRecord.getStartTime() * 60);
        int endMinutes = (int) (selectedRecord.getStopTime() * 60);
        stopMinute = (endMinutes % 60 < 10 ? "0" + endMinutes % 60 : endMinutes % 60 + "");
        stopHour = (endMinutes / 60 < 10 ? "0" + endMinutes / 60 : endMinutes / 60 + "");
        startHour = (startMinutes / 60 < 10 ? "0" + startMinutes / 60 : startMinutes / 60 + "");
        startMinute = (startMinutes % 60 < 10 ? "0" + startMinutes % 60 : startMinutes % 60 + "");
        startTimePicker.setViewHour(startMinutes / 60);
        startTimePicker.setViewMinute(startMinutes % 60);
        stopTimePicker.setViewHour(endMinutes / 60);
        stopTimePicker.setViewMinute(endMinutes % 60);
        // The cycle and the menu highlight are restored after the pickers, so the whole form
        // mirrors the record.
        restoreCycleButtons(selectedRecord.getCycle());
        addPlanAdapter.SetClickItem(selectedRecord);
    }

    /**
     * Switches from detail to edit mode on the second confirm. selectedPlan is cleared so
     * updatePlan falls back to a copy of selectedRecord unless the user picks another menu entry.
     */
    private void startEditing() {
        startTimePicker.refreshData();
        stopTimePicker.refreshData();
        showPlanDetailLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        certainAddPlanView.setText(R.string.Done);
        mode = MODE_EDIT;
        selectedPlan = null;
        fillDetailsFromRecord();
        refreshData();
    }

    /**
     * Returns the form to add mode with the 12:00 and 12:30 defaults, no cycle and no menu choice.
     * When already in add mode it only reloads data, keeping the user's entries.
     */
    private void resetForm() {
        if (mode != MODE_ADD) {
            startTimePicker.refreshData();
            startTimePicker.setViewMinute(0);
            stopTimePicker.refreshData();
            startHour = "12";
            startMinute = "00";
            stopHour = "12";
            stopMinute = "30";
            showPlanDetailLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            certainAddPlanView.setText(R.string.add_plan);
            mode = MODE_ADD;
            clearCycleButtons();
            selectedPlan = null;
            addPlanAdapter.InitData();
            rePlanView.setmRecordList(recordList);
        }
        refreshData();
    }

    /**
     * Validates and saves a new plan for selectedDate, then prepares the form for the next time
     * slot.
     */
    private void addPlan() {
        if (selectedPlan == null) {
            Toast.makeText(context, R.string.please_select_plan_type, Toast.LENGTH_SHORT).show();
        } else {
            // Times are compared as joined text. For example, 1200 against 1230 gives a negative
            // result and passes, while an equal or later start gives zero or more and is rejected.
            // This matches numeric order only when every part has two digits.
            int startCompare = (startHour + startMinute).compareTo(stopHour + stopMinute);
            if (startCompare > -1) {
                Toast.makeText(context, R.string.toast_time_error, Toast.LENGTH_SHORT).show();
            } else {
                // The entity picked from the menu list is filled in place with the date, HH:MM:SS
                // times and the cycle, then stored.
                selectedPlan.setStartDate(selectedDate);
                selectedPlan.setStartTime(startHour + ":" + startMinute + ":" + "00");
                selectedPlan.setStopTime(stopHour + ":" + stopMinute + ":" + "00");
                applyCycle();
                // A false result is reported as the plan already existing. On true, the timeline
                // is reloaded and the menu choice and cycle are cleared.
                if (planHelper.AddPlanData(selectedPlan)) {
                    recordList = planHelper.GetPlanEntityList(selectedDate);
                    rePlanView.setmRecordList(recordList);
                    selectedPlan = null;
                    addPlanAdapter.InitData();
                    clearCycleButtons();
                    Toast.makeText(context, R.string.add_plan_success, Toast.LENGTH_SHORT).show();
                    startTimePicker.refreshData();
                    stopTimePicker.refreshData();
                    // Moves the form to the next slot: the new start is the saved stop and the new
                    // stop is one hour later, so a saved stop of 14:30 gives 14:30 to 15:30. At
                    // hour 23 there is no later hour, so the stop is pinned to 23:59.
                    try {
                        int minute = Integer.parseInt(stopMinute);
                        int hour = Integer.parseInt(stopHour);

                        if (hour < 23) {
                            startTimePicker.setViewMinute(minute);
                            startMinute = stopMinute;
                            startTimePicker.setViewHour(hour);
                            startHour = stopHour;
                            stopTimePicker.setViewMinute(minute);
                            stopMinute = (minute < 10 ? ("0" + minute) : ("" + minute));
                            stopTimePicker.setViewHour(hour + 1);
                            stopHour = (hour + 1 < 10 ? ("0" + (hour + 1)) : ("" + (hour + 1)));
                        } else {
                            startTimePicker.setViewMinute(minute);
                            startMinute = stopMinute;
                            startTimePicker.setViewHour(hour);
                            startHour = stopHour;
                            stopTimePicker.setViewMinute(59);
                            stopMinute = 59 + "";
                            stopTimePicker.setViewHour(23);
                            stopHour = 23 + "";
                        }
                    } catch (Exception e) {
                        // A stop string that does not parse leaves the pickers in their refreshed
                        // state; the save itself has already succeeded.
                        e.printStackTrace();
                    }
                    refreshData();
                } else {
                    Toast.makeText(context, R.string.toast_plan_have_exit, Toast.LENGTH_SHORT).show();
                }


            }
        }
    }

    /**
     * Saves edits to selectedRecord, then returns to add mode and advances the times the same way
     * addPlan does.
     */
    private void updatePlan() {
        // Same two-digit text comparison as in addPlan: the start must sort strictly before the
        // stop.
        int startCompare = (startHour + startMinute).compareTo(stopHour + stopMinute);
        if (startCompare > -1) {
            Toast.makeText(context, R.string.toast_time_error, Toast.LENGTH_SHORT).show();
        } else {
            if (selectedRecord != null) {
                // With no new menu choice, the record is copied into a PlanEntity, so only the
                // times and cycle change. A new choice from the list replaces the menu as well;
                // unlike addPlan, the start date is not set here.
                if (selectedPlan == null) {
                    selectedPlan = new PlanEntity(selectedRecord);
                }
                selectedPlan.setStartTime(startHour + ":" + startMinute + ":" + "00");
                selectedPlan.setStopTime(stopHour + ":" + stopMinute + ":" + "00");
                applyCycle();
                // The update receives both the new entity and the original record, and its return
                // value is not checked.
                planHelper.UpdatePlanData(selectedPlan, selectedRecord);
                recordList = planHelper.GetPlanEntityList(selectedDate);
                rePlanView.setmRecordList(recordList);
            }
            // These resets run even when selectedRecord is null, leaving the form in add mode with
            // no selection in the timeline.
            showPlanDetailLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            certainAddPlanView.setText(R.string.add_plan);
            mode = MODE_ADD;
            selectedPlan = null;
            selectedRecord = null;
            addPlanAdapter.InitData();
            rePlanView.clearSelection();
            clearCycleButtons();
            startTimePicker.refreshData();
            stopTimePicker.refreshData();
            try {
                int minute = Integer.parseInt(stopMinute);
                int hour = Integer.parseInt(stopHour);

                if (hour < 23) {
                    startTimePicker.setViewMinute(minute);
                    startMinute = stopMinute;
                    startTimePicker.setViewHour(hour);
                    startHour = stopHour;
                    stopTimePicker.setViewMinute(minute);
                    stopMinute = (minute < 10 ? ("0" + minute) : ("" + minute));
                    stopTimePicker.setViewHour(hour + 1);
                    stopHour = (hour + 1 < 10 ? ("0" + (hour + 1)) : ("" + (hour + 1)));
                } else {
                    startTimePicker.setViewMinute(minute);
                    startMinute = stopMinute;
                    startTimePicker.setViewHour(hour);
                    startHour = stopHour;
                    stopTimePicker.setViewMinute(59);
                    stopMinute = 59 + "";
                    stopTimePicker.setViewHour(23);
                    stopHour = 23 + "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshData();
        }
    }

    /**
     * Removes the tapped record for selectedDate. With no record or a failed delete nothing
     * changes and no message is shown; on success resetForm leaves detail or edit mode.
     */
    private void deletePlan() {
        if (selectedRecord != null) {
            if (planHelper.DeletePlanData(selectedRecord,selectedDate)) {
                refreshData();
                Toast.makeText(context, R.string.toast_delete_success, Toast.LENGTH_SHORT).show();
                resetForm();
            }
        }
    }

    /**
     * Encodes the weekday flags as a decimal number on selectedPlan, which must be non-null; both
     * callers ensure it is.
     */
    private void applyCycle() {
        if (noCycle) {
            selectedPlan.setCycle(0);
        } else {
            String cycleStr = "";
            // Digits are appended Sunday first and Monday last, so Monday ends up as the ones
            // digit. For example, Monday and Wednesday checked give 0000101, which parses as 101;
            // all seven give 1111111, well within int range.
            cycleStr += sunChecked ? 1 : 0;
            cycleStr += satChecked ? 1 : 0;
            cycleStr += friChecked ? 1 : 0;
            cycleStr += thuChecked ? 1 : 0;
            cycleStr += wedChecked ? 1 : 0;
            cycleStr += tueChecked ? 1 : 0;
            cycleStr += monChecked ? 1 : 0;
            // Leading zeros are dropped by the parse, and an all-zero string becomes 0, which is
            // the same as no cycle.
            selectedPlan.setCycle(Integer.valueOf(cycleStr));
        }
    }

    /**
     * 刷新计划与菜单数据
     */
    public void refreshData() {
        // Does nothing until bindViews has run, because rePlanView is null before onCreateView.
        // After that it reloads the plans and menus for selectedDate.
        if (rePlanView != null) {
            recordList = planHelper.GetPlanEntityList(selectedDate);
            rePlanView.setmRecordList(recordList);
            addPlanAdapter.RefrashData(menuHelper.GetAllMenuForPlan(selectedDate));
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch for each button registered in bindViews; other ids match no case and have no
        // effect.
        switch (v.getId()) {
            case R.id.cancel_add_plan:
                resetForm();
                break;
            case R.id.certain_add_plan:
                // Confirm has three meanings depending on mode: save a new plan, save an edit, or
                // leave the detail view to start editing.
                switch (mode) {
                    case MODE_ADD:
                        addPlan();
                        break;
                    case MODE_EDIT:
                        updatePlan();
                        break;
                    case MODE_SHOW_DETAIL:
                        startEditing();
                        break;
                }
                break;
            // Each weekday button toggles its flag and colours. Turning a day on also unchecks
            // none and clears noCycle; turning the last day off leaves noCycle false, which
            // applyCycle then saves as 0.
            case R.id.one_btn:
                monChecked = !monChecked;
                if (monChecked) {
                    oneButton.setBackgroundResource(R.drawable.week_btn_bg_checked);
                    oneButton.setTextColor(selectedTextColor);
                    noneButton.setBackgroundResource(R.drawable.week_btn_bg);
                    noneButton.setTextColor(unselectedTextColor);
                    noCycle = false;
                } else {
                    oneButton.setBackgroundResource(R.drawable.week_btn_bg);
                    oneButton.setTextColor(unselectedTextColor);
                }
                break;
            case R.id.two_btn:
                tueChecked = !tueChecked;
                if (tueChecked) {
                    twoButton.setBackgroundResource(R.drawable.week_btn_bg_checked);
                    twoButton.setTextColor(selectedTextColor);
                    noneButton.setBackgroundResource(R.drawable.week_btn_bg);
                    noneButton.setTextColor(unselectedTextColor);
                    noCycle = false;
                } else {
                    twoButton.setBackgroundResource(R.drawable.week_btn_bg);
                    twoButton.setTextColor(unselectedTextColor);
                }
                break;
            case R.id.three_btn:
                wedChecked = !wedChecked;
                if (wedChecked) {
                    threeButton.setBackgroundResource(R.drawable.week_btn_bg_checked);
                    threeButton.setTextColor(selectedTextColor);
                    noneButton.setBackgroundResource(R.drawable.week_btn_bg);
                    noneButton.setTextColor(unselectedTextColor);
                    noCycle = false;
                } else {
                    threeButton.setBackgroundResource(R.drawable.week_btn_bg);
                    threeButton.setTextColor(unselectedTextColor);
                }
                break;
            case R.id.four_btn:
                thuChecked = !thuChecked;
                if (thuChecked) {
                    fourButton.setBackgroundResource(R.drawable.week_btn_bg_checked);
                    fourButton.setTextColor(selectedTextColor);
                    noneButton.setBackgroundResource(R.drawable.week_btn_bg);
                    noneButton.setTextColor(unselectedTextColor);
                    noCycle = false;
                } else {
                    fourButton.setBackgroundResource(R.drawable.week_btn_bg);
                    fourButton.setTextColor(unselectedTextColor);
                }
                break;
            case R.id.five_btn:
                friChecked = !friChecked;
                if (friChecked) {
                    fiveButton.setBackgroundResource(R.drawable.week_btn_bg_checked);
                    fiveButton.setTextColor(selectedTextColor);
                    noneButton.setBackgroundResource(R.drawable.week_btn_bg);
                    noneButton.setTextColor(unselectedTextColor);
                    noCycle = false;
                } else {
                    fiveButton.setBackgroundResource(R.drawable.week_btn_bg);
                    fiveButton.setTextColor(unselectedTextColor);
                }
                break;
            case R.id.six_btn:
                satChecked = !satChecked;
                if (satChecked) {
                    sixButton.setBackgroundResource(R.drawable.week_btn_bg_checked);
                    sixButton.setTextColor(selectedTextColor);
                    noneButton.setBackgroundResource(R.drawable.week_btn_bg);
                    noneButton.setTextColor(unselectedTextColor);
                    noCycle = false;
                } else {
                    sixButton.setBackgroundResource(R.drawable.week_btn_bg);
                    sixButton.setTextColor(unselectedTextColor);
                }
                break;
            case R.id.seven_btn:
                sunChecked = !sunChecked;
                if (sunChecked) {
                    sevenButton.setBackgroundResource(R.drawable.week_btn_bg_checked);
                    sevenButton.setTextColor(selectedTextColor);
                    noneButton.setBackgroundResource(R.drawable.week_btn_bg);
                    noneButton.setTextColor(unselectedTextColor);
                    noCycle = false;
                } else {
                    sevenButton.setBackgroundResource(R.drawable.week_btn_bg);
                    sevenButton.setTextColor(unselectedTextColor);
                }
                break;
            // Turning none on clears every weekday through clearCycleButtons. Turning it off only
            // changes its own look, leaving all days unchecked.
            case R.id.none_btn:
                noCycle = !noCycle;
                if (noCycle) {
                    noneButton.setBackgroundResource(R.drawable.week_btn_bg_checked);
                    noneButton.setTextColor(selectedTextColor);
                    clearCycleButtons();
                } else {
                    noneButton.setBackgroundResource(R.drawable.week_btn_bg);
                    noneButton.setTextColor(unselectedTextColor);
                }
                break;
            case R.id.delete_plan:
                deletePlan();
                break;
        }
    }

    /**
     * Nothing is written to the bundle; the form state lives only in this instance's fields.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onStart() {
        // Reloads plans and menus each time the fragment starts, including when returning from the
        // activity opened by replanClickView.
        refreshData();
        super.onStart();
    }
}
