/*
 * Holds one page of pushed-message history as paging counters plus a list of ContentBean items.
 * Every value goes in and out through plain getters and setters, with no checks and no derived
 * values. The nested ListBean, with its own LiveInfoBean and ShareInfoBean, describes a single
 * pushed item field by field. The outer list holds ContentBean elements, which is a different type
 * from ListBean. The outer class and ShareInfoBean implement Serializable, while ListBean and
 * LiveInfoBean do not. No method reads one field to compute another, so calls can come in any
 * order.
 */
package com.ralrobex.entity.message;

import com.ralrobex.entity.custom.content.ContentBean;

import java.io.Serializable;
import java.util.List;

/**
 * description : 历史推送消息
 */
public class HistoryPushMsgBean implements Serializable {

    /**
     * Kept as an int rather than a boolean. This class gives no meaning to any value, and it reads
     * 0 until setHasNext is called.
     */
    private int hasNext;
    /**
     * The page counters are stored exactly as given, and nothing here checks that they are
     * positive or consistent. For example, pageNum 3, pageSize 20 and totalCount 45 are all kept,
     * even though that page would cover items 41 to 60 of only 45.
     */
    private int pageNum;
    private int pageSize;
    private int totalCount;
    /**
     * Null until setList runs. A null list and an empty list stay distinct, so readers must handle
     * both.
     */
    private List<ContentBean> list;

