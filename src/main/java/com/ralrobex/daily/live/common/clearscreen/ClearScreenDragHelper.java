/*
 * Wraps one AndroidX ViewDragHelper and passes each call to it unchanged. The parent feeds touches
 * through shouldInterceptTouchEvent and processTouchEvent. While smoothSlideViewTo or
 * settleCapturedViewAt run, the parent must call continueSettling from computeScroll, as
 * ViewDragHelper requires.
 */
package com.ralrobex.daily.live.common.clearscreen;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

/**
 * The clear-screen layout's drag helper: AndroidX's ViewDragHelper whose edge is as wide as the given size (the
 * screen width), so a swipe that starts anywhere on the screen counts as a drag from the tracked edge.
 */
public class ClearScreenDragHelper {
    private final ViewDragHelper helper;

    /**
     * Private, so create is the only way to build one, and it always sets the edge size first.
     */
    private ClearScreenDragHelper(ViewDragHelper helper) {
        this.helper = helper;
    }

    public static ClearScreenDragHelper create(ViewGroup parent, float sensitivity, int edgeSize, DragHelperCallback callback) {
        ViewDragHelper helper = ViewDragHelper.create(parent, sensitivity, callback);
        // This must follow create, which sets ViewDragHelper's default edge. Edges still report
        // only after setEdgeTrackingEnabled gets their flags.
        helper.setEdgeSize(edgeSize);
        return new ClearScreenDragHelper(helper);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        helper.setEdgeTrackingEnabled(edgeFlags);
    }

    public int getTouchSlop() {
        return helper.getTouchSlop();
    }

    public int getViewDragState() {
        return helper.getViewDragState();
    }

    public View getCapturedView() {
        return helper.getCapturedView();
    }

    public boolean smoothSlideViewTo(View child, int finalLeft, int finalTop) {
        // Returns true while movement remains; the caller then keeps invalidating and calling
        // continueSettling.
        return helper.smoothSlideViewTo(child, finalLeft, finalTop);
    }

    public boolean settleCapturedViewAt(int finalLeft, int finalTop) {
        return helper.settleCapturedViewAt(finalLeft, finalTop);
    }

    public void captureChildView(View child, int pointerId) {
        helper.captureChildView(child, pointerId);
    }

    /**
     * Returns true while the view still moves. With deferCallbacks, the change to the idle state
     * is posted instead of reported at once.
     */
    public boolean continueSettling(boolean deferCallbacks) {
        return helper.continueSettling(deferCallbacks);
    }

    public boolean shouldInterceptTouchEvent(MotionEvent event) {
        return helper.shouldInterceptTouchEvent(event);
    }

    public void processTouchEvent(MotionEvent event) {
        helper.processTouchEvent(event);
    }

    /** What the layout does with a drag (ViewDragHelper's callback). */
    public abstract static class DragHelperCallback extends ViewDragHelper.Callback {
    }
}
