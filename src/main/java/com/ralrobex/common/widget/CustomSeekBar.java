/*
 * A seek bar that, after its normal drawing, draws the text from a SongTimeCallBack centred on the
 * thumb. The callback is read on every draw, so the text changes only when the bar redraws;
 * setSongTimeCallBack asks for a redraw itself.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The audio player's seek bar: the time text the callback gives is written over the thumb.
 */
public class CustomSeekBar extends AppCompatSeekBar {

    public interface SongTimeCallBack {
        /** the text written over the thumb (e.g. "01:20/03:45") */
        String getDrawText();

        /** the time text for a progress value */
        String getSongTime(int progress);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SongTimeCallBack songTimeCallBack;

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Grey, centred text of 9 sp, converted to pixels with the display's scaling.
        textPaint.setColor(0xFF555555);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, getResources().getDisplayMetrics()));
    }

    public void setSongTimeCallBack(SongTimeCallBack callBack) {
        this.songTimeCallBack = callBack;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no callback or no thumb only the plain seek bar is drawn, and a null text has the
        // same result.
        if (songTimeCallBack == null || getThumb() == null) {
            return;
        }
        String text = songTimeCallBack.getDrawText();
        if (text == null) {
            return;
        }
        Rect thumb = getThumb().getBounds();
        // The bar draws its thumb with the canvas shifted by the left padding minus the thumb
        // offset, so the same shift turns the thumb bounds into view coordinates.
        float x = getPaddingLeft() - getThumbOffset() + thumb.centerX();
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down
        // until the middle of the text sits on the thumb's centre.
        float y = getPaddingTop() + thumb.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, x, y, textPaint);
    }
}
