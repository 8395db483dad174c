/*
 * Fetches one page of an activity's videos and adds interaction, follow and like/collect data to
 * each item through one RxJava chain. loadVideoPage requests the activity content list.
 * requestPreviousPage turns that list into videoList and asks for news details, and the next step
 * refills newsList and builds the interaction request. requestInteracts subscribes to the whole
 * chain; its observer merges interactions into newsList and, for a logged-in user, starts
 * requestAttentionStatus, whose follow response passes through handleFollowsResponse into
 * requestLikeAndCollectStatus. videoList, newsList, interacts and followsStatuses are instance
 * fields reset on every call, so overlapping loads on one instance share and overwrite them.
 */
package com.ralrobex.module_player.model.fetcher.vote;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.custom.ArticleParamsBean;
import com.ralrobex.entity.custom.act.BaseActivityIndexBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.custom.content.RelInfoBean;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.request.ContentDetailBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module_player.model.callback.VideoDataListener;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.network.utils.JsonUtils;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads a page of an activity's videos in a fixed chain: activity list, news details, interaction
 * data, then (only when logged in) follow status and like/collect status. Results go to the
 * listener once, as success or error.
 */
public class VideoVoteFirstDetailFetcher extends BaseDataFetcher {
    private final String tag = "VideoVoteFirstDetailFetcher";
    /**
     * Holds only the entries of the latest loadVideoPage call.
     */
    private final List<VodDetailIntentBean> videoList = new ArrayList<>();
    /**
     * Set from the interaction response right before the merge in requestInteracts; nothing else
     * in this class reads it.
     */
    private List<InteractResponseDataBean> interacts;
    /**
     * Receives the single success or error outcome of each load; being final, it is set once in
     * the constructor and never replaced.
     */
    private final VideoDataListener listener;
    /**
     * Every later step pairs its response with this list by index, so position i here must stay
     * the same item as position i in each batch request.
     */
    private final List<NewsDetailBean> newsList = new ArrayList<>();
    /**
     * Carries the follow response from handleFollowsResponse to the final onSuccess, because the
     * flatMap passes only the like/collect response downstream; it is null when the follow
     * response has no data.
     */
    private List<MasterFollowsStatusBean> followsStatuses;


    /**
     * The listener may be null; most callbacks check for that, but both _onError handlers call it
     * without a check.
     */
    public VideoVoteFirstDetailFetcher(VideoDataListener listener) {
        this.listener = listener;
    }


    /**
     * 先请求当前视频的数据
     * 再根据当前视频数据的活动id请求上一页数据
     */
    public void loadVideoPage(int index, VodDetailIntentBean intentBean) {
        // The intent bean must not be null, and its content id must not be null either, because
        // requestPreviousPage compares against it with equals.
        String activityId = intentBean.getActivityId(); //活动id
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        map.put("pageNum", index);
        // Page size is fixed at 10; index is passed through unchanged as pageNum.
        map.put("pageSize", 10);
        map.put("contentType", 1);

        Logger.t(tag).d("请求当前视频：" + JsonUtils.objToJson(map));
        // Each flatMap runs only after the step before it emits, so newsList is already filled
        // when the interaction request is built and when its response is handled.
        requestInteracts(getRetrofit().atvV2ContentList(map)
                .flatMap(baseResponse -> requestPreviousPage(intentBean, baseResponse))
                .flatMap((Function<BaseResponse<List<NewsDetailBean>>, ObservableSource<? extends BaseResponse<List<InteractResponseDataBean>>>>) it -> {
                    // A null or empty detail response adds nothing, but the interaction request is
                    // still sent for the then empty newsList.
                    newsList.clear();
                    if (null != it) {
                        List<NewsDetailBean> data = it.getData();
                        if (CollectionUtils.isNotEmpty(data)) {
                            newsList.addAll(data);
                        }
                    }
                    // The interaction request body is built from newsList, not videoList, so its
                    // order follows the detail response.
                    Map<String, Object> map1 = new HashMap<>();
                    List<ContentDetailBean> dataList1 = new ArrayList<>();
                    for (int i = 0; i < newsList.size(); i++) {
                        NewsDetailBean newsDetailBean = CollectionUtils.safeGet(newsList, i);
                        // A null slot still sends a placeholder with an empty id, so the request
                        // keeps one entry per newsList position and the index pairing holds.
                        ContentDetailBean contentBean = null == newsDetailBean ? new ContentDetailBean("", 1) : new ContentDetailBean(newsDetailBean.getNewsId(), 1);
                        dataList1.add(contentBean);
                    }
                    map1.put("contentList", dataList1);
                    // This response is the value the observer in requestInteracts receives, so
                    // interactions are paired with newsList and not with videoList.
                    return getRetrofit().interactData(getBody(map1));
                }));
    }

