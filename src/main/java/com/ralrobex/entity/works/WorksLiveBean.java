/*
 * Holds the settings of one live broadcast as a mutable bean: orientation, preview, multi-angle,
 * experience-time and playback options, style choices, schedule times, creator, programme-image
 * location and a status. Every field is private and has its own getter and setter, which store and
 * return values unchanged with no checks or cross-field rules. Times, types and status are kept as
 * Strings, while the three switches and the VR flag are primitive booleans.
 */
package com.ralrobex.entity.works;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 直播信息
 */
public class WorksLiveBean extends BaseBean {
    /**
     * Kept as a String rather than a boolean, so the orientation is whatever text was set; no
     * value is interpreted here.
     */
    private String landscape;// 横竖屏
    /**
     * This scheduled start, startTime and endTime are all plain Strings; nothing parses them or
     * enforces an order between them, so an end earlier than a start is accepted.
     */
    private String planStartTime;// 预告开始时间
    private String previewType;// 预告类型
    private String liveWay; //采集方式
    private String liveStreamType; // 直播流类型
    /**
     * Primitive boolean, so it reads false until set; liveExperienceTime is a separate field and
     * may hold a value even while this switch is false.
     */
    private boolean liveExperienceSwitch; // 体验时间开关 ,true:打开,false:关闭
    private String liveExperienceTime; // 直播体验时间
    /**
     * Like the experience switch, this flag is not linked to handAngleImageId or handAngleLink,
     * and setting either of those does not turn it on.
     */
    private boolean handAngleSwitch; // 多机位开关 ,true:打开,false:关闭
    private String handAngleImageId; // 多机位图片id
    private String handAngleLink; // 多机位链接地址
    private String likeStyle; // 点赞动画
    private String backgroundStyle; // 背景样式
    private String iveStyle; // 点赞样式
    private String liveType; // 直播类型
    /**
     * Defaults to false, the same value as an explicitly closed playback, so an unset flag cannot
     * be told apart from a disabled one.
     */
    private boolean playbackSwitch; // 回放是否开启 true 开启，false 不开启
    /**
     * previewUri, previewBucket and previewFullUrl are stored independently; the full URL is not
     * derived from the other two, so all three must be set to stay consistent.
     */
    private String previewUri;//预告地址
    private String previewBucket;//预告桶
    private String previewFullUrl;//预告地址全路径
    private String tplId;//主题
    private String startTime;//直播开始时间
    private String endTime;//直播结束时间
    private String createUser;//创建人id
    private String createUserName;//创建人
    /**
     * The programme image follows the same three-field pattern as the preview: uri, full URL and
     * bucket, each set separately.
     */
    private String padImageUri;//节目单地址
    private String padImageFullUrl;//节目单全路径地址
    private String padImageBucket;//节目单桶
    /**
     * Its accessors are isVr() and setVr(boolean), so JavaBeans introspection reports a property
     * named vr rather than isVr.
     */
    private boolean isVr;//VR标签

    /**
     * Free text here; the bean does not check it against any list of states.
     */
    private String status;//状态

    public String getIveStyle() {
        return iveStyle;
    }

    public void setIveStyle(String iveStyle) {
        this.iveStyle = iveStyle;
    }

    public String getBackgroundStyle() {
        return backgroundStyle;
    }

    public void setBackgroundStyle(String backgroundStyle) {
        this.backgroundStyle = backgroundStyle;
    }

    public String getLiveWay() {
        return liveWay;
    }

    public void setLiveWay(String liveWay) {
        this.liveWay = liveWay;
    }

    public String getLiveStreamType() {
        return liveStreamType;
    }

    public void setLiveStreamType(String liveStreamType) {
        this.liveStreamType = liveStreamType;
    }

    public boolean isLiveExperienceSwitch() {
        return liveExperienceSwitch;
    }

    public void setLiveExperienceSwitch(boolean liveExperienceSwitch) {
        this.liveExperienceSwitch = liveExperienceSwitch;
    }

    public String getLiveExperienceTime() {
        return liveExperienceTime;
    }

    public void setLiveExperienceTime(String liveExperienceTime) {
        this.liveExperienceTime = liveExperienceTime;
    }

    public boolean isHandAngleSwitch() {
        return handAngleSwitch;
    }

    public void setHandAngleSwitch(boolean handAngleSwitch) {
        this.handAngleSwitch = handAngleSwitch;
    }

    public String getHandAngleImageId() {
        return handAngleImageId;
    }

    public void setHandAngleImageId(String handAngleImageId) {
        this.handAngleImageId = handAngleImageId;
    }

    public String getHandAngleLink() {
        return handAngleLink;
    }

    public void setHandAngleLink(String handAngleLink) {
        this.handAngleLink = handAngleLink;
    }

    public String getLikeStyle() {
        return likeStyle;
    }

    public void setLikeStyle(String likeStyle) {
        this.likeStyle = likeStyle;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public boolean isPlaybackSwitch() {
        return playbackSwitch;
    }

    public void setPlaybackSwitch(boolean playbackSwitch) {
        this.playbackSwitch = playbackSwitch;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPreviewType() {
        return previewType;
    }

    public void setPreviewType(String previewType) {
        this.previewType = previewType;
    }

    public String getPreviewUri() {
        return previewUri;
    }

    public void setPreviewUri(String previewUri) {
        this.previewUri = previewUri;
    }

    public String getPreviewBucket() {
        return previewBucket;
    }

    public void setPreviewBucket(String previewBucket) {
        this.previewBucket = previewBucket;
    }

    public String getPreviewFullUrl() {
        return previewFullUrl;
    }

    public void setPreviewFullUrl(String previewFullUrl) {
        this.previewFullUrl = previewFullUrl;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public String getLandscape() {
        return landscape;
    }

    public void setLandscape(String landscape) {
        this.landscape = landscape;
    }

    public String getTplId() {
        return tplId;
    }

    public void setTplId(String tplId) {
        this.tplId = tplId;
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

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getPadImageUri() {
        return padImageUri;
    }

    public void setPadImageUri(String padImageUri) {
        this.padImageUri = padImageUri;
    }

    public String getPadImageFullUrl() {
        return padImageFullUrl;
    }

    public void setPadImageFullUrl(String padImageFullUrl) {
        this.padImageFullUrl = padImageFullUrl;
    }

    public String getPadImageBucket() {
        return padImageBucket;
    }

    public void setPadImageBucket(String padImageBucket) {
        this.padImageBucket = padImageBucket;
    }

    public boolean isVr() {
        return isVr;
    }

    /**
     * Assigns without a this. prefix, which works because the parameter is named vr and does not
     * shadow the field isVr.
     */
    public void setVr(boolean vr) {
        isVr = vr;
    }
}
