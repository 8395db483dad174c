/*
 * A FrameLayout that draws no blur. Both constructors only give it a fixed translucent dark
 * background colour, and children are laid out as in any FrameLayout.
 */
package com.ralrobex.common.widget.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frosted panel laid over the player's background: a translucent dark layer.
 */
public class ShapeBlurView extends FrameLayout {

    public ShapeBlurView(Context context) {
        this(context, null);
    }

    public ShapeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x99000000);
    }
}
