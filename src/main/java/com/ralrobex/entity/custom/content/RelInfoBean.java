/*
 * Describes how a content item is linked: a relation id and type, the object the relation points
 * at, and the channel it sits in, all as Strings.
 */
package com.ralrobex.entity.custom.content;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 内容的关联信息：关联id、关联类型、所在频道
 */
public class RelInfoBean extends BaseBean {
    private String relId;
    private String relType;
    /**
     * relObjectId is held separately from relId, so code reading the link must pick the right one;
     * both start null.
     */
    private String relObjectId;
    private String channelId;

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public String getRelType() {
        return relType;
    }

    public void setRelType(String relType) {
        this.relType = relType;
    }

    public String getRelObjectId() {
        return relObjectId;
    }

    public void setRelObjectId(String relObjectId) {
        this.relObjectId = relObjectId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
