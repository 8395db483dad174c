/*
 * A TextView with two states: capped at four lines with an ellipsis at the end, or unlimited.
 * setText loads the state for a list position from a shared array, and expandAndCollapse flips the
 * state and writes it back to that array.
 */
package com.gartefen.activity.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.widget.TextView;

/**
 * A comment's text, folded to a few lines until tapped; in a list the fold state of each position is
 * kept in the list's SparseBooleanArray, so a recycled row shows its own state.
 */
public class LExpandableTextView extends TextView {
    private static final int COLLAPSED_LINES = 4;
    /**
     * Owned by the list, and this view reads and writes only the entry for its own position. It
     * stays null until the three-argument setText runs.
     */
    private SparseBooleanArray collapsedStatus;
    private int position;
    private boolean collapsed = true;

    public LExpandableTextView(Context context) {
        super(context);
    }

    public LExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        this.collapsedStatus = collapsedStatus;
        this.position = position;
        // A position with no entry yet counts as collapsed, so new rows start folded.
        collapsed = collapsedStatus.get(position, true);
        apply();
        setText(text);
    }

    /** Folds an open text and opens a folded one. */
    public void expandAndCollapse() {
        collapsed = !collapsed;
        if (collapsedStatus != null) {
            // If the three-argument setText has not run, the toggle still works but is not
            // remembered.
            collapsedStatus.put(position, collapsed);
        }
        apply();
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    private void apply() {
        // Integer.MAX_VALUE removes the line cap, and clearing ellipsize stops the open text from
        // being cut off.
        setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        setEllipsize(collapsed ? TextUtils.TruncateAt.END : null);
    }
}
