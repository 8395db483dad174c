/*
 * Turns a fling into a left-or-right callback on FlingBack by comparing the gesture's start and
 * end points rather than its velocity.
 */
package com.ralrobex.musicplayer.ui.page.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 标签栏的左右滑动：横向滑动多于纵向时回调，手指向右滑为 true（移到左边一个），向左滑为 false
 */
public class RecyclerViewLeftRightGestureListener extends GestureDetector.SimpleOnGestureListener {

    private FlingBack flingBack;

    public void setFlingBack(FlingBack flingBack) {
        this.flingBack = flingBack;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // With no start event or no listener, the fling is not consumed.
        if (e1 == null || flingBack == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // Mostly vertical flings pass through: dx 120 with dy -30 calls back(true), while dx 40
        // with dy 90 returns false.
        if (dx == 0 || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        flingBack.back(dx > 0);
        return true;
    }

    public interface FlingBack {
        void back(boolean isLeft);
    }
}
