/*
 * flush runs on the main looper and the lists are not synchronized, so callers stay on the main
 * thread. add and addAll only buffer; nothing reaches messages or the adapter until notifyChanged
 * schedules a flush, and repeated calls before it runs collapse into one flush. attachTo must come
 * before attachUnreadTips, or the scroll hint is never wired. release cancels a pending flush and
 * drops the views and the listener.
 */
package com.ralrobex.daily.live.common.livemessage

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The chat list's messages. New ones wait in bufferedMessages until the next flush, which runs flushDelay
 * ms after notifyChanged; a flush hands each to the listener (onMessageSelected, to style it), appends them
 * and scrolls to the newest when the reader is at the bottom (or has closed the unread tip); otherwise they
 * count as unread and the tip shows.
 */
class LiveMessageCache<T>(private val context: Context) {
    val messages: MutableList<T> = ArrayList()
    val bufferedMessages: MutableList<T> = ArrayList()

    private val handler = Handler(Looper.getMainLooper())
    private val scrollHint = ScrollHintController<T>()
    private var recyclerView: RecyclerView? = null
    private var unreadTips: TextView? = null
    private var listener: UnreadTipsListener<T>? = null
    private var flushDelay = 0L
    /**
     * Stops the task from being posted twice; it is cleared at the start of flush and in release.
     */
    private var flushPending = false
    /**
     * Messages appended while the reader was away from the bottom and not yet seen, always counted
     * back from the end of messages.
     */
    private var unreadCount = 0
    private val flushTask = Runnable { flush() }

    fun attachTo(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    fun attachUnreadTips(tips: TextView) {
        unreadTips = tips
        recyclerView?.let { scrollHint.attach(it, tips) }
    }

    fun setUnreadListener(listener: UnreadTipsListener<T>) {
        this.listener = listener
    }

    fun setFlushDelay(delay: Long) {
        flushDelay = delay
    }

    fun add(message: T) {
        bufferedMessages.add(message)
    }

    fun addAll(list: List<T>) {
        bufferedMessages.addAll(list)
    }

    fun notifyChanged() {
        // Messages added during the delay ride along in the flush that is already posted.
        if (flushPending) return
        flushPending = true
        handler.postDelayed(flushTask, flushDelay)
    }

    /** A row came into view: the unread ones above it are read. */
    fun notifyPositionAttached(position: Int) {
        // No unread, or a row above the unread block, changes nothing. For example, with 20
        // messages and 5 unread, rows 15 to 19 are unread; attaching row 17 leaves 20-1-17 = 2.
        if (unreadCount == 0 || position < messages.size - unreadCount) return
        unreadCount = messages.size - 1 - position
        listener?.onUnreadCountChanged(unreadCount)
        if (unreadCount == 0) unreadTips?.visibility = View.GONE
    }

    private fun flush() {
        flushPending = false
        val list = recyclerView ?: return
        // Taken before appending, because the new rows would make the list scrollable again.
        val atBottom = !list.canScrollVertically(1)
        // The reader closed the tip while unread remained; this is treated like being at the
        // bottom.
        val tipClosed = unreadCount > 0 && unreadTips?.visibility != View.VISIBLE
        val start = messages.size
        for (message in bufferedMessages) {
            listener?.onMessageSelected(message)
            messages.add(message)
        }
        val added = messages.size - start
        bufferedMessages.clear()
        // Only the new tail range is announced, so the rows already shown stay bound.
        if (added > 0) list.adapter?.notifyItemRangeInserted(start, added)
        // There is nothing to scroll to in an empty list.
        if (messages.isEmpty()) return
        if (atBottom || tipClosed) {
            unreadCount = 0
            val scroller = AdjustLinearSmoothScroller(context)
            // Scrolls to the last row; the unread count resets even when nothing new was added.
            scroller.targetPosition = messages.size - 1
            list.layoutManager?.startSmoothScroll(scroller)
        } else if (added > 0) {
            unreadCount += added
            listener?.onUnreadCountChanged(unreadCount)
            unreadTips?.visibility = View.VISIBLE
        }
    }

    fun release() {
        // Removes a posted flush so it cannot run after release; messages itself is kept.
        handler.removeCallbacks(flushTask)
        flushPending = false
        bufferedMessages.clear()
        recyclerView = null
        unreadTips = null
        listener = null
    }

    interface UnreadTipsListener<T> {
        fun onUnreadCountChanged(count: Int)

        fun onMessageSelected(model: T)
    }
}
