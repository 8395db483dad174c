/*
 * Wraps the single image resource id for one banner page; the constructor sets it, and there is no
 * no-argument constructor.
 */
package com.ralrobex.entity;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * “添加桌面小组件”引导页轮播中的一张图
 */
public class AppWidgetBannerBean extends BaseBean {
    private int imageRes;

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public AppWidgetBannerBean(int imageRes) {
        this.imageRes = imageRes;
    }
}
