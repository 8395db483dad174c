/*
 * Extra data attached to a message. It records who acted (user id, name, type, creator id, avatar)
 * and which content the message concerns (id, type, title, related id and type, object type,
 * online and review state, web link and cover). It also holds comment pictures, the replied-to
 * comment and its pictures, and live-booking details (relation, live name, status, planned start).
 * Most codes are strings, but contentRelType and type are ints, so every comparison must match the
 * field's own type.
 */
package com.ralrobex.entity.message;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 消息的附加信息（MailDetailBean.remark 中的 JSON）
 */
public class RemarkBean extends BaseBean {
    /**
     * The user fields are strings and stay null when the JSON leaves them out.
     */
    private String userId;
    private String userName;
    /**
     * 用户类型，"1" 普通用户
     */
    private String userType;
    /**
     * creatorId is stored separately from userId; this class does not relate them.
     */
    private String creatorId;
    private String headUrl;
    private String contentId;
    private String contentType;
    private String contentTitle;
    private String contentRelId;
    /**
     * An int, unlike the string contentType; when unset it reads as 0.
     */
    private int contentRelType;
    private String objectType;
    /**
     * An int with no meaning fixed in this class; when unset it reads as 0.
     */
    private int type;
    /**
     * 内容上线状态，"0" 已下线
     */
    private String contentOnlineType;
    /**
     * 审核状态，"1" 审核通过
     */
    private String checkType;
    /**
     * The picture fields are single strings rather than lists; any splitting into several URLs
     * happens outside this class.
     */
    private String commentPics;
    /**
     * 被回复的评论
     */
    private String beReply;
    private String beReplyPics;
    /**
     * The web page URL and the cover image URL are stored exactly as given.
     */
    private String h5Url;
    private String coverImageUrl;
    /**
     * 直播预约消息
     */
    private String relationId;
    /**
     * relationType and liveName sit with relationId and status as the booking fields and are plain
     * strings.
     */
    private String relationType;
    private String liveName;
    /**
     * 直播状态：wait、running、end
     */
    private String status;
    /**
     * Stored as a long with no unit conversion here; it reads as 0 when unset.
     */
    private long planStartTimeLong;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentRelId() {
        return contentRelId;
    }

    public void setContentRelId(String contentRelId) {
        this.contentRelId = contentRelId;
    }

    public int getContentRelType() {
        return contentRelType;
    }

    public void setContentRelType(int contentRelType) {
        this.contentRelType = contentRelType;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the string unchanged, so handle null before comparing it with "0".
     */
    public String getContentOnlineType() {
        return contentOnlineType;
    }

    public void setContentOnlineType(String contentOnlineType) {
        this.contentOnlineType = contentOnlineType;
    }

    /**
     * Returns the string unchanged, so handle null before comparing it with "1".
     */
    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getCommentPics() {
        return commentPics;
    }

    public void setCommentPics(String commentPics) {
        this.commentPics = commentPics;
    }

    public String getBeReply() {
        return beReply;
    }

    public void setBeReply(String beReply) {
        this.beReply = beReply;
    }

    public String getBeReplyPics() {
        return beReplyPics;
    }

    public void setBeReplyPics(String beReplyPics) {
        this.beReplyPics = beReplyPics;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    /**
     * Returns the status text; compare it as text, for example with "running", after allowing for
     * null.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getPlanStartTimeLong() {
        return planStartTimeLong;
    }

    public void setPlanStartTimeLong(long planStartTimeLong) {
        this.planStartTimeLong = planStartTimeLong;
    }
}
