/*
 * Gathers what a share action needs for one piece of content: link and texts, poster settings,
 * anchor and reply details, and many display switches stored as ints, booleans or "0"/"1" strings.
 * Most members are plain get/set pairs, but a few getters apply rules: getShareUrl substitutes a
 * fixed fallback for an empty URL, getContentRelId and getRelType write "0" back into empty
 * fields, and isShowFloatingWindow forces its flag on for content types "1" and "2".
 * canSharePoster needs three string switches to equal "1" together. Reads through these getters
 * can therefore change the stored fields or differ from them.
 */
package com.ralrobex.entity.custom.share;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class ShareBean extends BaseBean {

    /**
     * Read through getShareUrl, which never hands back an empty value, so setting null here still
     * gives callers a link.
     */
    private String shareUrl;
    private String title;
    private String description;
    private String imageUrl;
    /**
     * Also drives isShowFloatingWindow: the values "1" and "2" switch the floating-window flag on
     * whenever that getter runs.
     */
    private String contentType;
    private String contentId;
    private String contentSource;
    //显示举报
    private boolean showReport;
    //显示字体调整
    private boolean showFontSize;
    //音视频字段
    private String subType;
    //是否显示收藏(0不显示 1显示)
    private int showCollect = 0;
    //本地控制收藏标签是否显示(0不显示 1显示)
    public int localShowAddCollectLabel = 1;
    //是否显示点赞(0不显示 1显示)
    private int showLike = 0;
    //是否显示日夜模式切换
    private int showDayNight = -1;
    //是否显示分享长图
    private int showPoster = -1;
    /**
     * Starts at 1, so a bean that never receives this value reports 1 instead of the int default
     * 0.
     */
    private int showPosterType = 1;//长图类型
    /**
     * Left at the int default 0 when unset, which the inline note maps to "not open".
     */
    private int openLikes;//用户是否开启点赞功能 0-不开启 1-开启
    private int likesStyle = 0;//点赞样式
    private int liveClearScreenSwitch = 0;//直播清屏开关

    /**
     * This and influenceNum are kept as strings and never parsed here, so whatever formatting they
     * arrive with is passed through unchanged.
     */
    private String fansNum;//粉丝数
    private String influenceNum;//影响力指数
    private String newsSource;//统计来源
    private String newsSourceName;//统计来源名称
    /**
     * The initial "0" is only a starting value, because the setters below can still store null or
     * "". The matching getters rewrite such values to "0" on read, so the raw field can stay empty
     * until its first read.
     */
    private String relType = "0";//关联类型，为空时取"0"
    private String contentRelId = "0";//关联内容ID，为空时取"0"
    private String specialColumnId;//关联专栏Id
    private String honoraryIcon;//荣誉图标

    // 关联id
    private String targetRelId;
    // 关联类型
    private String targetRelType;


    private String masterHead;// 主播用户图像
    private String masterName;// 主播用户昵称
    private String masterIntroduction;// 主播用户认证信息
    private String masterId;//主播Id
    private String pushNum;// 主播推流数
    /**
     * Starts as an empty list, so the getter returns null only after setMasterPushList(null). The
     * getter returns this same list, so changes a caller makes to it alter the bean.
     */
    private List<String> masterPushList = new ArrayList<>();
    //原创文章内容
    private String originalArticle = "";

    //帖子
    private String fromUserHeader;//回帖人头像
    private String fromUserId;//回帖人uid
    private String fromUserName;//回帖人昵称
    private String fromDeviceId;

    //评论
    private int commentStatus;//评论状态



    /**
     * One of the three switches checked by canSharePoster; any value other than "1", null
     * included, turns poster sharing off.
     */
    private String shareOpen;//分享开关(0-不开启 1- 开启)

    // 帖子父级评论

    private String commentContent;
    // 帖子楼层Id
    private String commentId;
    // 帖子图片
    private String commentPics;

    /**
     * Has no initial list, unlike masterPushList, so getSharePosterItemList returns null until it
     * is set.
     */
    private List<SharePosterItemBean> sharePosterItemList;

    //分享长图开关(0-不开启 1- 开启)
    private String sharePosterOpen;
    //分享内容长图的样式
    private int sharePosterStyle = 1;
    //分享长图封面图
    private String sharePosterCoverUrl;
    /**
     * Defaults to "1", so it blocks canSharePoster only once another value is set. shareOpen and
     * sharePosterOpen start as null and must both be set to "1" for poster sharing.
     */
    private String posterShareControl = "1";//长图分享控制开关
    private boolean isDark;//是否启动深色模式
    private String backgroundColor;//背景颜色
    /************************海报图文信息**********************/
    private String posterTitle;
    private String posterSummary;
    private String publishTime;
    private String qrCode;

    //应用样式
    private String appStyle;
    /**
     * A string flag defaulting to "0"; keyArticle below follows the same pattern. Neither field
     * checks the values it is given.
     */
    private String leaderArticle = "0"; //是否是领导人文章
    //图片数量
    private int picNumber;
    /**
     * Starts as "" instead of null, so a read before any set returns an empty string.
     */
    private String likeNumber = "";

    //直播状态
    private String liveStatus;

    //视频时长
    private String videoTime;
    //是否显示浮窗
    private boolean showfloatingwindow;
    private String keyArticle = "0"; //是否是重点文章

    /**
     * Also starts as "", so it is never null unless a caller sets null.
     */
    private String fromPage = "";//从哪个页面进入
    private String fullColumnImgUrl;//长图栏目图片地址
    private int rmhPlatform;//发布平台

    /**
     * Returns a fixed fallback address whenever StringUtils2.isEmpty flags the stored value, and
     * it leaves the field unchanged. For example, after setShareUrl(null) this returns the
     * fallback while shareUrl stays null.
     */
    public String getShareUrl() {
        if (StringUtils2.isEmpty(shareUrl)) {
            return "https://www.newsportal.example/download";
        }
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentSource() {
        return contentSource;
    }

    public void setContentSource(String contentSource) {
        this.contentSource = contentSource;
    }

    public boolean isShowReport() {
        return showReport;
    }

    public void setShowReport(boolean showReport) {
        this.showReport = showReport;
    }

    public boolean isShowFontSize() {
        return showFontSize;
    }

    public void setShowFontSize(boolean showFontSize) {
        this.showFontSize = showFontSize;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public int getShowCollect() {
        return showCollect;
    }

    public void setShowCollect(int showCollect) {
        this.showCollect = showCollect;
    }

    public int getShowLike() {
        return showLike;
    }

    public void setShowLike(int showLike) {
        this.showLike = showLike;
    }

    public int getOpenLikes() {
        return openLikes;
    }

    public void setOpenLikes(int openLikes) {
        this.openLikes = openLikes;
    }

    /**
     * Returns -1 until set, because the field starts there, which is a value distinct from the 0/1
     * used by showCollect and showLike.
     */
    public int getShowDayNight() {
        return showDayNight;
    }

    public void setShowDayNight(int showDayNight) {
        this.showDayNight = showDayNight;
    }

    /**
     * Like getShowDayNight, this returns -1 until a value is set.
     */
    public int getShowPoster() {
        return showPoster;
    }

    public void setShowPoster(int showPoster) {
        this.showPoster = showPoster;
    }

    /**
     * Unlike getShareUrl, this normalises the field in place. An empty value is overwritten with
     * "0" before it is returned, so after setContentRelId("") the first read both stores and
     * returns "0".
     */
    public String getContentRelId() {
        if (StringUtils2.isEmpty(contentRelId)) {
            contentRelId = "0";
        }
        return contentRelId;
    }

    public void setContentRelId(String contentRelId) {
        this.contentRelId = contentRelId;
    }

    /**
     * Applies the same in-place rewrite of an empty value to "0" as getContentRelId.
     */
    public String getRelType() {
        if (StringUtils2.isEmpty(relType)) {
            relType = "0";
        }
        return relType;
    }

    public void setRelType(String relType) {
        this.relType = relType;
    }

    public String getTargetRelId() {
        return targetRelId;
    }

    public void setTargetRelId(String targetRelId) {
        this.targetRelId = targetRelId;
    }

    public String getTargetRelType() {
        return targetRelType;
    }

    public void setTargetRelType(String targetRelType) {
        this.targetRelType = targetRelType;
    }

    public int getShowPosterType() {
        return showPosterType;
    }

    public void setShowPosterType(int showPosterType) {
        this.showPosterType = showPosterType;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserHeader() {
        return fromUserHeader;
    }

    public void setFromUserHeader(String fromUserHeader) {
        this.fromUserHeader = fromUserHeader;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromDeviceId() {
        return fromDeviceId;
    }

    public void setFromDeviceId(String fromDeviceId) {
        this.fromDeviceId = fromDeviceId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentPics() {
        return commentPics;
    }

    public void setCommentPics(String commentPics) {
        this.commentPics = commentPics;
    }


    public String getOriginalArticle() {
        return originalArticle;
    }

    public void setOriginalArticle(String originalArticle) {
        this.originalArticle = originalArticle;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public String getMasterHead() {
        return masterHead;
    }

    public void setMasterHead(String masterHead) {
        this.masterHead = masterHead;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getMasterIntroduction() {
        return masterIntroduction;
    }

    public void setMasterIntroduction(String masterIntroduction) {
        this.masterIntroduction = masterIntroduction;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getPushNum() {
        return pushNum;
    }

    public void setPushNum(String pushNum) {
        this.pushNum = pushNum;
    }

    /**
     * Returns the live list, not a copy held by this class, so additions made by a caller are kept
     * in the bean.
     */
    public List<String> getMasterPushList() {
        return masterPushList;
    }

    public void setMasterPushList(List<String> masterPushList) {
        this.masterPushList = masterPushList;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getInfluenceNum() {
        return influenceNum;
    }

    public void setInfluenceNum(String influenceNum) {
        this.influenceNum = influenceNum;
    }

    public int getLikesStyle() {
        return likesStyle;
    }

    public void setLikesStyle(int likesStyle) {
        this.likesStyle = likesStyle;
    }

    public int getLiveClearScreenSwitch() {
        return liveClearScreenSwitch;
    }

    public void setLiveClearScreenSwitch(int liveClearScreenSwitch) {
        this.liveClearScreenSwitch = liveClearScreenSwitch;
    }

    public String getNewsSource() {
        return newsSource;
    }

    public void setNewsSource(String newsSource) {
        this.newsSource = newsSource;
    }

    public String getNewsSourceName() {
        return newsSourceName;
    }

    public void setNewsSourceName(String newsSourceName) {
        this.newsSourceName = newsSourceName;
    }

    public String getSharePosterCoverUrl() {
        return sharePosterCoverUrl;
    }

    public void setSharePosterCoverUrl(String sharePosterCoverUrl) {
        this.sharePosterCoverUrl = sharePosterCoverUrl;
    }

    /**
     * Returns 1 until set, taken from the field's initial value.
     */
    public int getSharePosterStyle() {
        return sharePosterStyle;
    }

    public void setSharePosterStyle(int sharePosterStyle) {
        this.sharePosterStyle = sharePosterStyle;
    }

    public String getSharePosterOpen() {
        return sharePosterOpen;
    }

    public void setSharePosterOpen(String sharePosterOpen) {
        this.sharePosterOpen = sharePosterOpen;
    }

    public int getPicNumber() {
        return picNumber;
    }

    public void setPicNumber(int picNumber) {
        this.picNumber = picNumber;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public boolean isDark() {
        return isDark;
    }

    public void setDark(boolean dark) {
        isDark = dark;
    }

    public String getKeyArticle() {
        return keyArticle;
    }

    public void setKeyArticle(String keyArticle) {
        this.keyArticle = keyArticle;
    }

    public String getPosterShareControl() {
        return posterShareControl;
    }

    public void setPosterShareControl(String posterShareControl) {
        this.posterShareControl = posterShareControl;
    }

    /**
     * There is no plain getter for this flag, so every read goes through isShowFloatingWindow. A
     * false stored here is overridden on that read when contentType is "1" or "2".
     */
    public void setShowFloatingWindow(boolean showfloatingwindow) {
        this.showfloatingwindow = showfloatingwindow;
    }

    public String getShareOpen() {
        return shareOpen;
    }

    public void setShareOpen(String shareOpen) {
        this.shareOpen = shareOpen;
    }

    public String getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(String likeNumber) {
        this.likeNumber = likeNumber;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * Each comparison puts the literal first, so a null switch yields false instead of throwing.
     * Example: shareOpen "1", sharePosterOpen "1" and the default posterShareControl "1" give
     * true, while leaving sharePosterOpen null gives false.
     */
    public boolean canSharePoster() {
        return "1".equals(shareOpen) && "1".equals(sharePosterOpen) && "1".equals(posterShareControl);
    }

    /**
     * Writes true into the field for contentType "1" or "2" and never writes false. Once forced
     * on, the flag stays on even if contentType later changes; for other types it returns whatever
     * setShowFloatingWindow stored.
     */
    public boolean isShowFloatingWindow() {
        if (String.valueOf(1).equals(contentType) || String.valueOf(2).equals(contentType)) {
            showfloatingwindow = true;
        }
        return showfloatingwindow;
    }

    private String channelId;//频道ID
    private String authIcon;//认证图标
    private int topicPattern;//话题样式
    private int topicType;//话题类型
    /**
     * Starts at 1, so getPosterNum reports 1 until set.
     */
    private int posterNum = 1;
    /**
     * Its accessors are named isFrontDaily and setFrontDaily, following the bean pattern for
     * booleans; isDark works the same way.
     */
    private boolean isFrontDaily;//是否是上首页的文章

    private String commonNum;

    public int getPosterNum() {
        return posterNum;
    }

    public void setPosterNum(int posterNum) {
        this.posterNum = posterNum;
    }


    public String getCommonNum() {
        return commonNum;
    }

    public void setCommonNum(String commonNum) {
        this.commonNum = commonNum;
    }

    /**
     * Null until set, because the list field has no initializer.
     */
    public List<SharePosterItemBean> getSharePosterItemList() {
        return sharePosterItemList;
    }

    public void setSharePosterItemList(List<SharePosterItemBean> sharePosterItemList) {
        this.sharePosterItemList = sharePosterItemList;
    }

    public String getAuthIcon() {
        return authIcon;
    }

    public void setAuthIcon(String authIcon) {
        this.authIcon = authIcon;
    }

    public int getTopicPattern() {
        return topicPattern;
    }

    public void setTopicPattern(int topicPattern) {
        this.topicPattern = topicPattern;
    }

    public boolean isFrontDaily() {
        return isFrontDaily;
    }

    public void setFrontDaily(boolean frontDaily) {
        isFrontDaily = frontDaily;
    }

    public String getSpecialColumnId() {
        return specialColumnId;
    }

    public void setSpecialColumnId(String specialColumnId) {
        this.specialColumnId = specialColumnId;
    }

    public int getRmhPlatform() {
        return rmhPlatform;
    }

    public void setRmhPlatform(int rmhPlatform) {
        this.rmhPlatform = rmhPlatform;
    }

    public String getPosterTitle() {
        return posterTitle;
    }

    public void setPosterTitle(String posterTitle) {
        this.posterTitle = posterTitle;
    }

    public String getPosterSummary() {
        return posterSummary;
    }

    public void setPosterSummary(String posterSummary) {
        this.posterSummary = posterSummary;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }


    public String getHonoraryIcon() {
        return honoraryIcon;
    }

    public void setHonoraryIcon(String honoraryIcon) {
        this.honoraryIcon = honoraryIcon;
    }

    public String getFullColumnImgUrl() {
        return fullColumnImgUrl;
    }

    public void setFullColumnImgUrl(String fullColumnImgUrl) {
        this.fullColumnImgUrl = fullColumnImgUrl;
    }

    public String getAppStyle() {
        return appStyle;
    }

    public void setAppStyle(String appStyle) {
        this.appStyle = appStyle;
    }

    public String getLeaderArticle() {
        return leaderArticle;
    }

    public void setLeaderArticle(String leaderArticle) {
        this.leaderArticle = leaderArticle;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
