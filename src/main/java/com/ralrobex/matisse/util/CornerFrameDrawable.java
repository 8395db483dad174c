/*
 * Draws a thin white rectangle inset from the drawable's bounds, with thicker white L-shaped marks
 * at its four corners. setBounds(Rect) widens the requested bounds by half the inset on each side,
 * and draw shrinks them back by the same amount. As a result, the border lands on the rectangle
 * the caller asked for, and the corner marks can reach past it. The inset is converted from dp to
 * pixels on every call through dpToPx, using the context stored at construction.
 */
package com.ralrobex.matisse.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrobex.toolset.DimenUtil;

public class CornerFrameDrawable extends Drawable {
    private Paint borderPaint;
    private Paint cornerPaint;

    /**
     * Length of each corner arm. It is 18 dip converted to pixels once, when the class is loaded,
     * through DimenUtil.
     */
    private final static float cornerLength = DimenUtil.dipToPxWithApp(18);
    private Context context;
    /**
     * Inset in dp. Half of its pixel value is applied on each side; at density 2, dpToPx(50) is
     * 100, so each side moves by 50 px.
     */
    private int inset = 50;

    private int rectLeft;
    private int rectTop;
    private int rectRight;
    private int rectBottom;

    //rect line color white
    public CornerFrameDrawable(Context context) {
        borderPaint = new Paint();
        borderPaint.setStrokeWidth(2);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.WHITE);

        cornerPaint = new Paint();
        cornerPaint.setStrokeWidth(6);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setColor(Color.WHITE);

        this.context = context;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        int left = getBounds().left;
        int top = getBounds().top;
        int right = getBounds().right;
        int bottom = getBounds().bottom;

        // Undoes the widening done in setBounds. For example, at density 2, setBounds(new
        // Rect(0,0,200,200)) stores (-50,-50,250,250), and these four lines bring the rectangle
        // back to (0,0,200,200).
        rectLeft = left + dpToPx(context, inset) / 2;
        rectTop = top + dpToPx(context, inset) / 2;
        rectRight = right - dpToPx(context, inset) / 2;
        rectBottom = bottom - dpToPx(context, inset) / 2;

        Rect rect = new Rect(
                rectLeft,
                rectTop,
                rectRight,
                rectBottom);
        canvas.drawRect(rect, borderPaint);

        // The corner box is pushed out by 3 px, half the 6 px corner stroke width, so the inner
        // edge of each corner stroke lines up with the border line.
        float cRectLeft = rectLeft - 3;
        float cRectTop = rectTop - 3;
        float cRectRight = rectRight + 3;
        float cRectBottom = rectBottom + 3;

        //左上-
        canvas.drawLine(cRectLeft - 3, cRectTop, cRectLeft + cornerLength, cRectTop, cornerPaint);
        //左上|
        canvas.drawLine(cRectLeft, cRectTop, cRectLeft, cRectTop + cornerLength, cornerPaint);

        //右上-
        canvas.drawLine(cRectRight - cornerLength, cRectTop, cRectRight + 3, cRectTop, cornerPaint);
        //右上|
        canvas.drawLine(cRectRight, cRectTop, cRectRight, cRectTop + cornerLength, cornerPaint);

        //左下-
        canvas.drawLine(cRectLeft - 3, cRectBottom, cRectLeft + cornerLength, cRectBottom, cornerPaint);
        //左下|
        canvas.drawLine(cRectLeft, cRectBottom - cornerLength, cRectLeft, cRectBottom, cornerPaint);

        //右下-
        canvas.drawLine(cRectRight - cornerLength, cRectBottom, cRectRight + 3, cRectBottom, cornerPaint);
        //右下|
        canvas.drawLine(cRectRight, cRectBottom - cornerLength, cRectRight, cRectBottom, cornerPaint);
    }

    /**
     * Alpha and color filters have no effect here; both paints stay fully opaque white.
     */
    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    /**
     * PixelFormat.UNKNOWN tells the framework nothing about this drawable's transparency.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * Expands the bounds by half the inset in pixels on every side before storing them. Only this
     * Rect overload does that; a call to setBounds(int, int, int, int) stores the bounds
     * unchanged, and draw still shrinks them.
     */
    @Override
    public void setBounds(@NonNull Rect bounds) {
        super.setBounds(new Rect(bounds.left - dpToPx(context, inset) / 2, bounds.top - dpToPx(context, inset) / 2, bounds.right + dpToPx(context, inset) / 2, bounds.bottom + dpToPx(context, inset) / 2));
    }

    /**
     * Rounds half up by adding 0.5 before truncating. For example, 50 dp at density 2.625 gives
     * 131.25 + 0.5 = 131.75, which becomes 131.
     */
    public int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
