/*
 * A TabLayout subclass that forwards the three standard constructors and adds no behaviour of its
 * own.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class WTabLayout extends TabLayout {
    public WTabLayout(Context context) {
        super(context);
    }

    public WTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
