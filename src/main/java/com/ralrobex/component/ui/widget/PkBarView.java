/*
 * Draws a two-sided comparison bar. A left bar grows from the left edge and a right bar grows from
 * the right edge. Each is a filled quadrilateral with one slanted inner edge and a horizontal
 * two-color gradient. Bar lengths are leftValue and rightValue as fractions of maxValue, scaled by
 * ratio and raised to at least minBarWidth. Colors are read from XML in the constructor, and
 * onDraw rebuilds both paths on every draw from the current size and values.
 */
package com.ralrobex.component.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.component.R;
import com.ralrobex.toolset.DimenUtil;

/**
 * PK 条形图
 */
public class PkBarView extends View {

    /**
     * 两侧条形斜边的水平偏移
     */
    private int barGap = DimenUtil.dipToPxWithApp(2.0F);
    private int leftStartColor;
    private int leftEndColor;
    private int rightStartColor;
    private int rightEndColor;
    private Paint barPaint;
    private Path leftPath;
    private Path rightPath;
    /**
     * Lower bound in pixels, applied to both x positions computed in getLeftBarEndX and
     * getRightBarStartX.
     */
    private int minBarWidth = DimenUtil.dipToPxWithApp(20.0F);
    /**
     * 左右两侧长度共用的比例系数
     */
    private float ratio = 1f;
    private int leftValue = 0;
    private int rightValue = 0;
    private int maxValue = 0;
    private ValueAnimator animator;

    public PkBarView(Context context) {
        this(context, null);
    }

    public PkBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PkBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readStyleAttributes(context, attrs);
        initPaint();
        initPaths();
    }

    private void readStyleAttributes(Context context, AttributeSet attrs) {
        // Without XML attributes the four colors keep their default of 0, which is fully
        // transparent.
        if (attrs == null) {
            return;
        }
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PkChartView);
        leftStartColor = a.getColor(R.styleable.PkChartView_leftStartColor, Color.parseColor("#5D86FF"));
        leftEndColor = a.getColor(R.styleable.PkChartView_leftEndColor, Color.parseColor("#496FFF"));
        rightStartColor = a.getColor(R.styleable.PkChartView_rightStartColor, Color.parseColor("#69D0FE"));
        rightEndColor = a.getColor(R.styleable.PkChartView_rightEndColor, Color.parseColor("#50BDE7"));
        a.recycle();
    }

    private void initPaint() {
        barPaint = new Paint();
    }

    private void initPaths() {
        leftPath = new Path();
        rightPath = new Path();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while maxValue is 0, which also keeps every division by maxValue below
        // from dividing by zero.
        if (maxValue == 0) {
            return;
        }
        leftPath.reset();
        leftPath.moveTo(0, 0);
        float leftBarEndX=getLeftBarEndX();
        leftPath.lineTo(leftBarEndX, 0);
        // The inner edge slants from leftBarEndX at the top to barGap pixels further left at the
        // bottom. The right bar slants the same way, so when both ends meet the two edges run
        // parallel with barGap pixels between them.
        leftPath.lineTo(leftBarEndX - barGap, getHeight());
        leftPath.lineTo(0, getHeight());
        leftPath.close();
        // The gradient runs from 0 to leftValue * width / maxValue in integer arithmetic, using
        // neither ratio nor the minBarWidth floor. For width 300, maxValue 100 and leftValue 40 it
        // ends at x = 120.
        barPaint.setShader(new LinearGradient(0, 0, leftValue * getWidth() / maxValue, 0, leftStartColor, leftEndColor, Shader.TileMode.CLAMP));
        canvas.drawPath(leftPath, barPaint);
        rightPath.reset();
        rightPath.moveTo(getWidth(), 0);
        float rightBarStartX=getRightBarStartX();
        rightPath.lineTo(rightBarStartX + barGap, 0);
        rightPath.lineTo(rightBarStartX, getHeight());
        rightPath.lineTo(getWidth(), getHeight());
        rightPath.close();
        // The right gradient starts at the same x where the left gradient ends and runs to the
        // right edge.
        barPaint.setShader(new LinearGradient(leftValue * getWidth() / maxValue, 0, getWidth(), 0, rightStartColor, rightEndColor, Shader.TileMode.CLAMP));
        canvas.drawPath(rightPath, barPaint);
    }

    private float getLeftBarEndX() {
        // Example: ratio 1, leftValue 40, maxValue 100 and width 300 give 120. With leftValue 2
        // the result would be 6, which is raised to minBarWidth.
        float maxLeftBarEndX=ratio*leftValue*getWidth()/maxValue;
        return maxLeftBarEndX<minBarWidth?minBarWidth:maxLeftBarEndX;
    }

    private float getRightBarStartX() {
        // ratio is a float, so this division is done in floating point. Example: rightValue 60 of
        // 100 on width 300 gives 300 * (1 - 0.6) = 120. The floor compares against minBarWidth
        // measured from the left edge.
        float maxRightBarEndX=getWidth()*(1-ratio*rightValue/maxValue);
        return maxRightBarEndX<minBarWidth?minBarWidth:maxRightBarEndX;
    }

}
