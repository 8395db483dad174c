/*
 * Holds a time split into month, day, hour, minute and second strings. It is built either from
 * three given time parts or by parsing a Chinese date string that uses 年, 月, 日 and a colon as
 * separators. The parsing constructor cuts substrings between those markers and strips one leading
 * zero from the day.
 */
package com.ralrobex.entity;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class TimeNumberBean extends BaseBean {

    private String stringMonth;
    private String stringDay;
    private String stringHour;

    private String stringMin;

    private String stringSecond;

    /**
     * Only the three time parts are set here, so month and day stay null.
     */
    public TimeNumberBean(String stringHour, String stringMin, String stringSecond) {
        this.stringHour = stringHour;
        this.stringMin = stringMin;
        this.stringSecond = stringSecond;
    }
    /**
     * The markers are expected in the order 年, 月, 日, colon. If 月, 日 or the colon is missing,
     * indexOf returns -1 and substring throws. A missing 年 gives -1 + 1 = 0, so the month then
     * starts at the beginning of the string. A null date throws at the first indexOf.
     */
    public TimeNumberBean(String date) {
        int year = date.indexOf("年");
        int moon = date.indexOf("月");
        int day = date.indexOf("日");
        int hour = date.indexOf(":");
        // The month keeps any leading zero, so "05" stays "05" while the day is trimmed below.
        stringMonth = date.substring(year + 1, moon);
        String da = date.substring(moon + 1, day);
        // Only one leading zero is removed: "08" becomes "8", "10" stays "10", and "00" becomes
        // "0".
        if (da.startsWith("0")){
            stringDay =  da.substring(1);
        }else {
            stringDay = da;
        }

        stringHour = date.substring(day + 1, hour);
        // The minute takes everything after the first colon, so "14:30:15" gives hour "14" and
        // minute "30:15".
        stringMin = date.substring(hour + 1);
        // Seconds are never parsed from the input and are always set to "00".
        stringSecond = "00";
    }

    public String getStringHour() {
        return stringHour;
    }

    public void setStringHour(String stringHour) {
        this.stringHour = stringHour;
    }

    public String getStringMin() {
        return stringMin;
    }

    public void setStringMin(String stringMin) {
        this.stringMin = stringMin;
    }

    public String getStringSecond() {
        return stringSecond;
    }

    public void setStringSecond(String stringSecond) {
        this.stringSecond = stringSecond;
    }

    public String getStringMonth() {
        return stringMonth;
    }

    public void setStringMonth(String stringMonth) {
        this.stringMonth = stringMonth;
    }

    public String getStringDay() {
        return stringDay;
    }

    public void setStringDay(String stringDay) {
        this.stringDay = stringDay;
    }

    @Override
    public String toString() {
        return "TimeNumberBean{" +
                "stringMonth='" + stringMonth + '\'' +
                ", stringDay='" + stringDay + '\'' +
                ", stringHour='" + stringHour + '\'' +
                ", stringMin='" + stringMin + '\'' +
                ", stringSecond='" + stringSecond + '\'' +
                '}';
    }
}
