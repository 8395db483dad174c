/*
 * Outline provider that gives a view a rounded rectangle outline with a fixed radius.
 */
package com.ralrobex.toolset.image2;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆角轮廓：配合 setClipToOutline 把视图裁成圆角矩形
 */
public class RoundOutlineProvider extends ViewOutlineProvider {
    private final float radius;

    public RoundOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Size is read on each call, so the outline tracks the view's current bounds.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
