/*
 * Text view that draws its text twice on each pass: first as a 3 px outline with rounded joins in
 * semi-transparent black, then filled in its own colours on top. The fill covers the inner half of
 * the outline, so only the outer edge shows.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 *
 * 通过重新 onDraw() 方法实现描边效果
 *
 */
public class StrokeTextView extends AppCompatTextView {

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saved before the colour is replaced with the outline colour, so the second pass can put
        // the original colour states back.
        final ColorStateList states = getTextColors();
        final TextPaint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeMiter(10);
        this.setTextColor(Color.parseColor("#80000000"));
        paint.setStrokeWidth(3);
        super.onDraw(canvas);
        // The second pass uses the same paint, so its style must return to FILL and its colours to
        // the saved states.
        paint.setStyle(Paint.Style.FILL);
        this.setTextColor(states);
        super.onDraw(canvas);
    }

}
