/*
 * Holds the profile of a creator or user attached to a search result: identity, counters,
 * location, verification badges, store links and a long run of permission switches. Every field is
 * a String with a plain getter and setter. Counts such as likeNum are therefore held as text and
 * flags as whatever text was stored, and no accessor parses, checks or defaults anything. Many
 * fields come in pairs, an unprefixed one and a cn-prefixed one, which the inline comments tie to
 * two kinds of account. The two sets are stored independently, and nothing here keeps them
 * consistent. SearchResultBean holds one instance in its masterDetail field.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * Fields are private and reachable only through the accessors below. The accessor order does not
 * follow the field order, so search by name when adding or changing a field.
 */
public class SearchMasterDetailBean extends BaseBean {
    /**
     * Kept separate from userId; nothing in this class links the two, so a caller must pick the
     * identifier its lookup needs.
     */
    private String creatorId;
    private String userId;
    private String userName;
    private String userType;
    /**
     * Stored as given; no URL check or default image applies here.
     */
    private String headPhotoUrl;
    private String introduction;
    /**
     * The counters from likeNum through shareNum are text. A caller doing arithmetic must parse
     * them and cope with null or non-numeric values, because nothing here does so, unlike the
     * parsing getters in SearchResultBean.
     */
    private String likeNum;
    private String attentionNum;
    private String publishNum;
    /**
     * Yes/no style fields such as isAttention and isComment are Strings, not booleans. Comparisons
     * must be made against the exact text expected, and null means the value was never set.
     */
    private String isAttention;
    private String isComment;
    private String collectNum;
    private String shareNum;
    /**
     * Location is split over four independent strings; none is derived from another, so a set
     * province with an empty city is possible.
     */
    private String province;
    private String city;
    private String district;
    private String region;
    /**
     * Spelled isVisiable in the field and its accessors, so renaming it also changes the getter
     * and setter names.
     */
    private String isVisiable;
    /**
     * authIcon and authTitle also exist as public fields on SearchResultBean, stored separately
     * from this nested copy.
     */
    private String authIcon;
    private String authTitle;
    private String authPersonal;
    private String categoryAuth;
    private String authId;
    /**
     * honoraryIcon and honoraryTitle are stored apart, so one can be set without the other.
     */
    private String honoraryIcon;
    private String honoraryTitle;
    private String subjectType;
    /**
     * Store fields hold raw text; shopOpen and waresSwitch are not checked against storeUrl, so a
     * URL can be present whatever the switches hold.
     */
    private String storeUrl;
    private String shopOpen;
    private String waresSwitch;
    /**
     * Start of the cn-prefixed set that mirrors the unprefixed identity and counter fields. Each
     * has its own accessor and is never copied from its unprefixed twin.
     */
    private String cnUserId;
    private String cnUserType;
    private String cnUserName;
    /**
     * Kept as a String with no format imposed, so any date parsing is up to the reader.
     */
    private String cnRegistTime;
    private String cnLikeNum;
    private String cnAttentionNum;
    private String cnFansNum;
    /**
     * fansNum has no cn prefix even though it sits among the cn counters; it has no tie to
     * cnFansNum beyond the name.
     */
    private String fansNum;
    private String cnCollectNum;
    private String cnShareNum;
    private String cnCommentNum;
    private String cnIsComment;
    private String cnIsLike;
    private String isLike;
    private String cnIsAttention;
    private String shareControl;
    private String cnShareControl;
    /**
     * Unlike shareControl, posterShareControl has no cn-prefixed counterpart, so there is only one
     * value for it.
     */
    private String posterShareControl;
    /**
     * SearchResultBean also has a public mainControl; it is not linked to this field.
     */
    private String mainControl;
    private String cnMainControl;

    private String liveCommentControl;// 自媒体 在直播那边内容控制
    private String cnLiveCommentControl;//央媒 在直播那边内容控制
    private String liveLikeControl;// 自媒体 在直播那边点赞
    private String cnLiveLikeControl;//央媒 在直播那边点赞
    private String liveShareControl;//自媒体在直播那边分享控制
    private String cnLiveShareControl;//央媒在直播那边分享控制
    private String liveGiftControl;// 自媒体在直播那边打赏控制
    private String cnLiveGiftControl;// 央媒体在直播那边打赏控制
    private String contentPublish;//自媒体内容发布
    private String livePublish;//自媒体直播权
    private String cnContentPublish;//央媒体内容发布
    private String cnLivePublish;//央媒体直播权
    private String videoCreation;// 个人视频创作
    private String videoCollectionCreation;//个人视频合集创作
    private String articleCreation;//个人文章创作
    private String pictureCollectionCreation;//个人图集创作
    private String dynamicControl;//个人原创动态发布
    private String liveSwitch;//自媒体直播功能的开关
    /**
     * UserStatusBean has its own banControl with matching accessors; the two live on separate
     * objects, and setting one does not update the other.
     */
    private String banControl;//是否禁播
    /**
     * Returns the stored reference as-is: null until setBanControl is called, then exactly the
     * text passed in.
     */
    public String getBanControl() {
        return banControl;
    }

