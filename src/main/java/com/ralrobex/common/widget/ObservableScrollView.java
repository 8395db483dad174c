/*
 * A NestedScrollView that passes every scroll position change on to one optional listener, after
 * its own handling has run.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A scroll view that tells a listener each time it scrolls.
 */
public class ObservableScrollView extends NestedScrollView {

    public interface OnScrollChanged {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollChanged onScrollChanged;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
        this.onScrollChanged = onScrollChanged;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first so the view's scroll state is updated before the listener sees it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChanged != null) {
            // The listener gets the new and the previous horizontal and vertical scroll offsets,
            // in that order.
            onScrollChanged.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
