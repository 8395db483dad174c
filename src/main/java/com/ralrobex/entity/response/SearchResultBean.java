/*
 * Holds one item from a search response: a content record with titles, channel, share and topic
 * fields. It also carries an optional nested SearchMasterDetailBean describing a creator, and a
 * list of similar items of the same type. Fields up to masterDetail are private behind accessors,
 * while the rest are public and read directly. Four getters do more than return a field.
 * getAppStyle, getSearchType, getPicCount and getVrType turn empty or unparseable text into "0" or
 * 0 and map special values. The last three return ints and print a stack trace on a parse failure
 * instead of throwing.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.List;

public class SearchResultBean extends BaseBean {
    private String shareFlag;//是否开启分享
    /**
     * Kept as text: getIsVr returns it raw while getVrType parses it, so the two can disagree; for
     * example, "x" reads as "x" and as 0.
     */
    private String isVr;
    private String id; // 内容ID
    private String firstPublishTime;
    private String description; // 概述
    private String title; // 标题
    private String channelId; // 频道id
    private String channelName; // 频道名称
    private String appStyleImages; // 多图url
    /**
     * Read through getAppStyle, which may rewrite this field.
     */
    private String appStyle; // 文章样式
    /**
     * May hold a number as text or the word "activity"; only getSearchType interprets it.
     */
    private String searchType; // 搜索类型
    private String picCount; // 图组图片张数
    private String liveType; // 直播类型
    private String seoTagName;
    private String duration;
    private String shareTitle;
    private String linkUrl;
    private String shareUrl;
    private String shareDescripton;
    private String shareCoverUrl;
    private String pageId;
    private String topicTemplate;
    private String topicType;
    private String relId;
    private String relType;
    private String zhPerson;
    private String zhShowTitleNo;
    private String zhShowTitleIng;
    private String zhShowTitleEd;
    private String shoulderTitle;
    private String subTitle;
    private String author;
    private String zhDescription;
    /**
     * Null unless set, so getMasterDetail can return null and callers reaching into creator fields
     * must check first.
     */
    private SearchMasterDetailBean masterDetail;
    /**
     * From here on, fields are public with no accessors, so reads and writes go straight to the
     * field and no getter logic applies.
     */
    public String zhChannelPageImg;
    public String weight;
    public String name;
    /**
     * 图标
     */
    public String cornerMark;
    public String notTarImages;
    /**
     * 用户id
     */
    public String userId;
    /**
     * 用户类型
     */
    public String userType;
    /**
     *活动标签名称
     */
    public String activityLabelName;
    public String contentText;
    /**
     * 创作主体ID
     */

    public String creatorId;
    /**
     * 状态
     */
    public String status;
    public String mainControl;
    /**
     * 来源
     */
    public String sourceName;
    public String type;
    /**
     * 创作主体Name
     */
    public String creatorName;
    /**
     * 入驻平台
     */
    public String rmhPlatform;
    public String openLikes;
    /**
     * 是否开启评论
     */
    public String openComment;
    /**
     * 颜色
     */
    public String backgroundColor1;
    public String backgroundColor2;
    public String authIcon;
    public String authTitle;
    public String introduction;
    public String askAnswerFlag;
    public String content;
    public String headerPhotoUrl;
    /**
     * A list of the same bean type, so items can nest; it is null until assigned, and nothing
     * limits the depth.
     */
    public List<SearchResultBean> sameContentList;
    public String seoTags;
    public String titleShow;

    /**
     * 开始时间、结束时间
     */
    public String startTime;
    /**
     * Both times are plain text with no format enforced, and nothing checks that endTime follows
     * startTime.
     */
    public String endTime;

    public String getIsVr() {
        return isVr;
    }

    public void setIsVr(String isVr) {
        this.isVr = isVr;
    }

    public String getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(String shareFlag) {
        this.shareFlag = shareFlag;
    }

    public String getFirstPublishTime() {
        return firstPublishTime;
    }

    public void setFirstPublishTime(String firstPublishTime) {
        this.firstPublishTime = firstPublishTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getAppStyleImages() {
        return appStyleImages;
    }

    public void setAppStyleImages(String appStyleImages) {
        this.appStyleImages = appStyleImages;
    }

    /**
     * Returns "0" when StringUtils2.isEmpty reports the field empty. A stored "25" is overwritten
     * with "3" before returning, so the read itself changes state. After one call the field holds
     * "3" and the original "25" is gone for every later reader. Any other value, such as "7", is
     * returned unchanged.
     */
    public String getAppStyle() {
        if (StringUtils2.isEmpty(appStyle)) {
            return "0";
        } else {
            if ("25".equals(appStyle)) {
                appStyle = "3";
            }
            return appStyle;
        }
    }

    /**
     * Stores the raw value; a "25" set here only becomes "3" on the next getAppStyle call.
     */
    public void setAppStyle(String appStyle) {
        this.appStyle = appStyle;
    }

    /**
     * Maps text to an int: empty gives 0, "activity" gives 3, and numeric text is parsed, so "5"
     * gives 5. Anything parseInt rejects, such as "abc", " 5" with a space, or "2147483648" beyond
     * int range, prints a stack trace and yields 0. Both "activity" and "3" come back as 3, and
     * both "0" and a missing value come back as 0.
     */
    public int getSearchType() {
        if (StringUtils2.isEmpty(searchType)) {
            return 0;
        } else {
            if ("activity".equals(searchType)) { // 活动
                return 3;
            }
            try {
                return Integer.parseInt(searchType);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    /**
     * Same parse as getSearchType without the word mapping: "" or "abc" give 0, "8" gives 8, and
     * "-1" passes through as -1.
     */
    public int getPicCount() {
        if (StringUtils2.isEmpty(picCount)) {
            return 0;
        } else {
            try {
                return Integer.parseInt(picCount);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    public void setPicCount(String picCount) {
        this.picCount = picCount;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public String getSeoTagName() {
        return seoTagName;
    }

    public void setSeoTagName(String seoTagName) {
        this.seoTagName = seoTagName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareDescripton() {
        return shareDescripton;
    }

    public void setShareDescripton(String shareDescripton) {
        this.shareDescripton = shareDescripton;
    }

    public String getShareCoverUrl() {
        return shareCoverUrl;
    }

    public void setShareCoverUrl(String shareCoverUrl) {
        this.shareCoverUrl = shareCoverUrl;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getTopicTemplate() {
        return topicTemplate;
    }

    public void setTopicTemplate(String topicTemplate) {
        this.topicTemplate = topicTemplate;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    /**
     * Parses isVr the same way: "1" gives 1, while null or unparseable text gives 0, so a 0 cannot
     * tell an absent value from an explicit zero.
     */
    public int getVrType() {
        if (StringUtils2.isEmpty(isVr)) {
            return 0;
        } else {
            try {
                return Integer.parseInt(isVr);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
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

    public String getZhPerson() {
        return zhPerson;
    }

    public void setZhPerson(String zhPerson) {
        this.zhPerson = zhPerson;
    }

    public String getZhShowTitleNo() {
        return zhShowTitleNo;
    }

    public void setZhShowTitleNo(String zhShowTitleNo) {
        this.zhShowTitleNo = zhShowTitleNo;
    }

    public String getZhShowTitleIng() {
        return zhShowTitleIng;
    }

    public void setZhShowTitleIng(String zhShowTitleIng) {
        this.zhShowTitleIng = zhShowTitleIng;
    }

    public String getZhShowTitleEd() {
        return zhShowTitleEd;
    }

    public void setZhShowTitleEd(String zhShowTitleEd) {
        this.zhShowTitleEd = zhShowTitleEd;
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getZhDescription() {
        return zhDescription;
    }

    public void setZhDescription(String zhDescription) {
        this.zhDescription = zhDescription;
    }

    public SearchMasterDetailBean getMasterDetail() {
        return masterDetail;
    }

    /**
     * Stores the reference itself, so later changes to the passed bean show through this item.
     */
    public void setMasterDetail(SearchMasterDetailBean masterDetail) {
        this.masterDetail = masterDetail;
    }
}
