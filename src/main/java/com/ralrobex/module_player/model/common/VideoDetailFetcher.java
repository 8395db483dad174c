/*
 * Loads a page of recommended videos and adds interaction data to each item, then, for logged-in
 * users, creator follow status and like/collect status, before passing the list to a
 * VideoDataListener. The requests run as a chain. The video list is fetched and stored in
 * newsList, then flatMapped into the interaction request. That request's observer attaches the
 * results and, when logged in, starts the follow-status request, which is flatMapped into the
 * like/collect request. newsList is the shared state that every later step reads, and each answer
 * is paired with it by position. When a later step fails, a list that was already loaded is still
 * delivered as a success.
 */
package com.ralrobex.module_player.model.common;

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
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.network.utils.JsonUtils;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDetailFetcher extends BaseDataFetcher {

    private final VideoDataListener callback;
    /**
     * Set only when the recommend response holds a non-empty list. Every later request is built
     * from it and every result is written back into its items, so its order defines the pairing by
     * index.
     */
    private List<NewsDetailBean> newsList;
    /**
     * Interaction results kept after they are attached; entry i belongs to newsList item i.
     */
    private List<InteractResponseDataBean> interactList;
    /**
     * Follow status in the order of the creatorIds request, which has one entry per newsList item.
     */
    private List<MasterFollowsStatusBean> followsStatusList;

    public VideoDetailFetcher(VideoDataListener callback) {
        this.callback = callback;
    }

    /**
     * Asks for one page of 10 videos; the same map is posted as the request body and logged as
     * JSON.
     */
    public void loadRecommendVideos() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 10);
        map.put("refreshCnt", 1);
        Logger.t("VideoCommonSecondDetailFetcher").d("请求当前视频：" + JsonUtils.objToJson(map));
        // Recommended videos are loaded first, then their interaction data
        requestInteractData(getRetrofit().getRecVideoList(getBody(map)).flatMap(this::loadInteractData));
    }

    /**
     * Runs inside flatMap on the recommend response. A missing or empty list reports "no data" and
     * returns an empty Observable, so no interaction result follows. Otherwise the list is stored
     * and one interaction request entry is built per item.
     */
    private ObservableSource loadInteractData(BaseResponse bean) throws Exception {
        if (bean != null) {
            List<NewsDetailBean> list = (List<NewsDetailBean>) bean.getData();
            if (CollectionUtils.isNotEmpty(list)) {
                newsList = list;
            } else {
                callback.onDetailDataError("no data");
                return Observable.empty();
            }
        } else {
            callback.onDetailDataError("no data");
            return Observable.empty();
        }
        Map<String, Object> map = new HashMap<>();
        List<ContentDetailBean> convertIds = new ArrayList<>();
        // A null item still gets an entry with this empty id. That keeps the request list the same
        // length as newsList, so three items with the second one null still send three entries.
        String newsId = "";
        for (int i = 0; i < newsList.size(); i++) {
            NewsDetailBean item = CollectionUtils.getItem(newsList, i);
            if (item == null) {
                convertIds.add(new ContentDetailBean(newsId, 1));
            } else {
                convertIds.add(new ContentDetailBean(item.getNewsId(), 1));
            }
        }
        map.put("contentList", convertIds);
        return getRetrofit().interactData(getBody(map));
    }

    /**
     * Builds one creatorIds entry per newsList item. An empty creatorId is used where the item or
     * its people-master info is missing, so follow results stay aligned with newsList by index.
     */
    private void loadAttentionStatus() {
        Map<String, Object> map = new HashMap<>();
        List<Map<String, String>> convertIds = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            NewsDetailBean item = CollectionUtils.getItem(newsList, i);
            Map<String, String> stringMap = new HashMap<>();
            if (item == null) {
                stringMap.put("creatorId", "");
            } else {
                PeopleMasterBean rmhInfo = item.getRmhInfo();
                if (rmhInfo == null) {
                    stringMap.put("creatorId", "");
                } else {
                    stringMap.put("creatorId", rmhInfo.getRmhId());
                }
            }
            convertIds.add(stringMap);
        }
        map.put("creatorIds", convertIds);
        Logger.t("VideoCommonSecondDetailFetcher").d("creatorIds:" + JsonUtils.objToJson(convertIds));
        // Follow status is stored first, then like/collect status is requested
        request(getRetrofit().getBatchAttentionStatus(getBody(map)).flatMap(this::handleFollowStatus), new BaseObserver<List<DisplayWorkInfoBean>>() {
            @Override
            protected void onSuccess(List<DisplayWorkInfoBean> displayWorkInfoBeans) {
                handleAttentionList(displayWorkInfoBeans);
            }

            // A special response code still delivers the list, with its interaction data, when one
            // was loaded. The message is reported as an error only when nothing was loaded.
            @Override
            protected void dealSpecialCode(int code, String sm) {
                if (CollectionUtils.isNotEmpty(newsList)) {
                    if (callback != null) {
                        callback.onDetailDataSuccess(newsList);
                    }
                } else {
                    if (callback != null) {
                        callback.onDetailDataError(sm);
                    }
                }
            }

            // Attaches like/collect and follow status to each non-null item by position, then
            // reports the whole list. An empty like/collect answer reports "no data" and returns
            // without delivering newsList.
            protected void handleAttentionList(List<DisplayWorkInfoBean> displayWorkInfoBeans) {
                if (displayWorkInfoBeans == null || displayWorkInfoBeans.size() == 0) {
                    if (callback != null) {
                        callback.onDetailDataError("no data");
                    }
                    return;
                }
                // followsStatusList is written in handleFollowStatus before the like/collect
                // request is issued. Because of that order, it is already populated when this
                // runs.
                // Like/collect results follow request order, which skips items without a contentId.
                List<DisplayWorkInfoBean> aligned = VideoDetailFetcher.alignLikeCollect(newsList, displayWorkInfoBeans);
                // Example: newsList [A, B without id, C] and answers [x, y] give aligned [x, null,
                // y]. B then gets no like/collect bean, while its follow status is still read from
                // index 1.
                for (int i = 0; i < newsList.size(); i++) {
                    NewsDetailBean news = newsList.get(i);
                    if (news == null) {
                        continue;
                    }
                    DisplayWorkInfoBean item = CollectionUtils.getItem(aligned, i);
                    if (item != null) {
                        news.setDisplayWorkInfoBean(item);
                    }
                    MasterFollowsStatusBean followStatus = CollectionUtils.getItem(followsStatusList, i);
                    if (followStatus != null) {
                        news.setFollowsStatusBean(followStatus);
                    }
                }
                callback.onDetailDataSuccess(newsList);
            }

            // The base handling runs first. After that, as in dealSpecialCode, already loaded
            // videos win over the error message.
            @Override
            protected void _onError(String msg) {
                super._onError(msg);
                if (CollectionUtils.isNotEmpty(newsList)) {
                    if (callback != null) {
                        callback.onDetailDataSuccess(newsList);
                    }
                } else {
                    if (callback != null) {
                        callback.onDetailDataError(msg);
                    }
                }
            }
        });
    }

    /**
     * Stores the follow-status data as the response gives it, then returns the like/collect
     * request as the next stage of the same chain, so a single observer receives the final result.
     */
    private ObservableSource handleFollowStatus(BaseResponse bean) throws Exception {
        followsStatusList = (List<MasterFollowsStatusBean>) bean.getData();
        return fetchLikeCollectStatus();
    }

    /**
     * Subscribes to the recommend-then-interaction chain. Its observer decides whether the chain
     * goes on to the logged-in requests or ends by delivering the list.
     */
    private void requestInteractData(Observable<BaseResponse<List<InteractResponseDataBean>>> observable) {
        request(observable, new BaseObserver<List<InteractResponseDataBean>>() {
            @Override
            protected void onSuccess(List<InteractResponseDataBean> data) {
                handleInteractList(data);
            }

            @Override
            protected void dealSpecialCode(int code, String sm) {
                Logger.t("VideoCommonSecondDetailFetcher").d("request dealSpecialCode code:" + code + ",message:" + sm);
                if (CollectionUtils.isNotEmpty(newsList)) {
                    if (callback != null) {
                        callback.onDetailDataSuccess(newsList);
                    }
                } else {
                    if (callback != null) {
                        callback.onDetailDataError(sm);
                    }
                }
            }

            // Pairs interaction results with newsList by index and skips pairs where the item or
            // the result is null. It then either goes on to the logged-in requests or delivers the
            // list as it is.
            protected void handleInteractList(List<InteractResponseDataBean> dataList) {
                Logger.t("VideoCommonSecondDetailFetcher").d("onSuccess dataList:" + JsonUtils.objToJson(dataList));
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
                    InteractResponseDataBean part = CollectionUtils.getItem(interactList, i);
                    if (part != null && newsList.get(i) != null) {
                        newsList.get(i).setInteract(part);
                    }
                }
                // Follow and like/collect status only exist for logged-in users
                if (PDUtils.isLogin()) {
                    loadAttentionStatus();
                } else {
                    callback.onDetailDataSuccess(newsList);
                }
            }

            // Any error here still delivers the video list when it was loaded, without the
            // interaction data that handleInteractList would have attached.
            @Override
            public void _onError(String msg) {
                Logger.t("VideoCommonSecondDetailFetcher").d("_onError e:" + msg);
                if (CollectionUtils.isNotEmpty(newsList)) {
                    if (callback != null) {
                        callback.onDetailDataSuccess(newsList);
                    }
                } else {
                    if (callback != null) {
                        callback.onDetailDataError(msg);
                    }
                }
            }
        });
    }

    /**
     * The like/collect requests of the video fetchers leave out items without an id, so their
     * answers follow the items sent. This lines the answers up with newsList again: null for an
     * item that was not sent.
     */
    public static List<DisplayWorkInfoBean> alignLikeCollect(List<NewsDetailBean> newsList, List<DisplayWorkInfoBean> dataList) {
        // The result always has exactly newsList.size() entries, so callers can index it with the
        // same i as newsList. resultIndex advances only for items that were sent, so answers are
        // consumed in request order.
        List<DisplayWorkInfoBean> aligned = new ArrayList<>();
        int resultIndex = 0;
        for (NewsDetailBean news : newsList) {
            aligned.add(news == null || StringUtils2.isEmpty(news.getNewsId()) ? null : CollectionUtils.getItem(dataList, resultIndex++));
        }
        return aligned;
    }

    private ObservableSource<BaseResponse<List<DisplayWorkInfoBean>>> fetchLikeCollectStatus() {
        Map<String, Object> map = new HashMap<>();
        List<Map<String, String>> convertIds = new ArrayList<>();
        // Items are skipped when contentId is empty, unlike in the other two builders, so the
        // like/collect response can be shorter than newsList; handleAttentionList pairs it back.
        for (int i = 0; i < newsList.size(); i++) {
            NewsDetailBean item = CollectionUtils.getItem(newsList, i);
            // Defaults: no relation id, and content type 1 when the item is null or its own type
            // is empty.
            String contentRelId = "";
            String contentId = "";
            String contentType = String.valueOf(1);
            if (item != null) {
                RelInfoBean relInfoBean = item.getReLInfo();
                if (relInfoBean != null) {
                    contentRelId = relInfoBean.getRelId();
                }
                contentId = item.getNewsId();
                contentType = item.getNewsType();
                if (StringUtils2.isEmpty(contentType)) {
                    contentType = String.valueOf(1);
                }
            }
            Map<String, String> convertIds2 = new HashMap<>();
            if (StringUtils2.isEmpty(contentId)) {
                continue;
            }
            convertIds2.put("contentId", contentId);
            if (StringUtils2.isEmpty(contentType)) {
                continue;
            }
            convertIds2.put("contentType", contentType);
            // A relation id is sent only when it is present and not "0".
            if (StringUtils2.isNotEmpty(contentRelId) && !"0".equals(contentRelId)) {
                convertIds2.put("contentRelId", contentRelId);
            }
            convertIds.add(convertIds2);
        }
        // When no item is left to send, the listener is told there is no data and no like/collect
        // request is built.
        if (CommonUtils2.isEmpty(convertIds)) {
            if (callback != null) {
                callback.onDetailDataError("no data");
            }
            return null;
        }
        // The request carries the current user's id and type from AppConfigStore along with the
        // content list.
        map.put("userId", AppConfigStore.getUserId());
        map.put("userType", AppConfigStore.getUserType());
        map.put("contentList", convertIds);
        return getRetrofit().batchLikeAndCollectStatus(getBody(map));
    }

}
