/*
 * An image view that can clip its drawable to a rounded rectangle or a circle and draw a border on
 * top. XML attributes are read once at construction into the mode, the per-corner radii and the
 * stroke settings. onMeasure fills circle radii from the width, onLayout builds and sizes the
 * rounded shape, and onDraw uses it. On Android P and above the shape is first rendered into a
 * cached bitmap drawn with DST_IN over the image; below P the shape is drawn directly with that
 * paint. The border is drawn last.
 */
package com.ralrobex.speech.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralrobex.speech.R;

import java.util.Arrays;

public class ShapedImageView extends AppCompatImageView {

    /**
     * 0: 矩形;
     * 1: 圆角
     * 2: 圆形
     */
    private int shapeMode = 0;

    /*
     *圆角 角半径
     */
    private final float[] cornerRadii = new float[8];

    private Shape cS;
    private Paint paint;
    private Bitmap maskBitmap;

    private float strokeWidth;
    private int strokeColor;
    /**
     * Half the stroke width; insetting by it keeps the centered stroke fully inside the view
     * bounds.
     */
    private float borderInset;
    /**
     * Corner radii shrunk by borderInset so the border's curve follows the clipped corner.
     */
    private float[] rectRadii = new float[8];
    private RectF strokeRect;
    private Paint strokePaint;
    private Path strokePath;
    /**
     * Set on API 28 and above to choose the bitmap-mask path in onDraw.
     */
    private boolean maskFallback;


    public ShapedImageView(Context context) {
        super(context);
        initAttributes(null);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    /**
     * 读取xml属性
     */
    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ShapedImageView);
            shapeMode = ta.getInt(R.styleable.ShapedImageView_shape_mode, 0);
            strokeWidth = ta.getDimension(R.styleable.ShapedImageView_img_border_width, 0);
            strokeColor = ta.getColor(R.styleable.ShapedImageView_img_border_color, Color.parseColor("#FFFFFF"));
            if (shapeMode == 1) {
                // A default of -1 marks the uniform radius as absent, so the per-corner attributes
                // are read instead.
                float round = ta.getDimension(R.styleable.ShapedImageView_round_radius, -1);
                if (round != -1) {
                    Arrays.fill(cornerRadii, round);
                } else {
                    float rLT = ta.getDimension(R.styleable.ShapedImageView_round_radius_left_top, 0);
                    float rRT = ta.getDimension(R.styleable.ShapedImageView_round_radius_right_top, 0);
                    float rRB = ta.getDimension(R.styleable.ShapedImageView_round_radius_right_bottom, 0);
                    float rLB = ta.getDimension(R.styleable.ShapedImageView_round_radius_left_bottom, 0);
                    cornerRadii[0] = cornerRadii[1] = rLT;
                    cornerRadii[2] = cornerRadii[3] = rRT;
                    cornerRadii[4] = cornerRadii[5] = rRB;
                    cornerRadii[6] = cornerRadii[7] = rLB;
                }
            }
            ta.recycle();
        }
        if (shapeMode != 0) {
            // DST_IN keeps the image pixels only where the shape is painted, which is why drawing
            // happens on a layer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // 使用硬件层作为离屏缓冲
                setLayerType(LAYER_TYPE_HARDWARE, null);
            }

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setColor(Color.BLACK);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }
        if (strokeWidth > 0) {
            strokePath = new Path();
            strokeRect = new RectF();
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setAntiAlias(true);
            strokePaint.setFilterBitmap(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            borderInset = strokeWidth / 2;
            // For example radius 20 and stroke 4 give inset 2 and stroke radii 18. In circle mode
            // these stay based on zero radii, since drawStroke draws a circle there.
            for (int i = 0, len = cornerRadii.length; i < len; i++) {
                rectRadii[i] = cornerRadii[i] - borderInset;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            maskFallback = true;
        }
    }

    /**
     * 圆形模式下以宽度作为圆角半径
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (shapeMode == 2) {
            // Runs before onLayout, so the radii already hold the measured width when the shape is
            // first built there.
            Arrays.fill(cornerRadii, getMeasuredWidth());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && shapeMode != 0) {
            // Built on the first changed layout only; later size changes just resize it.
            if (cS == null) {
                cS = new RoundRectShape(cornerRadii, null, null);
            }
            cS.resize(getWidth(), getHeight());
        }

    }

    /**
     * 按形状绘制图片，再绘制边框
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (shapeMode != 0) {
            if (shapeMode == 1 || shapeMode == 2) {
                // Draw the image, then the black shape bitmap with DST_IN, so only the pixels
                // under the shape remain.
                if (maskFallback) {
                    // Android P 及以上使用bitmap作为mask
                    super.onDraw(canvas);

                    createMask();
                    if (maskBitmap != null && !maskBitmap.isRecycled()) {
                        canvas.drawBitmap(maskBitmap, 0, 0, paint);
                    }
                } else {
                    // The save count is recorded so restoreToCount unwinds exactly the save made
                    // here.
                    final int sc = canvas.getSaveCount();
                    canvas.save();
                    super.onDraw(canvas);

                    if (cS != null) {
                        cS.draw(canvas, paint);
                    }
                    canvas.restoreToCount(sc);
                }

            }
        } else {
            super.onDraw(canvas);
        }
        // Drawn after masking, for every mode, so DST_IN never trims the border.
        drawStroke(canvas, getWidth(), getHeight());
    }

    private void drawStroke(Canvas canvas, float width, float height) {
        if (strokeWidth <= 0) {
            return;
        }

        if (shapeMode == 2) {
            // The circle's diameter is the width, for example width 100 and stroke 4 give center
            // 50,50 and radius 96/2+0.5 = 48.5.
            float radius = getWidth();
            float cx = radius / 2;
            float cy = cx;
            float radiusS = (radius - strokeWidth) / 2f + 0.5f;
            canvas.drawCircle(cx, cy, radiusS, strokePaint);
        } else {
            // For example a 100x60 view with stroke 4 strokes the rounded rect from 2,2 to 98,58.
            strokeRect.set(0, 0, width, height);
            strokeRect.inset(borderInset, borderInset);
            strokePath.reset();
            strokePath.addRoundRect(strokeRect, rectRadii, Path.Direction.CCW);
            canvas.drawPath(strokePath, strokePaint);
        }

    }

    /**
     * Built once and reused until recycled or the measured size changes. A zero measured size
     * skips creation, so no new mask is built that frame.
     */
    private void createMask() {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        if (maskBitmap == null || maskBitmap.isRecycled()
                || maskBitmap.getWidth() != width || maskBitmap.getHeight() != height) {
            // Drawing the mask uses the shape that onLayout creates and sizes, so layout must run
            // before the first draw here.
            if (width != 0 && height != 0) {
                //使用mask来绘制画布
                recycleBitmap(maskBitmap);
                maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(maskBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.BLACK);
                cS.draw(canvas, paint);
            }
        }
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // If the view is attached again, createMask rebuilds the recycled mask on the next draw.
        recycleBitmap(maskBitmap);
    }
}
