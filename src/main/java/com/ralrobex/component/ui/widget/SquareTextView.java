/*
 * Draws a tag-like TextView over a custom background: a closed path with rounded corners, filled
 * and then outlined. One or both vertical sides are replaced by a slanted edge according to
 * squareType: 0 slants the right side, 1 slants both sides, 2 slants the left side. setSquareType
 * gives a slanted side the larger padding paddingL and a straight side paddingH, so text stays
 * clear of the slope. onDraw rebuilds the path from the current size before the text is drawn on
 * top.
 */
package com.ralrobex.component.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralrobex.component.R;
import com.ralrobex.toolset.DimenUtil;

/**
 * 自定义模样的(话题、标签)
 */
public class SquareTextView extends AppCompatTextView {

    private int bgColor = 0;
    private int selBgColor = 0;
    private int strokeColor = 0;
    /**
     * squareType starts at 0, so the type 0 shape is drawn before setSquareType is called, but the
     * matching padding is only applied by that call.
     */
    private int squareType;// 0：左，1：中间，2：右
    public int strokeRadius;
    public int paddingH;// 水平方向内边距
    public int paddingV;// 竖直方向内边距
    public int paddingL;// 斜边一侧的内边距
    private Paint bgPaint;
    private Paint strokePaint;
    private Path path;
    private boolean selected;
    /**
     * Computed once in initPaints as paddingL - paddingH; with the defaults of 18dp and 8dp each
     * slant spans 10dp horizontally. Changing the public padding fields later does not update it.
     */
    public int innerWidth;

