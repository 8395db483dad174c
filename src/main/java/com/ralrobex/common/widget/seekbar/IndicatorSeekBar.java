package com.ralrobex.common.widget.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.ralrobex.daily.common.R;

/**
 * A seek bar with ticks spread evenly from 0 to the maximum, each with a label (attributes
 * {@code isb_ticks_count} and {@code isb_tick_texts}); the listener hears the label of the tick nearest to
 * the thumb.
 */
public class IndicatorSeekBar extends AppCompatSeekBar {

    private int tickCount;
    private CharSequence[] tickTexts;
    private OnSeekChangeListener onSeekChangeListener;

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
        tickCount = a.getInt(R.styleable.IndicatorSeekBar_isb_ticks_count, tickTexts == null ? 0 : tickTexts.length);
        a.recycle();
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

    private SeekParams seekParams(int progress, boolean fromUser) {
        SeekParams params = new SeekParams(this);
        params.progress = progress;
        params.fromUser = fromUser;
        int position = 0;
        if (tickCount > 1 && getMax() > 0) {
            position = Math.round(progress * (tickCount - 1) / (float) getMax());
        }
        params.thumbPosition = position;
        params.tickText = tickTexts != null && position < tickTexts.length ? String.valueOf(tickTexts[position]) : "";
        return params;
    }
}
