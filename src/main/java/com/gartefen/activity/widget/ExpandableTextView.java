/*
 * Wraps a TextView and a toggle TextView in a vertical LinearLayout. setText fills the text, and
 * apply() either caps it at MAX_COLLAPSED_LINES or lifts the cap, then after layout shows the
 * toggle when the text overflows or is expanded. A tap on the toggle flips the collapsed flag,
 * stores it in the shared SparseBooleanArray under the row's position when one was given, and
 * reapplies. The list form of setText must be called on every bind so that a recycled row reads
 * its own state.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text shown in at most {@link #MAX_COLLAPSED_LINES} lines, with a "全文"/"收起" switch when it is
 * longer. In a list, whether each row is collapsed is kept in the list's SparseBooleanArray by
 * position, so a reused row shows its own state.
 */
public class ExpandableTextView extends LinearLayout {

    public static final int MAX_COLLAPSED_LINES = 6;

    private final TextView text;
    private final TextView toggle;
    private SparseBooleanArray collapsedStatus;
    private int position;
    /**
     * True means the text is capped at MAX_COLLAPSED_LINES; a position missing from the status
     * array also counts as collapsed.
     */
    private boolean collapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        text = new TextView(context);
        toggle = new TextView(context);
        toggle.setText("全文");
        toggle.setVisibility(GONE);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapsed = !collapsed;
                if (collapsedStatus != null) {
                    collapsedStatus.put(position, collapsed);
                }
                apply();
            }
        });
    }

    public void setText(CharSequence content) {
        // The plain form drops any list array, so later toggles do not write into the state of a
        // row this view no longer shows.
        collapsedStatus = null;
        collapsed = true;
        text.setText(content);
        apply();
    }

    public void setText(CharSequence content, SparseBooleanArray status, int position) {
        this.collapsedStatus = status;
        this.position = position;
        // get(position, true) makes rows that were never toggled start collapsed: a new row at
        // position 3 with no entry is collapsed, and so is any row when status is null.
        this.collapsed = status == null || status.get(position, true);
        text.setText(content);
        apply();
    }

    private void apply() {
        text.setMaxLines(collapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        // Line count and ellipsis are known only after the text is laid out, so the check is
        // posted to run after layout.
        text.post(new Runnable() {
            @Override
            public void run() {
                // More than MAX_COLLAPSED_LINES lines, or an ellipsis on the last line, marks text
                // that does not fit in the collapsed height.
                boolean longer = text.getLineCount() > MAX_COLLAPSED_LINES
                        || (text.getLayout() != null && text.getLayout().getEllipsisCount(text.getLineCount() - 1) > 0);
                // An expanded text keeps its toggle visible even when it is short, so it can
                // always be collapsed again.
                toggle.setVisibility(longer || !collapsed ? VISIBLE : GONE);
                toggle.setText(collapsed ? "全文" : "收起");
            }
        });
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    public CharSequence getText() {
        return text.getText();
    }
}
