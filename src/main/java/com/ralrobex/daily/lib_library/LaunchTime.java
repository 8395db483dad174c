package com.ralrobex.daily.lib_library;

/**
 * @ClassName: LaunchTime
 * @Description: 记录类加载时刻的时间戳
 */

public class LaunchTime {
    /**
     * Set when this class is first initialized, not when the process starts.
     */
    public static long startTime = System.currentTimeMillis();
}
