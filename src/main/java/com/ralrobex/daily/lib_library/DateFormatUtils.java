/*
 * Turns a "yyyy-MM-dd HH:mm:ss" string or a millisecond value into a short relative label: just
 * now, minutes, hours or days ago, or a date once two days have passed. Strings are first parsed
 * with one shared formatter into milliseconds, then labelled against the current clock in the
 * default time zone.
 */
package com.ralrobex.daily.lib_library;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 功能：时间格式化
 */

public class DateFormatUtils {

    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * @Description: (日期字符串转相对时间)
     * @param: [dateStr 日期字符串, dataOnly]
     * @return:
     */
    public static String formatDateString(String dateStr, boolean dataOnly) {
        // Empty input and any parse failure both end in an empty string rather than an exception.
        try {
            if (TextUtils.isEmpty(dateStr)) {
                return "";
            }
            long milliseconds = parseDateToMillis(dateStr);
            if (dataOnly) {
                return formatRelativeTime(milliseconds);
            } else {
                return formatRelativeTime(milliseconds, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 将日期字符串转成对应的毫秒值,毫秒
     *
     * @param timeDes
     * @return
     * @throws ParseException
     */
    public static long parseDateToMillis(String timeDes) throws ParseException {
        // An empty string yields 0 instead of throwing; text that does not match the pattern
        // throws ParseException.
        long milliseconds = 0;
        if (!TextUtils.isEmpty(timeDes)) {
            milliseconds = dateFormat.parse(timeDes).getTime();
        }
        return milliseconds;
    }

    /**
     * @Description: (原日期毫秒值转相对时间)
     * @param: [date毫秒值]
     * @return:
     */
    public static String formatRelativeTime(long date) {
        return formatRelativeTime(date, false);
    }

    /**
     * @Description: (原日期毫秒值转相对时间)
     * @param: [date毫秒值, dataOnly 精确到日期
     * @return:
     */
    public static String formatRelativeTime(long date, boolean dataOnly) {
        String dateStr = "刚刚";
        long currentMilliscond = Calendar.getInstance().getTimeInMillis();
        long dValue = currentMilliscond - date;
        // Example: a dValue of 5400000 (1.5 hours) skips both day branches and gives 5400000 /
        // 3600000 = 1, so the label is 1小时前. Differences of 60000 ms or less, including future
        // times where dValue is negative, keep 刚刚.
        if (dValue >= 172800000L) {//2:前天 2天前
            Date curDate = new Date(date);
            Calendar curCalendar = Calendar.getInstance();
            curCalendar.setTime(curDate);
            if (dataOnly) {
                dateStr = new SimpleDateFormat("yyyy-MM-dd").format(curDate);
            } else {
                // Within the current year the year is dropped from the label.
                if (Calendar.getInstance().get(Calendar.YEAR) == curCalendar.get(Calendar.YEAR)) {
                    dateStr = new SimpleDateFormat("MM-dd").format(curDate);
                } else {
                    dateStr = new SimpleDateFormat("yyyy-MM-dd").format(curDate);
                }
            }
        } else if (dValue > 86400000L) {//n天
            // Only differences strictly between one and two days reach this branch, so the
            // quotient is always 1.
            dateStr = (dValue / 86400000L) + "天前";
        } else if (dValue > 3600000L) {//n小时
            dateStr = (dValue / 3600000L) + "小时前";
        } else if (dValue > 60000L) {//n分钟
            dateStr = (dValue / 60000L) + "分钟前";
        }
        return dateStr;
    }

}
