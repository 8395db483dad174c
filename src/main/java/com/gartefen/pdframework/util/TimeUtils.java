/*
 * Turns durations and timestamps into display strings. Timestamps in seconds are multiplied by
 * 1000 before use. The relative format of formatCommentTime(long) is shared by its string overload
 * and by getFormatTime, both of which fall back quietly when parsing fails. All formats use
 * Locale.CHINA and the default time zone.
 */
package com.gartefen.pdframework.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示格式
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** 毫秒 -> mm:ss（满一小时为 hh:mm:ss） */
    public static String toTime(long millis) {
        long total = Math.max(0, millis / 1000);
        // Example: 3725000 ms gives 3725 s, h 1, m 2, s 5, so "01:02:05"; 65000 ms gives "01:05".
        // Negative input is clamped to 0.
        long h = total / 3600, m = total % 3600 / 60, s = total % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    public static String toTime(int millis) {
        return toTime((long) millis);
    }

    /** 音频时长（秒）-> mm:ss */
    public static String getUITime2(String seconds) {
        try {
            // Example: "125" becomes 125000 ms, shown as "02:05"; non-numeric text is returned as
            // is, and null as "".
            return toTime(Long.parseLong(seconds.trim()) * 1000L);
        } catch (Exception e) {
            return seconds == null ? "" : seconds;
        }
    }

    /** 评论时间（毫秒）：刚刚、x分钟前、x小时前、昨天、MM-dd、yyyy-MM-dd */
    public static String formatCommentTime(long millis) {
        long diff = System.currentTimeMillis() - millis;
        // A future time gives a negative diff and also shows as just now.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY && isSameDay(millis)) {
            return diff / HOUR + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        // now is moved back one day so the comparison below tests for yesterday's calendar date.
        now.add(Calendar.DAY_OF_YEAR, -1);
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            return "昨天";
        }
        String pattern = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** 评论时间（秒的字符串） */
    public static String formatCommentTime(String seconds) {
        try {
            return formatCommentTime(Long.parseLong(seconds.trim()) * 1000L);
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean isSameDay(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /** 发布时间：秒的时间戳或“yyyy-MM-dd HH:mm:ss”，显示为相对时间 */
    public static String getFormatTime(String time) {
        if (CheckUtils.isEmptyStr(time)) {
            return "";
        }
        try {
            long t = Long.parseLong(time.trim());
            // Fewer than 13 digits is read as seconds and multiplied by 1000; 13 or more is read
            // as milliseconds.
            return formatCommentTime(time.trim().length() < 13 ? t * 1000L : t);
        } catch (NumberFormatException e) {
            try {
                Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
                return formatCommentTime(d.getTime());
            } catch (Exception e2) {
                // Text that is neither a number nor in the date pattern is shown unchanged.
                return time;
            }
        }
    }

    /** 问政时间（秒）-> yyyy-MM-dd */
    public static String getFormatAskNumTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /** 时间（秒）-> MM-dd HH:mm */
    public static String getFormatNumTime(long seconds) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /** 直播开始时间（秒）-> MM月dd日 HH:mm */
    public static String getFormatNumTimeForLive(long seconds) {
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /** 直播消息时间（秒）：当天 HH:mm，否则 MM-dd HH:mm */
    public static String getTimeDisplayForLive(long seconds) {
        long millis = seconds * 1000L;
        return new SimpleDateFormat(isSameDay(millis) ? "HH:mm" : "MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** 现在是否在 start 与 end（秒的时间戳）之间 */
    public static boolean isBetween(String start, String end) {
        try {
            long now = System.currentTimeMillis() / 1000;
            // Both ends are inclusive and compared in seconds; null or non-numeric bounds give
            // false.
            return now >= Long.parseLong(start.trim()) && now <= Long.parseLong(end.trim());
        } catch (Exception e) {
            return false;
        }
    }
}
