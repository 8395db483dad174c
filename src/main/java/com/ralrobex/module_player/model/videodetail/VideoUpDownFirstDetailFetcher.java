/*
 * Loads the detail list for a swipe-video screen from one contentId, then enriches each item with
 * up to three more requests before passing the list to the VideoDataListener. The detail and
 * interact calls run as one flatMap chain. If the user is logged in, a second chain fetches
 * creator follow status and then like/collect status. Fields carry state between stages: newsList
 * comes from the detail response and is changed in place, and followsList is filled before the
 * like/collect result is handled. When a request fails or returns a special code after newsList is
 * filled, the observers deliver the partly enriched list instead of an error.
 */
package com.ralrobex.module_player.model.videodetail;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Classname VideoUpDownFirstDetailFetcher
 * @Description 上下滑视频新闻详情数据获取类
 */
public class VideoUpDownFirstDetailFetcher extends BaseDataFetcher {

    private final String logTag = "VideoUpAndDownFirstDetailFetcher";

    /**
     * Receives either the enriched newsList or an error message; the constructor accepts null, and
     * most delivery points check for it first.
     */
    private final VideoDataListener callback;

    /**
     * Last interact response, kept as returned; handleInteractData reads it by position against
     * newsList.
     */
    private List<InteractResponseDataBean> interactList;

    /**
     * Set by requestInteractData from the detail response. Later stages attach data to its items
     * in place, success delivers it, and the error handlers use its emptiness to choose between
     * partial success and an error.
     */
    private List<NewsDetailBean> newsList;

    /**
     * Set by handleFollowsData before the like/collect response is handled, then read by position
     * in handleDisplayWorkData.
     */
    private List<MasterFollowsStatusBean> followsList;

    public VideoUpDownFirstDetailFetcher(VideoDataListener callback) {
        this.callback = callback;
    }

    /**
     * @param contentId 内容ID
     * @param relId     关联ID
     * @param relType   关联类型
     * @Description 请求当前视频详情
     */
    public void loadDetail(String contentId, String relId, String relType, String refreshTime, String type, String contentType) {
        // Only contentId, relId and relType go into the request body. An empty contentId reports
        // an error with an empty message and sends no request at all.
        Map<String, Object> body = new HashMap<>();
        if (StringUtils2.isEmpty(contentId)) {
            if (callback != null) {
                callback.onDetailDataError("");
            }
            return;
        }
        body.put("contentId", contentId);
        if (StringUtils2.isNotEmpty(relId)) {
            body.put("relId", relId);
        }
        if (StringUtils2.isNotEmpty(relType)) {
            body.put("relType", relType);
        }
        Logger.t(logTag).d("请求当前视频：" + JsonUtils.objToJson(body));
        // flatMap starts the interact request only after the detail response arrives, so the
        // observer receives only the interact response; the detail list reaches it through the
        // newsList field.
        Observable<BaseResponse<List<InteractResponseDataBean>>> observable = getRetrofit().getOneNewsDetail(body)
                .flatMap(response -> requestInteractData(response));
        subscribeRequest(observable);
    }

    /**
     * @param response
     * @Description 请求视频交互数据
     */
    private ObservableSource requestInteractData(BaseResponse response) throws Exception {
        // Unchecked cast: the detail endpoint's data must be a list of NewsDetailBean. Each call
        // replaces the previous list.
        newsList = (List<NewsDetailBean>) response.getData();
        Map<String, Object> body = new HashMap<>();
        List<ContentDetailBean> contentList = new ArrayList<>();
        // Builds one entry per news item, in order, with an empty id for null items so positions
        // still match. For example, items [A, null, C] give ids [A's newsId, "", C's newsId], each
        // with type 1.
        for (int index = 0; index < newsList.size(); index++) {
            NewsDetailBean bean = CollectionUtils.get(newsList, index);
            if (bean == null) {
                contentList.add(new ContentDetailBean("", 1));
            } else {
                contentList.add(new ContentDetailBean(bean.getNewsId(), 1));
            }
        }
        body.put("contentList", contentList);
        return getRetrofit().interactData(getBody(body));
    }

