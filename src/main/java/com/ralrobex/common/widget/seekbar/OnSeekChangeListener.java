/*
 * Receives what IndicatorSeekBar forwards from the platform seek bar: moves as SeekParams, and
 * touch start and stop with the bar itself.
 */
package com.ralrobex.common.widget.seekbar;

public interface OnSeekChangeListener {

    /** the thumb moved */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
