/*
 * Subclasses the Material TabLayout without adding behavior; each constructor passes its arguments
 * straight to the matching superclass constructor.
 */
package com.ralrobex.component.ui.widget;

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
