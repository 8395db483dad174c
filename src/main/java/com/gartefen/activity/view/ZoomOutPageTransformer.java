/*
 * A ViewPager page transformer that sets each page's scale and alpha from its distance to the
 * centre.
 */
package com.gartefen.activity.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages shrink and fade as they leave the middle.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // A page more than one page away is made fully transparent and is not scaled.
        if (position < -1 || position > 1) {
            page.setAlpha(0);
            return;
        }
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Maps scale 0.85..1 onto alpha 0.5..1. At position ±0.1 the scale is 0.9 and the alpha is
        // 0.5 + (0.05 / 0.15) × 0.5 ≈ 0.67. From |position| 0.15 outward both values stay at their
        // minimums.
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
