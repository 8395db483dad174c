/*
 * A value object that IndicatorSeekBar builds afresh for each progress change. Only classes of
 * this package can construct it, and listeners read its public fields.
 */
package com.ralrobex.common.widget.seekbar;

/**
 * Where the thumb of an {@link IndicatorSeekBar} is: progress, nearest tick and that tick's label.
 */
public class SeekParams {

    public final IndicatorSeekBar seekBar;
    public int progress;
    public boolean fromUser;
    /** index of the tick nearest to the thumb */
    public int thumbPosition;
    /** label of that tick ("" when the bar has no labels) */
    public String tickText;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
