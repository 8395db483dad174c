/*
 * Holds the result of resolving a share code for an assist activity: where to open it, who shared
 * it, whether login is needed, the activity's details, and the two images of a guide pop-up. Every
 * field is a string, including times and state, so callers parse them or compare them as text.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 识别分享码（助力活动）的结果
 */
public class CodeIdentifyBean extends BaseBean {
    /**
     * 活动内页地址
     */
    private String innerUrl;
    /**
     * 分享人
     */
    private String shareOid;
    /**
     * "1" 需要登录
     */
    private String isLogin;
    /**
     * The activity fields describe the activity the code points to and are copied as given, with
     * no checks between them.
     */
    private String activityId;
    private String activityName;
    private String activityOwner;
    /**
     * The publish, begin and end times are plain strings with no format fixed here, so parse them
     * before comparing with the current time.
     */
    private String activityPublishTime;
    private String activityBeginTime;
    private String activityEndTime;
    /**
     * Type and state are opaque codes here; this class defines no values for them, so compare them
     * as text against the values the caller expects.
     */
    private String activityType;
    private String activityState;
    /**
     * 引导弹窗的上、下图
     */
    private String guideTopImgUrl;
    /**
     * Pairs with guideTopImgUrl, and either one may be null when absent, so the guide pop-up must
     * handle a missing image.
     */
    private String guideDownImgUrl;

    public String getInnerUrl() {
        return innerUrl;
    }

    public void setInnerUrl(String innerUrl) {
        this.innerUrl = innerUrl;
    }

    public String getShareOid() {
        return shareOid;
    }

    public void setShareOid(String shareOid) {
        this.shareOid = shareOid;
    }

    /**
     * Returns the raw text; test it with "1".equals(...), since null or any other value is not the
     * login-required marker.
     */
    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityOwner() {
        return activityOwner;
    }

    public void setActivityOwner(String activityOwner) {
        this.activityOwner = activityOwner;
    }

    public String getActivityPublishTime() {
        return activityPublishTime;
    }

    public void setActivityPublishTime(String activityPublishTime) {
        this.activityPublishTime = activityPublishTime;
    }

    public String getActivityBeginTime() {
        return activityBeginTime;
    }

    public void setActivityBeginTime(String activityBeginTime) {
        this.activityBeginTime = activityBeginTime;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getActivityState() {
        return activityState;
    }

    public void setActivityState(String activityState) {
        this.activityState = activityState;
    }

    public String getGuideTopImgUrl() {
        return guideTopImgUrl;
    }

    public void setGuideTopImgUrl(String guideTopImgUrl) {
        this.guideTopImgUrl = guideTopImgUrl;
    }

    public String getGuideDownImgUrl() {
        return guideDownImgUrl;
    }

    public void setGuideDownImgUrl(String guideDownImgUrl) {
        this.guideDownImgUrl = guideDownImgUrl;
    }
}
