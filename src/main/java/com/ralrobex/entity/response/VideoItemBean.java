/*
 * Carries one content item as a mutable, Serializable data holder: publishing and region codes,
 * creator details, counts, tags, activity flags, and nested beans for extension flags, pictures,
 * sharing, video entries and the serial. It also keeps display state such as topMargin,
 * videoPosition, full-screen and comment visibility, which nothing here derives from the content
 * fields. Every accessor reads or writes its field directly with no validation, except that the
 * leader and boutique tag getters turn null into an empty string and isHasPopUp reduces an int
 * flag to a boolean. Lists and nested beans are stored and returned by reference, so changes made
 * through a getter's result show up in this object. No method calls another, so fields can be set
 * in any order.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Because this implements Serializable, Java serialization also writes every non-transient object
 * it references, so the lists, nested beans and creator must hold serializable values at that
 * moment or writeObject throws NotSerializableException.
 */
public class VideoItemBean implements Serializable {
    // 视频投放地址
    private String video_publish_address;

    /**
     * Is false until setHasCountyLocation(true) is called; no other method in the class changes
     * this flag.
     */
    public boolean isHasCountyLocation() {
        return hasCountyLocation;
    }

    public void setHasCountyLocation(boolean hasCountyLocation) {
        this.hasCountyLocation = hasCountyLocation;
    }

    private boolean hasCountyLocation = false;

    public String getVideo_publish_address() {
        return video_publish_address;
    }

    public void setVideo_publish_address(String video_publish_address) {
        this.video_publish_address = video_publish_address;
    }

    /**
     * 干预属性
     */
    private String interventionTag;
    private String leaderTag;//领导人标签

    /**
     * 能量态
     */
    private String energyTag;

    /**
     * 精品标签
     */
    private String boutiqueTag;

    /**
     * Starts at 0 on a new instance; no other field or method in this class reads or sets it.
     */
    public int getTopMargin() {
        return topMargin;
    }

    /**
     * 自己用的参数们~不要接口传回来的值覆盖
     * @param topMargin
     */
    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    private int topMargin;

    /**
     * Returns -1 for a bean whose position was never assigned, which keeps "unset" apart from a
     * real index 0; after setVideoPosition(3) it returns 3.
     */
    public int getVideoPosition() {
        return videoPosition;
    }

    /**
     * This -1 is the only non-default starting value in the class, so changing it changes what
     * callers read as an unset position.
     */
    private int videoPosition = -1;

    /**
     * The status ints are stored as given; setting likeStatus or collectStatus never touches
     * likeNum or collectNum, so a caller that toggles one must update the matching count itself.
     */
    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    private int likeStatus;
    private int collectStatus;


    /**
     * The field keeps its is prefix while the accessors drop it, so JavaBeans introspection names
     * this property showComment; isFullScreen, isLive and isLiveBack follow the same pattern.
     */
    public boolean isShowComment() {
        return isShowComment;
    }

    public void setShowComment(boolean showComment) {
        isShowComment = showComment;
    }

    private boolean isShowComment;

    public void setVideoPosition(int videoPosition) {
        this.videoPosition = videoPosition;
    }
    /**
     * 是否是全屏模式
     */
    private boolean isFullScreen;

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    /**
     * 场景号
     */
    private String sceneId;

    /**
     * Returns the stored scene id unchanged, or null if none was set; the class never checks its
     * content.
     */
    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * Not derived from liveId, so a bean can carry a liveId while isLive stays false, or the other
     * way round.
     */
    public boolean isLive() {
        return isLive;
    }


    public void setLive(boolean live) {
        isLive = live;
    }

    private boolean isLive;

    /**
     * traceId and traceInfo are separate strings with no link kept between them; either can be
     * null on its own.
     */
    private String traceId;
    private String traceInfo;

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceInfo() {
        return traceInfo;
    }

    public void setTraceInfo(String traceInfo) {
        this.traceInfo = traceInfo;
    }

    /**
     * Stored as a plain string and never parsed here, so a malformed value comes back exactly as
     * it was set.
     */
    public String getFirstFrameImageUri() {
        return firstFrameImageUri;
    }

    public void setFirstFrameImageUri(String firstFrameImageUri) {
        this.firstFrameImageUri = firstFrameImageUri;
    }

    private String firstFrameImageUri;
    /**
     * Independent of isLive; setting one leaves the other as it was, so both can be true at once.
     */
    private boolean isLiveBack;

    public boolean isLiveBack() {
        return isLiveBack;
    }

