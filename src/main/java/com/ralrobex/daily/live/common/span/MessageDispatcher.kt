/*
 * Turns incoming ChatMessage objects into StyledMessage copies and hands them to the registered
 * callback, one at a time or as a whole list.
 */
package com.ralrobex.daily.live.common.span

import com.ralrobex.daily.live.common.model.ChatMessage
import com.ralrobex.daily.live.common.model.StyledMessage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import kotlin.math.abs

class MessageDispatcher {

    private var callback: Callback2? = null

    fun setCallback(callback: Callback2?) {
        this.callback = callback
    }

    /**
     * Copies name, userId, index, content, type and role; tag and priority keep StyledMessage
     * defaults and spannable stays null.
     */
    private fun copyMessage(source: ChatMessage): StyledMessage {
        val copy = StyledMessage()
        copy.name = source.name
        copy.userId = source.userId
        copy.index = source.index
        SimpleDateFormat("yyyy-MM-dd-HH-mm-ss.SSS").format(Date())
        copy.content = source.content
        copy.type = source.type
        copy.role = source.role
        val random = Random()
        // nextInt() % 90 lies in -89..89 and abs maps it to 0..89; e.g. -95 % 90 = -5 gives rank
        // 5.
        copy.rank = abs(random.nextInt() % 90)
        return copy
    }

    /**
     * With no callback set nothing is copied; otherwise each message is copied in input order and
     * the list is delivered in one call.
     */
    fun dispatch(contentList: List<ChatMessage>) {
        if (callback != null) {
            val copyList: MutableList<StyledMessage> =
                ArrayList<StyledMessage>()
            for (item in contentList) {
                copyList.add(copyMessage(item))
            }
            callback?.onMessagesReady(copyList)
        }
    }

    fun dispatch(content: ChatMessage) {
        if (callback != null) {
            val copy = copyMessage(content)
            callback?.onMessageReady(copy)
        }
    }

    interface Callback2 {
        fun onMessagesReady(messages: List<StyledMessage>)
        fun onMessageReady(message: StyledMessage)
    }

}
