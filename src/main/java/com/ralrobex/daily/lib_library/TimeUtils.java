/*
 * Formats and parses dates, times and durations for display. It uses SimpleDateFormat patterns
 * held in static fields, plus formatters built per call. Most parsing methods catch failures,
 * print the stack trace and return a fallback (null, 0, "0", "" or the input text). parseDay,
 * parseMillis and parseDateTimeMillisStrict instead let the parse exception reach the caller.
 * Relative labels flow from formatFriendlyTime or formatRelativeTime into formatRelative, which
 * sorts the gap from "now" into minute, hour and day buckets. convertDateTime reads text as GMT+8
 * and rewrites it in the device's offset through formatMillisInLocalZone and formatTimeZoneOffset.
 */
package com.ralrobex.daily.lib_library;

import android.text.TextUtils;

import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具类
 */
public class TimeUtils {
    /**
     * yyyy/MM/dd
     */
    private static final SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * yyyy-MM-dd HH:mm:ss
     */

    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * yyyy.MM.dd HH:mm:ss
     */
    private static final SimpleDateFormat dotDateTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

    /**
     * yyyy-MM-dd HH:mm
     */
    public static final SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");


    /**
     * MM-dd HH:mm
     */
    public static final SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Shared yyyy-MM-dd formatter behind formatToday, parseDay and parseDayMillis; like the other
     * fields it uses the default locale and time zone because none is set.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * MM月dd日 HH:mm
     */
    public static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    /**
     * yyyy年 MM月dd日
     */
    private static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年 MM月dd日");

    /**
     * HH:mm
     */
    public static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");


    /**
     * M月dd日 HH:mm
     */
    public static final SimpleDateFormat chineseShortDateTimeFormat = new SimpleDateFormat("M月dd日 HH:mm");

    /**
     * yyyy年 MM月dd日 HH:mm
     */
    private static final SimpleDateFormat chineseDateTimeFormat = new SimpleDateFormat("yyyy年 MM月dd日 HH:mm");

    /**
     * yyyy.MM.dd
     */
    private static final SimpleDateFormat yearDotDateFormat = new SimpleDateFormat("yyyy.MM.dd");


    /**
     * yyyy年MM月dd日 HH:mm 中间不带空格
     */
    private static final SimpleDateFormat chineseDateTimeNoSpaceFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    /**
     * Single-letter M and d leave month and day unpadded, so a single-digit month prints as one
     * digit; used only by formatChineseYearDate.
     */
    private static final SimpleDateFormat chineseYearDateFormat = new SimpleDateFormat("yyyy年 M月d日");

    /**
     * Same unpadded month and day as chineseYearDateFormat but with no space after the year and
     * with a 24-hour time appended; used by formatChineseCompactDateTime.
     */
    private static final SimpleDateFormat chineseCompactDateTimeFormat = new SimpleDateFormat("yyyy年M月d日 HH:mm");


    /**
     * 60,000 ms; with hourMillis (3,600,000) and dayMillis (86,400,000) these are the bucket
     * limits in formatRelative and the one-day step in relativeDayLabel.
     */
    private static long minuteMillis = 1000 * 60;
    private static long hourMillis = minuteMillis * 60;
    private static long dayMillis = hourMillis * 24;


    /**
     * Twelve entries in Calendar.MONTH order (index 0 first); the ResUtils.getString5 calls run
     * once, when TimeUtils is first initialized.
     */
    private static final String[] shortMonthNames = {
            ResUtils.getString5(R.string.jan), ResUtils.getString5(R.string.feb), ResUtils.getString5(R.string.mar), ResUtils.getString5(R.string.apr),
            ResUtils.getString5(R.string.may), ResUtils.getString5(R.string.jun), ResUtils.getString5(R.string.jul), ResUtils.getString5(R.string.aug),
            ResUtils.getString5(R.string.sept), ResUtils.getString5(R.string.oct), ResUtils.getString5(R.string.nov), ResUtils.getString5(R.string.dec)
    };

