/*
 * Wraps a single scrollable child inside a ViewPager2 so that drags the child can handle stay with
 * it instead of turning pages. On each intercepted touch event it finds the nearest ViewPager2
 * ancestor. If the child can scroll along the pager's axis, it asks parents not to intercept on
 * ACTION_DOWN, then decides on ACTION_MOVE by direction once movement passes the touch slop.
 * initialX and initialY carry the down coordinates to later move events. onInterceptTouchEvent
 * returns the FrameLayout default, so this view only steers its parents through
 * requestDisallowInterceptTouchEvent.
 */
package com.ralrobex.personalcenter.usercenter.works.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableHost : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var touchSlop = 0
    private var initialX = 0f
    private var initialY = 0f

    private val parentViewPager: ViewPager2?
        get() {
            // Walks up the hierarchy on every read and yields null when there is no ViewPager2
            // ancestor, in which case touches are left alone.
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    /**
     * Only the first child is consulted; any further children are ignored.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun canScroll(orientation: Int, delta: Float): Boolean {
        // The sign is negated: a positive delta (finger moving right or down) is checked as
        // direction -1, so a delta of 30f asks whether the child can scroll toward its start.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            // 0 and 1 match ViewPager2's horizontal and vertical orientation values.
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleTouch(ev)
        return super.onInterceptTouchEvent(ev)
    }

    private fun handleTouch(ev: MotionEvent) {
        val parentViewPager = parentViewPager ?: return

        val orientation = parentViewPager.orientation
        // When the child cannot scroll either way along the pager's axis, nothing is requested and
        // the pager behaves normally.
        if (!canScroll(orientation, -1f) && !canScroll(orientation, 1f)) return

         if (ev.action == MotionEvent.ACTION_DOWN) {
            initialX = ev.x
            initialY = ev.y
            // Claims the gesture from the start; a later move event may hand it back.
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val dx = ev.x - initialX
            val dy = ev.y - initialY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

            // movement along the pager's axis counts half when compared with the touch slop
            val scaledDx = abs(dx) * if (isVpHorizontal) .5f else 1f
            val scaledDy = abs(dy) * if (isVpHorizontal) 1f else .5f

            // With a horizontal pager and a slop of 8, dx 20 and dy 6 give scaledDx 10 and
            // scaledDy 6, so the slop is passed; scaledDy is not larger, so the gesture counts as
            // parallel.
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // Gesture is perpendicular, allow all parents to intercept
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Gesture is parallel, query child if movement in that direction is possible
                    if (canScroll(orientation, if (isVpHorizontal) dx else dy)) {
                        // Child can scroll, disallow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // Child cannot scroll, allow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }
}
