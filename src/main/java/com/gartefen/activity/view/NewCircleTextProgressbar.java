/*
 * A TextView that draws its text and then a stroked arc over it. The arc starts at the top and
 * sweeps clockwise in proportion to progress; setProgress clamps the value and redraws.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A download's progress as a ring (0 to 100) around its text.
 */
public class NewCircleTextProgressbar extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public NewCircleTextProgressbar(Context context) {
        this(context, null);
    }

    public NewCircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xFFE0001A);
    }

    public void setProgress(int progress) {
        // Values below 0 or above 100 are clamped, so the arc never sweeps more than a full
        // circle.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by 2 pixels, half of the 4-pixel stroke, keeps the whole ring inside the
        // view's bounds.
        RectF ring = new RectF(2, 2, getWidth() - 2, getHeight() - 2);
        // -90 degrees is twelve o'clock, so progress 25 sweeps 90 degrees to three o'clock;
        // dividing by 100f keeps the fraction, so progress 1 gives 3.6 degrees rather than 3.
        canvas.drawArc(ring, -90, progress * 360 / 100f, false, paint);
    }
}
