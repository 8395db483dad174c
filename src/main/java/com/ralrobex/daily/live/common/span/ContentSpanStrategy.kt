/*
 * Appends the body of a chat line and colors it: enter messages get fixed grey text, chat and
 * every other type get their content in white.
 */
package com.ralrobex.daily.live.common.span

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.ralrobex.daily.live.common.model.ChatMessage

class ContentSpanStrategy : SpanStrategy {
    override fun appendSpan(
        model: ChatMessage,
        start: Int,
        totalSpannableString: SpannableStringBuilder
    ): Int {
        var end: Int
        if (model.type == ChatMessage.getEnterType()) {
            // Enter messages ignore content and append a fixed two-character text, hence end =
            // start + 2.
            totalSpannableString.append("来了")
            end = start + 2
            totalSpannableString.setSpan(enterSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        } else {

            // Null content appends nothing and reports length 0, so the caller's running offset
            // does not move.
            val content = model.content ?: return 0
            if (model.type == ChatMessage.getChatType()) {
                totalSpannableString.append(content)
                end = start + content.length
                totalSpannableString.setSpan(chatSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            } else {
                totalSpannableString.append(content)
                end = start + content.length
                totalSpannableString.setSpan(systemSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
        // Returns the appended length; e.g. start 7 with content "hi" gives end 9 and returns 2.
        return end-start
    }

    /**
     * One span object per style is shared by every call on this strategy instance.
     */
    private val chatSpan = ForegroundColorSpan(Color.parseColor("#ffffff"))
    private val systemSpan = ForegroundColorSpan(Color.parseColor("#ffffff"))
    private val enterSpan = ForegroundColorSpan(Color.parseColor("#999999"))

}
