/*
 * Remembers where a touch went down and, on the up, calls the listener when the finger lifted over
 * no child and moved less than 10 px on each axis. Every event still goes on to RecyclerView's own
 * handling, so scrolling is unaffected.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that reports a tap on its blank area (not on an item) to a click listener.
 */
public class ClickRecyclerView extends RecyclerView {

    private View.OnClickListener onRvClickListener;
    private float downX;
    private float downY;

    public ClickRecyclerView(Context context) {
        super(context);
    }

    public ClickRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRvClickListener(View.OnClickListener listener) {
        this.onRvClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The down position is kept so the up can tell a tap from a drag; the 10 px limit is in
        // raw pixels and does not scale with density.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && onRvClickListener != null
                && findChildViewUnder(e.getX(), e.getY()) == null
                && Math.abs(e.getX() - downX) < 10 && Math.abs(e.getY() - downY) < 10) {
            onRvClickListener.onClick(this);
        }
        return super.onTouchEvent(e);
    }
}
