/*
 * Holds one carousel item in public fields: news id, title and title colour, object type and
 * level, page and related ids, link, source, publish time, images, photo count and video or audio
 * details. Only some fields have getters and there are no setters, so other code reads and writes
 * the fields directly.
 */
package com.ralrobex.entity.mail;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.custom.content.ManuscriptImageBean;

import java.util.List;

/**
 * 轮播图中的一条内容
 */
public class SlideShows extends BaseBean {
    public String newsId;
    public String newsTitle;
    public String newsTitleColor;
    public String objectType;
    public String objectLevel;
    public String pageId;
    public String relId;
    public String linkUrl;
    public String source;
    public String publishTime;
    /**
     * 1 表示时间模糊显示
     */
    public int timeBlurred;
    public List<ManuscriptImageBean> fullColumnImgUrls;
    public String photoNum;
    /**
     * The video duration is a string while the audio duration is an int, so the two need different
     * handling when formatted or compared.
     */
    public String videoUrl;
    /**
     * 视频时长，单位秒
     */
    public String videoDuration;
    public int videoLandscape;
    /**
     * 音频时长，单位秒
     */
    public int voiceDuration;

    public String getNewsId() {
        return newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getPublishTime() {
        return publishTime;
    }

    /**
     * Returns the public list itself, so it is the same object that direct field access sees.
     */
    public List<ManuscriptImageBean> getFullColumnImgUrls() {
        return fullColumnImgUrls;
    }
}