    private static final String[] monthNames = {
            ResUtils.getString5(R.string.january), ResUtils.getString5(R.string.february), ResUtils.getString5(R.string.march), ResUtils.getString5(R.string.april),
            ResUtils.getString5(R.string.mayMonth), ResUtils.getString5(R.string.june), ResUtils.getString5(R.string.july), ResUtils.getString5(R.string.august),
            ResUtils.getString5(R.string.september), ResUtils.getString5(R.string.october), ResUtils.getString5(R.string.november), ResUtils.getString5(R.string.december)
    };

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so DAY_OF_WEEK 1 (Sunday) reads entry 0 and 7 reads
     * entry 6.
     */
    private static final String[] weekdayNames = {
            "星期日",
            "星期一",
            "星期二",
            "星期三",
            "星期四",
            "星期五",
            "星期六"
    };


    /**
     * 格式化成字符串。不足 1 小时时不带小时
     *
     * @param durationMillis
     * @return
     */
    public static String formatDuration(long durationMillis) {
        // Passes appendHour true, so durations under one hour come out as mm:ss only.
        return formatDuration(durationMillis, true);
    }

    /**
     * 格式化成字符串。当时间不足 1 小时时候，返回时间可以不带小时，当超过 1 小时，返回时候都带小时
     *
     * @param durationMillis
     * @return
     */
    public static String formatDuration(long durationMillis, boolean appendHour) {
        // 秒
        durationMillis /= 1000L;
        // 少于 1 秒
        if (durationMillis <= 0) {
            // The millisecond count has already been cut to whole seconds, so anything under 1000
            // ms, and any negative value, lands here.
            return "00:00";
        }

        // 秒
        long second = durationMillis % 60L;
        // 分
        long min = durationMillis / 60L % 60L;
        // 时
        long hour = durationMillis / 3600L;
        // Example: 3,725,000 ms is 3725 s, which gives hour 1, min 2, second 5 and "1:02:05";
        // 125,000 ms gives hour 0 and "02:05". Hours are not padded and not capped at 24.
        if (appendHour) {
            return hour > 0 ? String.format("%d:%02d:%02d", hour, min, second) : String.format("%02d:%02d", min, second);
        }
        // With appendHour false the hour field is always present, so 125,000 ms gives "0:02:05".
        return String.format("%d:%02d:%02d", hour, min, second);
    }

    /**
     * 返回当前时间的日期
     *
     * @return 日期字符串
     */
    public static String formatToday() {
        // Formats the current instant in the default time zone through the shared dateFormat.
        return dateFormat.format(new Date());
    }

