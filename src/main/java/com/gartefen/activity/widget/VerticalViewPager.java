/*
 * Adds nothing but the two constructors, so it behaves exactly as the library's vertical pager
 * under this package's name.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The paper page's vertical pager: the served VerticalViewPager (castorflex) under the name G2's
 * paper classes use.
 */
public class VerticalViewPager extends fr.castorflex.android.verticalviewpager.VerticalViewPager {

    public VerticalViewPager(Context context) {
        super(context);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
