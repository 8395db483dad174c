/*
 * Loads one bundled font from the app's assets on the first request and hands the same Typeface to
 * every later caller.
 */
package com.gartefen.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 应用自带的字体，首次使用时从 assets 读入
 */
public class TypefaceManager {

    private static Typeface typeface3;

    /**
     * Synchronized so two threads asking at once can't both create the font.
     */
    public static synchronized Typeface getTypeface3(Context context) {
        if (typeface3 == null) {
            typeface3 = Typeface.createFromAsset(context.getAssets(), "fonts/DFPGB_S9.ttf");
        }
        return typeface3;
    }
}
