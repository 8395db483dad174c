/*
 * Displays progress in seek-bar form but ignores every touch. Only calls to the inherited progress
 * setters move the thumb.
 */
package com.ralrobex.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A progress bar in seek-bar looks that the user can't drag: only the code moves it.
 */
public class ForbidDragSeekBar extends AppCompatSeekBar {

    public ForbidDragSeekBar(Context context) {
        super(context);
    }

    public ForbidDragSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super skips SeekBar's drag handling, so a touch never
        // changes progress and goes on to the views beneath.
        return false;
    }
}
