/*
 * Scales each banner page by its distance from the centre position: full size at 0, 0.83 one page
 * away and 0.75 two or more pages away, with linear steps between those points.
 */
package com.ralrobex.personalcenter.incentive;

import android.view.View;

import com.youth.banner.transformer.BasePageTransformer;

/**
 * 画廊效果
 */
public class ZoomOutPageTransformer extends BasePageTransformer {
    private float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        // Integer halves, so the pivot rounds down for odd sizes; scaling happens around the page
        // centre.
        view.setPivotY(view.getHeight() / 2);
        view.setPivotX(pageWidth / 2);
        if (position <= -2.0F) {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else if (position <= 1.0F) { // [-2,1]
            // Modify the default slide transition to shrink the page as well
            if (position < 0.0F && position > -1.0F) { //[-1,0]，也就是current item在相对画布的位置]
                // 0.17000002f is 1 - 0.83 in float, so position -0.5 gives 0.915.
                float scaleFactor = (1 + position) * 0.17000002f + 0.83f;//current item相比于第0页的偏移位置，从-1到0的线性偏移量
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            } else if (position <= -1.0F) {//（-2，-1）
                // Interpolates from 0.83 at -1 down to 0.75 at -2; position -1.5 gives 0.79.
                float scaleFactor = (1 + position) * (0.83f - MIN_SCALE) + 0.83f;
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            } else if (position > 0.0F && position < 1.0F) { //（0，1）
                float scaleFactor = (1 - position) * 0.17000002f + 0.83f;
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            } else {
                // Reached only at exactly 0 or 1, giving 1.0 or 0.83.
                float scaleFactor = (1 - position) * 0.17000002f + 0.83f;
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            }
        } else if (position > 1.0F && position <= 2.0F) {//（1，2）
            // Mirrors the left side: position 1.5 gives 0.79, and 2 gives 0.75.
            float scaleFactor = MIN_SCALE + (2 - position) * (0.83f - MIN_SCALE);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }
}
