/*
 * Describes one playable audio item for the player, adding page, channel, topic, source and
 * tracing context on top of BaseMusicItem typed with TestArtist. Values are held as given, and
 * nothing here derives one field from another. Some fields are public and assigned directly, while
 * others go through accessors.
 */
package com.ralrobex.entity.music.bean;

import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.music.bean.base.BaseMusicItem;

import java.io.Serializable;

public class VoicePlayerBean extends BaseMusicItem<TestArtist> implements Serializable {
    /**
     * 热点id
     */
    private String songMid;

    /**
     * Public, like pageId, pageName and contentBean, so callers assign these directly; none of
     * them has accessors.
     */
    public String objectType;

    public String pageId;
    public String pageName;

    /**
     * 主题页 id
     */
    private String topicId;
    /**
     * 频道id
     */
    private String channelId;

    /**
     * 频道配置id
     */
    private String compId;

    public ContentBean contentBean;

    /**
     * A primitive, so an unset type reads as 0, just as scrollToBottom reads as false.
     */
    private int type;

    private String sourcePage;

    public String getSourcePage() {
        return sourcePage;
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getSongMid() {
        return songMid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private boolean scrollToBottom;

    public boolean isScrollToBottom() {
        return scrollToBottom;
    }

    public void setScrollToBottom(boolean scrollToBottom) {
        this.scrollToBottom = scrollToBottom;
    }

    private TraceBean traceBean;

    public TraceBean getTraceBean() {
        return traceBean;
    }

    public void setTraceBean(TraceBean traceBean) {
        this.traceBean = traceBean;
    }

    /**
     * 播放器页面来源
     */
    private String fromPage;

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }
}
