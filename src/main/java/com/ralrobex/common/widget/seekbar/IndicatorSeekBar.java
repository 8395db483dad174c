/*
 * Draws labels under a seek bar and turns progress into the nearest label. The constructor reads
 * the labels and their count from XML, reserves room below the bar, and routes the platform
 * callbacks into OnSeekChangeListener. Each progress change becomes a SeekParams through
 * seekParams. Drawing and seekParams both put tick i at progress i * max / (tickCount - 1).
 */
package com.ralrobex.common.widget.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.ralrobex.daily.common.R;

/**
 * A seek bar with ticks spread evenly from 0 to the maximum, each with a label (attributes
 * {@code isb_ticks_count} and {@code isb_tick_texts}); the listener hears the label of the tick nearest to
 * the thumb. The labels are drawn under their ticks, in a line the bar adds to its bottom padding.
 */
public class IndicatorSeekBar extends AppCompatSeekBar {

    private int tickCount;
    private CharSequence[] tickTexts;
    private OnSeekChangeListener onSeekChangeListener;
    private final Paint tickTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorSeekBar);
        tickTexts = a.getTextArray(R.styleable.IndicatorSeekBar_isb_tick_texts);
        // The count defaults to the number of labels. An explicit count may differ from it, and
        // drawing then stops at the shorter of the two.
        tickCount = a.getInt(R.styleable.IndicatorSeekBar_isb_ticks_count, tickTexts == null ? 0 : tickTexts.length);
        a.recycle();
        tickTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        tickTextPaint.setColor(ContextCompat.getColor(context, R.color.res_color_common_C2));
        tickTextPaint.setTextAlign(Paint.Align.CENTER);
        if (tickTexts != null) {
            // Two text sizes of extra bottom padding (2 × 12sp) hold the label line. They are
            // added only when labels exist, on top of any padding already set.
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                    getPaddingBottom() + Math.round(tickTextPaint.getTextSize() * 2));
        }
        // This takes the parent's listener slot. Outside code listens through
        // setOnSeekChangeListener, and calling setOnSeekBarChangeListener on this bar would
        // replace this bridge.
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (onSeekChangeListener != null) {
                    onSeekChangeListener.onSeeking(seekParams(progress, fromUser));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (onSeekChangeListener != null) {
                    onSeekChangeListener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onSeekChangeListener != null) {
                    onSeekChangeListener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.onSeekChangeListener = listener;
    }

    public int getTickCount() {
        return tickCount;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fewer than two ticks would divide by zero in the spacing below, so nothing is drawn.
        if (tickTexts == null || tickCount < 2) {
            return;
        }
        // tick i stands where the thumb stands at progress i * max / (tickCount - 1)
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The baseline sits 1.5 text sizes below the content bottom, inside the 2 text sizes of
        // padding added in the constructor.
        float y = getHeight() - getPaddingBottom() + tickTextPaint.getTextSize() * 1.5f;
        for (int i = 0; i < tickCount && i < tickTexts.length; i++) {
            // With five ticks over 400 px of track, labels are centred at 0, 100, 200, 300 and 400
            // px past the left padding.
            canvas.drawText(String.valueOf(tickTexts[i]), getPaddingLeft() + width * i / (tickCount - 1), y, tickTextPaint);
        }
    }

    private SeekParams seekParams(int progress, boolean fromUser) {
        SeekParams params = new SeekParams(this);
        params.progress = progress;
        params.fromUser = fromUser;
        int position = 0;
        if (tickCount > 1 && getMax() > 0) {
            // With max 100 and five ticks, progress 60 gives round(60 * 4 / 100) = round(2.4) = 2,
            // and progress 63 gives round(2.52) = 3.
            position = Math.round(progress * (tickCount - 1) / (float) getMax());
        }
        params.thumbPosition = position;
        // A position past the last label, possible when the count exceeds the labels, gives an
        // empty label.
        params.tickText = tickTexts != null && position < tickTexts.length ? String.valueOf(tickTexts[position]) : "";
        return params;
    }
}
