/*
 * A single-line text view that scrolls its overflowing text sideways without end. It claims focus
 * permanently, so the marquee runs even when another view has the input focus.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that scrolls sideways when it is too long, without needing focus.
 */
public class MarqueeNormalTextView extends AppCompatTextView {

    public MarqueeNormalTextView(Context context) {
        this(context, null);
    }

    public MarqueeNormalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 loops the marquee forever. Selecting the view also lets the marquee
        // start.
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    /** the marquee runs whether or not the view has the focus */
    @Override
    public boolean isFocused() {
        // TextView only runs a marquee on a focused or selected view, so always reporting focus
        // keeps it running.
        return true;
    }
}
