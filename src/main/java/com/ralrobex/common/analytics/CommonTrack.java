/*
 * Builds analytics event maps from a TrackContentBean and sends each one, under a fixed event
 * name, through PDAnalyticsUtils.doTrace. Most track methods call handleCommonParam, which starts
 * from the base map of handleShareCommonParam and layers trace, live, position, action and
 * duration values on top; each method then adds or overwrites its own keys before sending. The two
 * inbox notice methods use handleInBoxCommonParam instead, which writes a fixed key set even when
 * values are null. Several methods change the caller's bean (action, page name, position) before
 * mapping, so those values stay on the bean afterwards. The getTrackContentBean overloads build
 * beans from a news detail, a question item or plain strings.
 */
package com.ralrobex.common.analytics;

import android.text.TextUtils;

import com.ralrobex.common.analytics.base.PDAnalyticsUtils;
import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.convenience.AskItemDetail;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonTrack {

    /**
     * Held by the lazily created singleton; apart from the constant TAG the class keeps no other
     * state, so all callers share behaviour but no data.
     */
    private static CommonTrack mInstance;
    private static final String TAG = "CommonTrack";

    private CommonTrack() {}

    /**
     * synchronized keeps two threads from each creating an instance on first use.
     */
    public static synchronized CommonTrack getInstance() {
        if (mInstance == null) {
            mInstance = new CommonTrack();
        }
        return mInstance;
    }

    /**
     * 内容曝比抽象埋点
     */
    public void contentShowTrack(TrackContentBean trackContentBean) {
        // handleCommonParam returns a map in every branch, including for a null bean, so this key
        // is written; it replaces any action copied from the bean or its TraceBean, so events from
        // this method carry action "show".
        Map<String, Object> objectMap = handleCommonParam(trackContentBean);
        if (objectMap != null) {
            objectMap.put("action", "show");
        }
        PDAnalyticsUtils.getInstance().doTrace("content_exposure", objectMap);
    }

    /**
     * 内容点赞抽象埋点
     */
    public void contentLikeTrack(TrackContentBean trackContentBean, boolean isLike) {
        // The action is set on the caller's bean so that handleCommonParam copies it into the map
        // as the action key; the bean keeps this value afterwards.
        if (isLike) {
            trackContentBean.setAction("like");
        } else {
            trackContentBean.setAction("dislike");
        }
        Map<String, Object> objectMap = handleCommonParam(trackContentBean);
        // duration is forced to 0 after mapping, replacing the TraceBean or bean duration that
        // handleCommonParam chose.
        objectMap.put("duration", 0);
        PDAnalyticsUtils.getInstance().doTrace(isLike ? "content_like_click" : "content_cancel_like_click", objectMap);
    }

    /**
     * 内容感兴趣抽象埋点
     */
    public void contentInterestTrack(TrackContentBean trackContentBean, boolean isClose, List<String> option) {
        Map<String, Object> objectMap = this.handleCommonParam(trackContentBean);
        // Options are joined with commas, e.g. ["a","b","c"] gives "a,b,c" and an empty list gives
        // "". The same string is sent as both interestOptions and itemId, and sceneId and
        // cnsTraceId are set to "9999" and "selfHold", overwriting whatever handleCommonParam took
        // from the TraceBean.
        if (option != null) {
            StringBuffer stringBuffer = new StringBuffer();
            int size = option.size();
            for (int i = 0; i < size; i++) {
                stringBuffer.append(option.get(i));
                if (i != size - 1) {
                    stringBuffer.append(",");
                }
            }
            objectMap.put("interestOptions", stringBuffer.toString());
            objectMap.put("itemId", stringBuffer.toString());
            objectMap.put("sceneId", "9999");
            objectMap.put("cnsTraceId", "selfHold");
        }
        PDAnalyticsUtils.getInstance().doTrace(isClose ? "close_interest_card_click" :
                "interest_card_selecting_click", objectMap);
    }

    /**
     * 内容关注抽象埋点
     */
    public void contentFollowTrack(TrackContentBean trackContentBean, boolean isFollow) {
        Map<String, Object> objectMap = this.handleCommonParam(trackContentBean);
        // Follow and unfollow send the same two bean fields under different key names, so the keys
        // and the event name both switch on isFollow.
        if (isFollow) {
            objectMap.put("followPDUserId", trackContentBean.followPDUserId);
            objectMap.put("followUserName", trackContentBean.followUserName);
        } else {
            objectMap.put("cancelFollowPDUseId", trackContentBean.followPDUserId);
            objectMap.put("cancelFollowUserName", trackContentBean.followUserName);
        }
        // itemId is rebuilt from the followed user id, e.g. "1001" gives "1001_author", replacing
        // the TraceBean item id that handleCommonParam set.
        String multiBotId = trackContentBean.followPDUserId + "_author";
        objectMap.put("itemId", multiBotId);
        PDAnalyticsUtils.getInstance().doTrace(isFollow ? "follow_click" : "cancel_follow_click", objectMap);
    }

    /**
     * 文章收藏统计埋点
     */
    public void contentCollectionTrack(TrackContentBean trackContentBean, boolean isCollection) {
        // Only the common parameters are sent; unlike collectClickTrack, no action or duration is
        // forced here.
        Map<String, Object> objectMap = handleCommonParam(trackContentBean);
        PDAnalyticsUtils.getInstance().doTrace(isCollection ? "content_collection_click" : "content_cancel_collection_click", objectMap);
    }

    /**
     * 文章评论埋点
     */
    public void contentCommentTrack(TrackContentBean trackContentBean) {
        Map<String, Object> objectMap = this.handleCommonParam(trackContentBean);
        PDAnalyticsUtils.getInstance().doTrace("content_comment_click", objectMap);
    }

    /**
     * 频道曝比抽象埋点
     */
    public void channelExposureTrack(TrackContentBean trackContentBean) {
        if (trackContentBean == null) {
            return;
        }
        String page_id = trackContentBean.getPage_id();
        //特殊处理,当是相关详情页的时候,只有大于等于3秒才上报,其他都按照原来的方式处理
        if (StringUtils2.isEqual("summaryDetailPage", page_id) || StringUtils2.isEqual("dynamicDetailPage", page_id) ||
                StringUtils2.isEqual("atlasDetailPage", page_id) || StringUtils2.isEqual("diamondDetailPage", page_id)
                || StringUtils2.isEqual("newsPaperPage", page_id)) {
            // For the five detail page ids above, a duration below 3 drops the event: a duration
            // of 2 returns without reporting, and a duration of 3 is reported; other pages are
            // reported at any duration.
            if (trackContentBean.getDuration() < 3L) {
                return;
            }
        }
        // The action is written onto the caller's bean before mapping, so it both reaches the map
        // and stays on the bean.
        trackContentBean.setAction("browse");
        Map<String, Object> objectMap = this.handleCommonParam(trackContentBean);
        PDAnalyticsUtils.getInstance().doTrace("channel_exposure", objectMap);
    }

    /**
     * 频道曝比抽象埋点
     */
    public void channelExposureTrackArticleDetail(TrackContentBean trackContentBean, int readFlag) {
        if (trackContentBean == null) {
            return;
        }
        // Here the threshold of 3 applies to every page, not only to the detail pages listed in
        // channelExposureTrack.
        if (trackContentBean.getDuration() < 3L) {
            return;
        }
        trackContentBean.setAction("browse");
        Map<String, Object> objectMap = this.handleCommonParam(trackContentBean);
        // readFlag is added after the common mapping and is the only key that sets this event
        // apart from channelExposureTrack.
        objectMap.put("readFlag", readFlag);
        PDAnalyticsUtils.getInstance().doTrace("channel_exposure", objectMap);
    }

    /**
     * 内容点击抽象埋点
     */
    public void contentClickTrack(TrackContentBean trackContentBean) {
        // Sends only the common parameters; the action, if any, is whatever handleCommonParam took
        // from the bean or its TraceBean.
        Map<String, Object> objectMap = this.handleCommonParam(trackContentBean);
        PDAnalyticsUtils.getInstance().doTrace("content_click", objectMap);
    }

    /**
     * 点击名称抽象埋点
     */
    public void commonBtnClickTrack(TrackContentBean trackContentBean, String clickButtonName) {
        Map<String, Object> objectMap = this.handleCommonParam(trackContentBean);
        // clickButtonName is added on top of the common map and is the only key specific to the
        // name_click event.
        objectMap.put("clickButtonName", clickButtonName);
        PDAnalyticsUtils.getInstance().doTrace("name_click", objectMap);
    }

    /**
     * 直播预约点击transfer
     */
    public void subscribeClickTrack(TrackContentBean trackContentBean) {
        Map<String, Object> objectMap = this.handleCommonParam(trackContentBean);
        PDAnalyticsUtils.getInstance().doTrace("live_subscribe_click", objectMap);
    }

    /**
     * 取消直播预约点击transfer
     */
    public void cancelSubscribeClickTrack(TrackContentBean trackContentBean) {
        Map<String, Object> objectMap = this.handleCommonParam(trackContentBean);
        PDAnalyticsUtils.getInstance().doTrace("cancel_live_subscribe_click", objectMap);
    }

    /**
     * 视频正片播放埋点
     */
    public void videoPositivePybkTrack(TrackContentBean trackContentBean) {
        // A null bean sends nothing; otherwise time_consuming is added as timeConsuming on top of
        // the common map.
        Map<String, Object> map = this.handleCommonParam(trackContentBean);
        if (trackContentBean == null) {
            return;
        }
        map.put("timeConsuming", trackContentBean.getTime_consuming());
        PDAnalyticsUtils.getInstance().doTrace("video_positive_pybk", map);
    }

    /**
     * 直播正片播放埋点
     */
    public void livePositivePybkTrack(TrackContentBean trackContentBean) {
        Map<String, Object> map = this.handleCommonParam(trackContentBean);
        if (trackContentBean == null) {
            return;
        }
        map.put("timeConsuming", trackContentBean.getTime_consuming());
        PDAnalyticsUtils.getInstance().doTrace("live_positive_pybk", map);
    }

    /**
     * QUIT_LIVE_CLICK埋点
     */
    public void quitLiveClickTrack(TrackContentBean trackContentBean) {
        Map<String, Object> map = this.handleCommonParam(trackContentBean);
        if (trackContentBean == null) {
            return;
        }
        // The bean's duration is sent a second time as pybkDuration, next to the duration key that
        // handleCommonParam already set.
        map.put("pybkDuration", trackContentBean.getDuration());
        PDAnalyticsUtils.getInstance().doTrace("quit_live_click", map);
    }

    /**
     * 视频播放完成埋点
     */
    public void videoEndPybkTrack(TrackContentBean trackContentBean) {
        Map<String, Object> map = this.handleCommonParam(trackContentBean);
        if (trackContentBean == null) {
            return;
        }
        // Both pybkDuration and duration come from the bean's pybkDuration field, so the duration
        // that handleCommonParam chose is replaced.
        map.put("pybkDuration", trackContentBean.pybkDuration);
        map.put("duration", trackContentBean.pybkDuration);
        map.put("completRate", trackContentBean.getComplet_rate());
        trackContentBean.getTraceBean();

        PDAnalyticsUtils.getInstance().doTrace("video_end_pybk", map);
    }

    /**
     * 视频播放出错埋点
     */
    public void pybkErrorTrack(TrackContentBean trackContentBean) {
        Map<String, Object> objectMap = this.handleCommonParam(trackContentBean);
        if (trackContentBean == null) {
            return;
        }
        objectMap.put("errorInformation", trackContentBean.getError_information());
        PDAnalyticsUtils.getInstance().doTrace("pybk_error", objectMap);
    }

    /**
     * 全屏点击埋点
     */
    public void fullScreenClickTrack(TrackContentBean trackContentBean) {
        Map<String, Object> objectMap = this.handleCommonParam(trackContentBean);
        if (trackContentBean == null) {
            return;
        }
        PDAnalyticsUtils.getInstance().doTrace("NameClick", objectMap);
    }

    /**
     * SEARCH_BUTTON_CLICK搜索按钮点击
     */
    public void clickSearchButton(String page_name, String page_id) {
        // The map is built directly from the two strings, without a TrackContentBean, so none of
        // the common keys are sent.
        Map<String, Object> map = new HashMap<>();
        map.put("pageName", page_name);
        map.put("pageId", page_id);
        PDAnalyticsUtils.getInstance().doTrace("search_button_click", map);
    }

    /**
     * VOICE_BROADCAST_CLICK音频播报点击
     */
    public void voiceBroadcastClickTrack(TrackContentBean trackContentBean) {
        // The null check comes before mapping here because the action must be set on the bean
        // before handleCommonParam reads it.
        if (trackContentBean == null) {
            return;
        }
        trackContentBean.setAction("detailPageShow");
        Map<String, Object> objectMap = this.handleCommonParam(trackContentBean);
        PDAnalyticsUtils.getInstance().doTrace("voice_broadcast_click", objectMap);
    }

    /**
     * 音频正片播放埋点
     */
    public void audioPlayTrack(TrackContentBean trackContentBean) {
        Map<String, Object> objectMap = this.handleCommonParam(trackContentBean);
        if (trackContentBean == null) {
            return;
        }
        objectMap.put("timeConsuming", trackContentBean.getTime_consuming());
        PDAnalyticsUtils.getInstance().doTrace("audio_positive_pybk", objectMap);
    }

    /**
     * 语音播放完毕埋点
     */
    public void audioEndTrack(TrackContentBean trackContentBean) {
        Map<String, Object> objectMap = this.handleCommonParam(trackContentBean);
        if (trackContentBean == null) {
            return;
        }
        // Both duration keys take the bean's own duration, ignoring a nonzero TraceBean duration
        // that handleCommonParam preferred, and action is forced to "browse".
        objectMap.put("pybkDuration", trackContentBean.getDuration());
        objectMap.put("duration", trackContentBean.getDuration());
        objectMap.put("completRate", trackContentBean.getComplet_rate());
        objectMap.put("action", "browse");
        PDAnalyticsUtils.getInstance().doTrace("audio_end_pybk", objectMap);
    }

    /**
     * 语音播放失败
     */
    public void audioErrorTrack(TrackContentBean trackContentBean) {
        Map<String, Object> objectMap = this.handleCommonParam(trackContentBean);
        if (trackContentBean == null) {
            return;
        }
        objectMap.put("errorInformation", trackContentBean.getError_information());
        PDAnalyticsUtils.getInstance().doTrace("audio_error", objectMap);
    }

    /**
     * 收藏/取消收藏
     */
    public void collectClickTrack(TrackContentBean trackContentBean, String status) {
        Map<String, Object> objectMap = this.handleCommonParam(trackContentBean);
        String event_id;
        String action;
        // Only status "0" counts as collecting; any other value, null included, reports the cancel
        // event with action "uncollect".
        if ("0".equals(status)) {
            event_id = "content_collection_click";
            action = "collect";
        } else {
            event_id = "content_cancel_collection_click";
            action = "uncollect";
        }
        objectMap.put("action", action);
        // duration is forced to 0, as in contentLikeTrack, replacing the duration from the common
        // mapping.
        objectMap.put("duration", 0);
        PDAnalyticsUtils.getInstance().doTrace(event_id, objectMap);
    }

    /**
     * 分享
     */
    public void shareClickTrack(TrackContentBean trackContentBean) {
        Map<String, Object> objectMap = this.handleCommonParam(trackContentBean);
        // shareChannel from the bean's share_type replaces the TraceBean shareChannel, or the
        // empty string, that handleCommonParam put.
        objectMap.put("shareChannel", trackContentBean.getShare_type());
        objectMap.put("action", "share");
        PDAnalyticsUtils.getInstance().doTrace("share_click", objectMap);
    }

    /**
     * 分享类型点击埋点
     */
    public void shareTypeClickTrack(TrackContentBean trackContentBean) {
        // Sends exactly the share_click event of shareClickTrack, with the same keys.
        this.shareClickTrack(trackContentBean);
    }

    /**
     * RANKING_LIST_SHARE_CLICK   榜单  分享
     */
    public void rankingShareTypeClickTrack(TrackContentBean trackContentBean, String listName, String listType, String shareChannel) {
        Map<String, Object> objectMap = this.handleCommonParam(trackContentBean);
        if (trackContentBean == null) {
            return;
        }
        // The list fields come from the arguments, and this shareChannel replaces the TraceBean
        // value written by handleCommonParam.
        objectMap.put("listName", listName);
        objectMap.put("listType", listType);
        objectMap.put("shareChannel", shareChannel);
        PDAnalyticsUtils.getInstance().doTrace("ranking_list_share_click", objectMap);
    }


    /**
     * 预约直播提醒点击埋点
     */
    public void liveSubscribeNoticeClickTrack(TrackContentBean trackContentBean) {
        // handleInBoxCommonParam reports page_name as pageName, so this page_name value
        // reaches the event map.
        trackContentBean.setPage_name("saved_live_page");
        Map<String, Object> objectMap = this.handleInBoxCommonParam(trackContentBean);
        PDAnalyticsUtils.getInstance().doTrace("live_subscribe_notice_click", objectMap);
    }

    /**
     * 关注作者提醒点击埋点
     */
    public void followAuthorNoticeClickTrack(TrackContentBean trackContentBean) {
        // The fixed page name overwrites the caller's bean and is what the event reports as
        // pageName.
        trackContentBean.setPage_name("push_news_page");
        Map<String, Object> objectMap = this.handleInBoxCommonParam(trackContentBean);
        PDAnalyticsUtils.getInstance().doTrace("follow_author_notice_click", objectMap);
    }

    /**
     * 通用埋点参数
     */
    public Map<String, Object> handleCommonParam(TrackContentBean trackContentBean) {
        // Starts from the base content map; the steps below run in order, so later writes win. The
        // TraceBean replaces the bean's channelSourceId and expIds, while the bean's position and
        // action replace the TraceBean saPosition and action.
        Map<String, Object> objectMap = this.handleShareCommonParam(trackContentBean);
        if (trackContentBean == null) {
            return objectMap;
        }
        if (StringUtils2.isNotEmpty(trackContentBean.getChannelSourceId())) {
            objectMap.put("channelSourceId", trackContentBean.getChannelSourceId());
        }
        // The TraceBean block is the only place that sets defaults. With a TraceBean, an empty
        // sceneId becomes "9999" and an empty cnsTraceId becomes "selfHold", and itemId and
        // shareChannel are always present, as "" when empty or blank. Without a TraceBean, none of
        // these keys are written.
        TraceBean traceBean = trackContentBean.getTraceBean();
        if (traceBean != null) {
            if (!StringUtils2.isEmpty(traceBean.channelSourceId)) {
                objectMap.put("channelSourceId", traceBean.channelSourceId);
            }
            if (!StringUtils2.isEmpty(traceBean.componentType)) {
                objectMap.put("componentType", traceBean.componentType);
            }
            if (!StringUtils2.isEmpty(traceBean.subSceneId)) {
                objectMap.put("subSceneId", traceBean.subSceneId);
            }
            if (!StringUtils2.isEmpty(traceBean.action)) {
                objectMap.put("action", traceBean.action);
            }
            if (!StringUtils2.isEmpty(traceBean.sceneId)) {
                objectMap.put("sceneId", traceBean.sceneId);
            } else {
                objectMap.put("sceneId", "9999");
            }
            if (!StringUtils2.isEmpty(traceBean.traceId)) {
                objectMap.put("cnsTraceId", traceBean.traceId);
            } else {
                objectMap.put("cnsTraceId", "selfHold");
            }
            String itemId = traceBean.itemId;
            objectMap.put("itemId", TextUtils.isEmpty(itemId) ? "" : itemId);
            if (!StringUtils2.isEmpty(traceBean.cardItemId)) {
                objectMap.put("cardItemId", traceBean.cardItemId);
            }
            if (!StringUtils2.isEmpty(traceBean.saPosition)) {
                objectMap.put("saPosition", traceBean.saPosition);
            }
            String shareChannel = traceBean.shareChannel;
            if (StringUtils2.isBlank(shareChannel)) {
                objectMap.put("shareChannel", "");
            } else {
                objectMap.put("shareChannel", shareChannel);
            }
            if (!StringUtils2.isEmpty(traceBean.expIds)) {
                objectMap.put("expIds", traceBean.expIds);
            }
        }

        // Live keys are added only when vlive_id is non-empty; liveStreamType is further limited
        // to non-blank values, while vliveName and liveMode are written even when null.
        if (!StringUtils2.isEmpty(trackContentBean.vlive_id)) {
            String liveStreamType = trackContentBean.live_stream_type;
            if (StringUtils2.isNotBlank(liveStreamType)) {
                objectMap.put("liveStreamType", liveStreamType);
            }
            objectMap.put("vliveId", trackContentBean.vlive_id);
            objectMap.put("vliveName", trackContentBean.vlive_name);
            objectMap.put("liveMode", trackContentBean.live_mode);
        }
        if (!StringUtils2.isBlank(trackContentBean.position)) {
            objectMap.put("saPosition", trackContentBean.position);
        }
        if (!StringUtils2.isBlank(trackContentBean.getAction())) {
            objectMap.put("action", trackContentBean.getAction());
        }
        // A nonzero TraceBean duration wins over the bean's own: TraceBean 12 and bean 5 give 12,
        // while TraceBean 0 and bean 5 give 5. For any non-null bean, duration and rmhPlatform are
        // always written.
        if (traceBean != null && traceBean.duration != 0L) {
            objectMap.put("duration", traceBean.duration);
        } else {
            objectMap.put("duration", trackContentBean.getDuration());
        }
        objectMap.put("rmhPlatform", trackContentBean.getRmhPlatform());
        return objectMap;
    }

    /**
     * 基础内容参数
     */
    public Map<String, Object> handleShareCommonParam(TrackContentBean trackContentBean) {
        // A null bean yields an empty, mutable map, so callers can still put their own keys into
        // it.
        if (trackContentBean == null) {
            return new HashMap<>();
        }
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("pageName", trackContentBean.getPage_name());
        // pageId falls back to the page name when the id is null or empty, e.g. an id of "" and a
        // name of "home" give pageId "home".
        objectMap.put("pageId", TextUtils.isEmpty(trackContentBean.getPage_id()) ? trackContentBean.getPage_name() :
                trackContentBean.getPage_id());
        if (!StringUtils2.isEmpty(trackContentBean.getContent_name())) {
            objectMap.put("contentName", trackContentBean.getContent_name());
        }
        if (!StringUtils2.isEmpty(trackContentBean.getContent_type())) {
            objectMap.put("contentType", trackContentBean.getContent_type());
        }
        if (!StringUtils2.isEmpty(trackContentBean.content_classify)) {
            objectMap.put("contentClassify", trackContentBean.content_classify);
        }
        objectMap.put("contentId", trackContentBean.getContent_id());
        if (!StringUtils2.isEmpty(trackContentBean.getComponent_type())) {
            objectMap.put("componentType", trackContentBean.getComponent_type());
        }
        if (!StringUtils2.isEmpty(trackContentBean.getComp_id())) {
            objectMap.put("compId", trackContentBean.getComp_id());
        }
        if (!StringUtils2.isEmpty(trackContentBean.getContent_style())) {
            objectMap.put("contentStyle", trackContentBean.getContent_style());
        }
        // summaryId is sent only together with a non-empty summaryType.
        if (!StringUtils2.isEmpty(trackContentBean.getSummary_type())) {
            objectMap.put("summaryType", trackContentBean.getSummary_type());
            objectMap.put("summaryId", trackContentBean.getSummary_id());
        }
        if (!StringUtils2.isEmpty(trackContentBean.getLive_type())) {
            objectMap.put("liveType", trackContentBean.getLive_type());
        }
        if (!StringUtils2.isEmpty(trackContentBean.getContentShowChannelId())) {
            objectMap.put("contentShowChannelId", trackContentBean.getContentShowChannelId());
        }
        if (!StringUtils2.isEmpty(trackContentBean.getLink_url())) {
            objectMap.put("linkUrl", trackContentBean.getLink_url());
        }
        if (!StringUtils2.isEmpty(trackContentBean.specialLink)) {
            objectMap.put("specialLink", trackContentBean.specialLink);
        }
        if (!StringUtils2.isEmpty(trackContentBean.specialType)) {
            objectMap.put("specialType", trackContentBean.specialType);
        }
        // The author id depends on the author name: with a name, the id is sent even when it is
        // null, and without a name neither key is sent.
        if (!StringUtils2.isEmpty(trackContentBean.author_name)) {
            objectMap.put("saAuthorId", trackContentBean.author_id);
            objectMap.put("saAuthorName", trackContentBean.author_name);
        }
        if (!StringUtils2.isEmpty(trackContentBean.channelSourceId)) {
            objectMap.put("channelSourceId", trackContentBean.channelSourceId);
        }
        // activityName, activityType and activityState are sent only together with a non-empty
        // activityId.
        if (!StringUtils2.isEmpty(trackContentBean.activityId)) {
            objectMap.put("activityId", trackContentBean.activityId);
            objectMap.put("activityName", trackContentBean.activityName);
            objectMap.put("activityType", trackContentBean.activityType);
            objectMap.put("activityState", trackContentBean.activityState);
        }
        if (!StringUtils2.isEmpty(trackContentBean.getRegion_name())) {
            objectMap.put("regionName", trackContentBean.getRegion_name());
        }
        if (!StringUtils2.isEmpty(trackContentBean.expIds)) {
            objectMap.put("expIds", trackContentBean.expIds);
        }
        // With an ad id, contentName is replaced by the ad name, and adType is written twice in
        // order: first the ad_type field, then the getAdType() value, which wins when both are
        // non-empty.
        if (!StringUtils2.isEmpty(trackContentBean.getAdId())) {
            objectMap.put("adId", trackContentBean.getAdId());
            objectMap.put("adName", trackContentBean.getAdName());
            objectMap.put("contentName", trackContentBean.getAdName());
            if (!TextUtils.isEmpty(trackContentBean.ad_type)) {
                objectMap.put("adType", trackContentBean.ad_type);
            }
            if (!TextUtils.isEmpty(trackContentBean.getAdType())) {
                objectMap.put("adType", trackContentBean.getAdType());
            }
        }
        return objectMap;
    }

    /**
     * 用于inbox相关埋点
     */
    public Map<String, Object> handleInBoxCommonParam(TrackContentBean trackContentBean) {
        // Unlike handleShareCommonParam, every key is written even when its value is null or
        // empty, pageId has no page-name fallback, and no trace, action or duration keys are
        // added.
        if (trackContentBean == null) {
            return new HashMap<>();
        }
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("pageName", trackContentBean.getPage_name());
        objectMap.put("pageId", trackContentBean.getPage_id());
        objectMap.put("componentType", trackContentBean.getComponent_type());
        objectMap.put("compId", trackContentBean.getComp_id());
        objectMap.put("contentStyle", trackContentBean.getContent_style());
        objectMap.put("contentId", trackContentBean.getContent_id());
        objectMap.put("contentName", trackContentBean.getContent_name());
        objectMap.put("contentType", trackContentBean.getContent_type());
        objectMap.put("summaryType", trackContentBean.getSummary_type());
        objectMap.put("liveType", trackContentBean.getLive_type());
        objectMap.put("H5Url", trackContentBean.getH5Url());
        objectMap.put("linkUrl", trackContentBean.getLink_url());
        objectMap.put("noticeTime", trackContentBean.getNotice_time());
        return objectMap;
    }

    /**
     * Returns null for a null detail; the TraceBean is attached only when one is given, which lets
     * handleCommonParam apply its defaults and overrides later.
     */
    public TrackContentBean getTrackContentBean(NewsDetailBean newsDetailBean, String pageName, String pageId, TraceBean massivItemBean) {
        if (newsDetailBean == null) {
            return null;
        }
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name(pageName);
        trackContentBean.setPage_id(pageId);
        if (massivItemBean != null) {
            trackContentBean.setTraceBean(massivItemBean);
        }
        trackContentBean.setContent_id(newsDetailBean.getNewsId());
        trackContentBean.setContent_type(newsDetailBean.getNewsType());
        trackContentBean.setContent_name(newsDetailBean.getNewsTitle());
        trackContentBean.setContent_style(newsDetailBean.getAppStyle());
        // An rmhPlatform of -1 on the detail leaves the bean's own default in place.
        if (newsDetailBean.rmhPlatform != -1) {
            trackContentBean.setRmhPlatform(newsDetailBean.rmhPlatform);
        }
        PeopleMasterBean rmhInfo = newsDetailBean.getRmhInfo();
        // The same rmh id and name fill both the author fields and the follow fields, which
        // handleShareCommonParam and contentFollowTrack read.
        if (rmhInfo != null) {
            trackContentBean.author_name = rmhInfo.getRmhName();
            trackContentBean.author_id = rmhInfo.getRmhId();
            trackContentBean.followPDUserId = rmhInfo.getRmhId();
            trackContentBean.followUserName = rmhInfo.getRmhName();
        }

        if (newsDetailBean.getReLInfo() != null) {
            String channelId = newsDetailBean.getReLInfo().getChannelId();
            trackContentBean.setChannelSourceId(channelId);
        }
        return trackContentBean;

    }

    public TrackContentBean getTrackContentBean(AskItemDetail askItem, String pageName, String pageId) {
        if (askItem == null) {
            return null;
        }
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name(pageName);
        trackContentBean.setPage_id(pageId);
        // The ask id is turned into a string by concatenation, and the content type is the
        // constant "16" for every question item.
        trackContentBean.setContent_id(askItem.getAskId() + "");
        trackContentBean.setContent_type("16");
        trackContentBean.setContent_name(askItem.title);
        trackContentBean.setRmhPlatform(askItem.rmhPlatform);
        String channelId = askItem.channelId;
        // A blank channel id is not stored, so the bean's channelSourceId keeps its default.
        if (StringUtils2.isNotBlank(channelId)) {
            trackContentBean.setChannelSourceId(channelId);
        }
        return trackContentBean;

    }

    public TrackContentBean getTrackContentBean(String pageName, String pageId,
                                                String content_id,
                                                String content_type,
                                                String content_name,
                                                String content_style) {
        // Passes an empty channel id; handleCommonParam does not send channelSourceId when it is
        // empty.
        return getTrackContentBean(pageName, pageId, content_id, content_type, content_name, content_style, "");
    }

    public TrackContentBean getTrackContentBean(String pageName, String pageId,
                                                String content_id,
                                                String content_type,
                                                String content_name,
                                                String content_style,
                                                String channelId) {
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name(pageName);
        trackContentBean.setPage_id(pageId);
        trackContentBean.setContent_id(content_id);
        trackContentBean.setContent_type(content_type);
        trackContentBean.setContent_name(content_name);
        trackContentBean.setContent_style(content_style);
        // The channel id is stored as given, even when it is null or empty; the mapping methods
        // skip it in that case.
        trackContentBean.setChannelSourceId(channelId);
        return trackContentBean;
    }

    public void clearScreenClickTrack(TrackContentBean trackContentBean) {
        Map<String, Object> map = this.handleCommonParam(trackContentBean);
        PDAnalyticsUtils.getInstance().doTrace("clearScreen", map);
    }

    public void suspendedWindowClickTrack(TrackContentBean trackContentBean) {
        Map<String, Object> map = this.handleCommonParam(trackContentBean);
        PDAnalyticsUtils.getInstance().doTrace("suspendedWindow", map);
    }

    public void addFavoriteCategoryEventTrack(TrackContentBean trackContentBean, String favoriteCategoryLabel) {
        // For a non-null bean, action becomes "collectTag" and position is built from the page
        // name, e.g. "home" gives "home_collectTag", which handleCommonParam then sends as
        // saPosition.
        if (trackContentBean != null) {
            trackContentBean.setAction("collectTag");
            trackContentBean.position = trackContentBean.getPage_name() + "_" + trackContentBean.getAction();
        }
        Map<String, Object> map = this.handleCommonParam(trackContentBean);
        map.put("favoriteCategoryLabel", favoriteCategoryLabel);
        PDAnalyticsUtils.getInstance().doTrace("add_Favorite_Label", map);
    }

    public void pictureDownloadTrack(TrackContentBean trackContentBean) {
        Map<String, Object> objectMap = this.handleCommonParam(trackContentBean);
        // downloadContentType is the constant 1, and action is forced to "download", replacing any
        // action that the common mapping set.
        objectMap.put("downloadContentType", 1);
        objectMap.put("action", "download");
        PDAnalyticsUtils.getInstance().doTrace("download_click", objectMap);
    }
}