    public SquareTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareTextView);
        selected = a.getBoolean(R.styleable.SquareTextView_squareSelect, false);
        bgColor = a.getColor(R.styleable.SquareTextView_squareBgColor, 0xFFF5F5F5);
        selBgColor = a.getColor(R.styleable.SquareTextView_squareBgSelColor, 0xFFED2800);
        strokeColor = a.getColor(R.styleable.SquareTextView_squareStrokeColor, 0xFFEDEDED);
        paddingV = a.getDimensionPixelSize(R.styleable.SquareTextView_squareStrokePaddingV, DimenUtil.dipToPxWithApp(5.0f));
        paddingH = a.getDimensionPixelSize(R.styleable.SquareTextView_squareStrokePaddingH, DimenUtil.dipToPxWithApp(8.0f));
        paddingL = a.getDimensionPixelSize(R.styleable.SquareTextView_squareStrokePaddingL, DimenUtil.dipToPxWithApp(18.0f));
        strokeRadius = a.getDimensionPixelSize(R.styleable.SquareTextView_squareStrokeRadius, DimenUtil.dipToPxWithApp(3.0f));
        // initPaints runs after the attributes are read because innerWidth and the fill color
        // depend on them, and before recycle so all reads are done first.
        initPaints();
        a.recycle();
    }

    public SquareTextView(Context context) {
        this(context, null);
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void initPaints() {
        innerWidth = paddingL - paddingH;
        bgPaint = new Paint();
        // The fill color follows the selected state read from XML; setSel switches it afterwards.
        if (selected) {
            bgPaint.setColor(selBgColor);
        } else {
            bgPaint.setColor(bgColor);
        }
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setAntiAlias(true);
        // The outline is 0.8dp wide and is drawn after the fill, so it sits over the fill's edge.
        strokePaint.setStrokeWidth(DimenUtil.dipToPxWithApp(0.8f));
        path = new Path();
    }

    /**
     * The fill color changes here and an invalidate is requested, so the new color appears on
     * the next redraw.
     */
    public void setSel(boolean sel) {
        this.selected = sel;
        if (selected) {
            bgPaint.setColor(selBgColor);
        } else {
            bgPaint.setColor(bgColor);
        }
        invalidate();
    }

    public void setSquareType(int squareType) {
        this.squareType = squareType;
        switch (squareType) {
            case 0:
                // Type 0 has its straight side on the left, so the left gets paddingH and the
                // slanted right gets paddingL; type 2 mirrors this, and type 1 uses paddingL on
                // both sides.
                setPadding(paddingH, paddingV, paddingL, paddingV);
                break;
            case 1:
                setPadding(paddingL, paddingV, paddingL, paddingV);
                break;
            case 2:
                setPadding(paddingL, paddingV, paddingH, paddingV);
                break;
            // Any other type leaves the padding unchanged, and buildPath then produces an empty
            // path, so no background or outline is drawn.
            default:
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so it always matches the current width and height.
        buildPath(getWidth(), getHeight());
        canvas.drawPath(path, bgPaint);
        canvas.drawPath(path, strokePaint);
        // super.onDraw runs last so the text is painted over the background and outline.
        super.onDraw(canvas);
    }

    /*
   0:Mstart(0,strokeRadius)->Qpoint(0,0)->Qend(strokeRadius,0)
   ->Lend(width-strokeRadius,0)->Qpoint(width,0)->Qend(width,strokeRadius)
   ->Lend(width-innerWidth+strokeRadius,height-strokeRadius)
   ->Qpoint(width-innerWidth,height)->Qend(width-innerWidth-strokeRadius,height)
   ->Lend(strokeRadius,height)->Qpoint(0,height)->Qend(0,height-strokeRadius)
   -close
   1:Mstart(innerWidth-strokeRadius,strokeRadius)
   ->Qpoint(innerWidth,0)->Qend(innerWidth+strokeRadius,0)
   ->Lend(width-strokeRadius,0)->Qpoint(width,0)->Qend(width,strokeRadius)
   ->Lend(width-innerWidth+strokeRadius,height-strokeRadius)
   ->Qpoint(width-innerWidth,height)->Qend(width-innerWidth-strokeRadius,height)
   ->Lend(strokeRadius,height)->Qpoint(0,height)->Qend(0,height-strokeRadius)
   -close
   2:Mstart(innerWidth-strokeRadius,strokeRadius)
   ->Qpoint(innerWidth,0)->Qend(innerWidth+strokeRadius,0)
   ->Lend(width-strokeRadius,0)->Qpoint(width,0)->Qend(width,strokeRadius)->Lend(width,height-strokeRadius)
   ->Qpoint(width,height)->Qend(width-strokeRadius,height)
   ->Lend(strokeRadius,height)->Qpoint(0,height)->Qend(0,height-strokeRadius)
   -close
    */
    private void buildPath(int width, int height) {
        if (path == null) return;
        path.reset();
        switch (squareType) {
            case 0:
                path.moveTo(0, strokeRadius);
                // Each corner is a quadratic curve whose control point is the sharp corner and
                // whose endpoints lie strokeRadius away from it.
                path.quadTo(0, 0, strokeRadius, 0);
                path.lineTo(width - strokeRadius, 0);
                path.quadTo(width, 0, width, strokeRadius);
                // The right edge slants down and inward by innerWidth. For example, width 100,
                // height 30, innerWidth 30 and strokeRadius 6 give a line to (76, 24) and a corner
                // ending at (64, 30).
                path.lineTo(width - innerWidth + strokeRadius, height - strokeRadius);
                path.quadTo(width - innerWidth, height, width - innerWidth - strokeRadius, height);
                path.lineTo(strokeRadius, height);
                path.quadTo(0, height, 0, height - strokeRadius);
                path.close();
                break;
            case 1:
                // The left edge slants here: the path begins just below the top-left corner, which
                // sits at (innerWidth, 0), while the bottom-left corner stays at (0, height).
                path.moveTo(innerWidth - strokeRadius, strokeRadius);
                path.quadTo(innerWidth, 0, innerWidth + strokeRadius, 0);
                path.lineTo(width - strokeRadius, 0);
                path.quadTo(width, 0, width, strokeRadius);
                path.lineTo(width - innerWidth + strokeRadius, height - strokeRadius);
                path.quadTo(width - innerWidth, height, width - innerWidth - strokeRadius, height);
                path.lineTo(strokeRadius, height);
                path.quadTo(0, height, 0, height - strokeRadius);
                path.close();
                break;
            case 2:
                path.moveTo(innerWidth - strokeRadius, strokeRadius);
                path.quadTo(innerWidth, 0, innerWidth + strokeRadius, 0);
                path.lineTo(width - strokeRadius, 0);
                path.quadTo(width, 0, width, strokeRadius);
                // Type 2 keeps the right edge vertical, mirroring type 0.
                path.lineTo(width, height - strokeRadius);
                path.quadTo(width, height, width - strokeRadius, height);
                path.lineTo(strokeRadius, height);
                path.quadTo(0, height, 0, height - strokeRadius);
                path.close();
                break;
            default:
                break;
        }
    }
}
