/*
 * Holds a title and a bottom-line flag, both strings. The flag is text rather than a boolean, so
 * the reader decides which values count as hidden.
 */
package com.ralrobex.entity.web;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * H5 设置标题栏：标题及是否隐藏底部分割线
 */
public class JSTitleBean extends BaseBean {
    private String title;
    private String bottomLineHidden;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBottomLineHidden() {
        return bottomLineHidden;
    }

    public void setBottomLineHidden(String bottomLineHidden) {
        this.bottomLineHidden = bottomLineHidden;
    }
}
