/*
 * Decides, on each touch move, whether a vertical list that has reached one end of its content
 * should hand the gesture back to its parent. On ACTION_DOWN it records the finger's y and asks
 * the parent not to intercept. On each ACTION_MOVE, checkIntercept compares the new y with the
 * stored one and with the fully visible item positions, then sets the two edge flags. When a flag
 * is set, the parent may intercept and the move is not dispatched here; otherwise touchY follows
 * the finger. UP and CANCEL let the parent intercept again.
 */
package com.ralrobex.component.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 自定义RecyclerView控件，处理滑动到边界问题
 **/
class CustomRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Reference y for the direction test, reset on ACTION_DOWN and on every move this view keeps,
     * so each comparison is against the last handled move.
     */
    private var touchY: Float = 0F
    /**
     * checkIntercept clears and recomputes both flags before dispatchTouchEvent reads them, so
     * these starting values are never read.
     */
    private var interceptTop: Boolean = true
    private var interceptBottom: Boolean = false

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchY = event.y
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                //非连续事件，需要频繁计算
                checkIntercept(event.y)

                if (interceptTop || interceptBottom) {
                    //true 在该方法内拦截所有事件。false 自己分发，不影响子view的事件处理
                    parent.requestDisallowInterceptTouchEvent(false)
                    // Skipping super means neither this list nor its children see this move, and
                    // the parent, now allowed to intercept, can take the gesture.
                    return false
                } else {
                    parent.requestDisallowInterceptTouchEvent(true)
                    touchY = event.y
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }

        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * 检查事件是否需要分发
     */
    private fun checkIntercept(y: Float) {
        // The cast throws if no layout manager is set or if it is not a LinearLayoutManager.
        val mLayoutManager = layoutManager as LinearLayoutManager

        interceptTop = false
        interceptBottom = false
        //完全显示的第一个item的位置
        val firstCompletelyVisibleItemPosition =
            mLayoutManager.findFirstCompletelyVisibleItemPosition()
        //完全显示的最后一个item的位置
        val lastCompletelyVisibleItemPosition =
            mLayoutManager.findLastCompletelyVisibleItemPosition()

        // With no children, both find calls return NO_POSITION (-1), so neither flag is set.
        if (layoutManager!!.childCount > 0) {

            //到底部了
            if (lastCompletelyVisibleItemPosition == mLayoutManager.itemCount - 1) {
                // Bottom case: the last item is fully shown and the finger moves up (for example y
                // 300 after touchY 320), and the list can still scroll toward its top.
                if (canScrollVertically(-1) && y < touchY) {
                    interceptBottom = true
                }
            } else if (firstCompletelyVisibleItemPosition == 0 && canScrollVertically(1) && y > touchY) {  //到顶部了
                interceptTop = true
            }
        }
    }
}
