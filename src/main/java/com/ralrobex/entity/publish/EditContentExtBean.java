/*
 * Holds the extension settings of a content item as plain String properties with direct getters
 * and setters. These settings are switches for comments, likes, downloads, pinning and the hot and
 * political flags, plus style and publish fields. Each flag is text rather than boolean, so
 * callers compare against its string form, such as "0" or "1", and null means the value was never
 * set. EditDataBean keeps a list of these beans next to its single content bean.
 */
package com.ralrobex.entity.publish;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * Adds no constructor or validation, so every field starts as null.
 */
public class EditContentExtBean extends BaseBean {
    private String appStyle;
    /**
     * contentId is the only field here that names a content item. Nothing in this class checks it
     * against any content bean's id.
     */
    private String contentId;
    private String createTime;
    private String createUser;
    /**
     * Because it is a String, "1".equals(getCurrentPoliticsFlag()) returns false when the field is
     * unset. Calling equals on the field itself would throw a NullPointerException in that case.
     */
    private String currentPoliticsFlag;//是否时政 0 -否 1 -是
    private String deleted;
    /**
     * downloadFlag and openDownload are two separate fields, and no setter links them, so changing
     * one leaves the other as it was.
     */
    private String downloadFlag;//是否支持下载
    private String ecommerceFlag;
    private String hotFlag;// 是否热点
    private String id;
    private String joinActivity;
    private String likesStyle;
    private String openComment;//是否开启评论
    private String openDownload;//是否开启下载
    private String openLikes;//是否开启点赞
    private String preCommentFlag;
    private String publishType;
    private String recommendSelf;
    private String recommendShow;
    private String tenancy;
    private String top;//是否置顶
    private String updateTime;
    private String updateUser;
    /**
     * withdrawNum is a String, so counting needs parsing: Integer.parseInt("3") gives 3. An unset
     * or non-numeric value makes that call throw NumberFormatException.
     */
    private String withdrawNum;

    public String getAppStyle() {
        return appStyle;
    }

    public void setAppStyle(String appStyle) {
        this.appStyle = appStyle;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCurrentPoliticsFlag() {
        return currentPoliticsFlag;
    }

    public void setCurrentPoliticsFlag(String currentPoliticsFlag) {
        this.currentPoliticsFlag = currentPoliticsFlag;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getDownloadFlag() {
        return downloadFlag;
    }

    public void setDownloadFlag(String downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    public String getEcommerceFlag() {
        return ecommerceFlag;
    }

    public void setEcommerceFlag(String ecommerceFlag) {
        this.ecommerceFlag = ecommerceFlag;
    }

    public String getHotFlag() {
        return hotFlag;
    }

    public void setHotFlag(String hotFlag) {
        this.hotFlag = hotFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJoinActivity() {
        return joinActivity;
    }

    public void setJoinActivity(String joinActivity) {
        this.joinActivity = joinActivity;
    }

    public String getLikesStyle() {
        return likesStyle;
    }

    public void setLikesStyle(String likesStyle) {
        this.likesStyle = likesStyle;
    }

    public String getOpenComment() {
        return openComment;
    }

    public void setOpenComment(String openComment) {
        this.openComment = openComment;
    }

    public String getOpenDownload() {
        return openDownload;
    }

    public void setOpenDownload(String openDownload) {
        this.openDownload = openDownload;
    }

    public String getOpenLikes() {
        return openLikes;
    }

    public void setOpenLikes(String openLikes) {
        this.openLikes = openLikes;
    }

    public String getPreCommentFlag() {
        return preCommentFlag;
    }

    public void setPreCommentFlag(String preCommentFlag) {
        this.preCommentFlag = preCommentFlag;
    }

    public String getPublishType() {
        return publishType;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    public String getRecommendSelf() {
        return recommendSelf;
    }

    public void setRecommendSelf(String recommendSelf) {
        this.recommendSelf = recommendSelf;
    }

    public String getTenancy() {
        return tenancy;
    }

    public void setTenancy(String tenancy) {
        this.tenancy = tenancy;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getWithdrawNum() {
        return withdrawNum;
    }

    public void setWithdrawNum(String withdrawNum) {
        this.withdrawNum = withdrawNum;
    }

    /**
     * The accessors for recommendShow sit after the others but behave the same: they read or
     * replace the field directly.
     */
    public String getRecommendShow() {
        return recommendShow;
    }

    public void setRecommendShow(String recommendShow) {
        this.recommendShow = recommendShow;
    }
}
