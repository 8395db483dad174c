package com.ralrobex.component.ui.widget.calendar;

/**
 * Months here are 1-based.
 */
public interface CalendarListener {
    /**
     * 选择日期回调
     *
     * @param year  the year
     * @param month the month
     * @param day   the day
     */
    void onDateSelected(int year, int month, int day);

    /**
     * 月份改变回调
     *
     * @param todayYear   the today year
     * @param todayMonth  the today month
     * @param year        the year
     * @param month       the month
     * @param selectYear  the select year
     * @param selectMonth the select month
     */
    void onMonthChanged(int todayYear, int todayMonth, int year, int month, int selectYear, int selectMonth);
}
