/*
 * Extends PeopleMasterBean with a user's profile, counters, region, creation permissions and
 * control flags, and maps its own fields onto the inherited ones. The overrides for rmhDesc,
 * rmhHeadUrl, rmhId, rmhName, cnIsAttention and cnMainControl each prefer the inherited value and
 * otherwise fall back to a private getter over a local field, so a payload that fills either set
 * of names gives the same reading. Most counters and flags stay strings, so callers parse them.
 * isAuthentication needs both a category icon and the inherited auth icon.
 */
package com.ralrobex.entity.response;

import android.text.TextUtils;

import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.calnolor.wheat.ability.util.StringUtils2;

public class PersonalInfoBean extends PeopleMasterBean {
    private String itemId;//资源身份ID
    private String itemType;//资源分类
    private String headPhotoUrl;
    private String introduction;
    private String userName;
    private String creatorId;//用户集团ID
    private String traceId;
    private String district;
    private String traceInfo;//日志追踪
    /**
     * shareNum and the counters further down are kept as strings, so they may be empty or
     * non-numeric; nothing in this class parses them.
     */
    private String shareNum;//分享数
    private String shareUrl;
    private String province;
    private String city;
    private String region;//地区码
    /**
     * authId is a primitive int, so it reads 0 when never set.
     */
    private int authId;//认证身份
    /**
     * cnContentPublish starts as "0" instead of null, so a new instance returns "0" until it is
     * set.
     */
    private String cnContentPublish = "0";
    /**
     * isAttention is read only through the private getIsAttention, which getCnIsAttention falls
     * back to; an empty or non-numeric value counts as 1.
     */
    private String isAttention;//是否关注
    private String sceneId;
    private String levelHeadIcon;//等级标识icon
    /**
     * fromMineType is an int with a public setter and is not derived from other fields here; it
     * defaults to 0.
     */
    private int fromMineType;
    private String registTime;//用户注册时间
    private String sex;//性别
    private String attentionNum;//关注用户
    private String commentNum;//评论数
    private String collectNum;//收藏数
    private String browseNum;//浏览数
    private String reserveNum;//预约数

    /**
     * authPersonal is separate from authId and from the inherited auth icon; isAuthentication
     * reads neither authPersonal nor authId.
     */
    public String getAuthPersonal() {
        return authPersonal;
    }

    public void setAuthPersonal(String authPersonal) {
        this.authPersonal = authPersonal;
    }

    private String authPersonal;//个人认证身份
    private String categoryAuth;//领域图标
    //— 创作权限
    private String dynamicCreation;//动态创作权限
    private String pictureCollectionCreation;//图片集创作权限
    private String articleCreation;//文章创作权限
    private String videoCollectionCreation;//视频集创作权限
    private String videoCreation;//视频创作权限
    private String liveSwitch;//是否打开云直播
    private String speakControl;//是否被禁言
    private String mainControl;//当前用户是否被禁止主播
    /**
     * cnCommentAllowed is returned as stored with no fallback, unlike cnMainControl, which falls
     * back to mainControl.
     */
    private String cnCommentAllowed;

    public String getCategoryAuth() {
        return categoryAuth;
    }

    public void setCategoryAuth(String categoryAuth) {
        this.categoryAuth = categoryAuth;
    }

    public int getAuthId() {
        return authId;
    }

