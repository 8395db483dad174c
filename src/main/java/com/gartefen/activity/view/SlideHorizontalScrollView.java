/*
 * A horizontal scroller with three stops: offset 0 shows the left panel, pivotX the middle, and
 * pivotX + slideRange the right panel. While a drag runs, onScrollChanged picks the stop from the
 * position and direction. On release, settle smooth-scrolls there and calls the SlideCallback.
 * moveTo does the same from code. The view starts invisible, and setCallback and setSlideViews
 * must come before any touch or moveTo.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.gartefen.util.AppUtils;
import com.gartefen.util.SlideRange;

public class SlideHorizontalScrollView extends HorizontalScrollView
{
    /**
     * Static, so every instance shares it, and each init resets it to false.
     */
    public static boolean sliding;
    SlideHorizontalScrollView selfView;
    int pivotX;
    int slideRange;
    private View leftView;
    private View rightView;
    private Context context;
    private int lastScrollX;
    private float downX = -1.0F;
    private int slideWidth;
    private int edgeWidth;
    private SlideCallback callback;
    private int targetX;

    public SlideHorizontalScrollView(Context paramContext)
    {
        super(paramContext);
        this.context = paramContext;
        init();
    }

    public SlideHorizontalScrollView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        this.context = paramContext;
        init();
    }

    public SlideHorizontalScrollView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
        this.context = paramContext;
        init();
    }

    private void init()
    {
        setHorizontalFadingEdgeEnabled(false);
        setVerticalFadingEdgeEnabled(false);
        selfView = this;
        selfView.setVisibility(View.INVISIBLE);

        sliding = false;
        // Converted to pixels for the screen density; edgeWidth is how far a drag must move from a
        // stop before the target changes.
        this.edgeWidth = AppUtils.dipToPx(this.context, 90.0F);
        this.slideWidth = AppUtils.dipToPx(this.context, 160.0F);
    }

    private void settle()
    {
        if (targetX != pivotX)
            sliding = true;
        else
            sliding = false;
        selfView.smoothScrollTo(targetX, 0);
        callback.onSettle();
    }

    public final int getSlideState()
    {
        int i;
        // 100 means resting at the middle, 0 heading to or at the left panel, and 1 the right.
        if (!sliding)
            i = 100;
        else if (targetX == 0)
            i = 0;
        else
            i = 1;
        return i;
    }

    public final void moveTo(int direction)
    {
        // From the middle, direction 0 opens the left panel and any other value the right; once a
        // panel is open, any direction returns to pivotX.
        if (direction == 0)
            if (!sliding)
            {
                targetX = 0;
                this.leftView.setVisibility(View.VISIBLE);
                this.rightView.setVisibility(View.INVISIBLE);
            }
            else
            {
                targetX = pivotX;
            }
        else if (!sliding)
        {
            targetX = (pivotX + slideRange);
            this.leftView.setVisibility(View.INVISIBLE);
            this.rightView.setVisibility(View.VISIBLE);
        }
        else
        {
            targetX = pivotX;
        }
        settle();
    }

    public final void setCallback(SlideCallback paramSlideCallback)
    {
        this.callback = paramSlideCallback;
    }

    public final void setSlideViews(View[] paramArrayOfView, View paramView1, View paramView2)
    {
        this.leftView = paramView1;
        this.rightView = paramView2;
        SlideRange localSlideRange = new SlideRange(slideWidth, edgeWidth);
        ViewGroup localViewGroup = (ViewGroup)getChildAt(0);
        for (int i = 0; i < paramArrayOfView.length; i++)
        {
            // Each view is added hidden to the first child, which must be a ViewGroup; a layout
            // listener then gets them with a range built from slideWidth and edgeWidth.
            paramArrayOfView[i].setVisibility(View.INVISIBLE);
            localViewGroup.addView(paramArrayOfView[i]);
        }
        SlideLayoutListener layoutListener = new SlideLayoutListener(this, localViewGroup, paramArrayOfView, localSlideRange);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // With pivotX 400, slideRange 300 and edgeWidth 90: moving left to 310 targets 0, moving
        // right at 150 targets 400, moving left at 550 targets 400, and moving right at 520
        // targets 700.
        if ((l <= this.pivotX - edgeWidth) && (l < oldl))
        {
            this.rightView.setVisibility(View.INVISIBLE);
            this.leftView.setVisibility(View.VISIBLE);
            this.targetX = 0;
        }
        else if ((edgeWidth <= l) && (l <= this.pivotX) && (l > oldl))
        {
            targetX = pivotX;
        }
        else if ((this.pivotX <= l) && (l <= this.pivotX + slideRange - edgeWidth) && (l < oldl))
        {
            targetX = pivotX;
        }
        else if ((this.pivotX + edgeWidth <= l) && (l <= this.pivotX + slideRange) && (l > oldl))
        {
            this.rightView.setVisibility(View.VISIBLE);
            this.leftView.setVisibility(View.INVISIBLE);
            this.targetX = (pivotX + slideRange);
        }
        this.lastScrollX = l;
    }

    public boolean onTouchEvent(MotionEvent paramMotionEvent)
    {
        int i = (int)paramMotionEvent.getRawX();
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN)
            this.downX = ((int)paramMotionEvent.getRawX());
        // Uses raw screen x. These touches return false without scrolling: left of pivotX with the
        // left panel open, between edgeWidth and slideRange at the middle, and right of edgeWidth
        // with the right panel open.
        if (((this.lastScrollX == 0) && (i < this.pivotX)) || ((this.lastScrollX == this.pivotX) && (i > this.edgeWidth) && (i < this.slideRange)) || ((this.lastScrollX == this.pivotX + this.slideRange) && (i > this.edgeWidth)))
            return false;
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP)
        {
            // Release snaps to the targetX chosen during the drag instead of leaving the scroll
            // where it stopped.
            settle();
            return false;
        }
        return super.onTouchEvent(paramMotionEvent);
    }

}
