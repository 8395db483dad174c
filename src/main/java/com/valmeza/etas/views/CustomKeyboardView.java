/*
 * Extends the platform KeyboardView. After the normal key drawing, it paints delDrawable over
 * every key whose first code is KEYCODE_DELETE, so the image sits on top of whatever label that
 * key draws. With no drawable or no keyboard, it draws only the default keys.
 */
package com.valmeza.etas.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The SDK's digit keyboard; the delete key can show a picture instead of its label.
 */
public class CustomKeyboardView extends KeyboardView {
    private Drawable delDrawable;

    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelDrawable(Drawable delDrawable) {
        this.delDrawable = delDrawable;
        // Redraws so a new or removed image shows at once.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (delDrawable == null || getKeyboard() == null) {
            return;
        }
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            if (key.codes.length > 0 && key.codes[0] == Keyboard.KEYCODE_DELETE) {
                // Key coordinates are relative to the keyboard, so the view padding is added to
                // place the image in canvas space. The drawable is stretched to the whole key
                // rectangle.
                Rect bounds = new Rect(key.x + getPaddingLeft(), key.y + getPaddingTop(),
                        key.x + getPaddingLeft() + key.width, key.y + getPaddingTop() + key.height);
                delDrawable.setBounds(bounds);
                delDrawable.draw(canvas);
            }
        }
    }
}
