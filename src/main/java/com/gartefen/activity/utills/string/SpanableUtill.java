/*
 * Collects styled pieces of text in one SpannableStringBuilder. Each add appends a piece and
 * covers exactly its range with a TextAppearanceSpan built from the view's context, and run hands
 * the whole builder to the TextView. Calls chain, and nothing shows until run.
 */
package com.gartefen.activity.utills.string;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

/**
 * Builds a TextView's text from parts, each in a text style; run() sets it.
 */
public class SpanableUtill {
    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SpanableUtill(TextView textView) {
        this.textView = textView;
    }

    public SpanableUtill add(String text, int styleRes) {
        // A null piece is skipped, and the chain goes on unchanged.
        if (text == null) {
            return this;
        }
        // start is the length of the text so far, so the span covers only the new piece; for
        // example "ab" and then "cd" gives the second span the range [2, 4).
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new TextAppearanceSpan(textView.getContext(), styleRes), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void run() {
        textView.setText(builder);
    }
}
