/*
 * Holds one system notice: the source's name and icon, the publish time and the text content. All
 * four are strings stored as received and none is parsed, so the time keeps whatever format the
 * source used and the icon may be null.
 */
package com.ralrobex.entity.message;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 一条系统通知
 */
public class SystemMsgItemBean extends BaseBean {
    private String sourceName;
    private String sourceIcon;
    private String publishTime;
    private String content;

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceIcon() {
        return sourceIcon;
    }

    public void setSourceIcon(String sourceIcon) {
        this.sourceIcon = sourceIcon;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
