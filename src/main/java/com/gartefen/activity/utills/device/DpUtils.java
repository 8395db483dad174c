/*
 * Converts dp to pixels by the screen density. The int form adds 0.5 before truncating, so 1.5 dp
 * at density 3 gives 4.5 + 0.5, which is 5.
 */
package com.gartefen.activity.utills.device;

import android.content.Context;

public class DpUtils {

    public static float convertDpToPixel(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int convertDpToPixelInt(Context context, float dp) {
        return (int) (convertDpToPixel(context, dp) + 0.5f);
    }
}
