/*
 * Measures a GridView either normally or, once setExpanded(true) is called, with an unbounded
 * AT_MOST height so the grid reports the full height of all its rows instead of a scrolling
 * window. The flag is read only in onMeasure and setExpanded requests no layout, so a change shows
 * at the next measure pass.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that does not scroll itself: it takes the height of all its rows, for use inside a
 * scrolling page (only while "expanded"; otherwise a plain grid).
 */
public class ExpandableHeightGridView extends GridView {

    private boolean expanded = false;
    public ExpandableHeightGridView(Context context) {
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!expanded) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two
        // bits carry the mode; AT_MOST with it lets GridView add up every row instead of fitting
        // the parent's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
