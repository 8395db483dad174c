/*
 * Caps its height by turning the height spec into AT_MOST maxHeight, so the list wraps its rows up
 * to the cap. setMaxHeight requests a new layout, so a change applies at once.
 */
package com.ralrobex.daily.live.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The live room's chat list: a RecyclerView no taller than its maximum height (0: no limit).
 */
public class ChatRecyclerView extends RecyclerView {
    private int maxHeight;

    public ChatRecyclerView(Context context) {
        super(context);
    }

    public ChatRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            // Replaces the parent's spec even when it was EXACTLY. For example, maxHeight 600
            // gives at most 600 px, or less if the rows need less.
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
