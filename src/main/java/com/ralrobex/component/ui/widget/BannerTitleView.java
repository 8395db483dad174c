/*
 * Pager title view for a magic-indicator navigator that draws its text over a horizontal line and
 * repaints part of the view in a clip colour as the pager scrolls. Measurement wraps the text
 * bounds plus padding. onDraw first paints the text and a full-width line in textColor, then clips
 * to a band whose width follows clipProgress and redraws the text, a dark mask line and the side
 * lines in clipColor. onEnter and onLeave set the band's width and side from the scroll fraction.
 * The content getters report the centred text box to the indicator.
 */
package com.ralrobex.component.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.ralrobex.component.R;
import com.calnolor.wheat.ability.util.GlobalContext;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class BannerTitleView extends View implements IMeasurablePagerTitleView {

    private Paint textPaint;
    private Paint leftLinePaint;
    private Paint rightLinePaint;
    private Paint maskPaint;
    private Rect textBounds = new Rect();

    /**
     * True anchors the clip band at the left edge; false anchors it at the right edge.
     */
    private boolean clipReversed;
    /**
     * Fraction of the width, from 0 to 1, covered by the clip-colour band.
     */
    private float clipProgress;
    private String text;
    private int textColor;
    private int clipColor;

    public BannerTitleView(Context context) {
        super(context);
        initPaints(context);
    }

    private void measureText() {
        // Refreshes textBounds, which measurement, drawing and the content getters all read.
        textPaint.getTextBounds(text, 0, text == null ? 0 : text.length(), textBounds);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        // Text changes the measured size, so a relayout is requested; the colour setters only
        // redraw.
        requestLayout();
    }

    public float getTextSize() {
        return textPaint.getTextSize();
    }

    public void setTextSize(float textSize) {
        textPaint.setTextSize(textSize);
        requestLayout();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public int getClipColor() {
        return clipColor;
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        invalidate();
    }

    private void initPaints(Context context) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 字体大小
        int px = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp10);
        textPaint.setTextSize(px);
        // 左侧下划线
        leftLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 右侧下划线
        rightLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 底部蒙版
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int dp2 = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp2);
        // Two dp of horizontal padding is added to the measured width on each side.
        setPadding(dp2, 0, dp2, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureText();
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                // AT_MOST takes the smaller of the content width and the limit. For example, 40 px
                // of text plus 2 px padding on each side under a 30 px limit gives 30.
                specSize = Math.min(textBounds.width() + getPaddingLeft() + getPaddingRight(), specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                specSize = textBounds.width() + getPaddingLeft() + getPaddingRight();
                break;
        }
        return specSize;
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                specSize = Math.min(textBounds.height() + getPaddingTop() + getPaddingBottom(), specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                specSize = textBounds.height() + getPaddingTop() + getPaddingBottom();
                break;
        }
        return specSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int x = (getWidth() - textBounds.width()) / 2;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Baseline that centres the font box vertically. With height 40, top -11 and bottom 3, y =
        // (40 - 3 + 11) / 2 = 24.
        int y = (int) ((getHeight() - fontMetrics.bottom - fontMetrics.top) / 2);
        textPaint.setColor(textColor);

        // 绘制背景
        maskPaint.setColor(GlobalContext.getContext().getResources().getColor(R.color.color_black70));
        // Alpha is set after the colour, so it replaces whatever alpha the colour resource
        // carries.
        maskPaint.setAlpha(220);
        float height = GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp3);
        maskPaint.setStrokeWidth(height);

        leftLinePaint.setColor(textColor);
        leftLinePaint.setStrokeWidth(GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp1_5));
        rightLinePaint.setStrokeWidth(GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp1_5));
        // 绘制线
        canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, leftLinePaint);
        canvas.drawText(text, x, y, textPaint);
        // 绘制裁剪区域
        int clipRestoreCount = canvas.save();
        if (clipReversed) {
            // 从左向右开始背景色
            canvas.clipRect(0, 0, getWidth() * clipProgress, getHeight());
        } else {
            // 从右向左开始背景色
            canvas.clipRect(getWidth() * (1 - clipProgress), 0, getWidth(), getHeight());
        }
        // 绘制蒙版下线
        canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, maskPaint);
        textPaint.setColor(clipColor);
        leftLinePaint.setColor(clipColor);
        rightLinePaint.setColor(clipColor);
        // 绘制文字
        canvas.drawText(text, x, y, textPaint);
        // The side lines stop half a text width away from the text. With x 30 and a text width of
        // 40, they run from 0 to 10 and from 90 to the right edge.
        canvas.drawLine(0, getHeight() / 2, (x - textBounds.width() / 2), getHeight() / 2, leftLinePaint);
        canvas.drawLine(x + textBounds.width() + textBounds.width() / 2, getHeight() / 2, getWidth(), getHeight() / 2, rightLinePaint);
        canvas.restoreToCount(clipRestoreCount);


    }

    @Override
    public int getContentLeft() {
        int contentWidth = textBounds.width();
        // getLeft is in parent coordinates, so the box is the text width centred on the view's
        // middle as the parent sees it.
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        // Vertical bounds use the full font height rather than textBounds, centred on the view's
        // height.
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        int contentWidth = textBounds.width();
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    @Override
    public void onSelected(int index, int totalCount) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {

    }

    @Override
    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // 根据移动方向决定裁剪的方向
        clipReversed = !leftToRight;
        // The entering title fills as leavePercent drops: 0.25 gives progress 0.75, so three
        // quarters of the width is in clip colour.
        clipProgress = 1 - leavePercent;
        invalidate();
    }

    @Override
    public void onLeave(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // The leaving title's band width equals enterPercent, anchored on the side given by the
        // scroll direction.
        clipReversed = leftToRight;
        clipProgress = enterPercent;
        invalidate();
    }
}
