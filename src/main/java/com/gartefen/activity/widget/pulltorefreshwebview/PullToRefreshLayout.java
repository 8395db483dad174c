/*
 * Watches every touch passing through dispatchTouchEvent without consuming any: it records where
 * the finger went down and, on release, compares the vertical travel with four touch slops. A long
 * enough drag down with the first PullableWebView child at its top calls onRefresh; a long enough
 * drag up at its end calls onLoadMore. Each sets a busy flag that blocks both kinds of pull until
 * refreshFinish or loadmoreFinish clears it, whatever result is passed.
 */
package com.gartefen.activity.widget.pulltorefreshwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a {@link PullableWebView}: pulling it down while it shows its top asks the listener to
 * refresh, pulling it up at its end asks for more. The listener ends each with refreshFinish or
 * loadmoreFinish (SUCCEED or FAIL); until then no new pull is taken.
 */
public class PullToRefreshLayout extends FrameLayout {

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener listener;
    private final int threshold;
    private float downY;
    private boolean refreshing;
    private boolean loading;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four touch slops: with a slop of 8 px, a release must land more than 32 px from the down
        // point.
        threshold = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Children are scanned on each release; if none is a PullableWebView, no pull is ever
     * reported.
     */
    private PullableWebView content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof PullableWebView) {
                return (PullableWebView) child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Positive dy means the finger moved down: down at 100 and up at 150, with a
                // threshold of 32, gives dy 50, a refresh if the page is at its top.
                float dy = ev.getY() - downY;
                PullableWebView content = content();
                // A pull while either request is pending is dropped, not queued.
                if (listener != null && content != null && !refreshing && !loading) {
                    if (dy > threshold && content.canPullDown()) {
                        refreshing = true;
                        listener.onRefresh(this);
                    } else if (dy < -threshold && content.canPullUp()) {
                        loading = true;
                        listener.onLoadMore(this);
                    }
                }
                break;
            default:
                break;
        }
        // Every event still goes on to the children, so the web view scrolls normally during the
        // drag.
        return super.dispatchTouchEvent(ev);
    }

    public void refreshFinish(int result) {
        // result is not read; success and failure alike just allow the next pull.
        refreshing = false;
    }

    public void loadmoreFinish(int result) {
        loading = false;
    }
}
