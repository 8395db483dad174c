/*
 * Holds one content item's data for display and follow-up actions, with plain accessors over many
 * fields plus a few derived readers and three mappers. The mappers slideShowToBean,
 * compAdvBeanToBean and commentInforToContentInfor copy fields into this object from a carousel
 * entry, an ad bean or the stored commentInfo. Each overwrites only the fields it sets. Derived
 * readers add fallbacks: getNewsTitle falls back to title, getRelId and getContentRelId fall back
 * to each other, and the int parsers turn missing or non-numeric strings into 0. All state lives
 * in mutable fields, so getters called after a mapper see the merged result.
 */
package com.ralrobex.entity.custom.content;

import android.text.TextUtils;

import com.ralrobex.entity.adv.CompAdvBean;
import com.ralrobex.entity.adv.CompAdvMatInfoBean;
import com.ralrobex.entity.convenience.AskItemBean;
import com.ralrobex.entity.custom.act.BaseActivityBean;
import com.ralrobex.entity.custom.comp.AudioBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.entity.message.HistoryPushMsgBean.ListBean.ShareInfoBean;
import com.ralrobex.entity.mail.SlideShows;
import com.ralrobex.entity.mail.VideoInfo;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @className: ContentBean
 * @description: 内容详情基本数据
 */
public class ContentBean extends ImageBean {
    public AskItemBean askInfo;
    /**
     * Child items of the same type, so one item can carry nested items; nothing in this class
     * fills or reads the list.
     */
    public List<ContentBean> contentBeans;
    public BaseActivityBean itemActivity;
    /**
     * 关联id
     */
    public String relObjectId;
    /**
     * Copied as-is from the slide show in slideShowToBean; it is public, so callers may also write
     * it directly.
     */
    public int timeBlurred;
    public int position;
    private String bottomNavId;

    /**
     * 样式
     */
    private String appStyle;
    /**
     * A plain URL kept apart from voiceInfo; slideShowToBean fills only voiceInfo and never
     * touches this field.
     */
    private String audioUrl;
    private boolean checked;
    private LiveInfo liveInfo;
    /**
     * Replaced with a fresh VideoInfo by slideShowToBean and compAdvBeanToBean when their source
     * carries a video URL; otherwise it keeps its earlier value.
     */
    private VideoInfo videoInfo;
    private String productNum;
    /**
     * 时间轴背景颜色
     */
    private String axisColor;
    private String searchAuthor;
    /**
     * 样式-大图文的图片地址列表
     */
    private List<ManuscriptImageBean> fullColumnImgUrls;
    /**
     * 专题
     */
    private TopicInfoBean topicInfoBean;
    /**
     * 频道
     */
    private ChannelInfoBean channelInfoBean;
    /**
     * 各类页面Id
     */
    private String pageId;
    /**
     * 图片数量
     */
    private String photoNum;
    /**
     * 文章摘要
     */
    private String newsSummary;
    /**
     * 文章分发时间
     */
    private String publishTime;
    /**
     * 文章预约发布时间
     */
    private String schedulePublishTime;
    /**
     * 卡片项Id
     */
    private String cardItemId;
    /**
     * 对象级别
     */
    private String objectLevel;
    /**
     * 埋点追踪数据
     */
    private String traceId;
    private String traceInfo;
    private String subTitle;
    private String fromPage;
    /**
     * 关联类型
     */
    private int relType = 0;
    /**
     * 是否显示底部关注按钮
     */
    private boolean openFollowBt = true;
    /**
     * 是否滚动到指定位置
     */
    private boolean scrollToBottom = false;
    /**
     *  触达信息
     */
    private String pushUnqueId;
    /**
     * Kept apart from pushUnqueId: each has its own getter and setter, and neither reads or
     * updates the other, so a value set through one is not visible through the other.
     */
    private String pushUnqueld;
    /**
     * 对象id
     */
    private String objectId;
    /**
     * 关联频道id
     */
    private String relId;
    private RelInfoBean reLInfo;
    /**
     * 内容点赞状态
     */
    private String likeStatus;
    /**
     * 接口任务执行状态
     */
    private int requestStatus;
    /**
     * 内容收藏状态
     */
    private String collectStatus;
    private ShareInfoBean shareInfo;
    private CompAdvBean compAdvBean;
    /**
     * Held as a long, while shareNum, collectNum and commentNum are strings, so only the like
     * count can be used in arithmetic without parsing.
     */
    private long likeNum;
    private String shareNum;
    private String collectNum;
    private String commentNum;
    /**
     * 操作状态
     */
    private List<Integer> operStatus;

