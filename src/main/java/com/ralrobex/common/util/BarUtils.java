/*
 * Decides whether a navigation bar is showing by reading the decor view: first the hide-navigation
 * flag, then the visibility of the child that carries the system's navigation bar background id.
 */
package com.ralrobex.common.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Facts about the system bars of a screen.
 */
public final class BarUtils {

    private BarUtils() {
    }

    /**
     * True when the screen shows a navigation bar: the window's decor holds the system's visible
     * navigation bar background and the screen did not hide it.
     */
    public static boolean isNavBarVisible(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        // The screen asked to hide the bar, so it counts as not visible whatever the decor holds.
        if ((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0) {
            return false;
        }
        if (!(decorView instanceof ViewGroup)) {
            return false;
        }
        ViewGroup decor = (ViewGroup) decorView;
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            // The first child with this id decides the answer; if no child has it, the result is
            // false.
            if (child.getId() == android.R.id.navigationBarBackground) {
                return child.getVisibility() == View.VISIBLE;
            }
        }
        return false;
    }
}
