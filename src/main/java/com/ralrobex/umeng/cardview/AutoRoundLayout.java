/*
 * Lays out a frame whose height is its measured width times aspectRatio, and clips its children to
 * per-corner radii. The constructor reads the radii and ratio from XML, and onMeasure fixes the
 * height. dispatchDraw draws the children into an offscreen layer, erases the outer region of each
 * corner with cornerPaint, then restore composites the result. The radii are read only at
 * construction, while setAspect_ratio updates the ratio and posts a redraw.
 */
package com.ralrobex.umeng.cardview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralrobex.umeng.R;

/**
 * 圆角布局：高度由宽度乘以宽高比得出，绘制子视图后用 DST_OUT 擦除四个角，实现圆角效果。
 */
public class AutoRoundLayout extends FrameLayout {

    private float topLeftRadius;//左上角圆角半径
    private float topRightRadius;//右上角
    private float bottomLeftRadius;//左下角
    private float bottomRightRadius;//右下角
    /**
     * Height divided by width; the default of 1 yields a square.
     */
    private float aspectRatio = 1;

    private Paint cornerPaint;
    private Paint layerPaint;

    public AutoRoundLayout(Context context) {
        this(context, null);
    }

    public AutoRoundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRoundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleFrameLayout);

            // Shared fallback: each corner without its own attribute takes this value, so radius
            // 12 with only topLeftRadius 4 gives corners of 4, 12, 12 and 12.
            float radius = a.getDimension(R.styleable.RoundAngleFrameLayout_radius, 0);
            aspectRatio = a.getFloat(R.styleable.RoundAngleFrameLayout_aspect_ratios, 1);
            topLeftRadius = a.getDimension(R.styleable.RoundAngleFrameLayout_topLeftRadius, radius);
            topRightRadius = a.getDimension(R.styleable.RoundAngleFrameLayout_topRightRadius, radius);
            bottomLeftRadius = a.getDimension(R.styleable.RoundAngleFrameLayout_bottomLeftRadius, radius);
            bottomRightRadius = a.getDimension(R.styleable.RoundAngleFrameLayout_bottomRightRadius, radius);

            a.recycle();
        }

        //画笔抗锯齿，否则会有毛边。
        cornerPaint = new Paint();
        // Under DST_OUT only the source alpha counts, so opaque white removes the covered
        // destination pixels entirely and the RGB value has no effect.
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        //DST_OUT：擦除路径覆盖的区域，露出圆角
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        // With no transfer mode, restore() blends the layer over the parent with ordinary
        // source-over.
        layerPaint.setXfermode(null);
    }

    public void setAspect_ratio(float aspect_ratio) {
        this.aspectRatio = aspect_ratio;
        postInvalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width comes from the spec alone, without the children's sizes; for example, width
        // 300 and aspectRatio 0.5 give an exact height spec of 150.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        //高度 = 宽度 × 宽高比
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (childWidthSize * aspectRatio), MeasureSpec.EXACTLY);
        // Runs again so the children are measured against the derived exact height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The offscreen layer limits DST_OUT to pixels drawn by the children; without it the erase
        // would also clear whatever the parent drew underneath.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()),
                layerPaint, Canvas.ALL_SAVE_FLAG);

        super.dispatchDraw(canvas);

        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);

        canvas.restore();
    }

    private void drawTopLeftCorner(Canvas canvas) {
        // A zero or negative radius leaves this corner square.
        if (topLeftRadius <= 0) {
            return;
        }
        Path path = new Path();
        path.moveTo(0, topLeftRadius);
        path.lineTo(0, 0);
        path.lineTo(topLeftRadius, 0);
        // The oval is the 2r square at the origin, and the arc runs from its top point to its left
        // point; with r 10 it goes from (10,0) back to (0,10), closing the region outside the
        // quarter circle.
        path.arcTo(new RectF(0, 0, topLeftRadius * 2.0F, topLeftRadius * 2.0F), -90.0F, -90.0F);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius <= 0) {
            return;
        }
        final int width = getWidth();
        Path path = new Path();

        path.moveTo(width - topRightRadius, 0);
        path.lineTo(width, 0);

        path.lineTo(width, topRightRadius);

        // Starts at 0 degrees, the right point (width, r), and sweeps back to the top point (width
        // - r, 0).
        path.arcTo(new RectF(width - 2.0F * topRightRadius, 0, width,
                2.0F * topRightRadius), 0.0F, -90.0F);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius <= 0) {
            return;
        }
        final int height = getHeight();
        Path path = new Path();

        path.moveTo(0, height - bottomLeftRadius);
        path.lineTo(0, height);
        path.lineTo(bottomLeftRadius, height);
        // From the bottom point (r, height), the arc sweeps clockwise to the left point (0, height
        // - r).
        path.arcTo(new RectF(0, height - 2.0F * bottomLeftRadius,
                2.0F * bottomLeftRadius, height), 90.0F, 90.0F);
        path.close();
        canvas.drawPath(path, cornerPaint);

    }

    private void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius <= 0) {
            return;
        }
        final int height = getHeight();
        final int width = getWidth();
        Path path = new Path();

        path.moveTo(width - bottomRightRadius, height);
        path.lineTo(width, height);

        path.lineTo(width, height - bottomRightRadius);

        // From the right point (width, height - r), the arc sweeps clockwise to the bottom point
        // (width - r, height).
        path.arcTo(new RectF(width - 2.0F * bottomRightRadius,
                height - 2.0F * bottomRightRadius, width, height), 0.0F, 90.0F);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }
}
