/*
 * Describes one interactive component in a live room by a type string and a style image URL;
 * "vote" is the only type named, and both fields start null.
 */
package com.ralrobex.entity.custom.vote;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 直播间的互动组件
 */
public class InteractiveComponentBean extends BaseBean {
    /**
     * 组件类型，如 "vote" 投票
     */
    private String type;
    /**
     * 样式图
     */
    private String styleUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStyleUrl() {
        return styleUrl;
    }

    public void setStyleUrl(String styleUrl) {
        this.styleUrl = styleUrl;
    }
}
