/*
 * Resolves a colour resource against the view's own context and sets it as the view's background
 * colour; a null view is ignored.
 */
package com.gartefen.activity.utills;

import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * Sets a view's background to a colour resource (the lines and dividers of the lists).
 */
public class ConvertStyleUtil {

    public static void convertViewBackground(View view, int colorRes) {
        if (view != null) {
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), colorRes));
        }
    }
}
