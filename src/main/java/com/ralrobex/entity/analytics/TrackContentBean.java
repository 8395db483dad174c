/*
 * Holds one analytics tracking record about a piece of content and fills its fields from several
 * source beans: a live-detail bean through the constructor, a feed item with its optional
 * component, a comment, a topic or a page. Each filler writes only its own subset of fields and
 * leaves the others unchanged, so calling two fillers on one instance mixes their values. After
 * filling, an action method sets `action` and rebuilds `position` as page_name, an underscore,
 * then the action. page_name must therefore be set first, or the position starts with "null". The
 * rest are plain getters and setters.
 */
package com.ralrobex.entity.analytics;

import android.text.TextUtils;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.custom.act.BaseActivityBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.entity.mail.VliveBean;
import com.ralrobex.entity.response.ConvertLiveBean;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

/**
 * Public fields and getters/setters reach the same storage, so either route may be used. Nothing
 * here checks that values are consistent with one another.
 */
public class TrackContentBean extends BaseBean {
    public String vlive_id;
    public String live_stream_type;
    public String vlive_name;
    public String live_mode;
    public String author_id;
    public String author_name;
    public String itemId;
    public long pybkDuration;
    public String saPosition;
    public String shareChannel;
    /**
     * contentBeantoBean resets this to 0 and setExposure sets it to the exposure time, so the
     * order of those two calls decides the value that is kept.
     */
    private long duration;

    /**
     * contentBeantoBean replaces this with a new TraceBean on every call, so a bean set earlier
     * through the setter is lost.
     */
    private TraceBean traceBean;

    /**
     * Besides being assigned directly, this is also written as a side effect of
     * summary_type_parameter.
     */
    public String specialType;
    public String specialLink;

    public String activityId;
    public String activityName;
    public String activityType;
    public String activityState;
    public String followPDUserId;
    public String followUserName;
    public String expIds;


    // 收藏稿件 取消收藏稿件等跟行为有关字段
    private String action;

    /**
     * Always rebuilt as page_name + "_" + action by the action methods below; it is not updated
     * when page_name changes later.
     */
    public String position;

    public String ad_type;
    public String content_classify;

    /**
     * Stays 0 on a fresh instance, or when the constructor receives null, until a filler copies a
     * platform value in.
     */
    private int rmhPlatform = 0;
    private String page_id;
    private String page_name;
    private String content_name;
    private String content_type;
    private String content_id;
    private String component_type;
    private String comp_id;
    private String content_style;
    private String summary_type;
    private String summary_id;
    private String live_type;
    private String contentShowChannelId;
    private String contentShowChannelName;
    public String channelSourceId;
    private String h5_url;
    private String link_url;
    private String stay;
    private String extend_play;
    private String feed_type;
    /**
     * Holds a short code string ("2", "4", "5", "6", "7", "8"). The filler that ran last, and the
     * page checks at the end of contentBeantoBean, decide which code is kept.
     */
    private String region_name;
    private String bhv_value;
    private String item_id;
    private String item_type;
    private String trace_id;
    private String trace_info;
    private String scene_id;

    //视频播放
    private int time_consuming;
    private int complet_rate;
    private String error_information;

    //音频播放
    private String audio_error;

    private String share_type;
    private String push_name;
    private String push_content;
    private String push_page;
    private String notice_time;
    private String bar_name;
    private String H5Url;

    //资源位ID
    private String adId;
    //资源位名称
    private String adName;
    //资源位类型
    private String adType;
    //是否喜欢 true：喜欢 false：不喜欢
    private boolean isLike;

    private String bhv_type;

    public TrackContentBean() {

    }

