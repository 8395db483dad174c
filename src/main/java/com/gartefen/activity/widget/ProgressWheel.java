/*
 * Draws a white arc of progress degrees, clockwise from the top, with a stroke that scales with
 * the view's width.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing a progress of 0 to 360 degrees (the loading of a big picture).
 */
public class ProgressWheel extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    /** Progress in degrees, 0 to 360. */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a fifteenth of the width but at least 2 px, so a 60 px view draws a 4 px
        // ring.
        float stroke = Math.max(2f, getWidth() / 15f);
        paint.setStrokeWidth(stroke);
        // Insetting the oval by the stroke keeps the ring inside the view, since half of the
        // stroke lies outside the oval's edge.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // -90 degrees is the top of the circle, so a progress of 180 draws the right half.
        canvas.drawArc(oval, -90, progress, false, paint);
    }
}
