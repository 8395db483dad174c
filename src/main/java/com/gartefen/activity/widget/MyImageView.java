/*
 * Dims its picture with a translucent black color filter while StyleManager reports night mode and
 * the view's flag allows it; otherwise it clears the filter. The mode is read only on attach and
 * when the flag changes, so a mode switch while attached shows only after reattaching or calling
 * setEnableNightMode.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.gartefen.manager.StyleManager;

/**
 * The old version's picture view: in night mode its picture is dimmed, unless that is turned off
 * for it (a cover, an avatar).
 */
public class MyImageView extends ImageView {

    private boolean enableNightMode = true;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEnableNightMode(boolean enable) {
        this.enableNightMode = enable;
        applyMode();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyMode();
    }

    private void applyMode() {
        if (enableNightMode && StyleManager.getInstance().isNightMode()) {
            // Black at alpha 0x66 laid over the picture darkens it, and SRC_ATOP leaves its
            // transparent areas untouched.
            setColorFilter(Color.argb(0x66, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
