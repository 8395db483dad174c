/*
 * Adds a title, subtitle and showMore flag to ContainerItemBean for a heading component.
 */
package com.ralrobex.entity.custom.label;

import com.ralrobex.entity.custom.comp.ContainerItemBean;

/**
 * 标题组件：标题、副标题，及是否显示“更多”
 */
public class Label01Bean extends ContainerItemBean {
    private String title;
    private String subTitle;
    /**
     * A primitive boolean, so when it is never set it reads false.
     */
    private boolean showMore;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }
}
