package com.gartefen.activity.utils;

import androidx.viewpager2.widget.ViewPager2;

import com.j2c.enhance.SoLoad678908157;

/**
 * 页面变化监听器扩展类
 */
class GuidePageChangeListener extends ViewPager2.OnPageChangeCallback {

    /**
     * Final reference; every callback reports to this one controller.
     */
    private final GuideController guideController;

    static {
        // Loads the native callback bodies; without it, the first page event throws instead of
        // being handled.
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", GuidePageChangeListener.class);
    }

    /**
     * 构造函数
     * @param guideController GuideController实例
     */
    GuidePageChangeListener(GuideController guideController) {
        // 初始化guideController字段

        this.guideController = guideController;
    }

    /**
     * 页面选中时的回调方法
     * @param position 选中页面的索引
     */
    @Override
    public native void onPageSelected(int position);

    /**
     * 页面滚动时的回调方法
     * @param position 当前页面的索引
     * @param positionOffset 页面偏移比例
     * @param positionOffsetPixels 页面偏移像素
     */
    @Override
    public native void onPageScrolled(int position, float positionOffset,int positionOffsetPixels);

    /**
     * 页面滚动状态变化时的回调方法
     * @param state 当前滚动状态（SCROLL_STATE_IDLE/SCROLL_STATE_DRAGGING/SCROLL_STATE_SETTLING）
     */
    @Override
    public native void onPageScrollStateChanged(int state);

    /**
     * Private helper used only by this class's native callbacks.
     */
    private native void a(int position);

}