    /**
     * 对象类型
     */
    private String objectType;
    private String extra;
    private String newTags;
    private String coverType;
    /**
     * Held as a long, while publishTime and schedulePublishTime are strings.
     */
    private long pushTime;
    private boolean myWorksIsTop;
    /**
     *  文章关键字
     */
    private String keyWord;
    /**
     * 关键字类型
     */
    private int tagWord;
    /**
     * 是否有更多
     */
    private int hasMore;
    private String itemType;
    private String itemId;
    private String sceneId;

    /**
     * 内容关联id
     */
    private String contentRelId = "0";
    /**
     * 作者
     */
    private String newsAuthor;
    /**
     * 角标
     */
    private String corner;
    /**
     * 是否展示-信息标题
     */
    private String titleShow;
    /**
     * Returned by getNewsTitle whenever newsTitle is null or empty.
     */
    private String title;
    /**
     * 普通链接地址
     */
    private String normalLinkUrl;
    private String linkUrl;
    /**
     * 轮播数据
     */
    private List<SlideShows> slideShows;
    private String subSceneId;
    private String expIds;

    /**
     * 是否推荐
     */
    private int recommend;
    /**
     * 主号信息
     */
    private PeopleMasterBean rmhInfo;
    /**
     * isRmhData is true only when this is exactly 1; the default 0 reads as false.
     */
    private int rmhPlatform;
    /**
     * 点赞开关
     */
    private int openLikes;
    /**
     * 评论开关
     */
    private int openComment;
    /**
     * 点赞样式
     */
    private int likeStyle;
    /**
     * 来源
     */
    private String source;
    /**
     * Defaults to 0 and is changed only through setSourceInterfaceVal.
     */
    private int sourceInterfaceVal  = 0;
    /**
     * Defaults to an empty string rather than null, so a reader can call string methods on it
     * before any setter runs.
     */
    private String appStyleImages = "";
    public boolean isSelected = false;
    public String localFieldCommon;
    /**
     * 音频信息
     */
    private AudioBean voiceInfo;
    public boolean needsReadLogic = false;
    /**
     * Public with a default of "2"; nothing in this class reads or changes it.
     */
    public String localFiledReadState = "2";
    public String contentByStyle = null;
    /**
     * 组件id
     */
    private String compId;
    /**
     * 数据来源类型
     */
    private String dataSourceType;
    /**
     * 作品是否在线
     */
    public boolean workContentOnline = true;
    /**
     * 标签信息
     */
    private List<Long> tagIds;
    /**
     * 稿件状态
     */
    private int contentStatus;
    private String duration;

    public int mappingType = 0;
    public int compLineType = 0;
    public String timeNewsId = null;

    /**
     * Both default to "1"; compAdvBeanToBean replaces openType with the ad material's value and
     * derives objectType from it.
     */
    private String linkType = "1";
    private String openType = "1";
    /**
     * 肩标题
     */
    private String shoulderTitle;
    /**
     * 是否已经被订阅
     */
    private boolean isSubscribe = false;
    private boolean showDialog = false;
    /**
     * 是否显示发布数据
     */
    public boolean showPublishData = false;
    private boolean exposure = false;
    /**
     * Defaults to 2 rather than 0, so an item whose value was never set does not read as 0 through
     * getBestNoticer.
     */
    private int bestNoticer = 2;
    /**
     * Public flags and counters with false or 0 defaults; this class neither reads nor sets them.
     */
    public boolean showLivePeopleNum = false;
    public boolean openNoWifiNetPlayVideo = false;
    public boolean openToastView = false;
    public int newTitleLineNum = 0;
    public boolean isSupportThemeColor = false;
    private boolean showH5Share = false;
    /**
     * 标题颜色
     */
    private String newsTitleColor;