    /**
     * 请求上一页
     *
     * @param first    第一条数据
     * @param response 当前视频数据
     */
    private ObservableSource requestPreviousPage(VodDetailIntentBean first, BaseResponse response) throws Exception {
        // The clicked video is always added first, ahead of the page items, so it comes back as
        // the first detail.
        videoList.clear();
        videoList.add(first);
        if (null != response) {
            // The cast assumes the activity list response carries a BaseActivityIndexBean; any
            // other data type throws ClassCastException and ends the chain in _onError.
            BaseActivityIndexBean baseActivityIndexBean = (BaseActivityIndexBean) response.getData();
            if (null != baseActivityIndexBean) {
                List<ContentBean> items = baseActivityIndexBean.getList();
                if (CollectionUtils.isNotEmpty(items)) {
                    for (ContentBean contentBean : items) {
                        // Example: clicked contentId "A" and page items with object ids "A", "B"
                        // and "" give videoList [clicked, B]; the repeat of the clicked video and
                        // the empty id are both dropped.
                        if (null != contentBean && StringUtils2.isNotEmpty(contentBean.getObjectId())
                                && !first.getContentId().equals(contentBean.getObjectId())) {
                            // Only content id, rel type and rel id are copied from the page item;
                            // the activity id and other intent fields stay unset on these entries.
                            VodDetailIntentBean intentBean = new VodDetailIntentBean();
                            intentBean.setContentId(contentBean.getObjectId());
                            // relType is turned into a string with String.valueOf, so a null
                            // object becomes the text "null".
                            intentBean.setRelType(String.valueOf(contentBean.getRelType()));
                            intentBean.setContentRelId(contentBean.getRelId());
                            videoList.add(intentBean);
                        }
                    }
                }
            }
        }
        //封装参数
        Map<String, Object> map = new HashMap<>();
        List<ArticleParamsBean> artileParams = new ArrayList<>();
        // One ArticleParamsBean per videoList entry, in videoList order, so the clicked video is
        // first in the contents list.
        for (VodDetailIntentBean intentBean : videoList) {
            ArticleParamsBean articleParamsBean = new ArticleParamsBean();
            articleParamsBean.setContentId(intentBean.getContentId());
            articleParamsBean.setRelId(intentBean.getContentRelId());
            articleParamsBean.setRelType(intentBean.getRelType());
            artileParams.add(articleParamsBean);
        }
        map.put("contents", artileParams);
        Logger.t(tag).d("请求上一页参数：" + JsonUtils.objToJson(artileParams));
        // Details are requested for every entry in videoList, the accumulated list, not just this
        // page.
        return getRetrofit().getNewsDetail(getBody(map));
    }