    public int getHasNext() {
        return hasNext;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ContentBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference without copying it. Later changes to that list show
     * through getList, and changes made through getList reach the caller's list.
     */
    public void setList(List<ContentBean> list) {
        this.list = list;
    }

    /**
     * A single pushed item as a flat set of fields. It is static, so it needs no enclosing
     * HistoryPushMsgBean instance, and unlike the outer class it does not implement Serializable.
     */
    public static class ListBean {

        private String appStyle;
        private String axisColor;
        /**
         * Fields typed Object, such as this one, accept any value, so a reader must check the
         * runtime type before casting. A wrong cast fails with ClassCastException at the reader,
         * not at the setter.
         */
        private Object bottomNavId;
        private String corner;
        private String coverSize;
        private Object coverType;
        private String coverUrl;
        private Object landscape;
        private String linkUrl;
        /**
         * Null unless a LiveInfoBean is set. The live fields are nested in their own object rather
         * than flattened into ListBean.
         */
        private LiveInfoBean liveInfo;
        private String newTags;
        private String newsAuthor;
        private String newsSubTitle;
        private String newsSummary;
        private String newsTitle;
        private String newsTitleColor;
        private String objectId;
        private String objectLevel;
        private String objectType;
        private Object openComment;
        private Object openLikes;
        private String pageId;
        private Object photoNum;
        /**
         * Kept as a raw string; no parsing or format check happens here.
         */
        private String publishTime;
        /**
         * Because this is a primitive int, an unset value reads as 0, and a caller cannot tell
         * that apart from a real 0.
         */
        private int pushUnqueId;
        private Object relId;
        private Object relType;
        private Object rmhInfo;
        /**
         * Null unless set. The share fields live in a ShareInfoBean, the only nested type here
         * that is Serializable.
         */
        private ShareInfoBean shareInfo;
        private Object sortValue;
        private String source;
        private Object titleShowPolicy;
        private Object topicTemplate;
        private Object videoInfo;
        private Object voiceInfo;
        /**
         * With a wildcard element type, readers see elements only as Object. No element except
         * null can be added through these references.
         */
        private List<?> fullColumnImgUrls;
        private List<?> slideShows;

        public String getAppStyle() {
            return appStyle;
        }

        public void setAppStyle(String appStyle) {
            this.appStyle = appStyle;
        }

        public String getAxisColor() {
            return axisColor;
        }

        public void setAxisColor(String axisColor) {
            this.axisColor = axisColor;
        }

        public Object getBottomNavId() {
            return bottomNavId;
        }

        public void setBottomNavId(Object bottomNavId) {
            this.bottomNavId = bottomNavId;
        }

        public String getCorner() {
            return corner;
        }

        public void setCorner(String corner) {
            this.corner = corner;
        }

        public String getCoverSize() {
            return coverSize;
        }

        public void setCoverSize(String coverSize) {
            this.coverSize = coverSize;
        }

        public Object getCoverType() {
            return coverType;
        }

        public void setCoverType(Object coverType) {
            this.coverType = coverType;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public Object getLandscape() {
            return landscape;
        }

        public void setLandscape(Object landscape) {
            this.landscape = landscape;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public LiveInfoBean getLiveInfo() {
            return liveInfo;
        }

        public void setLiveInfo(LiveInfoBean liveInfo) {
            this.liveInfo = liveInfo;
        }

        public String getNewTags() {
            return newTags;
        }

        public void setNewTags(String newTags) {
            this.newTags = newTags;
        }

        public String getNewsAuthor() {
            return newsAuthor;
        }

        public void setNewsAuthor(String newsAuthor) {
            this.newsAuthor = newsAuthor;
        }

        public String getNewsSubTitle() {
            return newsSubTitle;
        }

        public void setNewsSubTitle(String newsSubTitle) {
            this.newsSubTitle = newsSubTitle;
        }

        public String getNewsSummary() {
            return newsSummary;
        }

        public void setNewsSummary(String newsSummary) {
            this.newsSummary = newsSummary;
        }

        public String getNewsTitle() {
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

        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public String getObjectLevel() {
            return objectLevel;
        }

        public void setObjectLevel(String objectLevel) {
            this.objectLevel = objectLevel;
        }

        public String getObjectType() {
            return objectType;
        }

        public void setObjectType(String objectType) {
            this.objectType = objectType;
        }

        public Object getOpenComment() {
            return openComment;
        }

        public void setOpenComment(Object openComment) {
            this.openComment = openComment;
        }

        public Object getOpenLikes() {
            return openLikes;
        }

        public void setOpenLikes(Object openLikes) {
            this.openLikes = openLikes;
        }

        public String getPageId() {
            return pageId;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public Object getPhotoNum() {
            return photoNum;
        }

        public void setPhotoNum(Object photoNum) {
            this.photoNum = photoNum;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public int getPushUnqueId() {
            return pushUnqueId;
        }

        public void setPushUnqueId(int pushUnqueId) {
            this.pushUnqueId = pushUnqueId;
        }

        public Object getRelId() {
            return relId;
        }

        public void setRelId(Object relId) {
            this.relId = relId;
        }

        public Object getRelType() {
            return relType;
        }

        public void setRelType(Object relType) {
            this.relType = relType;
        }

        public Object getRmhInfo() {
            return rmhInfo;
        }

        public void setRmhInfo(Object rmhInfo) {
            this.rmhInfo = rmhInfo;
        }

        public ShareInfoBean getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(ShareInfoBean shareInfo) {
            this.shareInfo = shareInfo;
        }

        public Object getSortValue() {
            return sortValue;
        }

        public void setSortValue(Object sortValue) {
            this.sortValue = sortValue;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public Object getTitleShowPolicy() {
            return titleShowPolicy;
        }

        public void setTitleShowPolicy(Object titleShowPolicy) {
            this.titleShowPolicy = titleShowPolicy;
        }

        public Object getTopicTemplate() {
            return topicTemplate;
        }

        public void setTopicTemplate(Object topicTemplate) {
            this.topicTemplate = topicTemplate;
        }

        public Object getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(Object videoInfo) {
            this.videoInfo = videoInfo;
        }

        public Object getVoiceInfo() {
            return voiceInfo;
        }

        public void setVoiceInfo(Object voiceInfo) {
            this.voiceInfo = voiceInfo;
        }

        public List<?> getFullColumnImgUrls() {
            return fullColumnImgUrls;
        }

        /**
         * Stores the given list reference as is, so the caller and this bean share one list.
         */
        public void setFullColumnImgUrls(List<?> fullColumnImgUrls) {
            this.fullColumnImgUrls = fullColumnImgUrls;
        }

        public List<?> getSlideShows() {
            return slideShows;
        }

        public void setSlideShows(List<?> slideShows) {
            this.slideShows = slideShows;
        }

        /**
         * Live-stream details of an item. The class is static and not Serializable, with vrType as
         * an int and the other fields as strings or Object.
         */
        public static class LiveInfoBean {

            private Object liveLandscape;
            /**
             * The start time stays a plain string; nothing here parses or checks it.
             */
            private String liveStartTime;
            private String liveState;
            private String liveUrl;
            private String replayUri;
            /**
             * A primitive, so an unset vrType reads as 0.
             */
            private int vrType;

            public Object getLiveLandscape() {
                return liveLandscape;
            }

            public void setLiveLandscape(Object liveLandscape) {
                this.liveLandscape = liveLandscape;
            }

            public String getLiveStartTime() {
                return liveStartTime;
            }

            public void setLiveStartTime(String liveStartTime) {
                this.liveStartTime = liveStartTime;
            }

            public String getLiveState() {
                return liveState;
            }

            public void setLiveState(String liveState) {
                this.liveState = liveState;
            }

            public String getLiveUrl() {
                return liveUrl;
            }

            public void setLiveUrl(String liveUrl) {
                this.liveUrl = liveUrl;
            }

            public String getReplayUri() {
                return replayUri;
            }

            public void setReplayUri(String replayUri) {
                this.replayUri = replayUri;
            }

            public int getVrType() {
                return vrType;
            }

            public void setVrType(int vrType) {
                this.vrType = vrType;
            }
        }

        /**
         * Its four share strings are public, so code can change them directly as well as through
         * the setters. shareOpen is private, so it can only be changed through setShareOpen.
         */
        public static class ShareInfoBean implements Serializable {

            public String shareCoverUrl;
            public String shareSummary;
            public String shareTitle;
            public String shareUrl;
            /**
             * 是否允许分享："1" 允许，"0" 不允许
             */
            private String shareOpen;

            /**
             * Returns the stored string with no check of its value; any other string, or null,
             * passes through unchanged.
             */
            public String getShareOpen() {
                return shareOpen;
            }

            public void setShareOpen(String shareOpen) {
                this.shareOpen = shareOpen;
            }

            public String getShareCoverUrl() {
                return shareCoverUrl;
            }

            public void setShareCoverUrl(String shareCoverUrl) {
                this.shareCoverUrl = shareCoverUrl;
            }

            public String getShareSummary() {
                return shareSummary;
            }

            public void setShareSummary(String shareSummary) {
                this.shareSummary = shareSummary;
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
    }
}
