/*
 * Stand-in for TagTextView (com.view.text, published on JitPack only), a TextView that can put tags before
 * its text. Only what lib_library calls is here: the three view constructors; it is a plain AppCompatTextView.
 */
package com.view.text.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TagTextView extends AppCompatTextView {
    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
