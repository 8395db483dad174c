/*
 * Builds names by table lookup: a month indexes MONTHS directly, and a day picks a prefix by range
 * and a digit from DIGITS.
 */
package com.ralrobex.daily.lib_library;

/**
 * Chinese names of lunar months and days: month 1 is 正月, 11 冬月, 12 腊月; day 1 is 初一, 20 二十, 21 廿一.
 */
public final class LunarTextUtils {
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private LunarTextUtils() {
    }

    /** The month's name, or "" outside 1-12. */
    public static String getMonthText(int month) {
        return month < 1 || month > 12 ? "" : MONTHS[month - 1] + "月";
    }

    /** The day's name, or "" outside 1-30. */
    public static String getDayText(int day) {
        if (day < 1 || day > 30) {
            return "";
        }
        if (day <= 10) {
            return "初" + DIGITS[day - 1];
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // Days 11-19 take 十 and days 21-29 take 廿, so 15 gives 十五 and 23 gives 廿三. Days 20 and 30
        // return earlier because day % 10 - 1 would be -1 for them.
        String tens = day < 20 ? "十" : "廿";
        return tens + DIGITS[day % 10 - 1];
    }
}
