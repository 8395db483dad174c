/*
 * Tells from its vertical scroll position whether PullToRefreshLayout may treat a drag as a pull:
 * down only at scroll 0, up only once the scroll reaches the content's scaled height minus the
 * view's height. Either direction can be turned off with its flag.
 */
package com.gartefen.activity.widget.pulltorefreshwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that tells its {@link PullToRefreshLayout} whether it can be pulled: down when it
 * shows the top of its page, up when it shows the end (each can be turned off).
 */
public class PullableWebView extends WebView {

    private boolean enablePullDown = true;
    private boolean enablePullUp = true;

    public PullableWebView(Context context) {
        super(context);
    }

    public PullableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnablePullDown(boolean enable) {
        this.enablePullDown = enable;
    }

    public void setEnablePullUp(boolean enable) {
        this.enablePullUp = enable;
    }

    public boolean canPullDown() {
        return enablePullDown && getScrollY() == 0;
    }

    public boolean canPullUp() {
        // The content height is scaled to screen pixels: a content height of 1000 at scale 2 in an
        // 800 px view allows a pull up from scroll 1200.
        return enablePullUp && getScrollY() >= getContentHeight() * getScale() - getMeasuredHeight();
    }

    /** After more comments were appended: scrolls down half a page to bring them into view. */
    public void scrollToPx() {
        // An 800 px tall view scrolls 400 px down.
        scrollBy(0, getMeasuredHeight() / 2);
    }
}
