/*
 * Returns the default display's width in pixels, or -1 when the context yields no WindowManager.
 */
package com.ralrobex.daily.live.common.clearscreen;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

public class ScreenUtils2 {

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }
        Point screenSize = new Point();
        // API 17 and later report the real size including system decoration areas; earlier
        // versions use getSize, which can leave those out.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(screenSize);
        } else {
            wm.getDefaultDisplay().getSize(screenSize);
        }
        return screenSize.x;
    }

}
