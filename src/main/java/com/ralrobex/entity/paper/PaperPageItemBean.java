/*
 * Holds one article on an e-paper page: ids, type codes, three titles, body text and a string of
 * hotspot coordinates, all in private fields with getters and setters. pageNum, pageName, readMode
 * and isExpore are public and have no accessors, so other code sets them directly.
 */
package com.ralrobex.entity.paper;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 电子报版面上的一篇稿件
 */
public class PaperPageItemBean extends BaseBean {
    private String newsId;
    /**
     * newsType is an int while relType is a string, so compare each with a value of its own type.
     */
    private int newsType;
    private String relId;
    private String relType;
    private String title;
    private String shortTitle;
    private String downTitle;
    /**
     * 正文
     */
    private String newsTxt;
    /**
     * 稿件在版面图上的热区坐标
     */
    private String points;
    /**
     * 以下为曝光上报用的本地字段
     */
    public String pageNum;
    public String pageName;
    /**
     * 阅读方式："1" 版面浏览，"2" 列表
     */
    public String readMode;
    /**
     * A public flag that defaults to false; nothing here resets it, so a reused item keeps its
     * last value.
     */
    public boolean isExpore;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getDownTitle() {
        return downTitle;
    }

    public void setDownTitle(String downTitle) {
        this.downTitle = downTitle;
    }

    public String getNewsTxt() {
        return newsTxt;
    }

    public void setNewsTxt(String newsTxt) {
        this.newsTxt = newsTxt;
    }

    /**
     * Returns the coordinate text unparsed; any splitting into points happens outside this class.
     */
    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