    /**
     * 返回日期对象
     *
     * @return 日期对象
     */
    public static Date parseDate(String date, String format) {
        // Null or empty text returns null before any formatter is built.
        if (date == null || date.length() == 0) {
            return null;
        }
        if (format == null || format.length() == 0) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        Date result = null;
        try {
            // A new formatter is built from the pattern on each call; an invalid pattern throws
            // IllegalArgumentException, which the catch also turns into a null result.
            SimpleDateFormat sFmt = new SimpleDateFormat(format);
            // parse(String) starts at the beginning of the text and ignores any trailing
            // characters after a match; any failure leaves result null.
            result = sFmt.parse(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Same contract as the String-pattern overload, but the caller supplies the formatter, and a
     * null formatter gives null.
     */
    public static Date parseDate(String date, SimpleDateFormat format) {
        Date result = null;
        if (date == null || date.length() == 0) {
            return null;
        }
        if (format == null) {
            return null;
        }
        try {
            result = format.parse(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Returns a default-zone Calendar set to the parsed instant, or null whenever parseDate yields
     * null.
     */
    public static Calendar parseCalendar(String date, String format) {
        Date d = parseDate(date, format);
        if (d == null) return null;
        Calendar result = Calendar.getInstance();
        result.setTime(d);
        return result;
    }

    /**
     * A null date gives null; format must be non-null because it is called directly.
     */
    public static String formatDate(Date date, SimpleDateFormat format) {
        if (date == null) return null;

        return format.format(date);
    }

    /**
     * 格式化日。返回样式为：yyyy-MM-dd
     *
     * @return
     */
    public static String formatDay(long timeMillis) {
        // format(Object) receives the long boxed as a Number and treats it as epoch milliseconds.
        SimpleDateFormat sdfm = new SimpleDateFormat("yyyy-MM-dd");
        return sdfm.format(timeMillis);
    }

    /**
     * 格式化日。返回样式为：yyyy-MM-dd HH:mm:ss
     *
     * @return
     */
    public static String formatDateTime(long timeMillis) {
        SimpleDateFormat sdfm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdfm.format(timeMillis);
    }

    /**
     * 格式化时间。返回样式为：HH:mm
     *
     * @return
     */
    public static String formatTime(long timeMillis) {
        // Uses a 24-hour clock in the default time zone; formatChineseDate and formatDashDateTime
        // append this output.
        SimpleDateFormat sdfm = new SimpleDateFormat("HH:mm");
        Date date = new Date(timeMillis);
        sdfm.format(date);
        return sdfm.format(date);
    }


    /**
     * 以默认的格式返回当前日期时间。
     *
     * @return 日期时间字符串
     */
    public static String formatNow() {
        // Uses the shared dateTimeFormat, giving yyyy-MM-dd HH:mm:ss.
        return dateTimeFormat.format(now());
    }

    /**
     * 以参数指定的格式返回当前日期时间。
     *
     * @param format 日期时间格式
     * @return 日期时间字符串
     */
    public static String formatNow(SimpleDateFormat format) {
        return format.format(now());
    }

    /**
     * 返回当前日期时间。
     *
     * @return 当前日期时间
     */
    public static Date now() {
        return new Date();
    }


    /**
     * DAY_OF_WEEK runs from 1 to 7; any exception, such as a null calendar, is printed and "" is
     * returned.
     */
    public static String weekdayOf(Calendar week) {
        // 使用星期减 1 的方式来将星期转换为数组上的索引
        try {
            int wd = week.get(Calendar.DAY_OF_WEEK);
            return weekdayNames[wd - 1];
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Unlike the other parsers, this one lets ParseException reach the caller.
     */
    public static Date parseDay(String day) throws ParseException {
        return dateFormat.parse(day);
    }

    /**
     * Returns -1, 0 or 1 by comparing epoch milliseconds; a parse failure of either string also
     * returns 0, the same value as equal dates.
     */
    public static int compareDates(String strA, String strB, SimpleDateFormat format) {
        try {
            Date dateA = format.parse(strA);
            Date dateB = format.parse(strB);
            if (dateA.getTime() < dateB.getTime()) return -1;
            else if (dateA.getTime() > dateB.getTime()) return 1;
            else return 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取年
     */
    public static int yearOf(Date dd) {
        // Each of yearOf, monthOf and dayOf builds a default-zone Calendar; a null date fails at
        // setTime.
        Calendar ca = Calendar.getInstance();
        ca.setTime(dd);
        return ca.get(Calendar.YEAR);
    }

    /**
     * 获取月
     */
    public static int monthOf(Date dd) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(dd);
        // Calendar.MONTH is zero-based, so the + 1 turns January (0) into 1.
        return ca.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取日
     */
    public static int dayOf(Date dd) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(dd);
        return ca.get(Calendar.DATE);
    }

    /**
     * 解析 yyyy-MM-dd 格式的日期到毫秒值
     *
     * @param date yyyy-MM-dd 格式的日期
     * @return 解析的毫秒值
     */
    public static Long parseDayMillis(String date) {
        // A parse failure leaves millis at 0, so callers get 0 rather than an exception.
        long millis = 0;
        Date d = new Date();
        try {
            d = dateFormat.parse(date);
            millis = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * 格式化毫秒为时间显示 mm:ss
     *
     * @param ms
     * @return
     */
    public static String formatMinuteSecond(long ms) {
        // Minutes are not wrapped at 60, and fractional seconds are dropped: 3,725,000 ms gives
        // 3725 s, then "62:05".
        long allsecond = ms / 1000;
        long minute = (allsecond) / 60;
        long second = allsecond % 60;
        String SecondStr = second < 10 ? "0" + second : second + "";
        String MinuteStr = minute < 10 ? "0" + minute : minute + "";
        return MinuteStr + ":" + SecondStr;
    }


    /**
     * 是否是今天
     *
     * @param timestamp
     * @return
     */
    public static boolean isToday(long timestamp) {
        boolean result = false;
        try {
            // Both calendars use the default zone, so "today" means the device's local calendar
            // day.
            Calendar present = Calendar.getInstance();
            present.setTime(new Date(System.currentTimeMillis()));
            Calendar singleTime = Calendar.getInstance();
            singleTime.setTime(new Date(timestamp));
            int dayOfYearPre = singleTime.get(Calendar.DAY_OF_YEAR);
            int dayOfYearNow = present.get(Calendar.DAY_OF_YEAR);
            // Day of year alone would match the same day in another year, so the year is compared
            // as well.
            if (dayOfYearPre - dayOfYearNow == 0
                    && singleTime.get(Calendar.YEAR) == present.get(Calendar.YEAR)) {
                result = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }


    /**
     * Drops the seconds from a yyyy-MM-dd HH:mm:ss string; on failure the input text is returned
     * unchanged.
     */
    public static String convertToMinute(String date) {
        String result = date;
        try {
            Date d = dateTimeFormat.parse(date);
            result = minuteFormat.format(d);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * A null formatter or a parse failure returns the input text unchanged rather than null.
     */
    public static String convertFormat(String date, SimpleDateFormat sourceFormat, SimpleDateFormat destFormat) {
        String result = date;
        if (sourceFormat == null || destFormat == null) return result;
        try {
            Date d = sourceFormat.parse(date);
            result = destFormat.format(d);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 格式化日期到毫秒值到 MM月dd日 HH:mm
     *
     * @param date 毫秒值
     * @return 包含月日以及时间的字符串
     */
    public static String formatMonthDayTime(long date) {
        // Through formatDate, the output is MM月dd日 HH:mm in the default zone.
        Date dateStr = new Date(date);
        return formatDate(dateStr, monthDayTimeFormat);
    }

    /**
     * 格式化日期到毫秒值到 yyyy年 MM月dd日 HH:mm
     *
     * @param date 毫秒值
     * @return 包含月日以及时间的字符串
     */
    public static String formatChineseDateTime(long date) {
        Date dateStr = new Date(date);
        return formatDate(dateStr, chineseDateTimeFormat);
    }

    /**
     * Through yearDotDateFormat the output is yyyy.MM.dd.
     */
    public static String formatDotDate(long date) {
        Date dateStr = new Date(date);
        return formatDate(dateStr, yearDotDateFormat);
    }

    public static String formatChineseDateTimeNoSpace(long date) {
        Date dateStr = new Date(date);
        return formatDate(dateStr, chineseDateTimeNoSpaceFormat);
    }

    public static String formatHourMinute(long date) {
        Date dateStr = new Date(date);
        return formatDate(dateStr, hourMinuteFormat);
    }

    /**
     * 格式化日期到毫秒值到 M月dd日 HH:mm
     *
     * @param date 毫秒值
     * @return 包含月日以及时间的字符串
     */
    public static String formatChineseShortDateTime(long date) {
        Date dateStr = new Date(date);
        return formatDate(dateStr, chineseShortDateTimeFormat);
    }

    /**
     * The text must be decimal epoch milliseconds; non-numeric text throws NumberFormatException,
     * which is caught and turned into "".
     */
    public static String formatFriendlyTime(String timeStr) {
        try {
            if (TextUtils.isEmpty(timeStr)) return "";
            return formatFriendlyTime(Long.parseLong(timeStr));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Same as the other string overload, but measured against the current clock, not
     * LaunchTime.startTime.
     */
    public static String formatRelativeTime(String timeStr) {
        try {
            if (TextUtils.isEmpty(timeStr)) return "";
            return formatRelativeTime(Long.parseLong(timeStr));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static String formatFriendlyTimeParsed(String timeStr) {
        try {
            if (TextUtils.isEmpty(timeStr)) return "";

            // Here the text is a yyyy-MM-dd HH:mm:ss date rather than a number; a bad format
            // throws ParseException, caught below.
            long millis = parseMillis(timeStr);
            return formatFriendlyTime(millis);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 服务端下发的时间文本（yyyy-MM-dd HH:mm:ss）格式化为相对时间，同 formatFriendlyTimeParsed
     */
    public static String formatTime(String timeStr) {
        // Only the String overload reaches this path; formatTime(long) instead gives an HH:mm
        // string.
        return formatFriendlyTimeParsed(timeStr);
    }

    public static long parseMillis(String timeStr) throws ParseException {
        // Empty text gives 0; malformed text throws ParseException to the caller.
        return TextUtils.isEmpty(timeStr) ? 0 : dateTimeFormat.parse(timeStr).getTime();
    }

    public static String formatDefaultDateTime(long millis) {
        Date d = new Date(millis);
        return formatDate(d, dateTimeFormat);
    }

    /**
     * 解析默认格式的日期为毫秒值
     *
     * @param dateTime
     * @return
     */
    public static long parseDateTimeMillisStrict(String dateTime) throws Exception {
        // Same as parseMillis but declares the broader Exception.
        return TextUtils.isEmpty(dateTime) ? 0 : dateTimeFormat.parse(dateTime).getTime();
    }


    public static Long toMillis(Date dateTime) {
        // A null date throws NullPointerException; the long is boxed into a Long.
        return dateTime.getTime();
    }

    public static String formatMillis(long millis, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        // The pattern is compiled on each call, so an invalid pattern throws
        // IllegalArgumentException to the caller.
        return formatter.format(new Date(millis));
    }

    public static String formatClock(long seconds) {
        StringBuilder timeStr = new StringBuilder("");

        // The argument is divided by 1000, so it is read as milliseconds despite its name.
        int secondsL = (int) (seconds / 1000);
        int second = secondsL % 60;
        int minute = (secondsL / 60) % 60;
        int hour = (secondsL / 3600);

        // Hours appear only when non-zero and are padded to two digits only below 10. Example:
        // 3,725,000 ms gives "01:02:05", and 65,000 ms gives "01:05".
        if (hour > 9) {
            timeStr.append(hour).append(":");
        } else if (hour > 0) {
            timeStr.append("0").append(hour).append(":");
        }

        if (minute > 9) {
            timeStr.append(minute).append(":");
        } else if (minute > 0) {
            timeStr.append("0").append(minute).append(":");
        } else {
            timeStr.append("00").append(":");
        }

        if (second > 9) {
            timeStr.append(second);
        } else if (second > 0) {
            timeStr.append("0").append(second);
        } else {
            timeStr.append("00");
        }

        return timeStr.toString();
    }

    /**
     * 返回格式 （yyyy-MM-dd-HHmmssSSS）
     *
     * @param millis
     * @return
     */
    public static String formatMillisTimestamp(Long millis) {
        // A local formatter shadows the dateFormat field; a null millis fails when it is unboxed
        // for new Date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HHmmssSSS");
        return dateFormat.format(new Date(millis));
    }


    public static String formatDisplay(long millis) {
        // The result comes entirely from TimeFormatUtils.formatDuration.
        return TimeFormatUtils.formatDuration(millis);
    }

    public static String convertToDateTime(String gmtTime) {
        // Keeps the default pattern for both reading and writing, so only the offset changes.
        return convertDateTime(gmtTime, "yyyy-MM-dd HH:mm:ss");
    }

    public static String convertDateTime(String dateString, String pattern) {
        String parsedTime = "";

        if (pattern == null || pattern.isEmpty()) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        // The text is read as GMT+8 and reformatted in the device's offset at that instant using the same
        // pattern. On a GMT+0 device, "10:00:00" becomes "02:00:00".
        SimpleDateFormat sourceSdf = new SimpleDateFormat(pattern, Locale.CHINESE);
        sourceSdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date date = null;
        try {
            // A parse failure, including null text, gives "" rather than the input.
            date = sourceSdf.parse(dateString);
        } catch (Exception ex) {
            return "";
        }

        // The parsed instant is re-rendered with the same pattern in the device's own offset.
        parsedTime = formatMillisInLocalZone(date.getTime(), pattern);
        return parsedTime;
    }

    /**
     * 转换到本地时区的时间字符串
     *
     * @param millis
     * @param format
     * @return
     */
    public static String formatMillisInLocalZone(long millis, String format) {
        // Builds a fixed zone id such as GMT+08:00 from the default zone's offset at this exact
        // instant, so daylight saving in effect then is included.
        SimpleDateFormat sFmt = new SimpleDateFormat(format);
        // 时区变更
        // 获取本地的时区显示
        sFmt.setTimeZone(TimeZone.getTimeZone(formatTimeZoneOffset(true, true, TimeZone.getDefault().getOffset(millis))));
        // The formatter already carries the local offset, so the wrapper only adds the null check.
        return formatDateInLocalZone(new Date(millis), sFmt);
    }

    /**
     * 转换到本地时区的时间字符串
     *
     * @param date
     * @param sFmt
     * @return
     */
    public static String formatDateInLocalZone(Date date, SimpleDateFormat sFmt) {
        // A null date gives "" instead of throwing.
        if (date == null) return "";

        formatTimeZoneOffset(true, true, TimeZone.getDefault().getRawOffset());
        return sFmt.format(date);
    }

    /**
     * 自定义时区显示
     *
     * @param isGmt
     * @param colon
     * @param offset
     * @return
     */
    public static String formatTimeZoneOffset(boolean isGmt, boolean colon, int offset) {
        // Converts the offset from milliseconds to whole minutes. Example: 19,800,000 ms gives 330
        // minutes, so "GMT+05:30" with both flags set; -18,000,000 gives "GMT-05:00".
        int num = offset / 60000;
        char sign;

        // if num < 0 then sign is '-' and num >= 0 then sign is '+'
        if (num < 0) {
            sign = '-';
            num = -num;
        } else {
            sign = '+';
        }

        // Nine characters fit the longest form, GMT+hh:mm.
        StringBuilder builder = new StringBuilder(9);
        if (isGmt) {
            builder.append("GMT");
        }
        builder.append(sign);
        // num / 60 is whole hours and num % 60 the remaining minutes, each padded to two digits.
        appendNumber(builder, 2, num / 60);
        if (colon) {
            builder.append(':');
        }
        appendNumber(builder, 2, num % 60);
        return builder.toString();
    }

    /**
     * Left-pads with zeros up to count digits; a longer value is written in full, not truncated.
     */
    private static void appendNumber(StringBuilder buffer, int count,
                                     int value) {
        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++) {
            buffer.append('0');
        }

        buffer.append(string);
    }

    /**
     * 格式化为相对时间，如刚刚、几分钟前
     *
     * @param timestamp
     * @return
     */
    public static String formatFriendlyTime(long timestamp) {
        // Friendly mode measures against LaunchTime.startTime when it is set, not against the live
        // clock.
        return formatRelative(timestamp, true);
    }

    public static String formatRelativeTime(long timestamp) {
        return formatRelative(timestamp, false);
    }

    private static String formatRelative(long timestamp, boolean isFalendly) {
        String resultStr = "";

        // Only friendly mode consults LaunchTime.startTime; a zero there, or non-friendly mode,
        // falls back to the current time.
        long now = isFalendly ? LaunchTime.startTime : 0;
        if (now == 0) {
            now = Calendar.getInstance().getTimeInMillis();
        }
        // diff is positive for past timestamps. Example: a diff of 5,400,000 ms (90 minutes) falls
        // in the hour bucket and gives 1 followed by the hours_ago text.
        long diff = now - timestamp;

        // Two days or more gives a date; from one day up to two it is always "1" plus day_ago;
        // then whole hours, whole minutes, and just_now below one minute.
        if (diff >= 2 * dayMillis) {
            //两天以上
            resultStr = formatMillis(timestamp, "yyyy-MM-dd");
            // The year comes from the live clock even in friendly mode.
            int year = Calendar.getInstance().get(Calendar.YEAR);
            if (!TextUtils.isEmpty(resultStr) && resultStr.startsWith(String.valueOf(year))) {
                // substring(5) strips the "yyyy-" prefix, so a date in the current year shows as
                // MM-dd.
                resultStr = resultStr.substring(5);
            }
        } else if (diff >= dayMillis) {
            //昨天
            resultStr = "1" + ResUtils.getString5(R.string.day_ago);
        } else if (diff >= hourMillis) {
            //小时
            resultStr = (int) (diff / hourMillis) + ResUtils.getString5(R.string.hours_ago);
        } else if (diff >= minuteMillis) {
            //分钟
            resultStr = (int) (diff / minuteMillis) + ResUtils.getString5(R.string.mins_ago);
        } else if (diff >= 0) {
            // 小于一分钟那么就认为是刚刚
            resultStr = ResUtils.getString5(R.string.just_now);
        } else {
            // Negative diff means a future timestamp, which gets the full formatChineseDate text
            // instead of a relative label.
            resultStr = TimeUtils.formatChineseDate(timestamp);
        }

        return resultStr;
    }

    public static String formatChineseDateFromString(String timestampString) {
        // Empty text and "0" both give "" without parsing.
        if (StringUtils2.isEmpty(timestampString) || "0".equals(timestampString)) {
            return "";
        }
        try {
            // Non-numeric text throws NumberFormatException, caught below to give "".
            long timestamp = Long.parseLong(timestampString);

            long now = Calendar.getInstance().getTimeInMillis();
            return TimeUtils.formatChineseDate(timestamp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static String formatChineseDate(long timestamp) {
        String result = "";

        // Year, month and day come from separate default-zone Calendar reads via yearOf, monthOf
        // and dayOf.
        Date date = new Date(timestamp);
        int year = yearOf(date);
        int month = monthOf(date);
        int day = dayOf(date);
        String sMonth = "" + month;
        String sDay = "" + day;
        if (month < 10) sMonth = "" + month;
        if (day < 10) sDay = "0" + day;

        // Output is year年month月day日 HH:mm: a single-digit month stays one digit, while a
        // single-digit day gets a leading zero.
        result = year + "年" + sMonth + "月" + sDay + "日 " + TimeUtils.formatTime(timestamp);

        return result;
    }

    public static String formatDashDateTime(long timestamp) {
        String result = "";

        // Same steps as formatChineseDate, but both month and day are padded to two digits.
        Date date = new Date(timestamp);
        int year = yearOf(date);
        int month = monthOf(date);
        int day = dayOf(date);
        String sMonth = "" + month;
        String sDay = "" + day;
        if (month < 10) sMonth = "0" + month;
        if (day < 10) sDay = "0" + day;

        // Gives yyyy-MM-dd HH:mm, which relativeDayLabel matches by prefix.
        result = year + "-" + sMonth + "-" + sDay + " " + TimeUtils.formatTime(timestamp);

        return result;
    }

    public static String toMillisString(String time) {
        String result = "0";
        // Empty input and parse failures both give "0"; otherwise the result is the epoch
        // milliseconds as decimal text.
        if (TextUtils.isEmpty(time)) return "0";

        try {
            Date date = dateTimeFormat.parse(time);
            result = "" + date.getTime();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public static String formatChineseYearDate(long timestamp) {
        // The long is boxed and passed to format(Object) as epoch milliseconds.
        return chineseYearDateFormat.format(timestamp);
    }

    public static String formatChineseCompactDateTime(long timestamp) {
        return chineseCompactDateTimeFormat.format(timestamp);
    }

    public static String formatMinuteSeconds(long millis) {
        // Rounds to the nearest second, not down: 59,500 ms gives 59.5, which rounds to 60 and
        // prints "01:00".
        int secondDuration = Math.round(millis / 1000.0f);
        int minutes = secondDuration / 60;
        int seconds = secondDuration % 60;
        String result = "";
        try {
            // Minutes from 10 upward print unpadded; below 10 they are padded to two digits.
            if (minutes > 9) {
                result = minutes + String.format(":%02d", seconds);
            } else result = String.format("%1$02d:%2$02d", minutes, seconds);
        } catch (Exception ex) {
            ex.printStackTrace();
            result = "";
        }
        return result;
    }


    /**
     * 13 位的毫秒级时间戳去掉毫秒部分（后三位置零）
     *
     * @param timestamp 可能为秒级或者毫秒级精度
     * @return 秒级精度的时间戳
     */
    public static long trimMillisToSeconds(long timestamp) {
        try {
            String ts = String.valueOf(timestamp);
            // Only 13-digit values count as millisecond timestamps; shorter second-level values,
            // and negatives (the minus sign changes the length), come back unchanged.
            if (ts == null || ts.length() != 13) return timestamp;
            // Integer division zeroes the last three digits: 1234567890123 becomes 1234567890000.
            return (timestamp / 1000) * 1000;
        } catch (Exception ex) {
            return timestamp;
        }
    }

    public static String relativeDayLabel(String shortDate) {
        // shortDate is matched as a prefix of yyyy-MM-dd HH:mm for now, so a yyyy-MM-dd string for
        // today becomes 今天.
        if (formatDashDateTime(System.currentTimeMillis()).startsWith(shortDate)) {
            shortDate = "今天";
        } else if (formatDashDateTime(System.currentTimeMillis() - dayMillis).startsWith(shortDate)) {
            shortDate = "昨天";
        }
        return shortDate;
    }

    /**
     * 格式化成相对时间
     *
     * @param millis
     * @return
     */
    public static String formatRelativeDate(long millis) {
        try {
            // 为了处理跨年的问题，这里使用日历进行计算
            Calendar nowCal = Calendar.getInstance();
            Calendar thenCal = Calendar.getInstance();
            thenCal.setTimeInMillis(millis);

            // The year is checked first, so a time in another calendar year always gets the full
            // yyyy-MM-dd HH:mm, even when it is only a day away.
            if (nowCal.get(Calendar.YEAR) != thenCal.get(Calendar.YEAR)) {
                return minuteFormat.format(new Date(millis));
            }

            int currDay = nowCal.get(Calendar.DAY_OF_YEAR);
            int thenDay = thenCal.get(Calendar.DAY_OF_YEAR);

            // Within one year, day of year alone decides today, yesterday (difference 1) and
            // tomorrow (difference -1).
            if (currDay == thenDay) {
                return "今天 " + new SimpleDateFormat("HH:mm").format(new Date(millis));
            }
            if (currDay - thenDay == 1) {
                return "昨天 " + new SimpleDateFormat("HH:mm").format(new Date(millis));
            }
            if (currDay - thenDay == -1) {
                return "明天 " + new SimpleDateFormat("HH:mm").format(new Date(millis));
            }

            // Other days in the same year print as MM-dd HH:mm.
            return shortDateTimeFormat.format(new Date(millis));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 获取date对应的时间
     */
    public static Long parseDateTimeMillis(String date) {
        // Empty text gives 0 without parsing; a parse failure below also gives 0.
        if (TextUtils.isEmpty(date)) {
            return 0L;
        }

        long millis = 0;
        Date d = new Date();
        try {
            d = dateTimeFormat.parse(date);
            millis = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * 获取date对应的时间
     */
    public static Long parseMinuteMillis(String date) {
        long millis = 0;
        Date d = new Date();
        try {
            // Expects yyyy-MM-dd HH:mm with no seconds; a ParseException leaves millis at 0.
            d = minuteFormat.parse(date);
            millis = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }
}
