/*
 * Shows a text cut to three lines and ending in a clickable "…展开" hint, or the whole text ending
 * in a " 收起" hint, and a tap on the hint switches between them. updateForRecyclerView stores the
 * text, the width and the state, then rebuilds the shown text through newText; toggle flips the
 * state and rebuilds. Both measure with a StaticLayout at layoutWidth, which prefers the width
 * passed in over the view's own, so a recycled view that is not yet laid out still measures
 * correctly. The whole text carries a clickable span that reports to OnSpannTextClickListener, and
 * LinkMovementMethod delivers taps to the spans.
 */
package com.ralrobex.common.widget;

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
 * A text that folds to {@link #MAX_LINES_SHRINK} lines with "…展开" at the end, and unfolds to the whole
 * text with "收起". The state survives list recycling: the list passes it back to
 * {@link #updateForRecyclerView(CharSequence, int, int)} with the width the text will have.
 */
public class ExpandableTextView extends AppCompatTextView {

    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;
    private static final int MAX_LINES_SHRINK = 3;
    private static final String ELLIPSIS = "…";
    private static final String EXPAND_HINT = "展开";
    private static final String SHRINK_HINT = " 收起";

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }

    public interface OnMeasureListener {
        /** whether the text needs more lines than the folded view shows */
        void onMeasureComplete(boolean isOverFlow);
    }

    public interface OnSpannTextClickListener {
        void onSpannTextClick();
    }

    /**
     * The full text without hints; every rebuild starts from it, so repeated toggles never stack
     * hints.
     */
    private CharSequence origText = "";
    /**
     * Width in pixels including padding; 0 or less makes layoutWidth fall back to getWidth().
     */
    private int futureTextViewWidth;
    private int currState = STATE_SHRINK;
    private OnExpandListener expandListener;
    private OnMeasureListener measureListener;
    private OnSpannTextClickListener spannTextClickListener;
    private final int hintColor = Color.parseColor("#ED2800");

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Taps reach ClickableSpans only through this movement method; the transparent highlight
        // keeps a tapped span from being tinted.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    public void setOnMeasureListener(OnMeasureListener listener) {
        this.measureListener = listener;
    }

    public void setOnSpannTextClickListener(OnSpannTextClickListener listener) {
        this.spannTextClickListener = listener;
    }

    /**
     * The text, the width it will be laid out in, and its state ({@link #STATE_SHRINK} or
     * {@link #STATE_EXPAND}).
     */
    public void updateForRecyclerView(CharSequence text, int futureTextViewWidth, int expandState) {
        this.origText = text == null ? "" : text;
        this.futureTextViewWidth = futureTextViewWidth;
        // Any value other than STATE_EXPAND is taken as folded.
        this.currState = expandState == STATE_EXPAND ? STATE_EXPAND : STATE_SHRINK;
        boolean overflow = isOverFlow();
        // The measure listener hears whether the text overflows, on every update.
        setText(newText(overflow));
        if (measureListener != null) {
            measureListener.onMeasureComplete(overflow);
        }
    }

    /**
     * Folds an unfolded text and unfolds a folded one.
     */
    public void toggle() {
        // The text is measured again each time, because the width may have changed since the last
        // build.
        currState = currState == STATE_SHRINK ? STATE_EXPAND : STATE_SHRINK;
        setText(newText(isOverFlow()));
        if (expandListener != null) {
            if (currState == STATE_EXPAND) {
                expandListener.onExpand(this);
            } else {
                expandListener.onShrink(this);
            }
        }
    }

    private int layoutWidth() {
        // Example: a passed width of 720 with 16 px padding on each side gives 688. The result is
        // kept at 1 or more, so StaticLayout always gets a positive width.
        int width = futureTextViewWidth > 0 ? futureTextViewWidth : getWidth();
        return Math.max(1, width - getPaddingLeft() - getPaddingRight());
    }

    private Layout layoutOf(CharSequence text) {
        TextPaint paint = getPaint();
        // Line spacing and font padding follow this view's settings, so the line count matches
        // what the view would show.
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, layoutWidth())
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
    }

    private boolean isOverFlow() {
        // More than three lines at the current width means folding is needed; at three or fewer,
        // no hint is added.
        return layoutOf(origText).getLineCount() > MAX_LINES_SHRINK;
    }

    private CharSequence newText(boolean overflow) {
        SpannableStringBuilder builder = new SpannableStringBuilder(origText);
        // This span covers the whole text, and updateDrawState keeps the normal text colour with
        // no underline, so the text does not look like a link.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (spannTextClickListener != null) {
                    spannTextClickListener.onSpannTextClick();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getCurrentTextColor());
            }
        }, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!overflow) {
            return builder;
        }
        if (currState == STATE_EXPAND) {
            appendHint(builder, SHRINK_HINT);
            return builder;
        }
        Layout layout = layoutOf(origText);
        // End of the third line (index 2). The cut starts here and moves back until what stays on
        // that line, plus the tail, fits.
        int end = layout.getLineEnd(MAX_LINES_SHRINK - 1);
        String tail = ELLIPSIS + EXPAND_HINT;
        float room = layoutWidth() - getPaint().measureText(tail);
        int lineStart = layout.getLineStart(MAX_LINES_SHRINK - 1);
        // room is the text width minus the tail's width, for example 688 - 60 = 628 px. Characters
        // leave the third line one at a time until what remains of it measures at most that, and
        // the cut never reaches into the first two lines.
        while (end > lineStart && getPaint().measureText(origText, lineStart, end) > room) {
            end--;
        }
        // A line break left at the cut would push the ellipsis and hint onto a fourth line, so
        // trailing breaks are dropped too.
        while (end > lineStart && origText.charAt(end - 1) == '\n') {
            end--;
        }
        // subSequence of the builder keeps the whole-text click span, cut to the kept range.
        SpannableStringBuilder shrunk = new SpannableStringBuilder(builder.subSequence(0, end));
        shrunk.append(ELLIPSIS);
        appendHint(shrunk, EXPAND_HINT);
        return shrunk;
    }

    private void appendHint(SpannableStringBuilder builder, String hint) {
        // The whole-text span is exclusive at its end, so the appended hint falls outside it and a
        // tap on the hint only toggles.
        int start = builder.length();
        builder.append(hint);
        // A tap on the hint toggles. This span removes the underline, and the ForegroundColorSpan
        // below gives the hint its colour.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                toggle();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(hintColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
