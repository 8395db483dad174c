/*
 * Draws a play or pause icon on a filled circle, all in onDraw. play() and pause() flip a single
 * flag and invalidate to force a redraw. Sizes are fractions of the view's width and height, so
 * the icon scales with the view.
 */
package com.ralrobex.musicplayer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 播放/暂停按钮：圆底上画播放三角或暂停双竖条
 */
public class PlayPauseView extends View {

    /**
     * Stays black, the Paint default, until setCircleColor is called.
     */
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean playing;

    public PlayPauseView(Context context) {
        this(context, null);
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconPaint.setColor(Color.WHITE);
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    /**
     * 正在播放：显示暂停图形
     */
    public void play() {
        playing = true;
        invalidate();
    }

    /**
     * 已暂停：显示播放图形
     */
    public void pause() {
        playing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // For a 100 by 100 view this draws a circle of radius 50 at the centre, pause bars
        // spanning x 35 to 45 and 55 to 65 over y 30 to 70, or a play triangle through (40,30),
        // (70,50) and (40,70).
        canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2, circlePaint);
        if (playing) {
            canvas.drawRect(w * 0.35f, h * 0.3f, w * 0.45f, h * 0.7f, iconPaint);
            canvas.drawRect(w * 0.55f, h * 0.3f, w * 0.65f, h * 0.7f, iconPaint);
        } else {
            Path path = new Path();
            path.moveTo(w * 0.4f, h * 0.3f);
            path.lineTo(w * 0.7f, h * 0.5f);
            path.lineTo(w * 0.4f, h * 0.7f);
            path.close();
            canvas.drawPath(path, iconPaint);
        }
    }
}
