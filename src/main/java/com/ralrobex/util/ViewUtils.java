/*
 * Small view helpers reached through one shared object (INSTANCE and instance refer to the same
 * object): dp-to-pixel conversion, hiding the soft keyboard, and the display height.
 */
package com.ralrobex.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Sizes and keyboard helpers for views.
 */
public final class ViewUtils {

    public static final ViewUtils INSTANCE = new ViewUtils();
    public static final ViewUtils instance = INSTANCE;

    private ViewUtils() {
    }

    /**
     * Density-independent pixels to pixels, rounded.
     */
    public int dpToPx(Context context, float dp) {
        // Delegates to DensityUtils. For example, 10 dp at density 2.75 is 27.5, which rounds to
        // 28 px.
        return DensityUtils.dpToPx(context, dp);
    }

    /**
     * Closes the soft keyboard opened for this view's window.
     */
    public void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flag 0 asks for the keyboard to be hidden with no extra conditions; the window token
            // ties the request to this view's window.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The height of the display the app draws on, in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static final class DensityUtils {
        private DensityUtils() {
        }

        public static int dpToPx(Context context, float dp) {
            return Math.round(dp * context.getResources().getDisplayMetrics().density);
        }
    }
}
