/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): a small working replacement with the
 * members the app calls. The date picker: year, month and day wheels (the first three WheelViews of the
 * layout) within a range.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView {

    private final PickerDialog picker;
    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final List<Integer> years = new ArrayList<>();
    private final List<Integer> months = new ArrayList<>();
    private final List<Integer> days = new ArrayList<>();

    public TimePickerView(Context context, int layoutRes, CustomListener customListener, PickerStyle style,
             OnTimeSelectListener listener, Calendar selected, Calendar start, Calendar end) {
        this.picker = new PickerDialog(context, layoutRes, customListener, style);
        this.listener = listener;
        this.start = start != null ? start : yearsFrom(1900);
        // With no range given, this range ends on 1 January 2100, so the rest of 2100 cannot be
        // chosen. The library's default range runs through all of 2100.
        this.end = end != null ? end : yearsFrom(2100);
        Calendar initial = selected != null ? selected : Calendar.getInstance();
        if (initial.before(this.start)) {
            initial = this.start;
        } else if (initial.after(this.end)) {
            initial = this.end;
        }
        for (int y = this.start.get(Calendar.YEAR); y <= this.end.get(Calendar.YEAR); y++) {
            years.add(y);
        }
        WheelView yearWheel = picker.wheel(0);
        if (yearWheel != null) {
            yearWheel.setAdapter(new ArrayWheelAdapter<>(years));
            yearWheel.setCurrentItem(years.indexOf(initial.get(Calendar.YEAR)));
            yearWheel.setOnItemSelectedListener(index -> refreshMonths(month(), day()));
        }
        WheelView monthWheel = picker.wheel(1);
        if (monthWheel != null) {
            monthWheel.setOnItemSelectedListener(index -> refreshDays(day()));
        }
        refreshMonths(initial.get(Calendar.MONTH) + 1, initial.get(Calendar.DAY_OF_MONTH));
    }

    private static Calendar yearsFrom(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, Calendar.JANUARY, 1);
        return calendar;
    }

    private int year() {
        WheelView wheel = picker.wheel(0);
        return years.isEmpty() ? start.get(Calendar.YEAR) : years.get(wheel == null ? 0 : wheel.getCurrentItem());
    }

    private int month() {
        WheelView wheel = picker.wheel(1);
        return months.isEmpty() ? 1 : months.get(wheel == null ? 0 : Math.min(wheel.getCurrentItem(), months.size() - 1));
    }

    private int day() {
        WheelView wheel = picker.wheel(2);
        return days.isEmpty() ? 1 : days.get(wheel == null ? 0 : Math.min(wheel.getCurrentItem(), days.size() - 1));
    }

    /** the months of the chosen year within the range, keeping the month shown if it is there */
    private void refreshMonths(int keepMonth, int keepDay) {
        int year = year();
        int first = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int last = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        months.clear();
        for (int m = first; m <= last; m++) {
            months.add(m);
        }
        WheelView wheel = picker.wheel(1);
        if (wheel != null) {
            wheel.setAdapter(new ArrayWheelAdapter<>(months));
            wheel.setCurrentItem(Math.max(0, months.indexOf(Math.max(first, Math.min(last, keepMonth)))));
        }
        refreshDays(keepDay);
    }

    /** the days of the chosen month within the range */
    private void refreshDays(int keepDay) {
        int year = year();
        int month = month();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int first = 1;
        int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1) {
            first = start.get(Calendar.DAY_OF_MONTH);
        }
        if (year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1) {
            last = end.get(Calendar.DAY_OF_MONTH);
        }
        days.clear();
        for (int d = first; d <= last; d++) {
            days.add(d);
        }
        WheelView wheel = picker.wheel(2);
        if (wheel != null) {
            wheel.setAdapter(new ArrayWheelAdapter<>(days));
            wheel.setCurrentItem(Math.max(0, days.indexOf(Math.max(first, Math.min(last, keepDay)))));
        }
    }

    /** hands the chosen date to the listener */
    public void returnData() {
        if (listener == null) {
            return;
        }
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(year(), month() - 1, day());
        listener.onTimeSelect(chosen.getTime(), picker.content);
    }

    public void show() {
        // This always opens the picker as a dialog. By default the library lays the picker over
        // the activity's own content, and uses a dialog only when set to dialog mode.
        picker.dialog.show();
    }

    public void dismiss() {
        picker.dialog.dismiss();
    }
}
