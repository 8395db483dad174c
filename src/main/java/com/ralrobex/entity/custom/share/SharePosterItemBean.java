/*
 * Holds what one share poster entry shows: title, image, publish time, a blur flag for that time,
 * and an audio duration.
 */
package com.ralrobex.entity.custom.share;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 分享海报中的一条内容
 */
public class SharePosterItemBean extends BaseBean {
    private String title;
    private String imageUrl;
    /**
     * 发布时间
     */
    private String timeNode;
    /**
     * 1 表示时间模糊显示
     */
    private int timeBlurred;
    /**
     * 音频时长，单位秒
     */
    private int duration;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The time is kept as a String, so any formatting for display happens outside this class.
     */
    public String getTimeNode() {
        return timeNode;
    }

    public void setTimeNode(String timeNode) {
        this.timeNode = timeNode;
    }

    /**
     * timeBlurred defaults to 0 when unset, so only an explicit 1 marks the time as blurred.
     */
    public int getTimeBlurred() {
        return timeBlurred;
    }

    public void setTimeBlurred(int timeBlurred) {
        this.timeBlurred = timeBlurred;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
