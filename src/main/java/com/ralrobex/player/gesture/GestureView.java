/*
 * Builds a GestureController around this view and gives it an inner callback that passes each
 * gesture on to the host's listener. The lock flag filters that traffic: start, end and single tap
 * always go through, while scroll, fling, drag, long press and zoom are dropped while locked.
 * Visibility follows the ViewAction show and hide calls, and hideType remembers whether the last
 * hide was End.
 */
package com.ralrobex.player.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.ralrobex.player.interfaces.ViewAction;
import com.ralrobex.player.listener.GestureEmptyListener;

/**
 * 手势层：亮度（左半边上下滑）、音量（右半边上下滑）、进度（左右滑）、单击和双击交给外部的监听。
 * While the screen is locked only the taps are handed on; once hidden with HideType.End the layer stays
 * hidden until reset.
 */
public class GestureView extends View implements ViewAction {

    private GestureEmptyListener outerListener;
    private boolean screenLocked = false;
    private HideType hideType = null;

    public GestureView(Context context) {
        super(context);
        GestureController controller = new GestureController(context, this);
        controller.setGestureCallback(new GestureEmptyListener() {
            @Override
            public void onGestureStart() {
                // The host listener may be set later or never, so every callback checks for it at
                // call time.
                if (outerListener != null) {
                    outerListener.onGestureStart();
                }
            }

            @Override
            public void onScroll(float x, float y) {
                // Dropped while locked, as are fling, drag, long press and zoom.
                if (outerListener != null && !screenLocked) {
                    outerListener.onScroll(x, y);
                }
            }

            @Override
            public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (outerListener != null && !screenLocked) {
                    outerListener.onFling(e1, e2, velocityX, velocityY);
                }
            }

            @Override
            public void onGestureEnd() {
                if (outerListener != null) {
                    outerListener.onGestureEnd();
                }
            }

            @Override
            public void onDragMove(float x, float y) {
                if (outerListener != null && !screenLocked) {
                    outerListener.onDragMove(x, y);
                }
            }

            @Override
            public void onLongPress() {
                if (outerListener != null && !screenLocked) {
                    outerListener.onLongPress();
                }
            }

            @Override
            public void onZoom(float scaleFactor, float focusX) {
                if (outerListener != null && !screenLocked) {
                    outerListener.onZoom(scaleFactor, focusX);
                }
            }

            @Override
            public void onSingleTap() {
                if (outerListener != null) {
                    outerListener.onSingleTap();
                }
            }
        });
    }

    public void setOnGestureListener(GestureEmptyListener listener) {
        this.outerListener = listener;
    }

    public void setScreenLockStatus(boolean locked) {
        // Only changes the filtering; the view itself stays visible while locked.
        this.screenLocked = locked;
    }

    public void setHideType(HideType hideType) {
        this.hideType = hideType;
    }

    public void reset() {
        // Clearing hideType is the only way to undo an End hide so that show works again.
        hideType = null;
    }

    @Override
    public void show() {
        // An End hide stays in force, and show does nothing until reset.
        if (hideType == HideType.End) {
            return;
        }
        setVisibility(VISIBLE);
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void hide(HideType hideType) {
        // A hide never replaces End with another type, so a later Normal hide still keeps show
        // blocked.
        if (this.hideType != HideType.End) {
            this.hideType = hideType;
        }
        setVisibility(GONE);
    }
}