    /**
     * 请求互动数据
     */
    private void requestInteracts(Observable<BaseResponse<List<InteractResponseDataBean>>> observable) {
        // request receives the whole chain built in loadVideoPage; this observer sees only its
        // last value, the interaction list, while newsList was already filled by the earlier
        // flatMap.
        request(observable, new BaseObserver<List<InteractResponseDataBean>>() {
            @Override
            protected void onSuccess(List<InteractResponseDataBean> dataList) {
                Logger.t(tag).d("onSuccess dataList:" + JsonUtils.objToJson(dataList));
                // Without a listener the method returns before merging, so newsList gets no
                // interaction data.
                if (null == listener) {
                    return;
                }
                // An empty interaction list is reported as an error even when details did load.
                if (null == dataList || dataList.size() == 0) {
                    listener.onDetailDataError("no data");
                    return;
                }
                // Interactions with no news items to attach to are reported as the same "no data"
                // error.
                if (null == newsList || newsList.size() == 0) {
                    listener.onDetailDataError("no data");
                    return;
                }
                interacts = dataList;
                // Only indices that exist in both lists get an interaction. With 3 news items and
                // 2 interactions, item 2 keeps none.
                for (int i = 0; i < newsList.size(); i++) {
                    InteractResponseDataBean interact = CollectionUtils.safeGet(interacts, i);
                    if (null != interact) {
                        newsList.get(i).setInteract(interact);
                    }
                }
                // Logged-out users get the result here and skip the follow and like requests.
                if (PDUtils.isLogin()) {
                    requestAttentionStatus();
                } else {
                    listener.onDetailDataSuccess(newsList);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                // Special response codes end the load with the server message instead of the
                // merged data.
                Logger.t(tag).d("request dealSpecialCode code:" + code + ",message:" + message);
                if (null != listener) {
                    listener.onDetailDataError(message);
                }
            }

            @Override
            public void _onError(String e) {
                Logger.t(tag).d("_onError e:" + e);
                listener.onDetailDataError(e);
            }
        });
    }

    /**
     * 请求关注数据
     */
    private void requestAttentionStatus() {
        String creatorId = "creatorId";
        Map<String, Object> map = new HashMap<>();
        List<Map<String, String>> creatorIds = new ArrayList<>();
        // Sends one creatorIds entry per newsList position, with an empty id when the author is
        // missing, so the follow results line up by index.
        for (int i = 0; i < newsList.size(); i++) {
            NewsDetailBean newsDetailBean = CollectionUtils.safeGet(newsList, i);
            Map<String, String> mapCreator = new HashMap<>();
            if (null == newsDetailBean) {
                mapCreator.put(creatorId, "");
            } else {
                PeopleMasterBean masterBean = newsDetailBean.getRmhInfo();
                if (null == masterBean) {
                    mapCreator.put(creatorId, "");
                } else {
                    mapCreator.put(creatorId, masterBean.getRmhId());
                }
            }
            creatorIds.add(mapCreator);
        }
        map.put("creatorIds", creatorIds);
        Logger.t(tag).d("creatorIds:" + JsonUtils.objToJson(creatorIds));
        // The like/collect request is chained after the follow request. Only its result reaches
        // onSuccess; the follow result is kept in followsStatuses by handleFollowsResponse.
        request(getRetrofit().getBatchAttentionStatus(getBody(map))
                .flatMap(followResponse -> handleFollowsResponse(followResponse)), new BaseObserver<List<DisplayWorkInfoBean>>() {

            @Override
            protected void onSuccess(List<DisplayWorkInfoBean> dataList) {
                // An empty like/collect result is reported as an error and throws away the data
                // already merged.
                if (dataList == null || dataList.size() == 0) {
                    if (null != listener) {
                        listener.onDetailDataError("no data");
                    }
                    return;
                }
                // Each index takes like/collect data from dataList and follow data from
                // followsStatuses; the interaction merge has already run on these same items.
                for (int i = 0; i < newsList.size(); i++) {
                    DisplayWorkInfoBean displayWorkInfoBean = CollectionUtils.safeGet(dataList, i);
                    if (null != displayWorkInfoBean) {
                        newsList.get(i).setDisplayWorkInfoBean(displayWorkInfoBean);
                    }
                    // followsStatuses may be null or shorter than newsList; safeGet is relied on
                    // to return null for those positions.
                    MasterFollowsStatusBean masterFollowsStatusBean = CollectionUtils.safeGet(followsStatuses, i);
                    if (null != masterFollowsStatusBean) {
                        newsList.get(i).setFollowsStatusBean(masterFollowsStatusBean);
                    }
                }
                // The listener receives the newsList field itself, so a later loadVideoPage that
                // clears and refills it also changes the list the listener holds.
                listener.onDetailDataSuccess(newsList);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (null != listener) {
                    listener.onDetailDataError(message);
                }
            }

            @Override
            protected void _onError(String e) {
                // The base handling runs first, then the listener is told.
                super._onError(e);
                listener.onDetailDataError(e);
            }
        });
    }

    /**
     * 保存关注状态并请求点赞收藏状态
     *
     * @param response 关注状态
     */
    private ObservableSource handleFollowsResponse(BaseResponse<List<MasterFollowsStatusBean>> response) throws Exception {
        // Assumes a non-null response; the follow list itself may be null.
        followsStatuses = response.getData();
        // Returning the like/collect observable makes its response, not the follow response, the
        // value that the observer in requestAttentionStatus receives.
        return requestLikeAndCollectStatus();
    }

    /**
     * 请求点赞数据
     */
    private ObservableSource<BaseResponse<List<DisplayWorkInfoBean>>> requestLikeAndCollectStatus() {
        String contentId = "contentId";
        String contentType = "contentType";
        String contentRelId = "contentRelId";
        Map<String, Object> map = new HashMap<>();
        List<Map<String, String>> params = new ArrayList<>();
        // One parameter map per newsList position, so the like/collect results line up by index as
        // the earlier batch results do.
        for (int i = 0; i < newsList.size(); i++) {
            NewsDetailBean newsDetail = CollectionUtils.safeGet(newsList, i);
            String newsId = "";
            // The content type defaults to 1 when the item is missing or has an empty news type.
            String newsType = String.valueOf(1);//默认值1
            // relId stays empty unless the item has a RelInfoBean, and contentRelId is then left
            // out below.
            String relId = "";
            if (null != newsDetail) {
                RelInfoBean relInfoBean = newsDetail.getReLInfo();
                if (null != relInfoBean) {
                    relId = relInfoBean.getRelId();
                }
                newsId = newsDetail.getNewsId();
                String newsTypeStr = newsDetail.getNewsType();
                // Example: a news type of "2" is sent as "2", while null or "" falls back to "1".
                newsType = StringUtils2.isEmpty(newsTypeStr) ? newsType : newsTypeStr;
            }
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put(contentId, newsId);
            paramsMap.put(contentType, newsType);
            // A relId of "0" is treated as having no relation, and the key is left out.
            if (StringUtils2.isNotEmpty(relId) && !"0".equals(relId)) {
                paramsMap.put(contentRelId, relId);
            }
            params.add(paramsMap);
        }
        // The user id and type are read from AppConfigStore when this request is built and sent
        // alongside the per-item content list.
        map.put("userId", AppConfigStore.getUserId());
        map.put("userType", AppConfigStore.getUserType());
        map.put("contentList", params);
        return getRetrofit().batchLikeAndCollectStatus(getBody(map));
    }
}
