// Stand-in for the WheelPicker library's DatePicker (com.ycuwq.datepicker, not served by any
// registry here): year, month and day wheels made of android.widget.NumberPicker, starting at
// today; every wheel change reports the date with a 1-based month.
package com.ycuwq.datepicker.date;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private OnDateSelectedListener listener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar today = Calendar.getInstance();
        yearPicker = addWheel(1900, 2100, today.get(Calendar.YEAR));
        monthPicker = addWheel(1, 12, today.get(Calendar.MONTH) + 1);
        dayPicker = addWheel(1, today.getActualMaximum(Calendar.DAY_OF_MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker addWheel(int min, int max, int value) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        wheel.setOnValueChangedListener(this);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker != dayPicker) {
            // The day wheel ends at the chosen month's last day, e.g. 29 for February 2024.
            Calendar month = Calendar.getInstance();
            month.clear();
            month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
            dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        if (listener != null) {
            listener.onDateSelected(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /** NumberPicker always shows one item on each side of the selected one. */
    public void setHalfVisibleItemCount(int count) {
    }

    public void setTextColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            yearPicker.setTextColor(color);
            monthPicker.setTextColor(color);
            dayPicker.setTextColor(color);
        }
    }

    /** The selected item is the wheel's edit field. */
    public void setSelectedItemTextColor(int color) {
        for (NumberPicker wheel : new NumberPicker[]{yearPicker, monthPicker, dayPicker}) {
            for (int i = 0; i < wheel.getChildCount(); i++) {
                View child = wheel.getChildAt(i);
                if (child instanceof EditText) {
                    ((EditText) child).setTextColor(color);
                }
            }
        }
    }

    /** Gradual text fades the items away from the selected one. */
    public void setTextGradual(boolean gradual) {
        yearPicker.setVerticalFadingEdgeEnabled(gradual);
        monthPicker.setVerticalFadingEdgeEnabled(gradual);
        dayPicker.setVerticalFadingEdgeEnabled(gradual);
    }

    /** NumberPicker draws no curtain behind the selected item. */
    public void setShowCurtain(boolean show) {
    }

    /** The curtain border is the wheel's pair of selection dividers. */
    public void setShowCurtainBorder(boolean show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !show) {
            yearPicker.setSelectionDividerHeight(0);
            monthPicker.setSelectionDividerHeight(0);
            dayPicker.setSelectionDividerHeight(0);
        }
    }
}
