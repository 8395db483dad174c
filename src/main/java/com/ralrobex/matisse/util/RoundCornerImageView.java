/*
 * An ImageView that clips whatever it draws to a rectangle whose four corners can each have their
 * own radius. The constructor reads the radii from XML attributes, and a shared newRadius fills
 * every corner left at zero. onLayout caches the view size, and onDraw builds a clip path from
 * those cached values before the normal image drawing runs. The corners are quadratic curves, not
 * true circular arcs.
 */
package com.ralrobex.matisse.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralrobex.matisse.R;

public class RoundCornerImageView extends AppCompatImageView {

    /**
     * These are cached in onLayout. They stay 0 before the first layout, so onDraw skips clipping
     * until then.
     */
    private float viewWidth;
    private float viewHeight;

    private int radius = 0;

    private int leftTopRadius;
    private int rightTopRadius;
    private int leftBottomRadius;
    private int rightBottomRadius;

    public RoundCornerImageView(Context context) {
        this(context,null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // getDimensionPixelOffset truncates each dimension to whole pixels. Any corner attribute
        // that is missing reads as 0.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        radius = array.getDimensionPixelOffset(R.styleable.RoundCornerImageView_newRadius, 0);
        leftTopRadius = array.getDimensionPixelOffset(R.styleable.RoundCornerImageView_leftTopRadius, 0);
        rightTopRadius = array.getDimensionPixelOffset(R.styleable.RoundCornerImageView_rightTopRadius, 0);
        leftBottomRadius = array.getDimensionPixelOffset(R.styleable.RoundCornerImageView_leftBottomRadius, 0);
        rightBottomRadius = array.getDimensionPixelOffset(R.styleable.RoundCornerImageView_rightBottomRadius, 0);

        // the common radius only fills corners without their own value
        if (radius != 0) {
            if (leftTopRadius == 0) {
                leftTopRadius = radius;
            }
            if (rightTopRadius == 0) {
                rightTopRadius = radius;
            }
            if (leftBottomRadius == 0) {
                leftBottomRadius = radius;
            }
            if (rightBottomRadius == 0) {
                rightBottomRadius = radius;
            }
        }
        // The TypedArray is recycled only after all five values have been read.
        array.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping happens only if the widest left radius plus the widest right radius fits inside
        // the width, and likewise top and bottom within the height. With left-top 20, right-top
        // 30, left-bottom 10 and right-bottom 40, the width must exceed 20 + 40 = 60 and the
        // height must exceed 30 + 40 = 70. Otherwise the image is drawn unclipped.
        float loffsetWidth = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
        float loffsetHeight = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);
        if (viewWidth > loffsetWidth && viewHeight > loffsetHeight) {
            // The path runs clockwise, starting just after the top-left corner. Each quadTo uses
            // the real corner point as its control point, so the curve meets both edges
            // tangentially.
            Path path = new Path();
            path.moveTo(leftTopRadius, 0);
            float roundNum = 0.0f;
            path.lineTo(viewWidth - rightTopRadius, roundNum);
            path.quadTo(viewWidth, roundNum, viewWidth, rightTopRadius);
            path.lineTo(viewWidth, viewHeight - rightBottomRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - rightBottomRadius, viewHeight);
            path.lineTo(leftBottomRadius, viewHeight);
            path.quadTo(roundNum, viewHeight, roundNum, viewHeight - leftBottomRadius);
            path.lineTo(roundNum, leftTopRadius);
            path.quadTo(roundNum, roundNum, leftTopRadius, roundNum);
            // The clip is set before super.onDraw, so the image is drawn inside the path.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    /**
     * The four corner radii in pixels: left top, right top, left bottom, right bottom.
     */
    public void setRightBottomRadius(int leftTopRadius, int rightTopRadius, int leftBottomRadius, int rightBottomRadius) {
        // Sets all four radii directly, skipping the newRadius fallback, so passing 0 gives a
        // square corner. invalidate then redraws with the new path.
        this.leftTopRadius = leftTopRadius;
        this.rightTopRadius = rightTopRadius;
        this.leftBottomRadius = leftBottomRadius;
        this.rightBottomRadius = rightBottomRadius;
        invalidate();
    }

}
