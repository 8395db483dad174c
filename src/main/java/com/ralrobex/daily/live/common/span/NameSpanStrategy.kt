/*
 * Appends the message's userId in gold, followed by a separator that depends on the message type.
 */
package com.ralrobex.daily.live.common.span

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.ralrobex.daily.live.common.model.ChatMessage

/**
 * 名字
 */
class NameSpanStrategy : SpanStrategy {
    override fun appendSpan(
        model: ChatMessage,
        start: Int,
        totalSpannableString: SpannableStringBuilder
    ):Int {
        // A null userId appends nothing and returns 0.
        val name = model.userId ?: return 0
        totalSpannableString.append(name)
        var end = start + name.length
        // Chat gets a full-width colon, enter and system a space, and any other type no separator;
        // the separator falls inside the colored span.
        if (model.type == ChatMessage.getChatType()) {
            totalSpannableString.append("：")
            end += 1
        } else if (model.type == ChatMessage.getEnterType()) {
            totalSpannableString.append(" ")
            end += 1
        } else if (model.type == ChatMessage.getSystemType()) {
            totalSpannableString.append(" ")
            end += 1
        }
        totalSpannableString.setSpan(nameSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // E.g. userId "tom" on a chat message: 3 characters plus the colon gives 4.
        return end-start
    }
    private val nameSpan = ForegroundColorSpan(Color.parseColor("#FFC63F"))

}
