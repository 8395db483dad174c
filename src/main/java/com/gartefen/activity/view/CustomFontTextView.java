/*
 * A TextView whose XML constructor sets fake bold on its paint, which thickens the strokes of
 * whatever typeface is used.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text in the app's bold display style (the live list's date).
 */
public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFakeBoldText(true);
    }
}
