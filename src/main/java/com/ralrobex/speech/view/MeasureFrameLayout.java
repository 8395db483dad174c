/*
 * A FrameLayout that feeds every height measure spec it receives into its own
 * KeyboardHeightObservable, which callers obtain through getKeyBoardObservable to read keyboard
 * state.
 */
package com.ralrobex.speech.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MeasureFrameLayout extends FrameLayout {

    private KeyboardHeightObservable keyboardObservable;

    public MeasureFrameLayout(Context context) {
        this(context, null);
    }

    public MeasureFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeasureFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        keyboardObservable = new KeyboardHeightObservable();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec is read before super.onMeasure, so each measure pass sees height changes caused
        // by a keyboard resizing the window.
        keyboardObservable.updateHeight(getContext(), heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public KeyboardHeightObservable getKeyBoardObservable() {
        return keyboardObservable;
    }
}
