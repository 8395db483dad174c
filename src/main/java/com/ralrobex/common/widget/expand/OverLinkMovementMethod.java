/*
 * Link movement method that swallows drag moves while the shared canScroll flag is false and
 * passes every other touch event on to LinkMovementMethod. getInstance hands out one lazily
 * created shared instance.
 */
package com.ralrobex.common.widget.expand;

import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class OverLinkMovementMethod extends LinkMovementMethod {

    private static OverLinkMovementMethod sInstance;
    private static Object FROM_BELOW = new NoCopySpan.Concrete();
    /**
     * Static, so one value governs every TextView using this class; while it is false, ACTION_MOVE
     * is reported as handled without scrolling.
     */
    public static boolean canScroll = false;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
            MotionEvent event) {
        int action = event.getAction();
        // 处理多图文里点到了图片还会调用TextView的touch事件，导致滑动卡顿的问题
        if (action == MotionEvent.ACTION_MOVE) {
            if (!canScroll) {
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    public static MovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new OverLinkMovementMethod();

        return sInstance;
    }
}
