/*
 * Scales and fades pager pages by their offset from the centre, and hides pages more than one page
 * away.
 */
package com.gartefen.common;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Pages shrink and fade as they slide away (the picture galleries' pager). */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            view.setAlpha(0f);
            return;
        }
        // Scale falls with distance but stops at MIN_SCALE: position 0.1 gives 0.9, and any
        // position beyond 0.15 gives 0.85.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float vertMargin = view.getHeight() * (1 - scale) / 2;
        float horzMargin = view.getWidth() * (1 - scale) / 2;
        view.setTranslationX(position < 0 ? horzMargin - vertMargin / 2 : -horzMargin + vertMargin / 2);
        view.setScaleX(scale);
        view.setScaleY(scale);
        // Alpha maps scale 0.85..1 onto 0.5..1; scale 0.9 gives 0.5 + (0.05 / 0.15) * 0.5, about
        // 0.67.
        view.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
