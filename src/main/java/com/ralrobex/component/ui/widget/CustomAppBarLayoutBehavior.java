/*
 * AppBarLayout behaviour gated by touchEnabled. While it is false, the app bar refuses nested
 * scrolls and ignores direct touches. While it is true, it accepts every nested scroll start and
 * hands touches to the base behaviour.
 */
package com.ralrobex.component.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class CustomAppBarLayoutBehavior extends AppBarLayout.Behavior {

    private boolean touchEnabled = false;

    public CustomAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // The base class's own checks are skipped here, so the result depends only on the flag,
        // whatever the scroll axes.
        return touchEnabled;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return handleTouchEvent(parent, child, ev);
    }

    public boolean handleTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (touchEnabled) {
            return super.onTouchEvent(parent, child, ev);
        }
        // Returning false leaves the touch unconsumed, so it passes on to other handlers.
        return false;
    }

}
