package com.ralrobex.component.ui.widget.calendar;

/**
 * The month is 1-based, as built from Calendar.MONTH + 1. A day of 0 marks an empty placeholder
 * cell.
 */
public class CalendarDate {
    /**
     * The Day.
     */
    public int day;
    /**
     * The Month.
     */
    public int month;
    /**
     * The Year.
     */
    public int year;

    /**
     * 1 means the date has content. Only these dates can be selected and are drawn in a stronger
     * colour.
     */
    public int hasData = 0;

    public CalendarDate() {
    }

    /**
     * Instantiates a new Date data.
     *
     * @param year  the year
     * @param month the month
     * @param day   the day
     */
    public CalendarDate(int year, int month, int day) {
        super();
        this.day = day;
        this.month = month;
        this.year = year;
    }

    /**
     * Format string.
     *
     * @return the string
     */
    public String format() {
        // Zero-pads the month and day, so 2020, 3, 7 becomes "2020-03-07". markDates matches on
        // this form.
        return new StringBuffer().append(year).append("-").append(month > 9 ? month : "0" + month).append("-").append(day > 9 ? day : "0" + day).toString();
    }

    @Override
    public String toString() {
        return "DateData{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                '}';
    }
}