    /**
     * @Description 请求详情数据
     */
    private void subscribeRequest(Observable<BaseResponse<List<InteractResponseDataBean>>> observable) {
        // Failures of either request in the chain land in this observer. That is why the error
        // paths check newsList: the detail stage may already have filled it.
        request(observable, new BaseObserver<List<InteractResponseDataBean>>() {
            @Override
            protected void onSuccess(List<InteractResponseDataBean> value) {
                handleInteractData(value);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                Logger.t(logTag).d("request dealSpecialCode code:" + code + ",message:" + message);
                // A filled newsList is delivered without interact data rather than failing the
                // whole load.
                if (CollectionUtils.isNotEmpty(newsList)) {
                    if (callback != null) {
                        callback.onDetailDataSuccess(newsList);
                    }
                } else {
                    if (callback != null) {
                        callback.onDetailDataError(message);
                    }
                }
            }

            /**
             * 请求当前视频成功
             * @param value 返回的实体
             */
            protected void handleInteractData(List<InteractResponseDataBean> value) {
                // An empty interact response or an empty detail list each end the load with "no
                // data", even when the other is present.
                Logger.t(logTag).d("onSuccess dataList:" + JsonUtils.objToJson(value));
                if (callback == null) {
                    return;
                }
                if (value == null || value.size() == 0) {
                    callback.onDetailDataError("no data");
                    return;
                }
                if (newsList == null || newsList.size() == 0) {
                    callback.onDetailDataError("no data");
                    return;
                }
                interactList = value;
                // Interact entry i is attached to news item i, and a null entry leaves that item
                // unchanged. The loop runs over newsList, so extra interact entries are ignored.
                for (int index = 0; index < newsList.size(); index++) {
                    InteractResponseDataBean bean = CollectionUtils.get(interactList, index);
                    if (bean != null) {
                        newsList.get(index).setInteract(bean);
                    }
                }
                // Guests get the list now. Logged-in users wait for follow and like/collect state,
                // and fetchAttentionStatus takes over delivery.
                if (PDUtils.isLogin()) { // 已登录，查询关注状态
                    fetchAttentionStatus();
                } else {
                    callback.onDetailDataSuccess(newsList);
                }
            }

            @Override
            public void _onError(String message) {
                Logger.t(logTag).d("_onError e:" + message);
                // Unlike dealSpecialCode, this path reports a fixed "no network" message when
                // there is nothing to show.
                if (CollectionUtils.isNotEmpty(newsList)) {
                    if (callback != null) {
                        callback.onDetailDataSuccess(newsList);
                    }
                } else {
                    if (callback != null) {
                        callback.onDetailDataError("no network");
                    }
                }
            }
        });
    }

    /**
     * @Description 查询关注状态
     */
    private void fetchAttentionStatus() {
        // Sends one creatorId per news item in list order, using an empty string when the item or
        // its creator info is missing. This keeps the follow response positionally matched to
        // newsList.
        Map<String, Object> body = new HashMap<>();
        List<Map<String, String>> creatorIds = new ArrayList<>();
        for (int index = 0; index < newsList.size(); index++) {
            NewsDetailBean bean = CollectionUtils.get(newsList, index);
            Map<String, String> map = new HashMap<>();
            if (bean == null) {
                map.put("creatorId", "");
            } else {
                PeopleMasterBean masterbean = bean.getRmhInfo();
                if (masterbean == null) {
                    map.put("creatorId", "");
                } else {
                    map.put("creatorId", masterbean.getRmhId());
                }
            }
            creatorIds.add(map);
        }

        body.put("creatorIds", creatorIds);
        Logger.t(logTag).d("creatorIds:" + JsonUtils.objToJson(creatorIds));
        // The like/collect request is chained after follow status. handleFollowsData stores the
        // follow list in followsList, so this observer sees only the like/collect response.
        Observable<BaseResponse<List<DisplayWorkInfoBean>>> observable = getRetrofit().getBatchAttentionStatus(getBody(body))
                .flatMap(response -> handleFollowsData(response));
        request(observable, new BaseObserver<List<DisplayWorkInfoBean>>() {
            @Override
            protected void onSuccess(List<DisplayWorkInfoBean> value) {
                handleDisplayWorkData(value);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                // Falls back to the list, which already carries interact data.
                if (CollectionUtils.isNotEmpty(newsList)) {
                    if (callback != null) {
                        callback.onDetailDataSuccess(newsList);
                    }
                } else {
                    if (callback != null) {
                        callback.onDetailDataError(message);
                    }
                }
            }

            /**
             * 获取每条新闻点赞，收藏的数据
             * @param value List<DisplayWorkInfoBean>
             */
            protected void handleDisplayWorkData(List<DisplayWorkInfoBean> value) {
                // An empty like/collect response ends with "no data" even though interact data is
                // already attached.
                if (value == null || value.size() == 0) {
                    if (callback != null) {
                        callback.onDetailDataError("no data");
                    }
                    return;
                }
                // The request skipped items without a contentId, so value can be shorter than
                // newsList. Both lists go to alignLikeCollect, and its result is read below by
                // newsList position.
                List<DisplayWorkInfoBean> aligned = VideoDetailFetcher.alignLikeCollect(newsList, value);
                for (int index = 0; index < newsList.size(); index++) {
                    DisplayWorkInfoBean bean = CollectionUtils.get(aligned, index);
                    if (bean != null) {
                        newsList.get(index).setDisplayWorkInfoBean(bean);
                    }

                    // followsList is read at the same position, which matches the
                    // one-creatorId-per-item order of the follow request.
                    MasterFollowsStatusBean followsStatusBean = CollectionUtils.get(followsList, index);
                    if (bean != null) {
                        newsList.get(index).setFollowsStatusBean(followsStatusBean);
                    }
                }
                callback.onDetailDataSuccess(newsList);
            }

            @Override
            protected void _onError(String message) {
                // Runs the base error handling first, then applies the same list-or-error fallback
                // as the other observer.
                super._onError(message);
                if (CollectionUtils.isNotEmpty(newsList)) {
                    if (callback != null) {
                        callback.onDetailDataSuccess(newsList);
                    }
                } else {
                    if (callback != null) {
                        callback.onDetailDataError("no network");
                    }
                }
            }
        });
    }

