/*
 * An image view whose corner radii, stroke, mask colour, size changes, drawing and touch dispatch
 * are all handed to one RoundRectHelper built by every constructor. Each setter updates the helper
 * and then calls invalidate, which is overridden to call the helper's refreshRegion with the
 * current width and height before asking for a redraw. onDraw paints the image into an offscreen
 * layer and lets the helper draw over it before the layer is merged back. Touches reach the normal
 * image view handling only when the helper's dispatchTouchEvent returns true.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;

public class RoundRectImageView extends AppCompatImageView  {

    /**
     * Assigned by init in every constructor; every method below except invalidate uses it without
     * a null check.
     */
    private RoundRectHelper roundRectHelper;

    public RoundRectImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * attrs is null for the code-only constructor, so the helper gets no XML values in that case.
     */
    private void init(Context context, AttributeSet attrs) {
        roundRectHelper = new RoundRectHelper(this, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The superclass records the new size first, and the helper then receives both the new and
        // the old size.
        roundRectHelper.onSizeChanged(this, w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setStrokeColor(@ColorInt int strokeColor) {
        roundRectHelper.setStrokeColor(strokeColor);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        roundRectHelper.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /**
     * saveLayer(null, null) opens an offscreen layer the size of the canvas, so the helper's
     * drawing acts only on the image pixels in that layer until restore composites them onto the
     * view.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //圆角需要设置canvas效果
        canvas.saveLayer(null, null);
        super.onDraw(canvas);
        roundRectHelper.onDrawClip(this, canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A false result without calling super means the image view never sees any part of that
        // gesture.
        if (roundRectHelper.dispatchTouchEvent(ev)) {
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    public void setRadius(int radius) {
        roundRectHelper.setRadius(radius);
        invalidate();
    }

    /**
     * Returned as a float, although setRadius accepts only an int.
     */
    public float getRadius() {
        return roundRectHelper.getRadius();
    }

    @Override
    public void invalidate() {
        // invalidate may run from the superclass constructor, before init has assigned the helper,
        // so the refresh is skipped while it is still null.
        if (roundRectHelper != null) {
            roundRectHelper.refreshRegion(this, this.getWidth(), this.getHeight());
        }
        super.invalidate();
    }


    /**
     * Each side setter changes two corners and leaves the other two as they were; for example,
     * setLeftRadius(20) sets top-left and bottom-left to 20.
     */
    public void setTopRadius(int radius) {
        roundRectHelper.setRadiusTopLeft(radius);
        roundRectHelper.setRadiusTopRight(radius);
        invalidate();
    }

    public void setBottomRadius(int radius) {
        roundRectHelper.setRadiusBottomLeft(radius);
        roundRectHelper.setRadiusBottomRight(radius);
        invalidate();
    }

    public void setLeftRadius(int radius) {
        roundRectHelper.setRadiusTopLeft(radius);
        roundRectHelper.setRadiusBottomLeft(radius);
        invalidate();
    }

    public void setRightRadius(int radius) {
        roundRectHelper.setRadiusTopRight(radius);
        roundRectHelper.setRadiusBottomRight(radius);
        invalidate();
    }

    /**
     * 单独设置某一个角的圆角
     */
    public void setLeftTopRadius(int radius) {
        roundRectHelper.setRadiusTopLeft(radius);
        invalidate();
    }

    public void setRightTopRadius(int radius) {
        roundRectHelper.setRadiusTopRight(radius);
        invalidate();
    }

    public void setLeftBottomRadius(int radius) {
        roundRectHelper.setRadiusBottomLeft(radius);
        invalidate();
    }

    public void setRightBottomRadius(int radius) {
        roundRectHelper.setRadiusBottomRight(radius);
        invalidate();
    }

    /**
     * Like the radius and stroke setters, this goes through the overridden invalidate, so the
     * helper refreshes before the redraw.
     */
    public void setMaskColor(@ColorInt int color) {
        roundRectHelper.setMaskColor(color);
        this.invalidate();
    }
}
