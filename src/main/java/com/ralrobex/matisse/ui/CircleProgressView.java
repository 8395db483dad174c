/*
 * Draws a circular progress ring: a full track circle in one color, with a clockwise arc on top
 * that starts at the top and sweeps the progress fraction times 360 degrees. The three-argument
 * constructor reads sizes and colors from the record_progress styleable. initDrawing then builds
 * the ring bounds and both stroke paints from those values, so it must run after the attributes
 * are read. setProgress stores the fraction and invalidates the view, and onDraw repaints from the
 * shared fields.
 */
package com.ralrobex.matisse.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.matisse.R;
import com.calnolor.wheat.ability.util.DensityUtils;

public class CircleProgressView extends View {

    private float defaultSize;
    private float strokeWidth;
    /**
     * These defaults apply when the layout sets no attribute; getDimension returns them unchanged,
     * so they are raw pixels, not dp.
     */
    private float backgroundWidth = 100;
    private float backgroundHeight = 100;
    private float progressWidth = 100;
    private float progressThickness = 2;
    private int backgroundColor;
    /**
     * Stays 0, the int default, when no attribute is given, and onDraw then paints the arc red.
     */
    private int progressColor;
    /**
     * Track color; left at 0 it is fully transparent, so no track shows.
     */
    private int progressThicknessColor;
    /**
     * Fraction of the ring to fill, read by onDraw: 0.25 sweeps 90 degrees, and 0 or less draws no
     * arc.
     */
    private float progress;
    private Paint progressPaint, trackPaint;
    private RectF progressRect;
    private RectF backgroundRect;
    private boolean showTrack = true;
    private boolean showProgress = true;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        prepare();
        // The TypedArray comes from a shared pool and must be recycled once every attribute has
        // been read.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.record_progress);
        backgroundWidth = attributes.getDimension(R.styleable.record_progress_record_backgroundWidth, backgroundWidth);
        backgroundHeight = attributes.getDimension(R.styleable.record_progress_record_backgroundHeight, backgroundHeight);
        progressWidth = attributes.getDimension(R.styleable.record_progress_record_progressWidth, progressWidth);
        progressThickness = attributes.getDimension(R.styleable.record_progress_record_progressThickness, progressThickness);

        backgroundColor = attributes.getColor(R.styleable.record_progress_record_backgroundColor, backgroundColor);
        progressColor = attributes.getColor(R.styleable.record_progress_record_progressColor, progressColor);
        progressThicknessColor = attributes.getColor(R.styleable.record_progress_record_progressThicknessColor, progressThicknessColor);

        attributes.recycle();
        initDrawing();
    }

    private void prepare() {

    }

    private int indicatorWidth = 18;
    private int indicatorHeight = 18;

    private void initDrawing() {
        backgroundColor = Color.BLUE;
        progress = 0;
        defaultSize = DensityUtils.dp2px(46);
        indicatorWidth = DensityUtils.dp2px(18);
        indicatorHeight =  DensityUtils.dp2px(18);
        // Both paints take the attribute thickness as stroke width; with the defaults (100 wide
        // background and ring, 2 thick stroke) the ring rect runs from 1 to 99 on each axis,
        // keeping the stroke inside the 100 box.
        strokeWidth = progressThickness;
        // ring bounds, centered in the background and inset by half the stroke
        progressRect = new RectF((backgroundWidth - progressWidth) / 2 + strokeWidth / 2,
                (backgroundHeight - progressWidth) / 2 + strokeWidth / 2,
                (backgroundWidth - progressWidth) / 2 + progressWidth - strokeWidth / 2,
                (backgroundHeight - progressWidth) / 2 + progressWidth - strokeWidth / 2);
        // Square of indicatorWidth by indicatorHeight pixels centered in the background; the int
        // halves drop any remainder.
        backgroundRect = new RectF(backgroundWidth / 2 - indicatorWidth / 2, backgroundHeight / 2 - indicatorHeight / 2,
                backgroundWidth / 2 + indicatorWidth / 2, backgroundHeight / 2 + indicatorHeight / 2);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        trackPaint.setColor(progressThicknessColor);
        // Drawn first so the progress arc paints over it; 270 degrees is the top, because Android
        // angles run clockwise from the 3 o'clock position.
        canvas.drawArc(progressRect, 270, 360, false, trackPaint);
        if (progress > 0) {
            progressPaint.setAlpha(0);
            if (progressColor == 0) {
                progressPaint.setColor(Color.RED);
            } else {
                progressPaint.setColor(progressColor);
            }
            // Sweep grows clockwise from the top, e.g. progress 0.5 gives 180 degrees and ends at
            // the bottom.
            canvas.drawArc(progressRect, 270, progress * 360, false, progressPaint);
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // The value is not clamped; invalidate must run on the UI thread and schedules onDraw with
        // the new value.
        this.invalidate();
    }
}
