/*
 * Converts a millisecond duration into a clock string, and prints hours only when at least one
 * whole hour is present.
 */
package com.ralrobex.module_player.utils;

public class TimeFormatter {

    /**
     * 根据音频时长进行转换。
     * 显示格式为 00:00:00 或 00:00
     *
     * @param duration 时长（毫秒）
     * @return 格式化后的时长字符串
     */
    public static String formatDuration(long duration) {
        // Integer division drops leftover milliseconds first, so 3,725,999 ms becomes 3725 s,
        // which gives hour 1, minute 2, second 5 and the string 01:02:05.
        duration /= 1000;
        int minute = 0;
        int second = 0;
        int hour = 0;
        minute = ((int) duration / 60) % 60;
        second = (int) duration % 60;
        hour = (int) duration / 3600;
        StringBuilder sb = new StringBuilder("");
        // 小时
        if (hour > 9) {
            sb.append(hour).append(":");
        } else if (hour > 0) {
            sb.append("0").append(hour).append(":");
        }

        // 分钟
        if (minute > 9) {
            sb.append(minute).append(":");
        } else if (minute > 0) {
            sb.append("0").append(minute).append(":");
        } else {
            sb.append("00").append(":");
        }

        // 秒
        if (second > 9) {
            sb.append(second);
        } else if (second > 0) {
            sb.append("0").append(second);
        } else {
            sb.append("00");
        }

        return sb.toString();
    }
}
