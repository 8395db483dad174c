/*
 * Formats and compares times with SimpleDateFormat in the Chinese locale and the device's default
 * time zone, creating a new formatter on each call. Methods that take seconds multiply by 1000
 * before formatting. getRmrbDescTime turns a seconds string into the relative text a list shows.
 */
package com.gartefen.activity.utills.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers of the old app. The back end's timestamps are in seconds.
 */
public class BaseTimeUtil {

    /** Now, in seconds. */
    public static long getCurrentTime() {
        // Integer division drops the milliseconds.
        return System.currentTimeMillis() / 1000;
    }

    /** Now, in the pattern. */
    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** A time in milliseconds, in the pattern. */
    public static String getFormatTimeFromTimestamp(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** A time in seconds, in the pattern. */
    public static String parseStr(long seconds, String pattern) {
        return getFormatTimeFromTimestamp(seconds * 1000, pattern);
    }

    /** A time in milliseconds, in the pattern. */
    public static String parseStr2(long millis, String pattern) {
        return getFormatTimeFromTimestamp(millis, pattern);
    }

    /** Minutes between two times written as yyyy-MM-dd HH:mm:ss. */
    public static String getDistanceTime(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            // Because of abs, the argument order does not matter; for example, 10:00:00 to
            // 11:30:59 gives 90.
            long diff = Math.abs(format.parse(to).getTime() - format.parse(from).getTime());
            return String.valueOf(diff / 60000);
        } catch (ParseException e) {
            return "0";
        }
    }

    /**
     * A time in seconds as the list shows it: 刚刚, n分钟前, n小时前 within a day, else month and day
     * (with the year when it is not this year).
     */
    public static String getRmrbDescTime(String seconds) {
        long time;
        try {
            // Null, blank or non-numeric text gives ""; catching RuntimeException covers both
            // NullPointerException and NumberFormatException.
            time = Long.parseLong(seconds.trim()) * 1000;
        } catch (RuntimeException e) {
            return "";
        }
        // A time in the future gives a negative diff and therefore "刚刚".
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            // For example, 150 s ago gives 150000 / 60000 = 2, so "2分钟前".
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        // Past a day, the year is shown only when the time's year differs from the current one.
        String year = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
        String pattern = year.equals(new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date(time)))
                ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
