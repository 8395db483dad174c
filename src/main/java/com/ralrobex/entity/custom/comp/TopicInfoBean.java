/*
 * Holds the data for a topic page: its title, summary and views, sharing and poster settings,
 * background, comment switches, vote info and header-link object. Nearly every member is a plain
 * getter and setter over a private field, so values only enter through the setters and leave
 * through the getters. Three accessors instead derive a value from the raw fields. isOpenHeadView
 * turns frontFlag into a boolean, getVisitorComment turns the stored string into 0 or 1, and
 * getTopicTypeWord maps the numeric topicType to a fixed word. No call order is needed, and all
 * fields start at Java defaults except shareOpen and rmhPlatform.
 */
package com.ralrobex.entity.custom.comp;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.vote.VoteBean;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.List;

/**
 * Extends BaseBean, so anything BaseBean adds is carried along with the topic fields below.
 */
public class TopicInfoBean extends BaseBean {

    private String title;
    private String summary;
    private String viewsCnt;
    private String topicId;
    /**
     * Numeric topic code read by getTopicTypeWord. Only 21 through 26 have a matching word, so the
     * unset default 0 yields an empty word.
     */
    private int topicType;
    private String titleName;
    private String shareTitle;
    private String shareSummary;
    private String shareCoverUrl;
    private String shareUrl;
    private String sharePosterCoverUrl;
    private String sharePosterOpen;
    private List<ContentBean> shareContentList;
    private String backgroundColor;
    private String backgroundImgUrl;
    /**
     * Starts as "1", so an instance whose setter is never called reports "1" here. Every other
     * String field in this class starts null.
     */
    private String shareOpen = "1";
    private VoteBean voteInfo;
    private int sharePosterStyle;
    private String localPageId;
    private String localPageName;
    /**
     * Like the three switches below it, these are raw ints. No accessor here checks that they stay
     * within 0 or 1.
     */
    private int commentFlag;//评论开关 0:关1：开
    private int commentShowFlag;//评论显示数量开关 0:关1：开
    private int commentPreviewFlag;//评论预览开关 0:关1：开
    private int posterFlag;//海报开关 0不展示 1展示

    private String relId;//话题页 课程直播id 直播id
    private String relType;
    private String topicDate;//话题日期
    /**
     * Public and without a getter or setter, unlike its neighbours, so other code reads and
     * assigns it directly.
     */
    public String linkUrl;//话题直播地址
    private int topicPattern;//话题模式 1:直播中、2:回看中、3:直播未开始/结束
    /**
     * Kept as the raw string as received. Only getVisitorComment reads it, and that returns an
     * int, so the setter and getter have different types.
     */
    private String visitorComment;//是否允许游客看到评论

    public String getViewsCnt() {
        return viewsCnt;
    }

