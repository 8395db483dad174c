/*
 * Base class whose eight gesture methods all do nothing, so a subclass overrides only the
 * callbacks it needs and the rest are silently ignored.
 */
package com.ralrobex.player.listener;

import android.view.MotionEvent;

public class GestureEmptyListener {

    public void onGestureStart() {

    }

    public  void onScroll(float x, float y) {

    }

    public  void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

    }

    public  void onGestureEnd() {

    }

    public  void onDragMove(float x, float y) {

    }

    public  void onLongPress() {

    }

    public  void onZoom(float scaleFactor, float focusX) {

    }

    public  void onSingleTap() {

    }
}
