/*
 * Builds the styled text of one chat message: an optional role badge, then whatever each entry in
 * textSpanStrategyList appends, in list order. Each strategy gets the running offset and returns
 * its appended length, which moves the offset for the next one. textSpanStrategyList is lateinit,
 * so it must be assigned before buildSpannable is called or Kotlin throws
 * UninitializedPropertyAccessException. The constructor also sets up a single-line
 * DrawablePaintTextView with dp-based padding and height.
 */
package com.ralrobex.daily.live.common.span

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import com.ralrobex.common.widget.textView.VerticalImageSpan
import com.ralrobex.daily.live.R
import com.ralrobex.daily.live.common.model.ChatMessage
import com.ralrobex.daily.live.common.view.DrawablePaintTextView

class MessageSpanBuilder {
    private val textView: DrawablePaintTextView
    private val context: Context
    private val textHeight: Int
    lateinit var textSpanStrategyList: List<SpanStrategy>
    lateinit var imageSpanStrategyList: List<Any>

    constructor(context: Context) {
        this.context = context
        this.textView = DrawablePaintTextView(context)
        textView.setSingleLine()
        textView.setPadding(dpToPx(6f).toInt(), 0, dpToPx(6f).toInt(), 0)
        textView.setGravity(Gravity.CENTER_VERTICAL)
        textView.setTextSize(10f)
        // 16dp in pixels, e.g. 48 on a screen of density 3.0.
        textHeight = dpToPx(16f).toInt()
        textView.setHeight(textHeight)
        textView.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun buildSpannable(model: ChatMessage): SpannableStringBuilder {
        val totalSpannableString = SpannableStringBuilder()
        var start = 0
        // Host and guest roles get a badge: a space carrying the image span, then a plain space as
        // a gap, so start moves by 2; any other or null role adds no prefix.
        if ("host" == model.role) {
            val imageSpan = VerticalImageSpan(context, R.mipmap.live_label_vertical_host)
            totalSpannableString.append(" ")
            totalSpannableString.setSpan(
                imageSpan,
                start,
                start+1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            totalSpannableString.append(" ")
            start += 2
        } else if ("guest" == model.role) {
            val imageSpan = VerticalImageSpan(context, R.mipmap.live_label_vertical_guest)
            totalSpannableString.append(" ")
            totalSpannableString.setSpan(
                imageSpan,
                start,
                start+1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            totalSpannableString.append(" ")
            start += 2
        }
        for (spanBuilder in textSpanStrategyList) {
           // E.g. a host badge (2) plus userId "ab" with a chat colon (3) puts the content at
           // offset 5.
           start += spanBuilder.appendSpan(model, start, totalSpannableString)
        }
        return totalSpannableString
    }

    /**
     * Converts with the screen's display metrics, so one dp is density pixels wide.
     */
    private fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp,
            context.resources.displayMetrics
        )
    }
}
