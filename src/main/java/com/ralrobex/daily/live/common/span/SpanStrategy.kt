/*
 * Each implementation appends styled text at start and returns the appended length, which the
 * caller adds to its offset.
 */
package com.ralrobex.daily.live.common.span

import android.text.SpannableStringBuilder
import com.ralrobex.daily.live.common.model.ChatMessage

interface SpanStrategy {
    /**
     * 返回长度
     */
    fun appendSpan(model: ChatMessage, start: Int, totalSpannableString: SpannableStringBuilder): Int
}
