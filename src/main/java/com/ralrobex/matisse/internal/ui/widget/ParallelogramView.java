/*
 * Draws a filled white parallelogram across the view. The path is rebuilt on every draw from the
 * current size, so it follows resizing without extra state.
 */
package com.ralrobex.matisse.internal.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 平行四边形的色块（指示器的下划线），左右两边向右倾斜，倾斜量为高度的一半
 */
public class ParallelogramView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ParallelogramView(Context context) {
        this(context, null);
    }

    public ParallelogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // The slant is half the height, capped at half the width so the top and bottom edges never
        // cross; 40×8 gives a slant of 4, and 6×20 gives 3.
        float slant = Math.min(h / 2f, w / 2f);
        path.reset();
        // The top edge runs from (slant, 0) to the right edge and the bottom edge from 0 to w −
        // slant, so both sides lean the same way.
        path.moveTo(slant, 0);
        path.lineTo(w, 0);
        path.lineTo(w - slant, h);
        path.lineTo(0, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
