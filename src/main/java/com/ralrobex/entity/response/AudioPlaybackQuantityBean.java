/*
 * Pairs an audio topic id with its weighted play count. The count is a string, so parse it before
 * doing arithmetic or sorting, since as text "9" sorts after "10".
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 音频专题的播放量
 */
public class AudioPlaybackQuantityBean extends BaseBean {
    private String topicId;
    /**
     * 加权后的播放量
     */
    private String weightViews;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getWeightViews() {
        return weightViews;
    }

    public void setWeightViews(String weightViews) {
        this.weightViews = weightViews;
    }
}
