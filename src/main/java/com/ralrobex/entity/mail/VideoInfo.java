/*
 * Describes one video in a piece of content: its URL, duration, orientation flag, pixel width and
 * height and first-frame image. The fields are public and also have getters and setters, so both
 * access paths touch the same values.
 */
package com.ralrobex.entity.mail;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 内容中的视频信息
 */
public class VideoInfo extends BaseBean {
    public String videoUrl;
    /**
     * 时长，单位秒
     */
    public String videoDuration;
    /**
     * 1 横屏，2 竖屏
     */
    public int videoLandScape;
    /**
     * Pixel size as ints that read as 0 when unset; for example 1080 by 1920 is taller than wide.
     * A ratio such as width divided by height must guard against a zero height.
     */
    public int resolutionWidth;
    public int resolutionHeight;
    /**
     * 视频首帧图
     */
    public String firstFrameImageUri;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * The duration is text counting seconds, for example "125" for 2 minutes 5 seconds, so parse
     * it before doing arithmetic.
     */
    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getVideoLandScape() {
        return videoLandScape;
    }

    public void setVideoLandScape(int videoLandScape) {
        this.videoLandScape = videoLandScape;
    }

    public int getResolutionWidth() {
        return resolutionWidth;
    }

    public void setResolutionWidth(int resolutionWidth) {
        this.resolutionWidth = resolutionWidth;
    }

    public int getResolutionHeight() {
        return resolutionHeight;
    }

    public void setResolutionHeight(int resolutionHeight) {
        this.resolutionHeight = resolutionHeight;
    }

    public String getFirstFrameImageUri() {
        return firstFrameImageUri;
    }

    public void setFirstFrameImageUri(String firstFrameImageUri) {
        this.firstFrameImageUri = firstFrameImageUri;
    }
}