    public void setLiveBack(boolean liveBack) {
        isLiveBack = liveBack;
    }

    // 认证类型
    private String creatorType;

    /**
     * Returns the raw string; the class defines no known values, so callers compare it themselves.
     */
    public String getCreatorType() {
        return creatorType;
    }

    public void setCreatorType(String creatorType) {
        this.creatorType = creatorType;
    }

    /**
     * containActivity, hasMoreActivity, activityId, activityTitle and hasTopicPageId are each set
     * on their own; no method keeps them consistent, so an item can report containActivity 0
     * alongside a nonzero activityId.
     */
    private int containActivity;
    private String activityTitle;

    public int getContainActivity() {
        return containActivity;
    }

    public void setContainActivity(int containActivity) {
        this.containActivity = containActivity;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public boolean isHasMoreActivity() {
        return hasMoreActivity;
    }

    public void setHasMoreActivity(boolean hasMoreActivity) {
        this.hasMoreActivity = hasMoreActivity;
    }

    // 是否有多个活动
    private boolean hasMoreActivity;

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    /**
     * A new bean has activityId 0, which the class does not tell apart from a real id of 0.
     */
    private long activityId;
    /**
     * The city, country, district and province codes, publishArea and video_publish_address are
     * independent strings; none is derived from another.
     */
    private String contentSource;
    private String cityCode;
    private String classify;
    /**
     * Typed List<?>, so elements can be read only as Object and must be cast, and nothing but null
     * can be added through this reference.
     */
    private List<?> contentAiTag;
    /**
     * Null until set, so callers must check it before reading any of its flags.
     */
    private ContentExtBean contentExt;
    private String contentId;
    private List<ContentPictureBean> contentPicture;
    private ContentShareBean contentShare;
    private List<?> contentTag;
    /**
     * Holds the very list passed to the setter, not a copy; a caller that later edits its own list
     * changes this bean's videos too.
     */
    private List<ContentVideoBean> contentVideo;
    private String countryCode;
    private String creatorId;
    private String description;
    private String districtCode;
    /**
     * duration is an int while timeConsuming is a string; the two are stored apart and never
     * reconciled.
     */
    private int duration;
    /**
     * Times are stored as strings with no date parsing here, so comparing or ordering them means
     * parsing them first.
     */
    private String firstPublistTime;
    /**
     * Item-level value, kept apart from the landscape field of each ContentVideoBean and not
     * synced with it.
     */
    private int landscape;
    private String provinceCode;
    private String publishArea;
    private String publishTime;
    private String title;

    // 是否关联广告推送
    private int hasPopUp;

    /**
     * 是否有活动 1有；0没有
     */
    private int hasTopicPageId;

    /**
     * 收藏数量
     */
    private String collectNum;
    /**
     * 点赞数量
     */
    private String likeNum;
    /**
     * 评论数量
     */
    private String commentNum;
    /**
     * 分享数量
     */
    private String shareNum;
    /**
     * 上传的视频内容状态: 0-待审核；1-公开；2-私有；3-违规下架；4-转码中；5-转码失败；6-定时发布；9-删除；
     */
    private int videoState;
    /**
     * 视频时长(文章阅读时长)
     */
    private String timeConsuming;
    /**
     * 视频类别
     */
    private String videoCategory;
    /**
     * 完播率
     * item_type  1-视频， 2-图文， 3-栏目， 4-专辑， 5-直播
     */
    private String completRate;

    /**
     * itemType is held as a string, so checks against type codes compare text rather than ints.
     */
    private String itemId;
    private String itemType;
    /**
     * Null when the item carries no serial bean; getSerial hands that null back unchanged.
     */
    private SerialBean serial;

    /**
     * creatorImg and creatorName sit beside creatorId and the creator bean with no syncing;
     * updating one leaves the others unchanged.
     */
    private String creatorImg;
    private String creatorName;
    private String liveId;
    private PersonalInfoBean creator;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorImg() {
        return creatorImg;
    }

    public void setCreatorImg(String creatorImg) {
        this.creatorImg = creatorImg;
    }

    public SerialBean getSerial() {
        return serial;
    }

    public void setSerial(SerialBean serial) {
        this.serial = serial;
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
     * Turns a null tag into an empty string so callers can call string methods without a null
     * check; a stored "x" comes back as "x".
     */
    public String getLeaderTag() {
        return leaderTag == null ? "" : leaderTag;
    }

    public void setLeaderTag(String leaderTag) {
        this.leaderTag = leaderTag;
    }

    public String getEnergyTag() {
        return energyTag;
    }

    public void setEnergyTag(String energyTag) {
        this.energyTag = energyTag;
    }

    /**
     * Same null-to-empty rule as getLeaderTag; the energyTag and interventionTag getters have no
     * such guard and can return null.
     */
    public String getBoutiqueTag() {
        return boutiqueTag == null ? "" : boutiqueTag;
    }

    public void setBoutiqueTag(String boutiqueTag) {
        this.boutiqueTag = boutiqueTag;
    }

    public String getInterventionTag() {
        return interventionTag;
    }

    public void setInterventionTag(String interventionTag) {
        this.interventionTag = interventionTag;
    }

    public String getContentSource() {
        return contentSource;
    }

    public void setContentSource(String contentSource) {
        this.contentSource = contentSource;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    /**
     * Returns the stored reference itself, which is null until a list has been set.
     */
    public List<?> getContentAiTag() {
        return contentAiTag;
    }

    public void setContentAiTag(List<?> contentAiTag) {
        this.contentAiTag = contentAiTag;
    }

    public ContentExtBean getContentExt() {
        return contentExt;
    }

    public void setContentExt(ContentExtBean contentExt) {
        this.contentExt = contentExt;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Returns the stored list itself; adding or removing pictures through the result changes this
     * bean.
     */
    public List<ContentPictureBean> getContentPicture() {
        return contentPicture;
    }

    public void setContentPicture(List<ContentPictureBean> contentPicture) {
        this.contentPicture = contentPicture;
    }

    public ContentShareBean getContentShare() {
        return contentShare;
    }

    public void setContentShare(ContentShareBean contentShare) {
        this.contentShare = contentShare;
    }

    public List<?> getContentTag() {
        return contentTag;
    }

    public void setContentTag(List<?> contentTag) {
        this.contentTag = contentTag;
    }

    public List<ContentVideoBean> getContentVideo() {
        return contentVideo;
    }

    public void setContentVideo(List<ContentVideoBean> contentVideo) {
        this.contentVideo = contentVideo;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFirstPublistTime() {
        return firstPublistTime;
    }

    public void setFirstPublistTime(String firstPublistTime) {
        this.firstPublistTime = firstPublistTime;
    }

    public int getLandscape() {
        return landscape;
    }

    public void setLandscape(int landscape) {
        this.landscape = landscape;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getPublishArea() {
        return publishArea;
    }

    public void setPublishArea(String publishArea) {
        this.publishArea = publishArea;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns whatever int was stored, while isHasPopUp below narrows it to a boolean.
     */
    public int getHasPopUp() {
        return hasPopUp;
    }

    public void setHasPopUp(int hasPopUp) {
        this.hasPopUp = hasPopUp;
    }

    /**
     * True only when the flag is exactly 1: a stored 1 gives true, while 0, 2 or -1 all give
     * false.
     */
    public boolean isHasPopUp() {
        return hasPopUp == 1;
    }

    public int getHasTopicPageId() {
        return hasTopicPageId;
    }

    public void setHasTopicPageId(int hasTopicPageId) {
        this.hasTopicPageId = hasTopicPageId;
    }

    /**
     * The counts are strings, returned exactly as set; arithmetic needs a parse first, and a value
     * that is not a number fails at that parse rather than here.
     */
    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    /**
     * Returns the int unchanged; the class does not check it against the listed state codes, so
     * any int is kept.
     */
    public int getVideoState() {
        return videoState;
    }

    public void setVideoState(int videoState) {
        this.videoState = videoState;
    }

    public String getTimeConsuming() {
        return timeConsuming;
    }

    public void setTimeConsuming(String timeConsuming) {
        this.timeConsuming = timeConsuming;
    }

    public String getVideoCategory() {
        return videoCategory;
    }

    public void setVideoCategory(String videoCategory) {
        this.videoCategory = videoCategory;
    }

    /**
     * Returned as stored text with no numeric conversion.
     */
    public String getCompletRate() {
        return completRate;
    }

    public void setCompletRate(String completRate) {
        this.completRate = completRate;
    }

    /**
     * All of its int flags start at 0 on a new instance and none is validated, so values other
     * than 0 and 1 are kept as given.
     */
    public static class ContentExtBean implements Serializable {
        /**
         * openComment : 0
         * openDownload : 0
         * openLikes : 0
         */
        // 预览评论是否打开 1-是，0-否
        private int preCommentFlag;
        private int openComment;
        private int openDownload;
        private int openLikes;

        /**
         * Plain int with no listed values; it defaults to 0 until set.
         */
        private int likesStyle;

        public int getPreCommentFlag() {
            return preCommentFlag;
        }

        public void setPreCommentFlag(int preCommentFlag) {
            this.preCommentFlag = preCommentFlag;
        }

        public int getLikesStyle() {
            return likesStyle;
        }

        public void setLikesStyle(int likesStyle) {
            this.likesStyle = likesStyle;
        }

        public int getOpenComment() {
            return openComment;
        }

        public void setOpenComment(int openComment) {
            this.openComment = openComment;
        }

        public int getOpenDownload() {
            return openDownload;
        }

        public void setOpenDownload(int openDownload) {
            this.openDownload = openDownload;
        }

        public int getOpenLikes() {
            return openLikes;
        }

        public void setOpenLikes(int openLikes) {
            this.openLikes = openLikes;
        }
    }

    /**
     * sort is a string, so ordering pictures by it compares text unless it is parsed; in a plain
     * string comparison "10" comes before "9".
     */
    public static class ContentPictureBean implements Serializable {
        /**
         * description :
         * sort : 0
         * type : 1(预留: 1-附图，2-水印，0-首字幕，3-封面等)
         * url : dkdkdkdkdkdkdkkd
         */
        private String description;
        private String sort;
        /**
         * Stored as given with no check against the listed type values.
         */
        private int type;
        private String url;

        private int landscape;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Four independent strings with plain accessors; any of them may be null and none is checked.
     */
    public static class ContentShareBean implements Serializable {
        /**
         * shareDescription : 分享描述example
         * sharePicture : khdkdhkd
         * shareTitle : 分享title example
         * shareUrl : sdkjoppopppppppp
         */

        private String shareDescription;
        private String sharePicture;
        private String shareTitle;
        private String shareUrl;

        public String getShareDescription() {
            return shareDescription;
        }

        public void setShareDescription(String shareDescription) {
            this.shareDescription = shareDescription;
        }

        public String getSharePicture() {
            return sharePicture;
        }

        public void setSharePicture(String sharePicture) {
            this.sharePicture = sharePicture;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }

    /**
     * Describes one element of contentVideo; its duration and landscape are separate from the
     * item-level fields of the same names and not kept in step with them.
     */
    public static class ContentVideoBean implements Serializable {
        /**
         * clarity : 3(int类型)
         * duration : 8(int类型)
         * landscape : 8(int 2-横，1-竖)
         * url : khoooooooooooooo
         */
        //分辨率的h
        private int resolutionHeight;
        //分辨率的w
        private int resolutionWidth;
        private int clarity;
        private int duration;
        private int landscape;
        private String url;

        /**
         * Height and width are separate ints with no check and both stay 0 until set, so a ratio
         * computed from them must guard against dividing by zero.
         */
        public int getResolutionHeight() {
            return resolutionHeight;
        }

        public void setResolutionHeight(int resolutionHeight) {
            this.resolutionHeight = resolutionHeight;
        }

        public int getResolutionWidth() {
            return resolutionWidth;
        }

        public void setResolutionWidth(int resolutionWidth) {
            this.resolutionWidth = resolutionWidth;
        }

        public int getClarity() {
            return clarity;
        }

        public void setClarity(int clarity) {
            this.clarity = clarity;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getLandscape() {
            return landscape;
        }

        public void setLandscape(int landscape) {
            this.landscape = landscape;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * serialId and serialLab are longs while serialNumber is an int; each numeric field defaults
     * to 0 and serialName to null until set.
     */
    public static class SerialBean implements Serializable {
        private long serialId;
        private String serialName;
        private long serialLab;
        private int serialNumber;

        public long getSerialId() {
            return serialId;
        }

        public void setSerialId(long serialId) {
            this.serialId = serialId;
        }

        public String getSerialName() {
            return serialName;
        }

        public void setSerialName(String serialName) {
            this.serialName = serialName;
        }

        public long getSerialLab() {
            return serialLab;
        }

        public void setSerialLab(long serialLab) {
            this.serialLab = serialLab;
        }

        public int getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(int serialNumber) {
            this.serialNumber = serialNumber;
        }
    }

    /**
     * Returns the creator bean itself or null; its fields are neither copied into nor read from
     * creatorId, creatorName or creatorImg.
     */
    public PersonalInfoBean getCreator() {
        return creator;
    }

    public void setCreator(PersonalInfoBean creator) {
        this.creator = creator;
    }
}
