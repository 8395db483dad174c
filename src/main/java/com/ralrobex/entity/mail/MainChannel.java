/*
 * Pairs a channel id with its display name. Both are strings with plain getters and setters, and
 * either may be null when it was never set.
 */
package com.ralrobex.entity.mail;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 内容所属的主频道
 */
public class MainChannel extends BaseBean {
    private String channelId;
    private String channelName;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
