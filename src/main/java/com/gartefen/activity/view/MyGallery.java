/*
 * A Gallery that keeps its touch stream away from an enclosing SlideHorizontalScrollView. At each
 * touch entry point it asks that view not to intercept, so horizontal drags move the gallery
 * instead of sliding the outer panel, and it turns off its own fling handling.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MyGallery extends Gallery
{
    /**
     * Null until setSlideScrollView is called; until then the touch methods just defer to Gallery.
     */
    SlideHorizontalScrollView slideScrollView;

    public MyGallery(Context paramContext)
    {
        super(paramContext);
    }

    public MyGallery(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }

    public MyGallery(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
    }

    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
    {
        if (slideScrollView != null)
            slideScrollView.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(paramMotionEvent);
    }

    public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
    {
        // Returning false skips Gallery's fling handling, so a quick swipe does not keep scrolling
        // after the finger lifts.
        return false;
    }

    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
    {
        if (slideScrollView != null)
            slideScrollView.requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(paramMotionEvent);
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
