/*
 * Reads the full physical size of the default display in pixels.
 */
package com.ralrobex.common.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {


    public static int getRealHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getRealMetrics includes areas taken by system bars, unlike getMetrics, so the value
        // covers the whole screen rather than just the app's window.
        display.getRealMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getRealWidth(Context context){
        // Same lookup as getRealHeight, returning the width. It reflects the current orientation,
        // so width and height swap on rotation.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getRealMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

}
