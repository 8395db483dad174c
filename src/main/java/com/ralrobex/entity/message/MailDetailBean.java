/*
 * Models one message-centre entry and implements MultiItemEntity, so a multi-item adapter from the
 * com.chad library can pick a row layout from getItemType. The other fields hold the content id
 * and type code, title, message text, a remark JSON string, time, link, private-mail count and
 * like count. itemType has to be set with setItemType before the adapter asks for it, otherwise it
 * reads as 0.
 */
package com.ralrobex.entity.message;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 消息中心的一条消息（系统通知、预约提醒、互动消息等）
 */
public class MailDetailBean extends BaseBean implements MultiItemEntity {
    private String contentId;
    /**
     * 消息类型，如 "206" 点赞作品、"603" 文章详情、"2001"/"2002" 评论被点赞、"2003" 评论待审核
     */
    private String contentType;
    private String title;
    private String message;
    /**
     * 附加信息，JSON 字符串，见 RemarkBean
     */
    private String remark;
    private String time;
    private String linkUrl;
    /**
     * 私信数量，1 表示有私信
     */
    private int privateMailNum;
    private long likeCount;
    /**
     * 列表中的条目类型，只在本地使用
     */
    private int itemType;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Type codes are strings, so compare them with equals, for example
     * "2001".equals(getContentType()).
     */
    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the raw JSON text; turning it into a RemarkBean is left to the caller.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getPrivateMailNum() {
        return privateMailNum;
    }

    public void setPrivateMailNum(int privateMailNum) {
        this.privateMailNum = privateMailNum;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * The adapter hook required by MultiItemEntity; it returns whatever setItemType stored, or 0
     * by default, so all unset items share the type-0 layout.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
