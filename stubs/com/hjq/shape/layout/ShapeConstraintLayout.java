/*
 * Stand-in for ShapeView's ShapeConstraintLayout (com.hjq.shape, JitPack only): a plain ConstraintLayout; the
 * shape attributes (corners, fill, stroke) of the library are not read, the layout's own background shows.
 */
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ShapeConstraintLayout extends ConstraintLayout {

    public ShapeConstraintLayout(Context context) {
        super(context);
    }

    public ShapeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
