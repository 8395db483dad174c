/*
 * Flags repeated taps by comparing the current time with the time of the previous check. Each of
 * the three methods keeps its own timestamp, so separate controls do not throttle each other. Two
 * methods use uptime, which ignores clock changes. The third uses wall-clock time, which can jump.
 */
package com.ralrobex.toolset;

import android.os.SystemClock;

public class ClickThrottle {

    private static final String TAG = ClickThrottle.class.getSimpleName();

    private static long lastUptimeClick = 0;
    private static long lastUptimeClickSecond = 0;

    private static long lastWallClickTime = 0;

    public ClickThrottle() {
    }

    /**
     * 检查在500  毫秒的时间内另一个单击（判断单击次数是否大于1）
     *
     * @return 判断单击次数
     */
    public static boolean isFastClick() {
        boolean isFast = false;
        // The stored time is updated even when the tap counts as fast. A steady stream of taps 400
        // ms apart therefore keeps returning true instead of letting every other tap through.
        long now = SystemClock.uptimeMillis();
        //设置时间间隔，500ms
        if (now - lastUptimeClick <= 500L) {
            isFast = true;
        }
        //重新赋值lastUptimeClick
        lastUptimeClick = now;
        return isFast;
    }

    /**
     * 检查在500  毫秒的时间内另一个单击（判断单击次数是否大于1）
     *
     * @return 判断单击次数
     */
    public static boolean isFastClickSecond() {
        boolean isFast = false;
        long now = SystemClock.uptimeMillis();
        if (now - lastUptimeClickSecond <= 500L) {
            isFast = true;
        }
        lastUptimeClickSecond = now;
        return isFast;
    }

    /**
     * 检查在500  毫秒的时间内另一个单击
     *
     * @return 是否为快速点击
     */
    public static boolean isFastClickWallClock() {
        boolean rst = false;
        // If the user sets the clock back, now minus lastWallClickTime is negative, which is still
        // <= 500, so the tap counts as fast.
        long now = System.currentTimeMillis();

        if (now - lastWallClickTime <= 500L) {
            rst = true;
        }
        lastWallClickTime = now;
        return rst;
    }
}
