/*
 * Passes the time in milliseconds to the like-named TimeUtils of another package and returns its
 * label unchanged.
 */
package com.zenmero.baserecyclerview.utils;

/** The list header's time label ("刚刚", "5分钟前", ...). */
public class TimeUtils {

    public static String formatCommentTime(long millis) {
        return com.gartefen.pdframework.util.TimeUtils.formatCommentTime(millis);
    }
}