    private String newsTitle;
    private CommentItem commentInfo;

    /*  重点稿件标签 */
    private String keyArticle;
    /**
     * Defaults to "0" rather than null.
     */
    private String leaderArticle = "0";

    /**
     * Leaves every field at its declared default, such as contentRelId "0", linkType "1" and
     * openType "1".
     */
    public ContentBean() {

    }

    /**
     * Sets only linkUrl; every other field keeps its declared default.
     */
    public ContentBean(String url) {
        this.linkUrl = url;
    }

    public AudioBean getVoiceInfo() {
        return voiceInfo;
    }

    public void setVoiceInfo(AudioBean voiceInfo) {
        this.voiceInfo = voiceInfo;
    }

    public String getAxisColor() {
        return axisColor;
    }

    public void setAxisColor(String axisColor) {
        this.axisColor = axisColor;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public TopicInfoBean getTopicInfoBean() {
        return topicInfoBean;
    }

    public void setTopicInfoBean(TopicInfoBean topicInfoBean) {
        this.topicInfoBean = topicInfoBean;
    }

    public ChannelInfoBean getChannelInfoBean() {
        return channelInfoBean;
    }

    public void setChannelInfoBean(ChannelInfoBean channelInfoBean) {
        this.channelInfoBean = channelInfoBean;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getObjectLevel() {
        return objectLevel;
    }

    public void setObjectLevel(String objectLevel) {
        this.objectLevel = objectLevel;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    /**
     * Turns objectType into an int, giving 0 for null or empty text and for anything
     * Integer.parseInt rejects. Example: "4" gives 4, while "abc" or " 4" (parseInt does not trim)
     * fall into the catch and give 0, so a 0 result cannot tell a real type 0 from a bad value.
     */
    public int getIntObjectType() {
        if (StringUtils2.isEmpty(getObjectType())) {
            return 0;
        }

        try {
            return Integer.parseInt(getObjectType());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getNormalLinkUrl() {
        return normalLinkUrl;
    }

    public void setNormalLinkUrl(String normalLinkUrl) {
        this.normalLinkUrl = normalLinkUrl;
    }

    /**
     * Prefers newsTitle and falls back to title when newsTitle is null or empty. Example:
     * newsTitle "" with title "Morning" returns "Morning". A mapper that sets newsTitle to null
     * likewise exposes title.
     */
    public String getNewsTitle() {
        if (TextUtils.isEmpty(newsTitle)) {
            return title;
        }
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsTitleColor() {
        return newsTitleColor;
    }

    public void setNewsTitleColor(String newsTitleColor) {
        this.newsTitleColor = newsTitleColor;
    }

    public String getNewsSummary() {
        return newsSummary;
    }

    public void setNewsSummary(String newsSummary) {
        this.newsSummary = newsSummary;
    }

    public String getAppStyle() {
        return appStyle;
    }

    public void setAppStyle(String appStyle) {
        this.appStyle = appStyle;
    }

    /**
     * 获取int类型的App样式
     */
    public int getIntAppStyle() {
        // Uses the same parsing rule as getIntObjectType, but checks with StringUtils2.isBlank. A
        // style it reports blank gives 0, and so does any non-numeric style such as "big"; "3"
        // gives 3.
        String style = getAppStyle();
        if (StringUtils2.isBlank(style)) {
            return 0;
        }
        try {
            return Integer.parseInt(style);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getSchedulePublishTime() {
        return schedulePublishTime;
    }

    public void setSchedulePublishTime(String schedulePublishTime) {
        this.schedulePublishTime = schedulePublishTime;
    }

    public String getAppStyleImages() {
        return appStyleImages;
    }

    public void setAppStyleImages(String appStyleImages) {
        this.appStyleImages = appStyleImages;
    }

    public List<ManuscriptImageBean> getFullColumnImgUrls() {
        return fullColumnImgUrls;
    }

    public void setFullColumnImgUrls(List<ManuscriptImageBean> fullColumnImgUrls) {
        this.fullColumnImgUrls = fullColumnImgUrls;
    }

    public String getPhotoNum() {
        return photoNum;
    }

    public void setPhotoNum(String photoNum) {
        this.photoNum = photoNum;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public String getCoverType() {
        return coverType;
    }

    public void setCoverType(String coverType) {
        this.coverType = coverType;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    public List<SlideShows> getSlideShows() {
        return slideShows;
    }

    public void setSlideShows(List<SlideShows> slideShows) {
        this.slideShows = slideShows;
    }

    /**
     * Falls back to contentRelId when relId is null, empty or "0". Example: relId "0" with
     * contentRelId "123" returns "123"; with both unset the result is the default "0". It reads
     * the field directly, not through getContentRelId, so the two getters never call each other.
     */
    public String getRelId() {
        if (TextUtils.isEmpty(relId) || "0".equals(relId)) {
            return contentRelId;
        }
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public String getNewTags() {
        return newTags;
    }

    public void setNewTags(String newTags) {
        this.newTags = newTags;
    }

    public String getCorner() {
        return corner;
    }

    public void setCorner(String corner) {
        this.corner = corner;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setScrollToBottom(boolean bottom) {
        this.scrollToBottom = bottom;
    }

    public boolean getScrollToBottom() {
        return this.scrollToBottom;
    }

    /**
     * True unless titleShow is exactly "0", so an item whose titleShow was never set, or was set
     * to null or empty, shows its title.
     */
    public boolean showTitleContent() {
        return !"0".equals(titleShow);
    }

    public void setTitleShow(String show) {
        titleShow = show;
    }

    /**
     * Returns the first image of fullColumnImgUrls, or a new empty ManuscriptImageBean when the
     * list is null or empty, so callers never get null. The new bean is not stored, so changes
     * made to it are lost.
     */
    public ManuscriptImageBean getManuscriptImageUrl(){
        if (fullColumnImgUrls != null && fullColumnImgUrls.size() > 0){
            return fullColumnImgUrls.get(0);
        } else {
            return new ManuscriptImageBean();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCardItemId() {
        return cardItemId;
    }

    public void setCardItemId(String cardItemId) {
        this.cardItemId = cardItemId;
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

    public void setTraceInfo(String traceInfo) {
        this.traceInfo = traceInfo;
    }

    public String getSubSceneId() {
        return subSceneId;
    }

    /**
     * Writes subSceneId, the field that getSubSceneId returns.
     */
    public void setSbSceneId(String subSceneId) {
        this.subSceneId = subSceneId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getRecommend() {
        return this.recommend;
    }

    public String getExpIds() {
        return expIds;
    }

    public void setExpIds(String expIds) {
        this.expIds = expIds;
    }

    public String getBottomNavId() {
        return bottomNavId;
    }

    public void setBottomNavId(String bottomNavId) {
        this.bottomNavId = bottomNavId;
    }

    public int getSourceInterfaceVal(){
        return sourceInterfaceVal;
    }

    public void setSourceInterfaceVal(int value){
        this.sourceInterfaceVal = value;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public PeopleMasterBean getRmhInfo() {
        return rmhInfo;
    }

    public void setRmhInfo(PeopleMasterBean rmhInfo) {
        this.rmhInfo = rmhInfo;
    }

    public int getRmhPlatform() {
        return rmhPlatform;
    }

    public void setRmhPlatform(int rmh_platform) {
        this.rmhPlatform = rmh_platform;
    }

    public boolean isRmhData() {
        return rmhPlatform == 1;
    }

    /**
     * Mirrors getRelId with the roles swapped: returns contentRelId unless it is blank or "0",
     * otherwise relId. When relId is also blank, this getter writes "0" into relId before
     * returning it, so later getRelId calls see "0" and go to contentRelId. Example: contentRelId
     * "0" with relId null sets relId to "0" and returns "0"; contentRelId "0" with relId "55"
     * returns "55".
     */
    public String getContentRelId() {
        if (StringUtils2.isBlank(contentRelId) || "0".equals(contentRelId)) {
            if (StringUtils2.isBlank(relId)) {
                relId = "0";
            }
            return relId;
        } else {
            return contentRelId;
        }
    }

    public void setContentRelId(String contentRelId) {
        this.contentRelId = contentRelId;
    }

    public int getRelType() {
        return relType;
    }

    public void setRelType(int relType) {
        this.relType = relType;
    }

    public String getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(String dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public int getContentStatus() {
        return contentStatus;
    }

    public void setContentStatus(int contentStatus) {
        this.contentStatus = contentStatus;
    }

    public List<Integer> getOperStatus() {
        return operStatus;
    }

    public void setOperStatus(List<Integer> operStatus) {
        this.operStatus = operStatus;
    }

    public boolean isMyWorksIsTop() {
        return myWorksIsTop;
    }

    public void setMyWorksIsTop(boolean myWorksIsTop) {
        this.myWorksIsTop = myWorksIsTop;
    }

    /**
     * 评论开关
     */
    public int getOpenComment() {
        return openComment;
    }

    public void setOpenComment(int openComment) {
        this.openComment = openComment;
    }

    /**
     * 点赞开关
     */
    public int getOpenLikes() {
        return openLikes;
    }

    public void setOpenLikes(int openLikes) {
        this.openLikes = openLikes;
    }

    /**
     * True only for exactly 1, so the default 0 and any other value keep the like view off.
     */
    public boolean openLikeView() {
        return 1 == openLikes;
    }

    /**
     * True only for exactly 1, so the default 0 keeps the comment view off until a server value
     * arrives.
     */
    public boolean openCommentView() {
        return 1 == openComment;
    }

    //是否显示更多按钮：状态列表非空且不含0时显示
    public boolean isShowMoreButton() {
        // Checks this item's own operStatus list with the rule that canOperate applies to any
        // list.
        return canOperate(getOperStatus());
    }

    /**
     * Takes any list, not just this item's. It walks every element and returns false at the first
     * 0, returns true only when the list has entries and none is 0, and returns false for an empty
     * list. Example: [1, 2] gives true, [1, 0, 2] gives false. Each element is unboxed with
     * intValue, so the list must not hold null entries.
     */
    public boolean canOperate(List<Integer> operStatus) {
        if (CollectionUtils.isNotEmpty(operStatus)) {
            Iterator<Integer> iterator = operStatus.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().intValue() == 0) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public RelInfoBean getReLInfo() {
        return reLInfo;
    }

    public void setReLInfo(RelInfoBean reLInfo) {
        this.reLInfo = reLInfo;
    }

    public long getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(long likeNum) {
        this.likeNum = likeNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(String collectStatus) {
        this.collectStatus = collectStatus;
    }

    public int getLikeStyle() {
        return likeStyle;
    }

    public void setLikeStyle(int likeStyle) {
        this.likeStyle = likeStyle;
    }

    public boolean isOpenFollowBt() {
        return openFollowBt;
    }

    public void setOpenFollowBt(boolean openFollowBt) {
        this.openFollowBt = openFollowBt;
    }

    /**
     * Reads the same field as getScrollToBottom.
     */
    public boolean isScrollToBottom() {
        return scrollToBottom;
    }

    public String getPushUnqueId() {
        return pushUnqueId;
    }

    public void setPushUnqueId(String pushUnqueId) {
        this.pushUnqueId = pushUnqueId;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public boolean isExposure() {
        return exposure;
    }

    public void setExposure(boolean mExposure) {
        this.exposure = mExposure;
    }

    public String getKeyArticle() {
        return keyArticle;
    }

    public void setKeyArticle(String keyArticle) {
        this.keyArticle = keyArticle;
    }

    public String getLeaderArticle() {
        return leaderArticle;
    }

    public void setLeaderArticle(String val) {
        this.leaderArticle = val;
    }

    public String getNewsAuthor() {
        return newsAuthor;
    }

    public void setNewsAuthor(String newsAuthor) {
        this.newsAuthor = newsAuthor;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getTagWord() {
        return tagWord;
    }

    public void setTagWord(int tagWord) {
        this.tagWord = tagWord;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public CommentItem getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommentItem commentInfo) {
        this.commentInfo = commentInfo;
    }

    public CompAdvBean getCompAdvBean() {
        return compAdvBean;
    }

    public void setCompAdvBean(CompAdvBean compAdvBean) {
        this.compAdvBean = compAdvBean;
    }

    public int getBestNoticer() {
        return bestNoticer;
    }

    public void setBestNoticer(int bestNoticer) {
        this.bestNoticer = bestNoticer;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    /**
     * Copies a carousel entry into this item; slideShows must be non-null. Title, type, ids, page,
     * level, time, link, images, source and related id are overwritten on every call, even with
     * null values from the slide. Video and audio info are built only when the slide carries them,
     * so an earlier videoInfo or voiceInfo otherwise stays in place.
     */
    public void slideShowToBean(SlideShows slideShows) {
        setNewsTitle(slideShows.getNewsTitle());
        setNewsTitleColor(slideShows.newsTitleColor);
        setObjectType(slideShows.getObjectType());
        setObjectId(slideShows.getNewsId());
        setPageId(slideShows.pageId);
        setObjectLevel(slideShows.objectLevel);
        setPublishTime(slideShows.getPublishTime());
        setLinkUrl(slideShows.linkUrl);
        setFullColumnImgUrls(slideShows.getFullColumnImgUrls());
        setSource(slideShows.source);
        // Goes through setRelId, so a slide whose relId is empty or "0" still reads back through
        // getRelId as contentRelId.
        setRelId(slideShows.relId);
        // Only a non-empty video URL builds a new VideoInfo with URL, duration and orientation;
        // otherwise videoInfo is left untouched.
        if (!TextUtils.isEmpty(slideShows.videoUrl)) {
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setVideoUrl(slideShows.videoUrl);
            videoInfo.setVideoDuration(slideShows.videoDuration);
            videoInfo.setVideoLandScape(slideShows.videoLandscape);
            this.setVideoInfo(videoInfo);
        }
        timeBlurred = slideShows.timeBlurred;

        // A duration of 0 or less means no audio, and voiceInfo keeps its earlier value. Example:
        // voiceDuration 30 creates an AudioBean holding only that duration.
        if (slideShows.voiceDuration > 0) {
            AudioBean audioBean = new AudioBean();
            audioBean.setVoiceDuration(slideShows.voiceDuration);
            this.setVoiceInfo(audioBean);
        }
        setPhotoNum(slideShows.photoNum);
    }

    /**
     * Fills this item from an ad bean. Both the bean and its matInfo must be non-null, since both
     * are dereferenced without checks. The ad id becomes objectId as text, and the ad bean is kept
     * for getCompAdvBean. Link, open type, extra data, images and video come from the material
     * info.
     */
    public void compAdvBeanToBean(CompAdvBean bean) {
        this.setCompAdvBean(bean);
        this.setObjectId(String.valueOf(bean.getId()));
        CompAdvMatInfoBean matInfo = bean.getMatInfo();
        // For ad subtype 12 the ad title is not copied, so newsTitle keeps its earlier value and
        // getNewsTitle may fall back to title.
        if (matInfo.getAdvSubType() != 12) {
            this.setNewsTitle(matInfo.getAdvTitle());
        }
        this.setOpenType(matInfo.getOpenType());
        this.setLinkUrl(matInfo.getLinkUrl());
        // objectType is derived rather than copied: open type "0" gives "0", and anything else,
        // null included, gives "4". After this mapper, getIntObjectType therefore returns 0 or 4.
        if ("0".equals(matInfo.getOpenType())) {
            this.setObjectType(String.valueOf(0));
        } else {
            this.setObjectType(String.valueOf(4));
        }
        this.setExtra(matInfo.getExtraData());

        List<String> pictures = matInfo.getMatImageUrl();

        // A null picture list leaves cover and images unchanged; an empty list keeps the cover but
        // replaces fullColumnImgUrls with an empty list.
        if (pictures != null) {
            if (pictures.size() > 0) {
                // The first picture becomes the cover through the inherited setCoverUrl.
                this.setCoverUrl(pictures.get(0));
            }

            // Wraps each picture URL in its own ManuscriptImageBean, in order, replacing any
            // earlier image list. Example: two URLs give a two-item list whose first item matches
            // the cover, and getManuscriptImageUrl returns that item.
            List<ManuscriptImageBean> columnImgUrls = new ArrayList<>();
            for (String item : pictures) {
                ManuscriptImageBean imageBean = new ManuscriptImageBean();
                imageBean.url = item;
                columnImgUrls.add(imageBean);
            }
            this.setFullColumnImgUrls(columnImgUrls);
        }

        // Only the video URL is set on the new VideoInfo, with no duration or orientation as
        // slideShowToBean sets them; an empty URL leaves videoInfo unchanged.
        if (!TextUtils.isEmpty(matInfo.getMatVideoUrl())) {
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setVideoUrl(matInfo.getMatVideoUrl());
            this.setVideoInfo(videoInfo);
        }
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }

    public String getPushUnqueld() {
        return pushUnqueld;
    }

    public void setPushUnqueld(String pushUnqueld) {
        this.pushUnqueld = pushUnqueld;
    }

    public long getPushTime() {
        return pushTime;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public List<Long> getTagIds() {
        return tagIds;
    }

    public void setTagIds(List<Long> tagIds) {
        this.tagIds = tagIds;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isShowH5Share() {
        return showH5Share;
    }

    public void setShowH5Share(boolean showH5Share) {
        this.showH5Share = showH5Share;
    }

    public String getShoulderTitle() {
        return shoulderTitle;
    }

    public void setShoulderTitle(String shoulderTitle) {
        this.shoulderTitle = shoulderTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * 将评论信息转换成内容信息
     */
    public void commentInforToContentInfor() {
        // Does nothing when commentInfo is null, so setCommentInfo must run first for this mapping
        // to take effect.
        if (commentInfo != null) {
            this.setObjectId(commentInfo.getNewsId());
            // The comment's title becomes newsTitle, while the comment's own newsTitle goes into
            // newsSummary, so both texts survive the mapping.
            this.setNewsTitle(commentInfo.getCommentTitle());
            this.setLinkUrl(commentInfo.linkUrl);
            // Uses setCoverUrl inherited from ImageBean, the same cover field that
            // compAdvBeanToBean fills.
            this.setCoverUrl(commentInfo.getNewsCoverUrl());
            this.setNewsSummary(commentInfo.getNewsTitle());
            this.setObjectLevel(commentInfo.objectLevel);
            this.setObjectType(commentInfo.objectType);
            this.setRelId(commentInfo.relId);
            this.setPageId(commentInfo.pageId);
            this.setPublishTime(commentInfo.publishTime);
        }
    }

    public String getSearchAuthor() {
        return searchAuthor;
    }

    public void setSearchAuthor(String searchAuthor) {
        this.searchAuthor = searchAuthor;
    }
}
