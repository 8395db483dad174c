/*
 * A vertical layout with a content TextView above a toggle TextView. setText shows the full text
 * first, then counts its lines after layout and shows the toggle only when there are more than
 * three. apply sets the line limit, the ellipsis and the toggle label from the folded flag, which
 * each click flips.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text folded to three lines with a "全文"/"收起" switch under it when it is longer.
 */
public class ClickShowMoreLayout extends LinearLayout implements View.OnClickListener {
    private static final int FOLDED_LINES = 3;
    private final TextView content;
    private final TextView toggle;
    private boolean folded = true;

    public ClickShowMoreLayout(Context context) {
        this(context, null);
    }

    public ClickShowMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        toggle = new TextView(context);
        toggle.setOnClickListener(this);
        addView(content);
        addView(toggle);
    }

    public void setText(CharSequence text) {
        content.setText(text);
        // Every new text starts folded again.
        folded = true;
        // The limit is lifted before counting, so getLineCount reports all lines rather than the
        // three left over from an earlier fold.
        content.setMaxLines(Integer.MAX_VALUE);
        content.setEllipsize(null);
        // post defers the count to a later pass on the UI thread, after the new text has been laid
        // out; counted at once, it could still reflect the old layout.
        content.post(() -> {
            toggle.setVisibility(content.getLineCount() > FOLDED_LINES ? VISIBLE : GONE);
            apply();
        });
    }

    @Override
    public void onClick(View v) {
        folded = !folded;
        apply();
    }

    /**
     * Folded means three lines ending in an ellipsis with the label "全文"; unfolded means no limit
     * with the label "收起".
     */
    private void apply() {
        content.setMaxLines(folded ? FOLDED_LINES : Integer.MAX_VALUE);
        content.setEllipsize(folded ? TextUtils.TruncateAt.END : null);
        toggle.setText(folded ? "全文" : "收起");
    }
}
