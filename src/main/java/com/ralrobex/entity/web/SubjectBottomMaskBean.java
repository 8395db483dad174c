/*
 * Holds two strings, a show flag and a colour; nothing here parses the colour or turns isShow into
 * a boolean.
 */
package com.ralrobex.entity.web;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * H5 专题页底部遮罩：是否显示（"1" 显示）及颜色
 */
public class SubjectBottomMaskBean extends BaseBean {
    private String isShow;
    private String color;

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