    /**
     * A null bean returns at once, leaving every field at its default: null strings, 0 numbers and
     * false.
     */
    public TrackContentBean(ConvertLiveBean bean) {
        if (null == bean) {
            return;
        }
        page_id = "liveDetailPage";
        page_name = "liveDetailPage";
        content_name = bean.getTitle();
        content_type = "2";
        content_id = bean.getLiveId();
        component_type = "";
        comp_id = "";
        content_style = "";
        summary_type = "";
        summary_id = "";

        // Maps the raw live status to a tracking label; for example "paused" gives "livePaused".
        // Any other value, including null, gives "unKnow", because equals is called on the
        // constant and so null does not throw.
        String status = bean.getStatus();
        if ("running".equals(status)) {
            live_type = "livePlaying";
        } else if ("wait".equals(status)) {
            live_type = "liveSubscribe";
        } else if ("end".equals(status)) {
            live_type = "liveEnd";
        } else if ("cancel".equals(status)) {
            live_type = "liveCancel";
        } else if ("paused".equals(status)) {
            live_type = "livePaused";
        } else {
            live_type = "unKnow";
        }

        contentShowChannelId = "";
        h5_url = "";
        link_url = "";
        feed_type = "";
        region_name = "";

        VliveBean vliveBean = CollectionUtils.getItem(bean.getLiveSourceList(), 0);
        if (null != vliveBean) {
            vlive_id = vliveBean.getVliveId();
            live_stream_type = "1";
            vlive_name = vliveBean.getName();
        }
        // This replaces the name set above. vlive_name ends as the first source's name when the
        // list has a non-null first element; otherwise it falls back to the live title, even for
        // an empty list.
        if (bean.getLiveSourceList() != null && bean.getLiveSourceList().size() > 0
                && bean.getLiveSourceList().get(0) != null) {
            vlive_name = bean.getLiveSourceList().get(0).getName();
        } else {
            vlive_name = bean.getTitle();
        }
        // A template id of 6 is tracked as mode "2"; every other id is tracked as "1".
        live_mode = bean.getTplId() == 6 ? "2" : "1";
        author_id = bean.getCreateUserId();
        author_name = bean.getCreateUserName();
        item_id = bean.getLiveId();
        item_type = "video";
        bhv_type = "";
        trace_id = "";
        trace_info = "";
        scene_id = "";
        bhv_value = "";

        rmhPlatform = bean.getRmhPlatform();
        PeopleMasterBean rmhInfo = bean.getRmhInfo();
        // When a publisher profile is present, it overrides the creator id and name copied just
        // above and also fills the follow fields.
        if (rmhInfo != null) {
            author_name = rmhInfo.getRmhName();
            author_id = rmhInfo.getRmhId();
            followPDUserId = rmhInfo.getRmhId();
            followUserName = rmhInfo.getRmhName();
        }

        // channelSourceId is taken only when both the detail bean and its relation info exist;
        // otherwise it keeps its previous value.
        if (bean.getNewsDetailBean() != null && bean.getNewsDetailBean().getReLInfo() != null) {
            channelSourceId = bean.getNewsDetailBean().getReLInfo().getChannelId();
        }
    }

    public int getRmhPlatform() {
        return rmhPlatform;
    }