    /**
     * @param response BaseResponse<List<MasterFollowsStatusBean>
     * @Description 处理关注数据
     */
    private ObservableSource handleFollowsData(BaseResponse response) throws Exception {
        // Unchecked cast, stored for handleDisplayWorkData; the follow list is not delivered on
        // its own.
        followsList = (List<MasterFollowsStatusBean>) response.getData();
        return buildLikeCollectRequest();
    }

    /**
     * @Description 构建每条新闻内容点赞，收藏数据
     */
    private ObservableSource<BaseResponse<List<DisplayWorkInfoBean>>> buildLikeCollectRequest() {
        // Builds the like/collect request from newsList and returns it as the next stage of the
        // flatMap chain.
        Map<String, Object> body = new HashMap<>();
        List<Map<String, Object>> contentList = new ArrayList<>();
        // Entries without a contentId are skipped, so the like/collect response can be shorter
        // than newsList; handleDisplayWorkData pairs it back.
        for (int index = 0; index < newsList.size(); index++) {
            String relId = "";
            String contentId = "";
            // Defaults to "1" and is replaced by the item's newsType when that is non-empty.
            String contentType = String.valueOf(1);
            NewsDetailBean bean = CollectionUtils.get(newsList, index);
            if (bean != null) {
                RelInfoBean relInfoBean = bean.getReLInfo();
                if (relInfoBean != null) {
                    relId = relInfoBean.getRelId();
                }
                contentId = bean.getNewsId();
                String beanId = bean.getNewsType();
                if (!StringUtils2.isEmpty(beanId)) {
                    contentType = beanId;
                }
            }
            if (StringUtils2.isEmpty(contentId)) {
                continue;
            }
            if (StringUtils2.isEmpty(contentType)) {
                continue;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("contentId", contentId);
            map.put("contentType", contentType);
            // An empty relId or "0" is treated as no relation and omitted. For example, newsId
            // "a", empty newsType and relId "0" give {contentId:"a", contentType:"1"}.
            if (StringUtils2.isNotEmpty(relId) && !"0".equals(relId)) {
                map.put("contentRelId", relId);
            }
            contentList.add(map);
        }
        // When every item was skipped, the listener gets "no data".
        if (CommonUtils2.isEmpty(contentList)) {
            if (callback != null) {
                callback.onDetailDataError("no data");
            }
            return null;
        }
        // The user identity comes from AppConfigStore, so the like/collect state is per user.
        body.put("userId", AppConfigStore.getUserId());
        body.put("userType", AppConfigStore.getUserType());
        body.put("contentList", contentList);
        return getRetrofit().batchLikeAndCollectStatus(getBody(body));
    }

}
