/*
 * A WebView that, on each touch it dispatches or handles, asks the linked
 * SlideHorizontalScrollView not to intercept, so gestures inside the page stay with the page
 * instead of sliding the outer panel. The link is optional and is set through setSlideScrollView.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class MyWebView extends WebView
{
    SlideHorizontalScrollView slideScrollView;

    public MyWebView(Context paramContext)
    {
        super(paramContext);
    }

    public MyWebView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }

    public MyWebView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
    }

    /**
     * The request is made before the event goes further, so it is in place even for events the
     * WebView does not consume.
     */
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
    {
        if (slideScrollView != null)
            slideScrollView.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(paramMotionEvent);
    }

    public boolean onTouchEvent(MotionEvent paramMotionEvent)
    {
        if (slideScrollView != null)
            slideScrollView.requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(paramMotionEvent);
    }

    public final void setSlideScrollView(SlideHorizontalScrollView paramSlideScrollView)
    {
        this.slideScrollView = paramSlideScrollView;
    }
}
