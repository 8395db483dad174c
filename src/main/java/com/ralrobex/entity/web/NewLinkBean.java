/*
 * Describes one linked news item as eight private Strings: id, content type, title, a relation id,
 * level, page id, jump type and jump URL. Each has a getter and a setter that pass the value
 * through without checks or conversion, so nothing here ties jumpType to jumpUrl or validates
 * either.
 */
package com.ralrobex.entity.web;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class NewLinkBean extends BaseBean {
    private String newsId; //新闻ID
    /**
     * Type and level are Strings too, so comparing them against known codes takes text equality
     * rather than numeric comparison.
     */
    private String newsObjectType; //新闻内容类型
    private String newsTitle;//新闻标题
    private String newsRelId;  //唯一标识
    private String newsObjectLevel;//新闻级别
    private String pageId;
    private String jumpType; //跳转类型
    private String jumpUrl; //新闻链接

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsObjectType() {
        return newsObjectType;
    }

    public void setNewsObjectType(String newsObjectType) {
        this.newsObjectType = newsObjectType;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsRelId() {
        return newsRelId;
    }

    public void setNewsRelId(String newsRelId) {
        this.newsRelId = newsRelId;
    }

    public String getNewsObjectLevel() {
        return newsObjectLevel;
    }

    public void setNewsObjectLevel(String newsObjectLevel) {
        this.newsObjectLevel = newsObjectLevel;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * Any string, including null or an empty one, is stored as given.
     */
    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
