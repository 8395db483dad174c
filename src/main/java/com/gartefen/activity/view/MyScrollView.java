/*
 * Extends ScrollView so that, after the base handling, each scroll change is sorted by vertical
 * direction: a growing top offset counts as moving down, and anything else, including no change,
 * as up.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView
{
    private ScrollListener scrollListener;

    public MyScrollView(Context paramContext)
    {
        super(paramContext, null);
    }

    public MyScrollView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }

    public MyScrollView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // the listener is read for either scroll direction but not notified
        if (this.scrollListener != null)
        {
            // Example: oldt 100 and t 140 give 40, the first branch; t 100 against oldt 100 gives
            // 0 and falls to the else.
            if (t - oldt > 0)
            {
                ScrollListener listener = this.scrollListener;
            }
            else
            {
                ScrollListener listener = this.scrollListener;
            }
        }
    }
}
