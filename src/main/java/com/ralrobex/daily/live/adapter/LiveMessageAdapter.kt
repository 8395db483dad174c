/*
 * Turns a list of StyledMessage into single-TextView rows for the live chat list, binding each
 * message's spannable as the row text. The adapter reads the list it was given directly, so
 * whoever changes that list must notify the adapter. Every row uses one layout and one view type.
 * Each time a row is attached to the window, the registered OnPositionAttachedListener receives
 * that row's adapter position.
 */
package com.ralrobex.daily.live.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrobex.daily.live.R
import com.ralrobex.daily.live.common.model.StyledMessage

class LiveMessageAdapter(private val context: Context, private val messages: List<StyledMessage>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var viewType = 0;
    private var onPositionAttachedListener: OnPositionAttachedListener? = null

    fun setOnPositionAttachedListener(listener: OnPositionAttachedListener) {
        this.onPositionAttachedListener = listener
    }

    override fun getItemCount() = messages.size

    /**
     * viewType is private and never reassigned, so every row reports 0.
     */
    override fun getItemViewType(position: Int) = viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId: Int
        layoutId = R.layout.listitem_live_chat
        return TopicViewHolder(inflater.inflate(layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TopicViewHolder) {
            // The tag holds the position the row was last bound at.
            holder.itemView.tag = position
            holder.textView.text = messages[position].spannable
            holder.textView.gravity = android.view.Gravity.CENTER_VERTICAL
        }
    }

    /**
     * adapterPosition can be NO_POSITION (-1) if the row's item was removed before the next
     * layout; the listener gets it unfiltered.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // 通知监听器位置已附加
        onPositionAttachedListener?.onPositionAttached(holder.adapterPosition)
    }

    class TopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The layout's root view must be a TextView, or this cast throws when the holder is
         * created.
         */
        val textView: TextView = itemView as TextView
    }


    interface OnPositionAttachedListener {
        /**
         * 当位置附加时调用
         *
         * @param position 位置信息
         */
        fun onPositionAttached(position: Int)
    }
}
