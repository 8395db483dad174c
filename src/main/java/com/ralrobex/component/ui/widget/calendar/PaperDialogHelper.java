/*
 * Moves a shared current month and builds its grid. getDates steps CalendarState.todayDate by
 * scrollDirection months, writes the new first day back, then fills dateList and rowCount. Because
 * each call moves the month again, two calls with 1 advance two months.
 */
package com.ralrobex.component.ui.widget.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历数据源：按滑动方向（-1 上一月，1 下一月，0 当前月）给出当前显示月份的日期列表，
 * 月初之前按星期补空位（day 为 0），并记下当前视图的日期和行数
 */
public class PaperDialogHelper {

    private static final PaperDialogHelper instance = new PaperDialogHelper();

    public static PaperDialogHelper getInstance() {
        return instance;
    }

    public List<CalendarDate> getDates(int scrollDirection) {
        CalendarDate shown = CalendarState.todayDate;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() drops the time fields, and the - 1 turns the stored 1-based month into
        // Calendar's 0-based one. add rolls the year, so December 2023 plus 1 gives January 2024.
        calendar.set(shown.year, shown.month - 1, 1);
        calendar.add(Calendar.MONTH, scrollDirection);
        CalendarState.todayDate = new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1);

        List<CalendarDate> dates = new ArrayList<>();
        // Blanks for a Sunday-first week: a month starting on Wednesday (DAY_OF_WEEK 4) gets 3
        // blanks.
        int blank = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < blank; i++) {
            dates.add(new CalendarDate());
        }
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            dates.add(new CalendarDate(CalendarState.todayDate.year, CalendarState.todayDate.month, day));
        }
        CalendarState.dateList = dates;
        // Rounds up to whole weeks: 3 blanks plus 31 days make 34 cells, and (34 + 6) / 7 = 5
        // rows.
        CalendarState.rowCount = (dates.size() + 6) / 7;
        return dates;
    }
}
