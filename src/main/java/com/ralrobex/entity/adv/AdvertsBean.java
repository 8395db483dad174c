/*
 * Describes one advert as parsed from a response: its id, title and display image, a start and end
 * time, where a tap leads, and share data. The tap target is given by page, object id, type and
 * level, bottom navigation id, relation id or a link URL. The share data reuses the push-history
 * share bean. Every field except shareInfo is a string, so absent fields read as null.
 */
package com.ralrobex.entity.adv;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.message.HistoryPushMsgBean.ListBean.ShareInfoBean;

/**
 * 广告（如悬浮广告）的素材和跳转信息
 */
public class AdvertsBean extends BaseBean {
    private String id;
    private String contentTitle;
    /**
     * 展示图
     */
    private String displayUrl;
    /**
     * The start and end times are kept as the strings received; nothing in this class parses or
     * compares them.
     */
    private String startTime;
    private String endTime;
    /**
     * pageId, objectId, objectType, objectLevel, bottomNavId and relId together name the target of
     * a tap; none of them is checked here.
     */
    private String pageId;
    private String objectId;
    private String objectType;
    private String objectLevel;
    private String bottomNavId;
    private String relId;
    private String linkUrl;
    /**
     * ShareInfoBean is the nested type of push history's ListBean, so an advert carries the same
     * share fields as a pushed message.
     */
    private ShareInfoBean shareInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getDisplayUrl() {
        return displayUrl;
    }

    public void setDisplayUrl(String displayUrl) {
        this.displayUrl = displayUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getObjectLevel() {
        return objectLevel;
    }

    public void setObjectLevel(String objectLevel) {
        this.objectLevel = objectLevel;
    }

    public String getBottomNavId() {
        return bottomNavId;
    }

    public void setBottomNavId(String bottomNavId) {
        this.bottomNavId = bottomNavId;
    }

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }
}
