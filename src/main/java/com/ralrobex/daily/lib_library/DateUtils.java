/*
 * Compares two instants by calendar fields in the default time zone to decide whether they fall on
 * the same day or in the same year. Either argument may be in seconds or milliseconds: a value
 * whose decimal form has exactly 10 digits is treated as seconds and multiplied by 1000 first.
 */
package com.ralrobex.daily.lib_library;

import java.util.Calendar;

/**
 * 功能：时间处理工具
 */

public class DateUtils {
    /**
     * These are 60000, 3600000 and 86400000 ms respectively.
     */
    private static long minuteMillis = 1000 * 60;
    private static long hourMillis = minuteMillis * 60;
    private static long dayMillis = hourMillis * 24;

    /**
     * 判断当前时间是否为同一天
     *
     * @param DateOne 时间1,毫秒
     * @param DateTwo 时间2,毫秒
     * @return
     */
    public static boolean isSameDay(long DateOne, long DateTwo) {
        // Example: 1234567890 has 10 digits and becomes 1234567890000, while a 13-digit
        // millisecond value is left alone.
        if (String.valueOf(DateOne).length() == 10) {
            DateOne = DateOne * 1000;
        }

        if (String.valueOf(DateTwo).length() == 10) {
            DateTwo = DateTwo * 1000;
        }

        // One Calendar is reused: the first instant's fields are read out before it is reset to
        // the second instant.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(DateOne);

        int oneYear = cal.get(Calendar.YEAR);
        int oneMonth = cal.get(Calendar.MONTH);
        int oneDay = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTimeInMillis(DateTwo);
        int twoYear = cal.get(Calendar.YEAR);
        int twoMonth = cal.get(Calendar.MONTH);
        int twoDay = cal.get(Calendar.DAY_OF_MONTH);

        // Year, month and day of month must all match; MONTH is zero-based, but it is only
        // compared for equality.
        if (oneYear != twoYear) {
            return false;
        } else if (oneMonth != twoMonth) {
            return false;
        } else if (oneDay != twoDay) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断当前时间是否为同一年
     *
     * @param DateOne 时间1,毫秒
     * @param DateTwo 时间2,毫秒
     * @return
     */
    public static boolean isSameYear(long DateOne, long DateTwo) {
        if (String.valueOf(DateOne).length() == 10) {
            DateOne = DateOne * 1000;
        }

        if (String.valueOf(DateTwo).length() == 10) {
            DateTwo = DateTwo * 1000;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(DateOne);

        int oneYear = cal.get(Calendar.YEAR);

        cal.setTimeInMillis(DateTwo);
        int twoYear = cal.get(Calendar.YEAR);

        if (oneYear != twoYear) {
            return false;
        } else {
            return true;
        }
    }
}
