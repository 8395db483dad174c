/*
 * Draws a 4-pixel-high horizontal bar centred in the view, and the bar's width follows the level
 * passed to setVolume.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The voice dialog's level line: a bar as wide as the last volume (0 to 30) the recognizer reported.
 */
public class VoiceLineView extends View {
    private final Paint paint = new Paint();
    private int volume;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFE0001A);
    }

    public void setVolume(int volume) {
        // The level is clamped to 0..30, and invalidate makes onDraw run again with the new value.
        this.volume = Math.max(0, Math.min(30, volume));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width runs from 10% of the view at volume 0 to the full width at 30. For example,
        // volume 15 on a 200-px view gives 200 × (0.1 + 0.45) = 110 px, with the left edge at 45.
        float width = getWidth() * (0.1f + 0.9f * volume / 30f);
        float left = (getWidth() - width) / 2;
        canvas.drawRect(left, getHeight() / 2f - 2, left + width, getHeight() / 2f + 2, paint);
    }
}
