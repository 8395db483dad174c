/*
 * Thin wrappers over BaseTimeUtil: one formats milliseconds as they are, the other parses a
 * seconds string and formats it.
 */
package com.gartefen.activity.utills.date;

/**
 * A timestamp in seconds, as text, in the pattern ("" when it is no number).
 */
public class TimeUtils {

    /** A position in milliseconds (of audio), in the pattern. */
    public static String getFortmatTime(long millis, String pattern) {
        return BaseTimeUtil.parseStr2(millis, pattern);
    }

    public static String getFortmatTime(String seconds, String pattern) {
        try {
            // Surrounding spaces are trimmed before parsing, so " 60 " is read as 60 seconds.
            return BaseTimeUtil.parseStr(Long.parseLong(seconds.trim()), pattern);
        } catch (RuntimeException e) {
            return "";
        }
    }
}
