/*
 * Holds the settings and state of one live broadcast: a main live record, a list of stream
 * entries, schedule times, display style codes, comment and like switches, and background and
 * preview settings. PushListBean embeds one of these. Most members are getter and setter pairs
 * over private fields, and a few fields are public with no accessors. Two getters derive a value
 * instead of returning a field as stored. getLiveLandScapeWithInt maps the orientation string to
 * an int code. getReplayUri gates the stored replay address behind the public playbackSwitch flag,
 * while getVideoUri returns that same address unconditionally.
 */
package com.ralrobex.entity.mail;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.live.RoomDataBean;

import java.io.Serializable;
import java.util.List;

public class LiveInfo implements Serializable {
    /**
     * Main live record, carrying the room ID and the barrage and gift switches.
     */
    private MliveBean mlive;
    /**
     * Stream entries of this live; nothing initialises the list, so it stays null until setVlive
     * is called.
     */
    private List<VliveBean> vlive;
    private String createUserId;
    private String createUserName;
    private String endTime;
    private String notice;
    private String shareSwitch;
    private String tplId;
    private String startTime;
    private String liveState;
    private String liveLandScape;
    private String planStartTime;
    /**
     * Used together with previewUrl; no code here checks that the two agree.
     */
    private int previewType;
    private String previewUrl;
    private String replayUri;
    private String handAngleImageUri;
    private String handAngleLink;
    /**
     * Like liveStyle and liveWay, this defaults to 0 when never set, which matches none of the
     * values documented on its getter, since those start at 1.
     */
    private int backgroundStyle;
    private int liveStyle;
    private int liveWay;
    /**
     * openComment and likeEnable default to 0, which their getter docs define as switched off.
     */
    private int openComment;
    private int likeEnable;
    /**
     * Kept as a String even though its documented values are digits, so compare it against "0",
     * "1" or "2", not ints.
     */
    private String likesStyle;
    private String padImageUri;
    /**
     * Also defaults to 0, which its getter doc defines as off.
     */
    private int preCommentFlag;
    private BackgroundBean background;
    private boolean handAngleSwitch;
    /**
     * Public fields with no accessors, read and written directly by callers.
     */
    public RoomDataBean infoBean;
    /**
     * Controls whether getReplayUri exposes replayUri; it starts false, so the replay address
     * stays hidden until this is set to true.
     */
    public boolean playbackSwitch;
    public String liveStartTime;
    /**
     * Numeric companion of liveStartTime; nothing in this class keeps the two in step.
     */
    public long liveStartTimeLong;
    private int vrType = 0;//默认普通直播


    public BackgroundBean getBackground() {
        return background;
    }

    public void setBackground(BackgroundBean background) {
        this.background = background;
    }

    public int getVrType() {
        return vrType;
    }

    public void setVrType(int vrType) {
        this.vrType = vrType;
    }

    /**
     * Name and image URL of a background, stored in the background field and read through
     * getBackground.
     */
    public static class BackgroundBean extends BaseBean {

        private String imageUrl;
        private String name;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public boolean isHandAngleSwitch() {
        return handAngleSwitch;
    }

    public void setHandAngleSwitch(boolean handAngleSwitch) {
        this.handAngleSwitch = handAngleSwitch;
    }

    public String getHandAngleImageUri() {
        return handAngleImageUri;
    }

    public void setHandAngleImageUri(String handAngleImageUri) {
        this.handAngleImageUri = handAngleImageUri;
    }

    public String getHandAngleLink() {
        return handAngleLink;
    }

    public void setHandAngleLink(String handAngleLink) {
        this.handAngleLink = handAngleLink;
    }

    /**
     * 视图样式 1-普通视图 2-样式1（现有直播间模版样式1） 3-样式2（切片流直播间样式）
     */
    public int getLiveStyle() {
        return liveStyle;
    }

    public void setLiveStyle(int liveStyle) {
        this.liveStyle = liveStyle;
    }

    /**
     * 背景图样式 1-直播间预览图 2-虚拟背景图
     */
    public int getBackgroundStyle() {
        return backgroundStyle;
    }

    public void setBackgroundStyle(int backgroundStyle) {
        this.backgroundStyle = backgroundStyle;
    }

    /**
     * 直播方式 1-正常直播方式 2-app进图
     */
    public int getLiveWay() {
        return liveWay;
    }

    public void setLiveWay(int liveWay) {
        this.liveWay = liveWay;
    }

    /**
     * 是否开启评论 0-未开启 1-开启
     */
    public int getOpenComment() {
        return openComment;
    }

    public void setOpenComment(int openComment) {
        this.openComment = openComment;
    }

    /**
     * 点赞样式 0-火焰 1-爱心  2-新样式
     */
    public String getLikesStyle() {
        return likesStyle;
    }

    public void setLikesStyle(String likesStyle) {
        this.likesStyle = likesStyle;
    }

    /**
     * 是否开启点赞 0-未开启 1-开启
     */
    public int getLikeEnable() {
        return likeEnable;
    }

    public void setLikeEnable(int likeEnable) {
        this.likeEnable = likeEnable;
    }

    /**
     * 预加载评论开关 0-未开启 1-开启 平板用
     */
    public int getPreCommentFlag() {

        return preCommentFlag;
    }

    public void setPreCommentFlag(int preCommentFlag) {
        this.preCommentFlag = preCommentFlag;
    }

    public String getPadImageUri() {
        return padImageUri;
    }

    public void setPadImageUri(String padImageUri) {
        this.padImageUri = padImageUri;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object.
     */
    public List<VliveBean> getVlive() {
        return vlive;
    }

    public void setVlive(List<VliveBean> vlive) {
        this.vlive = vlive;
    }

    public MliveBean getMlive() {
        return mlive;
    }

    public void setMlive(MliveBean mlive) {
        this.mlive = mlive;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getShareSwitch() {
        return shareSwitch;
    }

    public void setShareSwitch(String shareSwitch) {
        this.shareSwitch = shareSwitch;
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

    public String getTplId() {
        return tplId;
    }

    public void setTplId(String tplId) {
        this.tplId = tplId;
    }
    public String getLiveState() {
        return liveState;
    }

    public void setLiveState(String liveState) {
        this.liveState = liveState;
    }

    public String getLiveLandScape() {
        return liveLandScape;
    }
    /**
     * Matches "general" ignoring case and returns 2, otherwise 1: "General" gives 2, and any other
     * string gives 1. Null also gives 1, because the literal is the receiver and equalsIgnoreCase
     * returns false for a null argument.
     */
    public int getLiveLandScapeWithInt(){
        return  "general".equalsIgnoreCase(liveLandScape) ? 2:1;
    }

    public void setLiveLandScape(String liveLandScape) {
        this.liveLandScape = liveLandScape;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public int getPreviewType() {
        return previewType;
    }

    public void setPreviewType(int previewType) {
        this.previewType = previewType;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }
    /**

     回放视频地址 playbackSwitch为true时有值，否则为空
     */
    public String getReplayUri() {
        // Returns "" rather than null while playbackSwitch is false; when the switch is true it
        // passes replayUri through, which may itself be null.
        return  playbackSwitch ? replayUri : "";
    }
    /**

     直播结束后返回的视频地址(无论回放开关是否打开，返回的都是此字段的视频地址)
     */
    public String getVideoUri() {
        // Reads the same field as getReplayUri but ignores playbackSwitch.
        return replayUri;
    }

    /**
     * This one setter feeds both getReplayUri and getVideoUri.
     */
    public void setReplayUri(String replayUri) {
        this.replayUri = replayUri;
    }
}
