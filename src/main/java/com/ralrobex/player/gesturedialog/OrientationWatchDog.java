/*
 * Wraps an OrientationEventListener on the application context and turns raw degrees into a
 * portrait or landscape state. The listener is called only when that state flips after the first
 * reading.
 */
package com.ralrobex.player.gesturedialog;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 屏幕方向监听：设备转到横屏或竖屏时告诉播放器。
 * Only a change between portrait and landscape is reported, not every degree.
 */
public class OrientationWatchDog {

    public interface OnOrientationListener {
        void onOrientationChanged(boolean landscape);
    }

    private OrientationEventListener eventListener;
    private Boolean landscape;

    public OrientationWatchDog(Context context, OnOrientationListener listener) {
        eventListener = new OrientationEventListener(context.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Landscape is 60–120 or 240–300 degrees, and portrait is within 30 degrees of 0
                // or 180. Readings in between, such as 45, change nothing, so small wobbles near a
                // boundary do not flip the state.
                boolean nowLandscape = (degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300);
                boolean nowPortrait = degrees < 30 || degrees > 330 || (degrees > 150 && degrees < 210);
                if ((nowLandscape || nowPortrait) && !Boolean.valueOf(nowLandscape).equals(landscape)) {
                    // The first classified reading only records the state; for example, 90 right
                    // after startWatch sets landscape without a callback.
                    boolean first = landscape == null;
                    landscape = nowLandscape;
                    if (!first) {
                        listener.onOrientationChanged(nowLandscape);
                    }
                }
            }
        };
    }

    public void startWatch() {
        if (eventListener != null) {
            eventListener.enable();
        }
    }

    public void stopWatch() {
        if (eventListener != null) {
            eventListener.disable();
        }
        // Forgetting the state means the first reading after the next startWatch is again not
        // reported.
        landscape = null;
    }

    public void destroy() {
        stopWatch();
        eventListener = null;
    }
}
