/*
 * Loads one video's detail and adds interaction, follow, like and collect state to it through
 * chained network calls that share the newsList field. requestDetail fetches the detail list,
 * stores it in newsList and flatMaps into an interaction-data request. executeRequest pairs that
 * response onto the items by index. For a logged-in user, requestAttentionStatus then fetches
 * follow status per creator, keeps it in followsList, and flatMaps into buildLikeCollectRequest.
 * Results reach the caller through VideoDataListener as onDetailDataSuccess with the enriched
 * newsList or onDetailDataError with a message.
 */
package com.ralrobex.module_player.model.videowork;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.custom.content.RelInfoBean;
import com.ralrobex.entity.request.ContentDetailBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module_player.model.callback.VideoDataListener;
import com.ralrobex.module_player.model.common.VideoDetailFetcher;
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

public class VideoWorkFirstDetailFetcher extends BaseDataFetcher {
    private final String tag = "VideoWorkFirstDetailFetcher";
    private final VideoDataListener callback;
    /**
     * Assigned in executeRequest's success handler from the interaction response and read there by
     * index.
     */
    private List<InteractResponseDataBean> interactList;
    /**
     * Shared across the whole chain: set in requestDetail's flatMap, enriched in place by both
     * success handlers, and read by requestAttentionStatus and buildLikeCollectRequest, so those
     * steps only make sense after a non-empty detail list has been stored.
     */
    private List<NewsDetailBean> newsList;
    /**
     * Set from the attention-status response inside requestAttentionStatus's flatMap, before the
     * like/collect request is built, then read by index in the final handler.
     */
    private List<MasterFollowsStatusBean> followsList;

    /**
     * The success and special-code paths check callback for null before using it, so a null
     * listener drops results on those paths.
     */
    public VideoWorkFirstDetailFetcher(VideoDataListener callback) {
        this.callback = callback;
    }
    /**
     * Only id is required: an empty id reports an error with an empty message and sends no request
     * at all. relId and relType are added to the detail query only when non-empty.
     */
    public void requestDetail(String id, String relId, String relType,String keyword,String searchSource) {
        // 构建当前内容的请求参数
        Map<String, Object> detailParam = new HashMap<>();
        if (StringUtils2.isEmpty(id)) {
            if (callback != null) {
                callback.onDetailDataError("");
            }
            return;
        } else {
            detailParam.put("contentId", id);
        }
        if (StringUtils2.isNotEmpty(relId)) {
            detailParam.put("relId", relId);
        }
        if (StringUtils2.isNotEmpty(relType)) {
            detailParam.put("relType", relType);
        }
        Logger.t("VideoWorkFirstDetailFetcher").d("请求当前视频："+ JsonUtils.objToJson(detailParam));
        // Detail and interaction calls run as one Observable: flatMap waits for the detail
        // response, keeps its items, and only then builds the follow-up request, so the observer
        // sees a single success or error for the pair.
        Observable<BaseResponse<List<InteractResponseDataBean>>> observable = getRetrofit().getOneNewsDetail(detailParam).flatMap((Function<BaseResponse<List<NewsDetailBean>>, ObservableSource<BaseResponse<List<InteractResponseDataBean>>>>) response -> {
            // Cleared first so that items from an earlier request cannot be paired with this
            // response.
            newsList = null;
            if (response != null) {
                List<NewsDetailBean> newsDetailBeans = response.getData();
                // An empty or null detail list leaves newsList null, and buildInteractRequest
                // then fails on newsList.size(). That failure reaches the observer's error path
                // rather than being handled here.
                if (newsDetailBeans != null && newsDetailBeans.size() > 0) {
                    newsList = newsDetailBeans;
                }
            }
            return buildInteractRequest(newsList);
        });
        executeRequest(observable);
    }

