/*
 * ViewPager2 page transformer for the guide pager; its transformPage is declared native, and it
 * keeps the GuideController it was built with.
 */
package com.gartefen.activity.utils;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.j2c.enhance.SoLoad678908157;

/**
 * 页面切换动画实现类
 */
class GuidePageTransformer implements ViewPager2.PageTransformer {

    private final GuideController guideController;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", GuidePageTransformer.class);
    }

    GuidePageTransformer(GuideController guideController) {
        this.guideController = guideController;
    }

    /**
     * ViewPager2 calls this for each attached page with its offset from the current page.
     */
    @Override
    public native void transformPage(View page, float position);

}
