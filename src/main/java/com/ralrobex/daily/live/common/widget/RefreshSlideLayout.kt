/*
 * Lets touches pass through to its children while deciding, during each gesture, whether the
 * parent may intercept it. Down records the start point, each move measures travel against the
 * system touch slop along the chosen axis and locks the parent out once that axis wins, and up or
 * cancel hands control back to the parent. Every branch returns FrameLayout's own answer, so the
 * effect comes from the parent requests, not from intercepting here.
 */
package com.ralrobex.daily.live.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.orhanobut.logger.Logger
import com.ralrobex.daily.live.R
import kotlin.math.abs

class RefreshSlideLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val defaultSlideSize =
        resources.getDimensionPixelSize(R.dimen.rmrb_dp5)

    private var downX = 0f

    private var downY = 0f

    private var isDragging = false

    private var horizontalMode = 0

    private val verticalMode = 1

    /**
     * Compared against horizontalMode (0) and verticalMode (1); at its starting value of 1, only
     * vertical drags latch.
     */
    private var orientation = 1 //1 vertical    0 horizontal

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // 记录按下的坐标
                Logger.t("RefreshSlideLayout").e("ACTION_DOWN" + isDragging)
                downX = ev.x
                downY = ev.y
                isDragging = false
            }

            MotionEvent.ACTION_MOVE -> {
                Logger.t("RefreshSlideLayout").e("ACTION_MOVE" + isDragging)
                // 移动时判断是否达到最小距离，是否为设定的拦截方向，如果达到则拦截滑动
                if (!isDragging) {
                    val offsetX = abs(ev.x - downX)
                    val offsetY = abs(ev.y - downY)
                    if (orientation == horizontalMode) {
                        isDragging = offsetX > touchSlop && offsetX > offsetY
                    } else if (orientation == verticalMode) {
                        isDragging = offsetY> touchSlop && offsetY > offsetX

                    }
                }
                Logger.t("RefreshSlideLayout").e("ACTION_MOVE ==》requestDisallowInterceptTouchEvent ${isDragging}")
                // This is sent on every move, so while no drag has latched it passes false and the
                // parent stays free to intercept.
                parent.requestDisallowInterceptTouchEvent(isDragging)
                return super.onInterceptTouchEvent(ev)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 在手指抬起或取消事件中，允许父视图处理事件
                Logger.t("").e("ACTION_UP  ACTION_CANCEL" + isDragging)
                isDragging = false
                Logger.t("RefreshSlideLayout").e("ACTION_UP  ACTION_CANCEL ==》requestDisallowInterceptTouchEvent")
                parent.requestDisallowInterceptTouchEvent(false)
            }

            else -> return super.onInterceptTouchEvent(ev)

        }
        return super.onInterceptTouchEvent(ev)
    }
}
