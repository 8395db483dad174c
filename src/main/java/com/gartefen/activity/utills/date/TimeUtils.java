package com.gartefen.activity.utills.date;

/**
 * A timestamp in seconds, as text, in the pattern ("" when it is no number).
 */
public class TimeUtils {

    public static String getFortmatTime(String seconds, String pattern) {
        try {
            return BaseTimeUtil.parseStr(Long.parseLong(seconds.trim()), pattern);
        } catch (RuntimeException e) {
            return "";
        }
    }
}
