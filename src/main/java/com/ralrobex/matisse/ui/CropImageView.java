/*
 * Draws a bitmap cropped to its centered square and stretched over the whole view. onMeasure
 * computes the source square from the bitmap and the destination rectangle from the view size, and
 * onDraw paints it with bitmap filtering and dithering. setBitmap must be called before the view
 * is measured, because onMeasure reads the bitmap's size.
 */
package com.ralrobex.matisse.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class CropImageView extends View {

    private Bitmap bitmap;
    private Rect srcRect;
    private Rect dstRect;
    private Paint paint;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    }

    /**
     * Only stores the bitmap; no layout or redraw is requested here.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int bpWidth = bitmap.getWidth();
        int bpHeight = bitmap.getHeight();
        // centered square of the bitmap
        if (bpWidth < bpHeight) {
            // Example: a 400 by 600 bitmap gives the source (0, 100, 400, 500).
            srcRect = new Rect(0, (bpHeight - bpWidth) / 2, bpWidth, (bpHeight + bpWidth) / 2);
        } else if (bpWidth > bpHeight) {
            srcRect = new Rect((bpWidth - bpHeight) / 2, 0, (bpWidth + bpHeight) / 2, bpHeight);
        } else {
            // A null source draws the whole bitmap, which is already square.
            srcRect = null;
        }
        dstRect = new Rect(0, 0, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
    }
}