    public void setAuthId(int authId) {
        this.authId = authId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(String attentionNum) {
        this.attentionNum = attentionNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public String getReserveNum() {
        return reserveNum;
    }

    public void setReserveNum(String reserveNum) {
        this.reserveNum = reserveNum;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    /**
     * Only getRmhHeadUrl reads this in the class; null becomes an empty string, so the head URL
     * fallback never yields null.
     */
    private String getHeadPhotoUrl() {
        return headPhotoUrl == null ? "" : headPhotoUrl;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }

    /**
     * Unlike getHeadPhotoUrl, this returns null when introduction is unset, so getRmhDesc can
     * return null.
     */
    private String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Fallback for getRmhName; may return null.
     */
    private String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Fallback for getRmhId; may return null.
     */
    private String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceInfo() {
        return traceInfo;
    }

    public int getFromMineType() {
        return fromMineType;
    }

    public void setFromMineType(int fromMineType) {
        this.fromMineType = fromMineType;
    }

    public void setTraceInfo(String traceInfo) {
        this.traceInfo = traceInfo;
    }

    /**
     * Reads the inherited followStatus field directly; there is no local field to fall back to.
     */
    @Override
    public String getFollowStatus() {
        return followStatus;
    }

    @Override
    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getRegion() {
        return region;
    }

    /**
     * @return 是否认证
     */
    public boolean isAuthentication() {

        // Both the category icon and the inherited auth icon must be non-empty; for example a
        // category icon with an empty auth icon gives false.
        return !StringUtils2.isEmpty(getCategoryAuth()) && !StringUtils2.isEmpty(getAuthIcon());
    }

    public String getRegistTime() {
        return registTime;
    }

    public void setRegistTime(String registTime) {
        this.registTime = registTime;
    }

    /**
     * Empty or unparseable values give 1, so a missing flag and a garbled one look the same; "0"
     * parses to 0 and "2" to 2.
     */
    private int getIsAttention() {
        if (TextUtils.isEmpty(isAttention)) return 1;
        try {
            return Integer.parseInt(isAttention);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    /**
     * Read only as the fallback for getCnMainControl.
     */
    private String getMainControl() {
        return mainControl;
    }

    public void setMainControl(String mainControl) {
        this.mainControl = mainControl;
    }

    public String getSpeakControl() {
        return speakControl;
    }

    public void setSpeakControl(String speakControl) {
        this.speakControl = speakControl;
    }

    public String getCnCommentAllowed() {
        return cnCommentAllowed;
    }

    public void setCnCommentAllowed(String cnCommentAllowed) {
        this.cnCommentAllowed = cnCommentAllowed;
    }

    /**
     * Returns the inherited posterShareControl field directly, with no local fallback.
     */
    @Override
    public String getPosterShareControl() {
        return posterShareControl;
    }

    @Override
    public void setPosterShareControl(String posterShareControl) {
        this.posterShareControl = posterShareControl;
    }

    public String getLiveSwitch() {
        return liveSwitch;
    }

    public void setLiveSwitch(String liveSwitch) {
        this.liveSwitch = liveSwitch;
    }

    public String getVideoCreation() {
        return videoCreation;
    }

    public void setVideoCreation(String videoCreation) {
        this.videoCreation = videoCreation;
    }

    public String getVideoCollectionCreation() {
        return videoCollectionCreation;
    }

    public void setVideoCollectionCreation(String videoCollectionCreation) {
        this.videoCollectionCreation = videoCollectionCreation;
    }

    public String getArticleCreation() {
        return articleCreation;
    }

    public void setArticleCreation(String articleCreation) {
        this.articleCreation = articleCreation;
    }

    public String getPictureCollectionCreation() {
        return pictureCollectionCreation;
    }

    public void setPictureCollectionCreation(String pictureCollectionCreation) {
        this.pictureCollectionCreation = pictureCollectionCreation;
    }

    public String getDynamicCreation() {
        return dynamicCreation;
    }

    public void setDynamicCreation(String dynamicCreation) {
        this.dynamicCreation = dynamicCreation;
    }

    public String getLevelHeadIcon() {
        return levelHeadIcon;
    }

    public void setLevelHeadIcon(String levelHeadIcon) {
        this.levelHeadIcon = levelHeadIcon;
    }

    public String getCnContentPublish() {
        return cnContentPublish;
    }

    public void setCnContentPublish(String cnContentPublish) {
        this.cnContentPublish = cnContentPublish;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an empty rmhDesc also falls back to
     * introduction.
     */
    @Override
    public String getRmhDesc() {
        if (TextUtils.isEmpty(rmhDesc)) {
            return getIntroduction();
        }
        return rmhDesc;
    }

    /**
     * Unlike the other fallbacks, only null triggers this one: an empty rmhHeadUrl is returned as
     * "" rather than replaced by headPhotoUrl.
     */
    @Override
    public String getRmhHeadUrl() {
        if (rmhHeadUrl == null) {
            return getHeadPhotoUrl();
        }
        return rmhHeadUrl;
    }

    /**
     * An empty rmhId falls back to creatorId; for example rmhId "" with creatorId "42" returns
     * "42".
     */
    @Override
    public String getRmhId() {
        if (TextUtils.isEmpty(rmhId)) {
            return getCreatorId();
        }
        return rmhId;
    }

    /**
     * Same pattern as getRmhId, falling back to userName.
     */
    @Override
    public String getRmhName() {
        if (TextUtils.isEmpty(rmhName)) {
            return getUserName();
        }
        return rmhName;
    }

    /**
     * When cnIsAttention has content it is read as a number, and a non-numeric value gives 1; only an
     * empty value reads isAttention.
     */
    @Override
    public int getCnIsAttention() {
        if (TextUtils.isEmpty(cnIsAttention)) {
            return getIsAttention();
        }
        try {
            // For example "0" returns 0 without consulting isAttention, while "abc" returns 1 even
            // when isAttention is "0".
            return Integer.parseInt(cnIsAttention);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    @Override
    public String getCnMainControl() {
        // An empty cnMainControl falls back to mainControl, which may itself be null.
        if (TextUtils.isEmpty(cnMainControl)) {
            return getMainControl();
        }
        return cnMainControl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
