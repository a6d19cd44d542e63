// Stand-in for the AndroidPicker library's DatePicker: a dialog at the bottom of the screen with
// year, month and day wheels (framework NumberPickers) kept inside a date range, a cancel and a
// confirm button; confirm closes it and hands the date on as "yyyy", "MM", "dd" strings.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Keeps the chosen date in the year, month and day fields, and every setter calls clampSelection
 * to hold that date inside the range, clamping the year first because the month and day limits
 * depend on it. The dialog and its wheels are built on the first show() and reused afterwards, so
 * the weight, top padding and touch-outside settings are read only at that point; the title is the
 * one setting that still reaches the built dialog. Each wheel holds an index counted from the
 * current minimum, so a turn converts it back and refills the wheels after it. For example, with
 * the range starting 2020-03-15 and 2020 chosen, the month wheel lists 03 to 12, index 2 gives
 * May, and May's day wheel starts at 01 rather than 15.
 */
public class DatePicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final Activity activity;
    private boolean canceledOnTouchOutside = true;
    private boolean useWeight;
    private int topPadding;
    private boolean resetWhileWheel = true;
    private CharSequence titleText = "";

    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int year = 1900, month = 1, day = 1;

    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    private Dialog dialog;
    private TextView titleView;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;

    public DatePicker(Activity activity) {
        this.activity = activity;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    /** true: the three wheels share the width equally. */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /** Space above the wheels, in pixels. */
    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setRangeStart(int startYear, int startMonth, int startDay) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
        clampSelection();
    }

    public void setRangeEnd(int endYear, int endMonth, int endDay) {
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
        clampSelection();
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        clampSelection();
    }

    /** true: turning the year (or month) wheel puts the wheels after it back to their first item. */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public void setTitleText(CharSequence text) {
        titleText = text;
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public String getSelectedYear() {
        return String.valueOf(year);
    }

    public String getSelectedMonth() {
        return twoDigits(month);
    }

    public String getSelectedDay() {
        return twoDigits(day);
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    // ---- range ----

    private int minMonth() {
        return year == startYear ? startMonth : 1;
    }

    private int maxMonth() {
        return year == endYear ? endMonth : 12;
    }

    private int minDay() {
        return year == startYear && month == startMonth ? startDay : 1;
    }

    private int maxDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return year == endYear && month == endMonth ? Math.min(days, endDay) : days;
    }

    private void clampSelection() {
        year = Math.max(startYear, Math.min(endYear, year));
        month = Math.max(minMonth(), Math.min(maxMonth(), month));
        day = Math.max(minDay(), Math.min(maxDay(), day));
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    // ---- views ----

    private Dialog createDialog() {
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = newButton("取消", padding);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(titleText);
        TextView confirm = newButton("确定", padding);
        header.addView(cancel);
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(confirm);
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER_HORIZONTAL);
        wheels.setPadding(0, topPadding, 0, 0);
        yearWheel = new NumberPicker(activity);
        monthWheel = new NumberPicker(activity);
        dayWheel = new NumberPicker(activity);
        for (NumberPicker wheel : new NumberPicker[]{yearWheel, monthWheel, dayWheel}) {
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            LinearLayout.LayoutParams params = useWeight
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            wheels.addView(wheel, params);
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        fillYears();
        fillMonths();
        fillDays();
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                year = startYear + newVal;
                if (resetWhileWheel) {
                    month = minMonth();
                    day = minDay();
                }
                clampSelection();
                fillMonths();
                fillDays();
                if (onWheelListener != null) {
                    onWheelListener.onYearWheeled(newVal, getSelectedYear());
                }
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                month = minMonth() + newVal;
                if (resetWhileWheel) {
                    day = minDay();
                }
                clampSelection();
                fillDays();
                if (onWheelListener != null) {
                    onWheelListener.onMonthWheeled(newVal, getSelectedMonth());
                }
            }
        });
        dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                day = minDay() + newVal;
                if (onWheelListener != null) {
                    onWheelListener.onDayWheeled(newVal, getSelectedDay());
                }
            }
        });

        final Dialog created = new Dialog(activity);
        created.requestWindowFeature(Window.FEATURE_NO_TITLE);
        created.setContentView(root);
        created.setCanceledOnTouchOutside(canceledOnTouchOutside);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                created.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                created.dismiss();
                if (onDatePickListener != null) {
                    onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                }
            }
        });
        return created;
    }

    private TextView newButton(String text, int padding) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setPadding(padding, padding, padding, padding);
        button.setClickable(true);
        return button;
    }

    private void fillYears() {
        String[] values = new String[endYear - startYear + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(startYear + i);
        }
        fill(yearWheel, values, year - startYear);
    }

    private void fillMonths() {
        int min = minMonth();
        String[] values = new String[maxMonth() - min + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = twoDigits(min + i);
        }
        fill(monthWheel, values, month - min);
    }

    private void fillDays() {
        int min = minDay();
        String[] values = new String[maxDay() - min + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = twoDigits(min + i);
        }
        fill(dayWheel, values, day - min);
    }

    private static void fill(NumberPicker wheel, String[] values, int selected) {
        // Displayed values must not be shorter than the range while it changes.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(selected);
    }
}