    public void setViewsCnt(String viewsCnt) {
        this.viewsCnt = viewsCnt;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public String getShareCoverUrl() {
        return shareCoverUrl;
    }

    public void setShareCoverUrl(String shareCoverUrl) {
        this.shareCoverUrl = shareCoverUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getShareOpen() {
        return shareOpen;
    }

    public void setShareOpen(String shareOpen) {
        this.shareOpen = shareOpen;
    }

    public VoteBean getVoteInfo() {
        return voteInfo;
    }

    public void setVoteInfo(VoteBean voteInfo) {
        this.voteInfo = voteInfo;
    }

    public int getSharePosterStyle() {
        return sharePosterStyle;
    }

    public void setSharePosterStyle(int sharePosterStyle) {
        this.sharePosterStyle = sharePosterStyle;
    }

    public String getLocalPageId() {
        return localPageId;
    }

    public void setLocalPageId(String localPageId) {
        this.localPageId = localPageId;
    }

    public String getLocalPageName() {
        return localPageName;
    }

    public void setLocalPageName(String localPageName) {
        this.localPageName = localPageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(int commentFlag) {
        this.commentFlag = commentFlag;
    }

    public int getCommentShowFlag() {
        return commentShowFlag;
    }

    public void setCommentShowFlag(int commentShowFlag) {
        this.commentShowFlag = commentShowFlag;
    }

    public int getCommentPreviewFlag() {
        return commentPreviewFlag;
    }

    public void setCommentPreviewFlag(int commentPreviewFlag) {
        this.commentPreviewFlag = commentPreviewFlag;
    }

    public int getPosterFlag() {
        return posterFlag;
    }

    public void setPosterFlag(int posterFlag) {
        this.posterFlag = posterFlag;
    }

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public String getRelType() {
        return relType;
    }

    public void setRelType(String relType) {
        this.relType = relType;
    }

    public String getTopicDate() {
        return topicDate;
    }

    public void setTopicDate(String topicDate) {
        this.topicDate = topicDate;
    }

    public int getTopicPattern() {
        return topicPattern;
    }

    public void setTopicPattern(int topicPattern) {
        this.topicPattern = topicPattern;
    }


    /**
     * Read by isOpenHeadView, which treats only the value 1 as on.
     */
    private int frontFlag;//开启头图开关0不显示 1显示

    public int getFrontFlag() {
        return frontFlag;
    }

    public void setFrontFlag(int frontFlag) {
        this.frontFlag = frontFlag;
    }

    /**
     * Holds the header-link object. Nothing in this class ties it to frontFlag, so it may be set
     * while the header is off.
     */
    private TopicFrontLinkBean frontLinkObject;

    public TopicFrontLinkBean getFrontLinkObject() {
        return frontLinkObject;
    }

    public void setFrontLinkObject(TopicFrontLinkBean frontLinkObject) {
        this.frontLinkObject = frontLinkObject;
    }

    //是否开启头图
    public boolean isOpenHeadView() {
        // Only an exact 1 opens the header. 0, 2 or any negative value all give false.
        return frontFlag == 1;
    }

    private String relObjectId;
    public String getRelObjectId() {
        return relObjectId;
    }

    public void setRelObjectId(String relObjectId) {
        this.relObjectId = relObjectId;
    }

    public String getSharePosterCoverUrl() {
        return sharePosterCoverUrl;
    }

    public void setSharePosterCoverUrl(String sharePosterCoverUrl) {
        this.sharePosterCoverUrl = sharePosterCoverUrl;
    }

    public String getSharePosterOpen() {
        return sharePosterOpen;
    }

    public void setSharePosterOpen(String sharePosterOpen) {
        this.sharePosterOpen = sharePosterOpen;
    }

    public List<ContentBean> getShareContentList() {
        return shareContentList;
    }

    public void setShareContentList(List<ContentBean> shareContentList) {
        this.shareContentList = shareContentList;
    }

    /**
     * The explicit 0 matches the int default, so leaving it out would not change behaviour.
     */
    private int rmhPlatform = 0;//账号类型 为1时展示“聚合”标签 0-人民号 1-聚合

    public int getRmhPlatform() {
        return rmhPlatform;
    }

    public void setRmhPlatform(int rmhPlatform) {
        this.rmhPlatform = rmhPlatform;
    }

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    private int collectStatus;//是否被收藏状态 0没有收藏过，1已经收藏过

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    /**
     * Returns 1 exactly when StringUtils2.isEqual reports the stored string equal to "1", and 0 in
     * every other case. Callers therefore get a two-valued int whatever text was stored.
     */
    public int getVisitorComment() {
        return StringUtils2.isEqual("1",visitorComment) ? 1 : 0;
    }

    public void setVisitorComment(String visitorComment) {
        this.visitorComment = visitorComment;
    }

    /**
     * Compares topicType against six fixed codes in turn. For example, 21 gives "articleTopic", 23
     * gives "liveTopic" and 26 gives "timeAxisTopic". The first match returns, and since the codes
     * are distinct at most one branch can match.
     */
    public String getTopicTypeWord() {
        if (21 == topicType) {
            return "articleTopic";
        } else if (22 == topicType) {
            return "audioTopic";
        } else if (23 == topicType) {
            return "liveTopic";
        } else if (24 == topicType) {
            return "talkTopic";
        } else if (25 == topicType) {
            return "morningAndEveningNewsTopic";
        } else if (26 == topicType) {
            return "timeAxisTopic";
        } else {
            // Any other code, including the default 0 and values like 20 or 27, gives an empty
            // string, never null.
            return "";
        }
    }
}