    /**
     * Sends one ContentDetailBean per detail item and uses an empty id for null items, so the
     * response can be matched back by position; for example, items [A, null, C] produce
     * contentList [(A,1), ("",1), (C,1)].
     */
    private ObservableSource<BaseResponse<List<InteractResponseDataBean>>> buildInteractRequest(List<NewsDetailBean> newsList) {
        Map<String, Object> parameters = new HashMap<>();
        List<ContentDetailBean> contentDetailbeans = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            NewsDetailBean newsDetailBean = CollectionUtils.get(newsList, i);
            if (newsDetailBean == null) {
                contentDetailbeans.add(new ContentDetailBean("", 1));
            } else {
                ContentDetailBean beanBean = new ContentDetailBean(newsDetailBean.getNewsId(), 1);
                contentDetailbeans.add(beanBean);
            }
        }
        parameters.put("contentList", contentDetailbeans);
        Observable<BaseResponse<List<InteractResponseDataBean>>> followStatusObservable = getRetrofit().interactData(getBody(parameters));
        return followStatusObservable;
    }


    /**
     * Subscribes the detail-plus-interaction chain. onSuccess receives the interaction list, while
     * server error codes and transport failures are turned into listener errors.
     */
    private void executeRequest(Observable<BaseResponse<List<InteractResponseDataBean>>> observable) {
        this.request(observable, new BaseObserver() {
            @Override
            protected void onSuccess(Object object) {
                handleFollowList((List<InteractResponseDataBean>) object);
            }

            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                Logger.t("VideoWorkFirstDetailFetcher").d("request dealSpecialCode code:" + errorCode + ",message:" + errorMsg);

                if (callback != null) {
                    callback.onDetailDataError(errorMsg);
                }
            }

            // Copies interaction data onto newsList by index, which relies on the response
            // following request order. The loop is bounded by newsList, so extra response entries
            // are ignored.
            protected void handleFollowList(List<InteractResponseDataBean> dataList) {
                Logger.t("VideoWorkFirstDetailFetcher").d("onSuccess dataList:" + JsonUtils.objToJson(dataList));
                if (callback == null) {
                    return;
                }
                if (dataList == null || dataList.size() == 0) {
                    callback.onDetailDataError("no data");
                    return;
                }

                if (newsList == null || newsList.size() == 0) {
                    callback.onDetailDataError("no data");
                    return;
                }
                interactList = dataList;
                for (int i = 0; i < newsList.size(); i++) {
                    InteractResponseDataBean interactResponseDataBean = CollectionUtils.get(interactList, i);
                    if (interactResponseDataBean != null) {
                        newsList.get(i).setInteract(interactResponseDataBean);
                    }
                }
                // Follow, like and collect state are requested only for a logged-in user;
                // otherwise the items are delivered with interaction data alone.
                if (PDUtils.isLogin()) {
                    requestAttentionStatus();
                } else {
                    callback.onDetailDataSuccess(newsList);
                }
            }

            @Override
            public void _onError(String e) {
                Logger.t("VideoWorkFirstDetailFetcher").d("_onError e:" + e);
                // Transport failures reach the listener as "no network" rather than with the
                // underlying message.
                callback.onDetailDataError("no network");
            }
        });

    }

    /**
     * Builds one creatorIds entry per news item, with an empty id when the item or its creator
     * info is null, so the follow-status response lines up with newsList by index.
     */
    private void requestAttentionStatus() {
        // 请求批量关注状态接口
        Map<String, Object> parameters = new HashMap<>();
        List<Map<String, Object>> creatorList = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            NewsDetailBean newsDetailBean = CollectionUtils.get(newsList, i);
            Map<String, Object> creatorHashMap = new HashMap<>();
            if (newsDetailBean == null) {
                creatorHashMap.put("creatorId", "");
            } else {
                PeopleMasterBean peopleMasterBean = newsDetailBean.getRmhInfo();
                if (peopleMasterBean == null) {
                    creatorHashMap.put("creatorId", "");
                } else {
                    creatorHashMap.put("creatorId", peopleMasterBean.getRmhId());
                }
            }
            creatorList.add(creatorHashMap);
        }
        parameters.put("creatorIds", creatorList);
        Logger.t("VideoWorkFirstDetailFetcher").d("creatorIds:" + JsonUtils.objToJson(creatorList));
        // followsList is stored inside flatMap, before the like/collect request is sent, so it is
        // already set when the final handler reads it.
        Observable<BaseResponse<List<DisplayWorkInfoBean>>> observableLike = getRetrofit().getBatchAttentionStatus(getBody(parameters))
                .flatMap((Function<BaseResponse<List<MasterFollowsStatusBean>>, ObservableSource<BaseResponse<List<DisplayWorkInfoBean>>>>) response -> {
                    followsList = response.getData();
                    ObservableSource<BaseResponse<List<DisplayWorkInfoBean>>> allBuild = buildLikeCollectRequest();
                    return allBuild;
                });
        request(observableLike, new BaseObserver() {
            @Override
            protected void onSuccess(Object o) {
                handleFollowList((List<DisplayWorkInfoBean>) o);
            }

            @Override
            protected void dealSpecialCode(int i, String s) {
                if (callback != null) {
                    callback.onDetailDataError(s);
                }
            }

            protected void handleFollowList(List<DisplayWorkInfoBean> dataList) {
                if (dataList == null || dataList.size() == 0) {
                    if (callback != null) {
                        callback.onDetailDataError("no data");
                    }
                    return;
                }
                // The follow list is matched to news items by index; the like/collect list follows
                // request order, which skips items without a newsId.
                List<DisplayWorkInfoBean> aligned = VideoDetailFetcher.alignLikeCollect(newsList, dataList);
                // Matches by position: aligned like/collect entry i and follow status i go onto
                // newsList item i, and a null entry leaves that item unchanged.
                for (int i = 0; i < newsList.size(); i++) {
                    DisplayWorkInfoBean bean = CollectionUtils.get(aligned, i);
                    if (bean != null) {
                        newsList.get(i).setDisplayWorkInfoBean(bean);
                    }
                    MasterFollowsStatusBean statusBean = CollectionUtils.get(followsList, i);
                    if (statusBean != null) {
                        newsList.get(i).setFollowsStatusBean(statusBean);
                    }
                }
                callback.onDetailDataSuccess(newsList);
            }

            @Override
            protected void _onError(String s) {
                super._onError(s);
                // The transport error is logged by the base class and reported to the listener as
                // "no network".
                callback.onDetailDataError("no network");
            }
        });
    }

    /**
     * Unlike the earlier requests, items without a newsId are left out here entirely. The
     * contentList can therefore be shorter than newsList; handleFollowList pairs it back.
     */
    private ObservableSource<BaseResponse<List<DisplayWorkInfoBean>>> buildLikeCollectRequest() {
        Map<String, Object> parameters = new HashMap<>();
        List<Map<String, Object>> contentList = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            NewsDetailBean newsDetailBean = CollectionUtils.get(newsList, i);
            String newsId = "";
            String relId = "";
            // Content type defaults to "1" and is replaced by the item's own newsType when that is
            // non-empty.
            String newsType = String.valueOf(1);
            if (newsDetailBean != null) {
                RelInfoBean relInfoBean = newsDetailBean.getReLInfo();
                if (relInfoBean != null) {
                    relId = relInfoBean.getRelId();
                }
                newsId = newsDetailBean.getNewsId();
                String serverNewsType = newsDetailBean.getNewsType();
                if (!StringUtils2.isEmpty(serverNewsType)) {
                    newsType = serverNewsType;
                }
            }
            Map<String, Object> content = new HashMap<>();
            // Only items with a newsId are sent. The contentType check always passes here, because
            // newsType starts as "1" and is only replaced by non-empty values.
            if (!StringUtils2.isEmpty(newsId)) {
                content.put("contentId", newsId);
                if (!StringUtils2.isEmpty(newsType)) {
                    content.put("contentType", newsType);
                    // A relId of "0" counts as absent: relId "0" sends only contentId and
                    // contentType, while relId "57" also sends contentRelId "57".
                    if (StringUtils2.isNotEmpty(relId) && !"0".equals(relId)) {
                        content.put("contentRelId", relId);
                    }
                    contentList.add(content);
                }
            }
        }
        // When no item can be sent, the listener gets a no-data error here, and null is handed
        // back to the enclosing flatMap instead of a request.
        if (CommonUtils2.isEmpty(contentList)) {
            if (callback != null) {
                callback.onDetailDataError("no data");
            }
            return null;
        }
        // userId is sent as returned by AppConfigStore, even when it is empty.
        parameters.put("userId",  AppConfigStore.getUserId());
        parameters.put("userType",  AppConfigStore.getUserType());
        parameters.put("contentList", contentList);
        return getRetrofit().batchLikeAndCollectStatus(getBody(parameters));
    }
}
