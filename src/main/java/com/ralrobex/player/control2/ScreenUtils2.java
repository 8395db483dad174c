/*
 * Reads the display width and tells which half of the screen or of a view a horizontal position
 * falls in.
 */
package com.ralrobex.player.control2;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

/**
 * 屏幕相关工具类
 */
public class ScreenUtils2 {

    public static  int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // From API 17 the real metrics include system decoration such as the navigation bar; older
        // versions report only the app-usable area.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(outMetrics);
        } else {
            display.getMetrics(outMetrics);
        }
        return outMetrics.widthPixels;
    }

    /**
     * 判断点击的点是在屏幕的左边还是右边
     *
     * @param screenWidth 点击的点
     * @return true, 点击的点在屏幕的右半边
     */
    public static boolean isInRightHalf(Context context, int screenWidth) {
        // The value passed as screenWidth is compared as a coordinate against the integer
        // midpoint. With width 1080, 540 is in neither half and 541 is right.
        if (screenWidth > getScreenWidth(context) / 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断点击的点是在屏幕的左边还是右边
     *
     * @param screenWidth 点击的点
     * @return true, 点击的点在屏幕的左半边
     */
    public static boolean isInLeftHalf(Context context, int screenWidth) {
        if (screenWidth < getScreenWidth(context) / 2) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Uses the measured width, which is 0 before the view is measured, so any positive value then
     * counts as right.
     */
    public static boolean isInRightHalf(View view, int screenWidth) {
        if (screenWidth > view.getMeasuredWidth() / 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断点击的点是在View的左边还是右边
     *
     * @param screenWidth 点击的点
     * @return true, 点击的点在View的左半边
     */
    public static boolean isInLeftHalf(View view, int screenWidth) {
        // Same strict midpoint rule as the right-half check, so the exact midpoint belongs to
        // neither half.
        if (screenWidth < view.getMeasuredWidth() / 2) {
            return true;
        } else {
            return false;
        }
    }
}
