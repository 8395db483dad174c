/*
 * Draws text with a fill-and-stroke paint so the glyphs look bolder. The stroke width comes from
 * the BoldTextView styleable or from setStokeWidth, and onDraw puts it on the paint just before
 * the base class draws.
 */
package com.ralrobex.daily.lib_library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralrobex.daily.lib_library.R;

public class StrokeWidthTextView extends androidx.appcompat.widget.AppCompatTextView {

    private float mStrokeWidth = 0f;

    public StrokeWidthTextView(Context context) {
        // The shorter constructors chain down with null attrs and style 0, so the width stays 0
        // unless it is set later.
        this(context, null);
    }

    public StrokeWidthTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeWidthTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoldTextView, defStyle, 0);
        mStrokeWidth = typedArray.getFloat(R.styleable.BoldTextView_text_stroke_width, mStrokeWidth);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setStrokeWidth(mStrokeWidth); //设置描边宽度
        paint.setStyle(Paint.Style.FILL_AND_STROKE); //设置填充并描边
        super.onDraw(canvas);
    }


    public float getStokeWidth() {
        return mStrokeWidth;
    }

    public void setStokeWidth(float strokeWidth) {
        this.mStrokeWidth = strokeWidth;
        // Requests a redraw so onDraw applies the new width.
        invalidate();
    }
}
