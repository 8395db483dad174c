/*
 * Formats a millisecond duration as HH:MM:SS, or as MM:SS when under an hour, padding each part to
 * two digits.
 */
package com.ralrobex.daily.lib_library;

/**
 * 功能：时长格式化
 */

public class TimeFormatUtils {

    /**
     * @Description: (毫秒时长转 时:分:秒 格式, 无小时时省略小时)
     * @param: [time]
     * @return:
     */
    public static String formatDuration(long time) {
        //时长,秒数
        int second = (int) ((time / 1000) % 60);
        // Sub-second remainders are dropped, and hours do not wrap at 24, so 90000000 ms gives 25
        // hours.
        int minute = (int) ((time / 1000 / 60) % 60);
        int hour = (int) ((time / 1000 / 3600));

        StringBuilder stringBuilder = new StringBuilder("");
        // Example: 3723000 ms gives hour 1, minute 2 and second 3, printed as 01:02:03; 65000 ms
        // has no hour part and prints 01:05. Hours of 100 or more print every digit.
        if (hour > 9) {
            stringBuilder.append(hour);
            stringBuilder.append(":");
        } else if (hour > 0) {
            stringBuilder.append("0");
            stringBuilder.append(hour);
            stringBuilder.append(":");
        }

        if (minute > 9) {
            stringBuilder.append(minute);
            stringBuilder.append(":");
        } else if (minute > 0) {
            stringBuilder.append("0");
            stringBuilder.append(minute);
            stringBuilder.append(":");
        } else {
            stringBuilder.append("00");
            stringBuilder.append(":");
        }

        if (second > 9) {
            stringBuilder.append(second);
        } else if (second > 0) {
            stringBuilder.append("0");
            stringBuilder.append(second);
        } else {
            stringBuilder.append("00");
        }

        return stringBuilder.toString();
    }
}
