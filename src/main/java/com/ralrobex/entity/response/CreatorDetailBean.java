/*
 * Holds a creator's profile: identity, location, profile text, display and permission flags, and
 * two parallel sets of counters. Every field is reached through a plain getter and setter, with no
 * derived values and no checks. Each value is exactly what was last set. banControl is the only
 * field with a starting value other than the Java default, namely -1.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class CreatorDetailBean extends BaseBean {


    /**
     * The plain counters and the cn-prefixed counters below are separate fields with separate
     * setters. The class never sums, compares or copies values between the two sets.
     */
    private int attentionNum;

    private String authIcon;

    private String authTitle;

    private String city;

    private int cnAttentionNum;

    private int cnCollectNum;

    private int cnCommentNum;

    private int cnFansNum;

    private int cnLikeNum;

    /**
     * A boxed Long, unlike the other numbers, so it can be null. Unboxing it into a long when no
     * value was set throws NullPointerException.
     */
    private Long cnRegistTime;

    private int cnShareNum;

    private String cnUserId;

    private String cnUserName;

    private String cnUserType;

    private int collectNum;

    private String creatorId;

    private String district;

    private int fansNum;

    private String headPhotoUrl;

    private String introduction;

    /**
     * These three flags are ints rather than booleans, so callers compare them against specific
     * numbers. An unset value reads as 0.
     */
    private int isAttention;

    private int isComment;

    private int isVisiable;

    private int likeNum;

    private String province;

    private int publishNum;

    private String region;

    private int shareNum;

    /**
     * shopOpen and waresSwitch are int switches stored as given. storeUrl is held independently,
     * so it may be set while shopOpen is 0.
     */
    private int shopOpen;

    private String storeUrl;

    private String userId;

    private String userName;

    private String userType;

    private int waresSwitch;

    /**
     * 0：正常状态（未被禁言和禁赞）
     * 1：禁赞状态（当某元号被强制禁赞后的状态）
     * 2：禁言状态（当某元号被强制禁言后的状态）
     * 3：既被禁赞也被禁言状态
     */
    private int status;
    /**
     * 标识当前界面用户是否有管控权限
     * 0：有管控权限
     * 1：无管控权限
     * -1：有所有权限 默认值：-1
     */


    private int cnMainControl;
    /**
     * 是否使用多行书写用户名和introduction
     */
    private boolean useMoreLine;
    /**
     * 认证标签（可选项，内含url）
     */
    private String honoraryIcon;
    /**
     * 是否被封禁
     * 0：被封禁
     * 1：未被封禁
     * 默认值：-1
     */

    private int banControl = -1;

    /**
     * 请求访问权限
     * 0：无需请求
     * 1：需要请求
     */
    private int requestStatus;

    public int getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public String getAuthIcon() {
        return authIcon;
    }

    public void setAuthIcon(String authIcon) {
        this.authIcon = authIcon;
    }

    public String getAuthTitle() {
        return authTitle;
    }

    public void setAuthTitle(String authTitle) {
        this.authTitle = authTitle;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCnAttentionNum() {
        return cnAttentionNum;
    }

    public void setCnAttentionNum(int cnAttentionNum) {
        this.cnAttentionNum = cnAttentionNum;
    }

    public int getCnCollectNum() {
        return cnCollectNum;
    }

    public void setCnCollectNum(int cnCollectNum) {
        this.cnCollectNum = cnCollectNum;
    }

    public int getCnCommentNum() {
        return cnCommentNum;
    }

    public void setCnCommentNum(int cnCommentNum) {
        this.cnCommentNum = cnCommentNum;
    }

    public int getCnFansNum() {
        return cnFansNum;
    }

    public void setCnFansNum(int cnFansNum) {
        this.cnFansNum = cnFansNum;
    }

    public int getCnLikeNum() {
        return cnLikeNum;
    }

    public void setCnLikeNum(int cnLikeNum) {
        this.cnLikeNum = cnLikeNum;
    }

    public Long getCnRegistTime() {
        return cnRegistTime;
    }

    public void setCnRegistTime(Long cnRegistTime) {
        this.cnRegistTime = cnRegistTime;
    }

    public int getCnShareNum() {
        return cnShareNum;
    }

    public void setCnShareNum(int cnShareNum) {
        this.cnShareNum = cnShareNum;
    }

    public String getCnUserId() {
        return cnUserId;
    }

    public void setCnUserId(String cnUserId) {
        this.cnUserId = cnUserId;
    }

    public String getCnUserName() {
        return cnUserName;
    }

    public void setCnUserName(String cnUserName) {
        this.cnUserName = cnUserName;
    }

    public String getCnUserType() {
        return cnUserType;
    }

    public void setCnUserType(String cnUserType) {
        this.cnUserType = cnUserType;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getIsAttention() {
        return isAttention;
    }

    /**
     * Assigns without "this" because the parameter name differs from the field; the two flag
     * setters below do the same.
     */
    public void setIsAttention(int attention) {
        isAttention = attention;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int comment) {
        isComment = comment;
    }

    public int getIsVisiable() {
        return isVisiable;
    }

    public void setIsVisiable(int visiable) {
        isVisiable = visiable;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getPublishNum() {
        return publishNum;
    }

    public void setPublishNum(int publishNum) {
        this.publishNum = publishNum;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getShopOpen() {
        return shopOpen;
    }

    public void setShopOpen(int shopOpen) {
        this.shopOpen = shopOpen;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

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

    public int getWaresSwitch() {
        return waresSwitch;
    }

    public void setWaresSwitch(int waresSwitch) {
        this.waresSwitch = waresSwitch;
    }

    /**
     * Returns the raw combined code. Nothing here splits it into separate like and comment
     * restrictions, so callers test the whole number, where 3 means both.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns 0 until setCnMainControl runs, because the field has no initializer.
     */
    public int getCnMainControl() {
        return cnMainControl;
    }

    public void setCnMainControl(int cnMainControl) {
        this.cnMainControl = cnMainControl;
    }

    /**
     * A plain boolean, false until set.
     */
    public boolean isUseMoreLine() {
        return useMoreLine;
    }

    public void setUseMoreLine(boolean useMoreLine) {
        this.useMoreLine = useMoreLine;
    }

    public String getHonoraryIcon() {
        return honoraryIcon;
    }

    public void setHonoraryIcon(String honoraryIcon) {
        this.honoraryIcon = honoraryIcon;
    }

    /**
     * Returns -1 until set. That value is neither of the two documented ban states, so -1 means
     * the setter has not run.
     */
    public int getBanControl() {
        return banControl;
    }

    public void setBanControl(int banControl) {
        this.banControl = banControl;
    }

    /**
     * Starts at 0, the no-request value, until set.
     */
    public int getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }
}
