/*
 * Measures an image view as wide as its width spec and as tall as the drawable's proportions ask.
 * It falls back to normal measuring when there is nothing to scale by.
 */
package com.ralrobex.common.widget.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture as wide as the view whose height follows the picture's proportions.
 */
public class AutoScaleImageView extends AppCompatImageView {

    public AutoScaleImageView(Context context) {
        super(context);
    }

    public AutoScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // With no drawable, or one without a positive intrinsic size (a colour drawable reports
        // -1), the parent class does the measuring.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A 400 × 300 drawable at a width of 1080 gives a height of ceil(1080 * 300 / 400) = 810.
        // The height spec is ignored.
        int height = (int) Math.ceil(width * (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        setMeasuredDimension(width, height);
    }
}
