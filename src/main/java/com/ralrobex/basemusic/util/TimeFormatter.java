/*
 * Converts seconds to milliseconds for TimeUtils.formatDuration, so 75 becomes 75000 ms.
 */
package com.ralrobex.basemusic.util;

import com.ralrobex.daily.lib_library.TimeUtils;

/**
 * 播放时间的显示：秒数写成 mm:ss，满一小时写成 h:mm:ss
 */
public class TimeFormatter {

    public static String format(long seconds) {
        return TimeUtils.formatDuration(seconds * 1000L);
    }
}
