/*
 * Replaces ViewPager's private scroller, through reflection, with a Scroller that ignores the
 * duration ViewPager asks for and uses its own, set by setDuration. If the private fields cannot
 * be reached, the pager keeps its stock scroller and setDuration does nothing.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager whose page changes take a set time (0: at once).
 */
public class MyViewPager extends ViewPager {

    private static class FixedScroller extends Scroller {
        /**
         * In milliseconds: 250 until setDuration changes it, and 0 makes page changes jump at
         * once.
         */
        long duration = 250;

        FixedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
            // The requested duration is dropped, so every page change, short or long, takes the
            // same time.
            super.startScroll(startX, startY, dx, dy, (int) duration);
        }
    }

    private FixedScroller scroller;

    public MyViewPager(Context context) {
        super(context);
        init();
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            // Reusing ViewPager's own interpolator keeps its motion curve and changes only the
            // time; get(null) reads the static field.
            scroller = new FixedScroller(getContext(), (Interpolator) interpolator.get(null));
            field.set(this, scroller);
        } catch (ReflectiveOperationException e) {
            // A null scroller marks the failure, so setDuration turns into a no-op.
            scroller = null;
        }
    }

    /** Time of a page change, in milliseconds. */
    public void setDuration(long duration) {
        if (scroller != null) {
            scroller.duration = duration;
        }
    }
}
