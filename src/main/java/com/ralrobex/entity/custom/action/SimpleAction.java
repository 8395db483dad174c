/*
 * Holds a single page id as a jump target; it stays null until set, so callers check it before
 * navigating.
 */
package com.ralrobex.entity.custom.action;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 组件 extraData 中的跳转信息
 */
public class SimpleAction extends BaseBean {
    private String pageId;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
