/*
 * Clips drawing to the largest circle centred in the view before MyImageView draws, so the round
 * picture still gets night dimming.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * A picture cut to a circle (avatars).
 */
public class RoundImageView extends MyImageView {

    private final Path clip = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // For a 100 x 80 view the circle is centred at (50, 40) with a radius of 40.
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        // Restoring drops the clip, so later drawing on the same canvas is not cut to the circle.
        canvas.restore();
    }
}
