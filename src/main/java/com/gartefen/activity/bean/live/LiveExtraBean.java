/*
 * Serializable bundle of public, mutable live-page settings that keep their defaults until callers
 * overwrite them: a fixed article id, a page type of "0", video mode on, empty strings and every
 * other flag off.
 */
package com.gartefen.activity.bean.live;

import java.io.Serializable;

public class LiveExtraBean implements Serializable {
    public String mArticleId = "2380";//文章id
    public String mArticleTitle = "";//文章标题
    public String mArticleThumbnail = "";//文章缩略图地址
    public String mRyRoomId = "";//融云roomId
    public String pageType = "0";//页面入口类型
    public boolean isVideoLive = true;//是否为视频直播
    public boolean isLivePlaying = false;//直播是否正在播放
    public boolean isNotice = false;//是否预约
    public boolean isFromSmallWindow = false;//是否来源于小窗
    public String mLivePath = "";//直播地址
    public String mNoticeContent = "";
}
