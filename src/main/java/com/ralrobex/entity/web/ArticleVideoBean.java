/*
 * Holds one video embedded in article HTML: where its frame sits and how big it is, the video's
 * own size, orientation, address, cover and duration, and the int height of the body WebView.
 * Every value except webViewHeight is a string, so reading any of them as a number means parsing
 * it and handling null or non-numeric text.
 */
package com.ralrobex.entity.web;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 富文本正文中视频的位置和信息（位置、大小单位为像素，以字符串保存）
 */
public class ArticleVideoBean extends BaseBean {
    /**
     * 视频控件相对正文的左边距、上边距
     */
    private String positionLeft;
    private String positionTop;
    /**
     * 视频控件的宽、高
     */
    private String positionWidth;
    private String positionHeight;
    /**
     * 视频本身的宽、高
     */
    private String videoWidth;
    private String videoHeight;
    /**
     * 横竖屏
     */
    private String videoLandscape;
    /**
     * These are the addresses of the video and its cover image, both unchecked strings.
     */
    private String videoUrl;
    private String videoCoverUrl;
    /**
     * The duration is stored as text, and no unit or format is defined here.
     */
    private String videoDuration;
    /**
     * 正文 WebView 的高度
     */
    private int webViewHeight;

    /**
     * Returns the raw string, which must be parsed before use as a number: for example,
     * Integer.parseInt("120") gives 120, while "120.5" or null throws NumberFormatException.
     */
    public String getPositionLeft() {
        return positionLeft;
    }

    public void setPositionLeft(String positionLeft) {
        this.positionLeft = positionLeft;
    }

    public String getPositionTop() {
        return positionTop;
    }

    public void setPositionTop(String positionTop) {
        this.positionTop = positionTop;
    }

    public String getPositionWidth() {
        return positionWidth;
    }

    public void setPositionWidth(String positionWidth) {
        this.positionWidth = positionWidth;
    }

    public String getPositionHeight() {
        return positionHeight;
    }

    public void setPositionHeight(String positionHeight) {
        this.positionHeight = positionHeight;
    }

    public String getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(String videoWidth) {
        this.videoWidth = videoWidth;
    }

    public String getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(String videoHeight) {
        this.videoHeight = videoHeight;
    }

    /**
     * Orientation is a string, so any text is accepted and no landscape or portrait values are
     * fixed here.
     */
    public String getVideoLandscape() {
        return videoLandscape;
    }

    public void setVideoLandscape(String videoLandscape) {
        this.videoLandscape = videoLandscape;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    /**
     * Unlike the other sizes this is an int, so a new instance reads 0 instead of null.
     */
    public int getWebViewHeight() {
        return webViewHeight;
    }

    public void setWebViewHeight(int webViewHeight) {
        this.webViewHeight = webViewHeight;
    }
}
