/*
 * Sets the status bar's colour, icon colour and layout through window flags and the decor view's
 * system UI flags. Most entry points share applyBar, which clears the translucent and full-screen
 * flags and turns on drawing of bar backgrounds; without that the system ignores the bar colour.
 * The full-screen variants instead lay the page under the bar or hide it. A MIUI-only path sets
 * black icons through that system's own window extra flag, reached by reflection.
 */
package com.ralrobex.common.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Sets the colour, the icon colour and the layout mode of the status and navigation bars.
 */
public final class StatusBarCompat {

    /**
     * A screen that gives the colour of the navigation bar under it.
     */
    public interface NavigationBarInterface {
        int getNavigationBarBgColor();
    }

    private StatusBarCompat() {
    }

    /**
     * The height of the status bar in pixels (0 when the system gives none).
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // Looks up the platform's own dimension by name; 0 means no such resource.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * A coloured status bar (colour resource {@code colorId}); {@code systemUiFlags} are the decor view's
     * flags, e.g. {@link View#SYSTEM_UI_FLAG_LIGHT_STATUS_BAR} for black icons.
     */
    public static void setStatusBar(Activity activity, int systemUiFlags, int colorId) {
        if (activity == null) {
            return;
        }
        // colorId is a resource id resolved here; an id such as 0 or -1 is not a colour resource
        // and cannot be resolved.
        applyBar(activity, systemUiFlags, ContextCompat.getColor(activity, colorId));
    }

    /**
     * As {@link #setStatusBar(Activity, int, int)}, and the navigation bar in {@code navigationBarColor}.
     */
    public static void setStatusBar(Activity activity, int systemUiFlags, int colorId, int navigationBarColor) {
        if (activity == null) {
            return;
        }
        applyBar(activity, systemUiFlags, ContextCompat.getColor(activity, colorId));
        // The navigation colour is a colour value, not a resource id.
        activity.getWindow().setNavigationBarColor(navigationBarColor);
    }

    /**
     * A status bar in the colour written as text ("#RRGGBB" or "#AARRGGBB").
     */
    public static void setStatusBar(Activity activity, int systemUiFlags, String color) {
        if (activity == null) {
            return;
        }
        // Color.parseColor throws IllegalArgumentException for text it cannot read.
        applyBar(activity, systemUiFlags, Color.parseColor(color));
    }

    /**
     * The page is laid out under the status bar, which takes {@code statusBarColor} (0: transparent); black
     * icons when {@code labelIsBlack}.
     */
    public static void fullScreenStatusBar(Activity activity, int statusBarColor, int navigationBarColor, boolean labelIsBlack) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag would override the colour set below, so it is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN puts the page under the status bar; LAYOUT_STABLE keeps the insets the
        // same.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (labelIsBlack) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces all system UI flags, so flags set earlier, such as a light navigation bar,
        // are cleared.
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
    }

    /**
     * The page takes the whole screen and the status bar is hidden.
     */
    public static void fullScreenNoStatusBar(Activity activity, int navigationBarColor) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // FLAG_FULLSCREEN hides the status bar while the page still lays out as full screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setNavigationBarColor(navigationBarColor);
    }

    /**
     * MIUI's own switch for black status bar icons (its window extra flag); false when the system has none.
     */
    public static boolean setMiuiStatusBarDarkMode(boolean darkMode, Activity activity) {
        if (activity == null) {
            return false;
        }
        Window window = activity.getWindow();
        try {
            // The class exists only on MIUI; elsewhere the lookup throws and the method returns
            // false.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // The second argument is the mask, so only the dark-mode bit is set or cleared and
            // other extra flags stay as they were.
            setExtraFlags.invoke(window, darkMode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shared by the setStatusBar overloads. Passing 0 as the flags gives white icons and the
     * normal layout, because the decor flags are replaced, not added.
     */
    private static void applyBar(Activity activity, int systemUiFlags, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        window.getDecorView().setSystemUiVisibility(systemUiFlags);
    }
}
