/*
 * Adds no behaviour to AppCompatTextView; its two constructors let it be made in code and inflated
 * from layouts.
 */
package com.ralrobex.daily.live.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view a chat message's spans are laid out against.
 */
public class DrawablePaintTextView extends AppCompatTextView {
    public DrawablePaintTextView(Context context) {
        super(context);
    }

    public DrawablePaintTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
