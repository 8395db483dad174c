/*
 * Holds the values passed along with a video item: content identity, channel and topic, paging
 * counts, playback progress, tracking ids and display flags. Nearly all of them sit in private
 * fields with get and set pairs that store and return them unchanged. The fields color, isImmerse
 * and localFiledIdType are public and are accessed directly. The nested Type and AlbumType classes
 * hold int codes for the type and albumType fields, but the setters accept any int. Only getFrom
 * alters what it returns, turning null or empty into an empty string.
 */
package com.ralrobex.entity.custom.video;

import android.text.TextUtils;

import com.ralrobex.entity.response.NewsDetailBean;

public class VodDetailIntentBean {
    /**
     * Public int with no accessor, read and written directly; 0 until assigned.
     */
    public int color;
    private String firstFrameImageUri;
    /**
     * Starts as Type.COMMON (1), so a bean whose type is never set reads as the common case rather
     * than 0.
     */
    private int type = Type.COMMON;
    /**
     * Defaults to 0, which matches neither AlbumType code (1 or 2), so an unset value can be told
     * apart from both.
     */
    private int albumType;
    private String videoUrl;
    private String channelId;
    private String level1ChannelId;
    private String topicId;
    private String from;
    private String serialsId;
    /**
     * Both page counters and totalCount start at 0 and are stored exactly as given, with no range
     * check against each other.
     */
    private int goUpPageNum;
    private int goDownPageNum;
    private int totalCount;
    private String keyWord;
    private boolean isRecommend;
    private String contentType;
    private String contentId;
    private String activityId;
    private String compId;
    /**
     * A long, so millisecond values beyond Integer.MAX_VALUE (about 24.8 days) still fit; 0 until
     * set.
     */
    private long curProgressTimeMs;
    private boolean isGray;
    /**
     * sceneId, subSceneId, traceId, itemId and expIds are plain strings that stay null until set,
     * and their getters add no defaults.
     */
    private String sceneId;
    private String subSceneId;
    private String traceId;
    private String itemId;
    private String expIds;
    private String fromType;
    /**
     * Kept by reference, and the getter returns that same object, so changes made through it
     * affect this bean.
     */
    private NewsDetailBean newsDetailBean;
    private int nextFlag;
    /**
     * contentRelId and relType both default to the string "0", not null, so their getters return
     * "0" until set. Passing null to a setter makes them return null.
     */
    private String contentRelId = "0";
    private String relType = "0";
    private String pageId;
    private String pageName;
    private String creatorId;
    private String coverUrl;
    private boolean scrollToBottom = false;
    /**
     * Public and read or written directly, with no accessor; false until assigned.
     */
    public boolean isImmerse = false;

    /**
     * Stored and returned as an opaque string; nothing in this class parses or checks it.
     */
    private String albumVideoListJson;

    /**
     * Leaves every field at its declared default: type COMMON, contentRelId and relType "0", the
     * flags false, and all other fields null or 0.
     */
    public VodDetailIntentBean() {

    }

    public VodDetailIntentBean(String contentId, String contentType) {
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSubSceneId() {
        return subSceneId;
    }

    public void setSubSceneId(String subSceneId) {
        this.subSceneId = subSceneId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getExpIds() {
        return expIds;
    }

    public void setExpIds(String expIds) {
        this.expIds = expIds;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public int getNextFlag() {
        return nextFlag;
    }

    public void setNextFlag(int nextFlag) {
        this.nextFlag = nextFlag;
    }

    public String getContentRelId() {
        return contentRelId;
    }

    public void setContentRelId(String contentRelId) {
        this.contentRelId = contentRelId;
    }

    public String getRelType() {
        return relType;
    }

    public void setRelType(String relType) {
        this.relType = relType;
    }

    public String getContentId() {
        return contentId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAlbumType() {
        return albumType;
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

    public String getFirstFrameImageUri() {
        return firstFrameImageUri;
    }

    public void setFirstFrameImageUri(String firstFrameImageUri) {
        this.firstFrameImageUri = firstFrameImageUri;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getChannelId() {

        return channelId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public NewsDetailBean getNewsDetailBean() {
        return newsDetailBean;
    }

    public void setNewsDetailBean(NewsDetailBean newsDetailBean) {
        this.newsDetailBean = newsDetailBean;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so this returns "" for both and callers never
     * receive null. Any non-empty value, even " ", comes back unchanged.
     */
    public String getFrom() {
        return TextUtils.isEmpty(from) ? "" : from;
    }

    /**
     * Stores the raw value, including null; the empty-string substitution happens only on read.
     */
    public void setFrom(String from) {
        this.from = from;
    }

    public String getSerialsId() {
        return serialsId;
    }

    public void setSerialsId(String serialsId) {
        this.serialsId = serialsId;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public long getCurProgressTimeMs() {
        return curProgressTimeMs;
    }

    public void setCurProgressTimeMs(long curProgressTimeMs) {
        this.curProgressTimeMs = curProgressTimeMs;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getLevel1ChannelId() {
        return level1ChannelId;
    }

    public void setLevel1ChannelId(String level1ChannelId) {
        this.level1ChannelId = level1ChannelId;
    }

    public boolean isGray() {
        return isGray;
    }

    public void setGray(boolean gray) {
        isGray = gray;
    }

    public boolean isScrollToBottom() {
        return scrollToBottom;
    }

    public void setScrollToBottom(boolean scrollToBottom) {
        this.scrollToBottom = scrollToBottom;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getAlbumVideoListJson() {
        return albumVideoListJson;
    }

    public void setAlbumVideoListJson(String albumVideoListJson) {
        this.albumVideoListJson = albumVideoListJson;
    }

    public int getGoUpPageNum() {
        return goUpPageNum;
    }

    public void setGoUpPageNum(int goUpPageNum) {
        this.goUpPageNum = goUpPageNum;
    }

    public int getGoDownPageNum() {
        return goDownPageNum;
    }

    public void setGoDownPageNum(int goDownPageNum) {
        this.goDownPageNum = goDownPageNum;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Int codes 1 to 16 for the type field, each one distinct. setType does not check that a value
     * is one of them.
     */
    public final static class Type {
        public static final int COMMON = 1;
        public static final int LIVE_REPLAY = 2;
        public static final int RECOMMEND = 3;
        public static final int ALBUM = 4;
        public static final int COMP = 5;
        public static final int WORKS = 6;
        public static final int HISTORY = 7;
        public static final int COLLECT = 8;
        public static final int SEARCH = 9;
        public static final int CHANNEL = 10;
        public static final int DYNAMIC = 11;
        public static final int ACTIVITY = 12;

        public static final int EGG = 13;

        public static final int CORNER = 14;

        public final static int SOLICIT = 15;

        public final static int VOTE = 16;
    }


    /**
     * Codes 1 and 2 for albumType. As with Type, the setter does not enforce them.
     */
    public final static class AlbumType {
        public static final int VIDEO_DETAIL = 1;    //视频详情页

        public static final int ALBUM_DETAIL = 2;    //合集详情页
    }

    /**
     * Public string with no accessor; null until assigned.
     */
    public String localFiledIdType;

}