    public void setRmhPlatform(int rmhPlatform) {
        this.rmhPlatform = rmhPlatform;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public String getBhv_type() {
        return bhv_type;
    }

    public void setBhv_type(String bhv_type) {
        this.bhv_type = bhv_type;
    }

    public String getContentShowChannelId() {
        return contentShowChannelId;
    }

    public void setContentShowChannelId(String contentShowChannelId) {
        this.contentShowChannelId = contentShowChannelId;
    }

    public String getChannelSourceId() {
        return channelSourceId;
    }

    public void setChannelSourceId(String channelSourceId) {
        this.channelSourceId = channelSourceId;
    }

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getContent_name() {
        return content_name;
    }

    public void setContent_name(String content_name) {
        this.content_name = content_name;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getComponent_type() {
        return component_type;
    }

    public void setComponent_type(String component_type) {
        this.component_type = component_type;
    }

    public String getComp_id() {
        return comp_id;
    }

    public void setComp_id(String comp_id) {
        this.comp_id = comp_id;
    }

    public String getContent_style() {
        return content_style;
    }

    public void setContent_style(String content_style) {
        this.content_style = content_style;
    }

    public String getSummary_type() {
        return summary_type;
    }

    public void setSummary_type(String summary_type) {
        this.summary_type = summary_type;
    }

    public String getSummary_id() {
        return summary_id;
    }

    public void setSummary_id(String summary_id) {
        this.summary_id = summary_id;
    }

    public String getLive_type() {
        return live_type;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setAudio_error(String audio_error) {
        this.audio_error = audio_error;
    }

    public String getFeed_type() {
        return feed_type;
    }

    public void setFeed_type(String feed_type) {
        this.feed_type = feed_type;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public TraceBean getTraceBean() {
        return traceBean;
    }

    public void setTraceBean(TraceBean traceBean) {
        this.traceBean = traceBean;
    }

    public int getTime_consuming() {
        return time_consuming;
    }

    public void setTime_consuming(int time_consuming) {
        this.time_consuming = time_consuming;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getComplet_rate() {
        return complet_rate;
    }

    public void setComplet_rate(int complet_rate) {
        this.complet_rate = complet_rate;
    }

    public String getError_information() {
        return error_information;
    }

    public void setError_information(String error_information) {
        this.error_information = error_information;
    }

    public String getShare_type() {
        return share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public String getPush_name() {
        return push_name;
    }

    public void setPush_name(String push_name) {
        this.push_name = push_name;
    }

    public String getPush_content() {
        return push_content;
    }

    public void setPush_content(String push_content) {
        this.push_content = push_content;
    }

    public String getPush_page() {
        return push_page;
    }

    public void setPush_page(String push_page) {
        this.push_page = push_page;
    }

    public String getBar_name() {
        return bar_name;
    }

    public void setBar_name(String bar_name) {
        this.bar_name = bar_name;
    }

    public String getH5Url() {
        return H5Url;
    }

    public void setH5Url(String h5Url) {
        H5Url = h5Url;
    }

    public String getNotice_time() {
        return notice_time;
    }

    public void setNotice_time(String notice_time) {
        this.notice_time = notice_time;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /*
    当前content所属页面或者频道id及name
     */
    public void contentBeantoBean(ContentBean contentBean, CompBean compBean) {
        if (compBean != null) {
            page_name = compBean.getTrackPageName();
            page_id = compBean.getCompInforPageId();
            String sourceStyle = compBean.getSourceStyle();
            // Source styles are considered only for non-custom components. A style containing
            // "Zh_" is a component type, and anything else is a content style.
            if (!"customStyle".equals(compBean.getCompStyle()) &&
                    null != sourceStyle) { //非自定义样式
                if (sourceStyle.contains("Zh_")) {
                    component_type = sourceStyle;
                    comp_id = compBean.getId();
                    // Writes the component type back into the caller's contentBean, so the input
                    // object is changed as well.
                    contentBean.contentByStyle = component_type;
                } else {
                    content_style = sourceStyle;
                }
            }

            ChannelInfoBean channelInfoBean = compBean.getChannelInfoBean();
            if (channelInfoBean != null) {
                contentShowChannelId = channelInfoBean.getChannelId();
                contentShowChannelName = channelInfoBean.getChannelName();
            }

            // Copied even when the component has no channel info. In that case
            // contentShowChannelId still holds its earlier value, which is null on a fresh
            // instance.
            channelSourceId = contentShowChannelId;
        } else {
            content_style = contentBean.getAppStyle();
            page_name = contentBean.getFromPage();

            // An empty page id falls back to the from-page name, so page_id and page_name can end
            // up equal.
            String pageId = contentBean.getPageId();
            if (StringUtils2.isEmpty(pageId)) {
                page_id = contentBean.getFromPage();
            } else {
                page_id = pageId;
            }
        }

        // An advertisement takes precedence, and for it the object type is never examined; the ad
        // type is fixed at "2".
        if (contentBean.getCompAdvBean() != null) {
            adId = contentBean.getObjectId();
            adName = contentBean.getNewsTitle();
            adType = "2";
        } else if (!TextUtils.isEmpty(contentBean.getObjectType())) {
            // The object type is parsed with Integer.parseInt outside any try block, so a
            // non-numeric value throws NumberFormatException out of this method.
            int type = Integer.parseInt(contentBean.getObjectType());
            if (5 == type && !TextUtils.isEmpty(contentBean.getObjectLevel())) {
                summary_id = contentBean.getObjectId();
                int contentLevel = 0;
                // A level that cannot be parsed is printed and skipped, which leaves summary_type,
                // specialType and specialLink unchanged. region_name is still set just below.
                try {
                    contentLevel = Integer.parseInt(contentBean.getObjectLevel());
                    // For example, level 22 returns "audioTopic". An unmatched level such as 30
                    // returns whatever specialType already held.
                    summary_type = summary_type_parameter(contentLevel);
                    specialType = summary_type;
                    specialLink = contentBean.getLinkUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                region_name = "4";
            } else if (2 == type && contentBean.getLiveInfo() != null) {
                //直播状态
                LiveInfo liveInfo = contentBean.getLiveInfo();
                String status = liveInfo.getLiveState();
                if ("wait".equals(status)) {
                    live_type = "liveSubscribe";
                } else if ("running".equals(status)) {
                    live_type = "livePlaying";
                } else if ("end".equals(status)) {
                    live_type = "liveEnd";
                } else if ("cancel".equals(status)) {
                    live_type = "liveCancel";
                } else if ("paused".equals(status)) {
                    live_type = "livePaused";
                } else {
                    live_type = "unKnow";
                }

                // A VR type of 1 is tracked as stream type "2", and any other value as "1". The
                // live mode is cleared because feed items carry no template id.
                live_stream_type = liveInfo.getVrType() == 1 ? "2" : "1";
                live_mode = "";
                vlive_id = contentBean.getObjectId();
                vlive_name = contentBean.getNewsTitle();
            } else if (6 == type || 10 == type) {
                link_url = contentBean.getLinkUrl();
            } else if (3 == type) {
                BaseActivityBean activityBean = contentBean.itemActivity;
                if (activityBean != null) {
                    activityId = activityBean.getActivityId();
                    activityName = activityBean.getActivityTitle();
                    activityType = activityBean.getActivityType();
                    // The activity status is computed against the current clock and stored as its
                    // string form.
                    activityState = activityBean.checkActivityStatus(System.currentTimeMillis()) + "";
                }
            }
        }

        // The publisher profile overrides any author values, just as it does in the constructor.
        PeopleMasterBean rmhInfo = contentBean.getRmhInfo();
        if (rmhInfo != null) {
            author_name = rmhInfo.getRmhName();
            author_id = rmhInfo.getRmhId();
            followUserName = rmhInfo.getRmhName();
            followPDUserId = rmhInfo.getRmhId();
        }

        content_name = contentBean.getNewsTitle();
        // Stores the raw object-type string, not the parsed number.
        content_type = contentBean.getObjectType();
        content_id = contentBean.getObjectId();

        //内容属性
        region_name = "2";

        expIds = contentBean.getExpIds();
        shareChannel = "";
        // Resets duration, so setExposure must run after this method for the exposure time to be
        // kept.
        duration = 0;

        TraceBean item = new TraceBean();
        // Without a trace id, the new TraceBean gets none of the content's recommendation ids.
        // Only toItemType is called, with the numeric object type.
        if (TextUtils.isEmpty(contentBean.getTraceId())) {
            if (contentBean != null && !TextUtils.isEmpty(contentBean.getObjectType())) {
                TextUtils.isEmpty(item.toItemType(Integer.parseInt(contentBean.getObjectType())));
            }
        } else {
            // With a trace id present, all five recommendation identifiers are copied together
            // from the content.
            item.itemId = contentBean.getItemId();
            item.traceId = contentBean.getTraceId();
            item.sceneId = contentBean.getSceneId();
            item.subSceneId = contentBean.getSubSceneId();
            item.cardItemId = contentBean.getCardItemId();
        }
        setTraceBean(item);

        // Topic info overrides any summary fields set from object level 5 and marks the region as
        // "4".
        if (null != contentBean.getTopicInfoBean()) {
            summary_type = contentBean.getTopicInfoBean().getTopicTypeWord();
            summary_id = contentBean.getTopicInfoBean().getTopicId();

            //内容属性
            region_name = "4";
        }

        rmhPlatform = contentBean.getRmhPlatform();

        // Page checks run in order, and later matches win. For example, page_id "21003" with
        // page_name "searchPage" first gets "5", then ends as "7".
        if (StringUtils2.isEqual("21003", page_id)) {
            region_name = "5";
        } else if (StringUtils2.isEqual("mainPersonalPage", page_name) ||
                StringUtils2.isEqual("customerPersonalPage", page_name)) {
            // 个人主页
            region_name = "6";
        }
        if (StringUtils2.isEqual("search_result_page", page_name) ||
                StringUtils2.isEqual("searchPage", page_name)) {
            region_name = "7";
        }
        if (StringUtils2.isEqual("newsPaperPage", page_name)) {
            region_name = "8";
        }
    }

    /**
     * The parameters shadow the fields of the same name, so the this. prefix is what stores them.
     * The comment id is turned into a string by concatenation.
     */
    public void commentItemToBean(CommentItem commentItem, String page_name, String page_id) {
        this.page_name = page_name;
        this.page_id = page_id;
        content_name = commentItem.getRealCommentContent();
        content_id = commentItem.getId() + "";

        author_name = commentItem.getFromUserName();
        author_id = commentItem.getFromUserId();
    }

    public String getBhv_value() {
        return bhv_value;
    }

    public void setBhv_value(String bhv_value) {
        this.bhv_value = bhv_value;
    }

    public String getExtend_play() {
        return extend_play;
    }

    public void setExtend_play(String extend_play) {
        this.extend_play = extend_play;
    }

    public String getStay() {
        return stay;
    }

    public void setStay(String stay) {
        this.stay = stay;
    }

    //话题页面
    public void topicInfoBeanBeantoBean(TopicInfoBean topicInfoBean) {
        page_name = "summaryDetailPage";
        page_id = "summaryDetailPage";
        content_name = topicInfoBean.getTitle();
        content_type = topicInfoBean.getTopicType() + "";
        content_id = topicInfoBean.getTopicId();
        summary_id = topicInfoBean.getTopicId();
        summary_type = topicInfoBean.getTopicTypeWord();
        link_url = topicInfoBean.getShareUrl();
        // Mirrors summary_type at this point, so the two fields agree for topic pages.
        specialType = summary_type;
        specialLink = topicInfoBean.linkUrl;
        //内容属性
        region_name = "4";
        rmhPlatform = topicInfoBean.getRmhPlatform();
    }

    /**
     * Starts from the page's own name and id. Topic info, if present, replaces them with the
     * summary detail page. Channel info applies only when there is no topic, and it marks the
     * content type as "11".
     */
    public void pageBeanToTrackContentBean(PageBean pageBean) {
        page_name = pageBean.getName();
        page_id = pageBean.getId();
        content_id = pageBean.getId();
        if (null != pageBean.getTopicInfo()) {
            TopicInfoBean topicInfoBean = pageBean.getTopicInfo();
            page_name = "summaryDetailPage";
            page_id = "summaryDetailPage";
            content_type = topicInfoBean.getTopicType() + "";
            content_name = topicInfoBean.getTitle();
            content_id = topicInfoBean.getTopicId();
            summary_id = topicInfoBean.getTopicId();
            summary_type = topicInfoBean.getTopicTypeWord();
            // Unlike topicInfoBeanBeantoBean, link_url here takes the topic's linkUrl field rather
            // than its share URL.
            link_url = topicInfoBean.linkUrl;
            rmhPlatform = topicInfoBean.getRmhPlatform();
            //内容属性
            region_name = "4";
        } else if (null != pageBean.getChannelInfo()) {
            content_type = "11";
            ChannelInfoBean channelInfoBean = pageBean.getChannelInfo();
            content_id = channelInfoBean.getChannelId();
            contentShowChannelId = channelInfoBean.getChannelId();
            contentShowChannelName = channelInfoBean.getChannelName();

            region_name = "2";
        }
    }

    /**
     * For example, page_name "homePage" and an exposure time of 3000 give action "browse",
     * duration 3000 and position "homePage_browse".
     */
    public void setExposure(long exposureTime) {
        setAction("browse");
        setDuration(exposureTime);
        position = this.page_name + "_" + action;
    }

    // 专题层级转换为专题类型，未匹配时保留原值
    private String summary_type_parameter(int contentLevel) {
        // Writes the matched label into specialType as well as returning it, so calling this also
        // changes that field.
        if (contentLevel == 21) {
            specialType = "articleTopic";
        } else if (contentLevel == 22) {
            specialType = "audioTopic";
        } else if (contentLevel == 23) {
            specialType = "liveTopic";
        } else if (contentLevel == 24) {
            specialType = "talkTopic";
        } else if (contentLevel == 25) {
            specialType = "morningAndEveningNewsTopic";
        } else if (contentLevel == 26) {
            specialType = "timeAxisTopic";
        }
        return specialType;
    }

    /**
     * true records a detail-page show and false a feed show. The action and position set by any
     * earlier action call are replaced.
     */
    public void exporeOrClick(boolean exporeOrClick) {
        if (exporeOrClick) {
            setAction("detailPageShow");
        } else {
            setAction("show");
        }

        position = this.page_name + "_" + action;
    }

    /**
     * true records closing the interest card and false records selecting it.
     */
    public void interestCardAction(boolean interestCardAction) {
        if (interestCardAction) {
            setAction("closeInterestCard");
        } else {
            setAction("selectInterestCard");
        }
        position = this.page_name + "_" + action;
    }

    /**
     * Overwrites any earlier action and position, so only the last action call survives on the
     * instance.
     */
    public void likeAction(boolean likeAction) {
        //喜欢 like 不喜欢 dislike
        if (likeAction) {
            setAction("like");
        } else {
            setAction("dislike");
        }
        position = this.page_name + "_" + action;
    }

    /**
     * Assigns the field directly instead of calling setAction; the resulting position is the same.
     */
    public void collectAction(boolean isCollect) {
        //收藏feed collect 取消收藏feed uncollect
        if (isCollect) {
            action = "collect";
        } else {
            action = "uncollect";
        }
        position = this.page_name + "_" + action;
    }

    /**
     * Always produces page_name + "_comment", for example "homePage_comment".
     */
    public void commentAction() {
        action = "comment";
        position = this.page_name + "_" + action;
    }

    /**
     * Assigns action directly and rebuilds position the same way as the other action methods.
     */
    public void followAction(boolean isFollow) {
        //关注(rmh) follow 取消关注(rmh) unfollow
        if (isFollow) {
            action = "follow";
        } else {
            action = "unfollow";
        }
        position = this.page_name + "_" + action;
    }

    /**
     * Always produces page_name + "_share", for example "homePage_share".
     */
    public void shareAction() {
        //分享时其action=share
        action = "share";
        position = this.page_name + "_" + action;
    }
}
