/*
 * Extends the app bar's CoordinatorLayout behavior so that a running fling can be cut short. When
 * built from XML attributes, it injects its own OverScroller into the inherited field by
 * reflection. Each nested pre-scroll then aborts that scroller if it is still running, before
 * handing over to the parent.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class CustomBehavior extends AppBarLayout.Behavior {

    /**
     * Stays null when the no-argument constructor is used, which is why onNestedPreScroll checks
     * it.
     */
    private OverScroller mScroller;

    public CustomBehavior() {
    }

    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        getParentScroller(context);
    }

    // 用自己的 OverScroller 替换父类的 mScroller，以便随时中止惯性滚动
    private void getParentScroller(Context context) {

        if (mScroller != null) {
            return;
        }
        mScroller = new OverScroller(context);
        try {
            // Looks up the field two superclass levels above the runtime class. Any exception is
            // ignored, so construction continues either way.
            Field field = getClass().getSuperclass().getSuperclass().getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, mScroller);

        } catch (Exception e) {
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (mScroller != null && mScroller.computeScrollOffset()) {
            mScroller.abortAnimation();
        }
        // For a non-touch (fling) scroll while the app bar's top and bottom offset is 0, stops the
        // target's nested scroll before delegating.
        if (ViewCompat.TYPE_NON_TOUCH == type && getTopAndBottomOffset() == 0) {
            ViewCompat.stopNestedScroll(target, type);
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }


    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        ev.getActionMasked();
        return super.onTouchEvent(parent, child, ev);
    }
}
