/*
 * Parses a yyyyMMdd string strictly and reads the lunar fields of that instant from ICU's
 * ChineseCalendar.
 */
package com.ralrobex.daily.lib_library;

import android.icu.util.ChineseCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Converts a solar (Gregorian) date to the Chinese lunar calendar, through the platform's ICU ChineseCalendar.
 */
public final class LunarCalendarUtils {
    private LunarCalendarUtils() {
    }

    /**
     * @param solarDate a date as yyyyMMdd, e.g. "20240210"
     * @return {lunar year, lunar month 1-12, lunar day 1-30, 1 if the month is a leap month else 0}
     * @throws ParseException when the text is not a yyyyMMdd date
     */
    public static int[] solarToLunar(String solarDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Strict parsing rejects dates such as 20240230 instead of rolling them into March.
        format.setLenient(false);
        Date date = format.parse(solarDate);
        // The parser and the calendar both use the default time zone, so the date is read at that
        // zone's local midnight.
        ChineseCalendar lunar = new ChineseCalendar(date);
        // ICU months count from 0, hence the + 1. IS_LEAP_MONTH is already 0 or 1, and a leap
        // month carries the number of the month it follows.
        return new int[]{
                lunar.get(ChineseCalendar.EXTENDED_YEAR) - 2637,
                lunar.get(ChineseCalendar.MONTH) + 1,
                lunar.get(ChineseCalendar.DAY_OF_MONTH),
                lunar.get(ChineseCalendar.IS_LEAP_MONTH)
        };
    }
}
