/*
 * Horizontal progress bar drawn as a rounded grey track with a rounded fill. The fill is
 * progress/max of the view width, shaded by a linear gradient from startColor to endColor. Colours
 * come from the PercentBarView styleable attributes, with fallback values. setProgress stores both
 * numbers and triggers a redraw.
 */
package com.ralrobex.component.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.component.R;
import com.ralrobex.toolset.DimenUtil;

public class PercentBarView extends View {

    /**
     * A one-dp corner radius, converted to pixels once when the class loads.
     */
    private static final int backgroundRadius = DimenUtil.dipToPxWithApp(1);
    private static final int progressRadius = DimenUtil.dipToPxWithApp(1);
    private Paint paint;
    /**
     * Set through setProgress; max == 0 draws only the track.
     */
    private int progress = 0;
    private int max = 0;
    private int startColor;
    private int endColor;
    private RectF rect;

    public PercentBarView(Context context) {
        this(context, null);
    }

    public PercentBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PercentBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        readAttributes(context, attrs);
        initPaint();
        initRect();
    }

    public void setProgress(int progress, int max) {
        this.progress = progress;
        this.max = max;
        invalidate();
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        // Without attributes, startColor and endColor stay 0, which is fully transparent.
        if (attributeSet == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.PercentBarView);
        startColor = typedArray.getColor(R.styleable.PercentBarView_startColor, Color.parseColor("#FF8100"));
        endColor = typedArray.getColor(R.styleable.PercentBarView_endColor, Color.parseColor("#D20000"));
        // The TypedArray is recycled as soon as both colours are read.
        typedArray.recycle();
    }

    private void initPaint() {
        paint = new Paint();
    }

    private void initRect() {
        rect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        rect.set(0, 0, getWidth(), getHeight());
        // The shader is cleared first so the track is drawn in flat grey rather than with the
        // gradient left from the previous frame.
        paint.setShader(null);
        paint.setColor(0xffefefef);
        canvas.drawRoundRect(rect, backgroundRadius, backgroundRadius, paint);

        if (max == 0) {
            return;
        }

        // Multiplying before dividing keeps integer precision: width 200, progress 3 and max 8
        // give 600 / 8 = 75 px.
        int drawWidth = getWidth() * progress / max;

        rect.set(0, 0, drawWidth, getHeight());
        // The gradient spans only the filled width, so the full colour range shows at any
        // progress.
        Shader shader = new LinearGradient(0, 0, drawWidth, getHeight(), startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawRoundRect(rect, progressRadius, progressRadius, paint);
    }
}