    /**
     * Stores the argument without checks, so null or empty text replaces any earlier value.
     */
    public void setBanControl(String banControl) {
        this.banControl = banControl;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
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

    /**
     * Returns text, for example "12" rather than the number 12, so adding two counts needs
     * Integer.parseInt or similar on each first.
     */
    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(String attentionNum) {
        this.attentionNum = attentionNum;
    }

    public String getPublishNum() {
        return publishNum;
    }

    public void setPublishNum(String publishNum) {
        this.publishNum = publishNum;
    }

    /**
     * Returns the stored text unchanged; the caller compares it with the marker it expects, and
     * null means it was never set.
     */
    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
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

    public void setRegion(String region) {
        this.region = region;
    }

    public String getIsVisiable() {
        return isVisiable;
    }

    public void setIsVisiable(String isVisiable) {
        this.isVisiable = isVisiable;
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

    public String getAuthPersonal() {
        return authPersonal;
    }

    public void setAuthPersonal(String authPersonal) {
        this.authPersonal = authPersonal;
    }

    public String getCategoryAuth() {
        return categoryAuth;
    }

    public void setCategoryAuth(String categoryAuth) {
        this.categoryAuth = categoryAuth;
    }

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public String getHonoraryIcon() {
        return honoraryIcon;
    }

    public void setHonoraryIcon(String honoraryIcon) {
        this.honoraryIcon = honoraryIcon;
    }

    public String getHonoraryTitle() {
        return honoraryTitle;
    }

    public void setHonoraryTitle(String honoraryTitle) {
        this.honoraryTitle = honoraryTitle;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public String getShopOpen() {
        return shopOpen;
    }

    public void setShopOpen(String shopOpen) {
        this.shopOpen = shopOpen;
    }

    public String getWaresSwitch() {
        return waresSwitch;
    }

    public void setWaresSwitch(String waresSwitch) {
        this.waresSwitch = waresSwitch;
    }

    /**
     * Independent of getUserId; a bean may carry one, both or neither of the two identifiers.
     */
    public String getCnUserId() {
        return cnUserId;
    }

    public void setCnUserId(String cnUserId) {
        this.cnUserId = cnUserId;
    }

    public String getCnUserType() {
        return cnUserType;
    }

    public void setCnUserType(String cnUserType) {
        this.cnUserType = cnUserType;
    }

    public String getCnUserName() {
        return cnUserName;
    }

    public void setCnUserName(String cnUserName) {
        this.cnUserName = cnUserName;
    }

    public String getCnRegistTime() {
        return cnRegistTime;
    }

    public void setCnRegistTime(String cnRegistTime) {
        this.cnRegistTime = cnRegistTime;
    }

    public String getCnLikeNum() {
        return cnLikeNum;
    }

    public void setCnLikeNum(String cnLikeNum) {
        this.cnLikeNum = cnLikeNum;
    }

    public String getCnAttentionNum() {
        return cnAttentionNum;
    }

    public void setCnAttentionNum(String cnAttentionNum) {
        this.cnAttentionNum = cnAttentionNum;
    }

    public String getCnFansNum() {
        return cnFansNum;
    }

    public void setCnFansNum(String cnFansNum) {
        this.cnFansNum = cnFansNum;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getCnCollectNum() {
        return cnCollectNum;
    }

    public void setCnCollectNum(String cnCollectNum) {
        this.cnCollectNum = cnCollectNum;
    }

    public String getCnShareNum() {
        return cnShareNum;
    }

    public void setCnShareNum(String cnShareNum) {
        this.cnShareNum = cnShareNum;
    }

    public String getCnCommentNum() {
        return cnCommentNum;
    }

    public void setCnCommentNum(String cnCommentNum) {
        this.cnCommentNum = cnCommentNum;
    }

    public String getCnIsComment() {
        return cnIsComment;
    }

    public void setCnIsComment(String cnIsComment) {
        this.cnIsComment = cnIsComment;
    }

    public String getCnIsLike() {
        return cnIsLike;
    }

    public void setCnIsLike(String cnIsLike) {
        this.cnIsLike = cnIsLike;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    /**
     * The cn and unprefixed main-control accessors appear in reverse order to their fields; both
     * simply return what was set.
     */
    public String getCnMainControl() {
        return cnMainControl;
    }

    public void setCnMainControl(String cnMainControl) {
        this.cnMainControl = cnMainControl;
    }

    public String getMainControl() {
        return mainControl;
    }

    public void setMainControl(String mainControl) {
        this.mainControl = mainControl;
    }

    public String getCnIsAttention() {
        return cnIsAttention;
    }

    public void setCnIsAttention(String cnIsAttention) {
        this.cnIsAttention = cnIsAttention;
    }

    public String getPosterShareControl() {
        return posterShareControl;
    }

    public void setPosterShareControl(String posterShareControl) {
        this.posterShareControl = posterShareControl;
    }

    public String getShareControl() {
        return shareControl;
    }

    public void setShareControl(String shareControl) {
        this.shareControl = shareControl;
    }

    public String getCnShareControl() {
        return cnShareControl;
    }

    public void setCnShareControl(String cnShareControl) {
        this.cnShareControl = cnShareControl;
    }

    /**
     * The live and cnLive control accessors come in matching pairs, each reading and writing only
     * its own field.
     */
    public String getLiveCommentControl() {
        return liveCommentControl;
    }

    public void setLiveCommentControl(String liveCommentControl) {
        this.liveCommentControl = liveCommentControl;
    }

    public String getCnLiveCommentControl() {
        return cnLiveCommentControl;
    }

    public void setCnLiveCommentControl(String cnLiveCommentControl) {
        this.cnLiveCommentControl = cnLiveCommentControl;
    }

    public String getLiveLikeControl() {
        return liveLikeControl;
    }

    public void setLiveLikeControl(String liveLikeControl) {
        this.liveLikeControl = liveLikeControl;
    }

    public String getCnLiveLikeControl() {
        return cnLiveLikeControl;
    }

    public void setCnLiveLikeControl(String cnLiveLikeControl) {
        this.cnLiveLikeControl = cnLiveLikeControl;
    }

    public String getLiveShareControl() {
        return liveShareControl;
    }

    public void setLiveShareControl(String liveShareControl) {
        this.liveShareControl = liveShareControl;
    }

    public String getCnLiveShareControl() {
        return cnLiveShareControl;
    }

    public void setCnLiveShareControl(String cnLiveShareControl) {
        this.cnLiveShareControl = cnLiveShareControl;
    }

    public String getLiveGiftControl() {
        return liveGiftControl;
    }

    public void setLiveGiftControl(String liveGiftControl) {
        this.liveGiftControl = liveGiftControl;
    }

    public String getCnLiveGiftControl() {
        return cnLiveGiftControl;
    }

    public void setCnLiveGiftControl(String cnLiveGiftControl) {
        this.cnLiveGiftControl = cnLiveGiftControl;
    }

    public String getContentPublish() {
        return contentPublish;
    }

    public void setContentPublish(String contentPublish) {
        this.contentPublish = contentPublish;
    }

    public String getLivePublish() {
        return livePublish;
    }

    public void setLivePublish(String livePublish) {
        this.livePublish = livePublish;
    }

    public String getCnContentPublish() {
        return cnContentPublish;
    }

    public void setCnContentPublish(String cnContentPublish) {
        this.cnContentPublish = cnContentPublish;
    }

    public String getCnLivePublish() {
        return cnLivePublish;
    }

    public void setCnLivePublish(String cnLivePublish) {
        this.cnLivePublish = cnLivePublish;
    }

    /**
     * The creation switches from here on are independent strings; setting one leaves the others
     * untouched.
     */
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

    public String getDynamicControl() {
        return dynamicControl;
    }

    public void setDynamicControl(String dynamicControl) {
        this.dynamicControl = dynamicControl;
    }

    /**
     * liveSwitch is separate from livePublish and cnLivePublish, and nothing here combines them
     * into one answer. UserStatusBean has a public liveSwitch of its own, also unrelated to this
     * one.
     */
    public String getLiveSwitch() {
        return liveSwitch;
    }

    public void setLiveSwitch(String liveSwitch) {
        this.liveSwitch = liveSwitch;
    }
}
