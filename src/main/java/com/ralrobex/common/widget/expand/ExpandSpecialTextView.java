/*
 * Shows a text folded to maxLines lines, with a clickable open suffix, or unfolded with a
 * clickable close suffix. setOriginalText stores the text, resets it to folded and calls show.
 * show lays the text out with a StaticLayout at width() and builds a spannable: clickable content
 * spans report taps to OnContentClick, and clickable suffix spans flip the expanded state and call
 * show again. The suffix, colour and new-line setters don't rebuild anything; they take effect on
 * the next setOriginalText or suffix tap.
 */
package com.ralrobex.common.widget.expand;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text folded to a number of lines with an "open" suffix that unfolds it, and a "close" suffix (at the end
 * of the text, or on a line of its own) that folds it again. A tap on the text itself goes to the
 * {@link OnContentClick}.
 */
public class ExpandSpecialTextView extends AppCompatTextView {

    public interface OnContentClick {
        void onClick();
    }

    private CharSequence originalText = "";
    private int initWidth;
    /**
     * The number of lines the folded text may take. The TextView's own line limit is kept
     * unbounded, so the unfolded text is never cut.
     */
    private int maxLines = 3;
    private boolean expanded;
    private boolean closeInNewLine;
    private String openSuffix = " 展开";
    private String closeSuffix = " 收起";
    private int contentColor = Color.BLACK;
    private int openSuffixColor = Color.GRAY;
    private int closeSuffixColor = Color.GRAY;
    private OnContentClick onContentClick;

    public ExpandSpecialTextView(Context context) {
        this(context, null);
    }

    public ExpandSpecialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ClickableSpans only get taps with LinkMovementMethod. A transparent highlight hides the
        // press colour on the tapped span.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    /** the width the text is laid out in (pixels) */
    public void initWidth(int width) {
        this.initWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = Math.max(1, maxLines);
        // Only the folded line count is kept here. The view itself is given no limit, because show
        // already decides how much text to put in.
        super.setMaxLines(Integer.MAX_VALUE);
    }

    /** unfolding is immediate; there is no animation to switch */
    public void setHasAnimation(boolean hasAnimation) {
    }

    public void setCloseInNewLine(boolean closeInNewLine) {
        this.closeInNewLine = closeInNewLine;
    }

    public void setOpenSuffix(String openSuffix) {
        this.openSuffix = openSuffix;
    }

    public void setCloseSuffix(String closeSuffix) {
        this.closeSuffix = closeSuffix;
    }

    public void setContentColor(int color) {
        this.contentColor = color;
    }

    public void setOpenSuffixColor(int color) {
        this.openSuffixColor = color;
    }

    public void setCloseSuffixColor(int color) {
        this.closeSuffixColor = color;
    }

    public void setOnContentClick(OnContentClick onContentClick) {
        this.onContentClick = onContentClick;
    }

    public void setOriginalText(CharSequence text) {
        this.originalText = text == null ? "" : text;
        this.expanded = false;
        show();
    }

    private int width() {
        // Before layout, getWidth() is 0, so a width set through initWidth is preferred. Either
        // way, at least 1 pixel is returned, so the layout always has a positive width.
        int width = initWidth > 0 ? initWidth : getWidth();
        return Math.max(1, width - getPaddingLeft() - getPaddingRight());
    }

    private Layout layoutOf(CharSequence text) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width()).build();
    }

    private void show() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Layout layout = layoutOf(originalText);
        // Text that fits in maxLines is shown whole, with no suffix.
        if (layout.getLineCount() <= maxLines) {
            appendContent(builder, originalText);
        } else if (expanded) {
            appendContent(builder, originalText);
            if (closeInNewLine) {
                // With closeInNewLine set, the close suffix starts a line of its own instead of
                // following the last word.
                builder.append('\n');
            }
            appendSuffix(builder, closeSuffix, closeSuffixColor);
        } else {
            // The last allowed line is trimmed from its end until it plus "…" and the open suffix
            // fit the width. For example, with the line spanning chars 80 to 120, a width of 300
            // and a suffix measuring 60, chars are dropped until 80 to end measures 240 or less. A
            // trailing newline is dropped too, so the ellipsis stays on that line. end can fall
            // back to lineStart, which leaves only the earlier lines plus the ellipsis.
            int lineStart = layout.getLineStart(maxLines - 1);
            int end = layout.getLineEnd(maxLines - 1);
            float room = width() - getPaint().measureText("…" + openSuffix);
            while (end > lineStart && (getPaint().measureText(originalText, lineStart, end) > room
                    || originalText.charAt(end - 1) == '\n')) {
                end--;
            }
            appendContent(builder, originalText.subSequence(0, end));
            builder.append("…");
            appendSuffix(builder, openSuffix, openSuffixColor);
        }
        setText(builder);
    }

    private void appendContent(SpannableStringBuilder builder, CharSequence text) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (onContentClick != null) {
                    onContentClick.onClick();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding without calling super sets the content colour and leaves the text
                // without the default link underline.
                ds.setColor(contentColor);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void appendSuffix(SpannableStringBuilder builder, String suffix, int color) {
        int start = builder.length();
        builder.append(suffix);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Tapping either suffix flips the state and rebuilds the text from originalText,
                // so folding and unfolding always start from the full text.
                expanded = !expanded;
                show();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The suffix's colour comes from the ForegroundColorSpan below; here only the link
                // underline is turned off.
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
