/*
 * Slows or speeds smooth scrolling of a list through a tunable scale, and on reaching the target
 * scrolls only vertically, snapping by the vertical preference with a decelerating finish.
 */
package com.ralrobex.daily.live.common.livemessage;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public  class AdjustLinearSmoothScroller extends LinearSmoothScroller {

    public float speedScale = 300f;
    /**
     * Constructor to create a LinearSmoothScroller.
     *
     * @param context Current context
     */
    public AdjustLinearSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // The result is milliseconds per pixel, so a larger speedScale scrolls slower: 300 on a
        // 480 dpi screen gives 0.625 ms per pixel.
        return speedScale / displayMetrics.densityDpi;
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        // Any horizontal distance is ignored; only the vertical offset that brings the target into
        // view is used.
        int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
        final int time = calculateTimeForDeceleration(dy);
        // A target already in its snapped place gives dy 0 and time 0, so no extra scroll is
        // issued.
        if (time > 0) {
            action.update(0, -dy, time, mDecelerateInterpolator);
        }
    }

    public void setSpeedScale(float speedScale) {
        this.speedScale = speedScale;
    }
}
