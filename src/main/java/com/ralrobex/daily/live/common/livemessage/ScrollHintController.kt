/*
 * Hides a hint view once a RecyclerView comes to rest with its last content in view. attach stores
 * the view and registers a listener that holds the controller; each scroll-state change writes the
 * controller's private fields, and on reaching idle the listener runs the bottom test and sets the
 * hint to GONE.
 */
package com.ralrobex.daily.live.common.livemessage

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ScrollHintController<T> {
    private var hintView: View? = null
    private var lastScrollTime: Long = 0
    private var dragging = false

    /** Hides hintView once the list comes to rest at its bottom. */
    fun attach(recyclerView: RecyclerView, hintView: View) {
        this.hintView = hintView
        recyclerView.addOnScrollListener(ScrollHintListener(this))
    }

    private fun isAtBottom(recyclerView: RecyclerView): Boolean {
        // At the bottom when the visible extent plus the scrolled offset reaches the full range;
        // e.g. extent 800 plus offset 1200 against range 2000 gives 2000 >= 2000, so true.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()
    }

    /**
     * A nested class, not an inner one, so it reaches the controller only through the reference
     * passed in, yet Kotlin still lets it read and write the controller's private members.
     */
    internal class ScrollHintListener(private val controller: ScrollHintController<*>) :
        RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            controller.lastScrollTime = System.currentTimeMillis()
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> controller.dragging = false
                // Hiding happens only on idle, so the hint stays while a drag or fling is still
                // moving.
                RecyclerView.SCROLL_STATE_IDLE -> {
                    controller.dragging = false
                    if (controller.isAtBottom(recyclerView)) {
                        val hintView = controller.hintView
                        if (hintView != null) {
                            hintView.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }
}
