/*
 * Loads a page of videos around a given item and adds interaction, follow, like and collect state
 * to them through chained network calls that share the newsList field. fetchNextPage requests the
 * page, reports whether more pages exist in the chosen direction, stores the items and flatMaps
 * into an interaction-data request. executeRequest pairs that response onto the items by index.
 * For a logged-in user, requestAttentionStatus chains follow status, kept in followsList, into
 * buildLikeCollectRequest. The final handler then delivers the enriched list through
 * onDetailDataSuccess, and failures go to onDetailDataError.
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
import com.ralrobex.entity.response.VideoInteractBean;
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

public class VideoWorkSecondDetailFetcher extends BaseDataFetcher {
    private final String tag = "VideoWorkSecondDetailFetcher";
    private final VideoDataListener callback;
    /**
     * Assigned from the interaction response in executeRequest's success handler and read there by
     * index.
     */
    private List<InteractResponseDataBean> interactList;
    /**
     * Replaced only when a page arrives with items, so after an empty page it still holds the
     * previous page's items. Later steps read and enrich it in place.
     */
    private List<NewsDetailBean> newsList;
    /**
     * Set from the attention-status response inside requestAttentionStatus's flatMap and read by
     * index in the final handler.
     */
    private List<MasterFollowsStatusBean> followsList;

    /**
     * The page and success paths check callback for null before using it.
     */
    public VideoWorkSecondDetailFetcher(VideoDataListener callback) {
        this.callback = callback;
    }
    /**
     * Every filter is optional and is added only when non-empty. pageType 2 or 3 sends nextFlag 1,
     * and any other value, including 0 and 1, sends nextFlag 0. Page size is fixed at 10.
     */
    public void fetchNextPage(String id, String contentType, String refreshTime,String creatorId,int pageType) {
        // 获取下一次或上一次日报内容的参数
        Map<String, Object> parameters = new HashMap<>();
        if (StringUtils2.isNotEmpty(creatorId)) {
            parameters.put("creatorId", creatorId);
        }
        if (StringUtils2.isNotEmpty(id)) {
            parameters.put("contentId", id);
        }
        if (StringUtils2.isNotEmpty(contentType)) {
            parameters.put("contentType", contentType);
        }
        if (pageType==2||pageType==3) {
            parameters.put("nextFlag", 1);
        } else {
            parameters.put("nextFlag", 0);
        }
        parameters.put("pageSize", 10);
        if (StringUtils2.isNotEmpty(refreshTime)) {
            parameters.put("refreshTime", refreshTime);
        }
        Logger.t("VideoWorkSecondDetailFetcher").d("请求更多数据："+JsonUtils.objToJson(parameters));
        // Inside flatMap the hasNext flag is reported first. Only a non-empty page goes on to
        // build the interaction request from the new items.
        Observable<BaseResponse<List<InteractResponseDataBean>>> observable = getRetrofit().getPublishNexts(parameters).flatMap((Function<BaseResponse<VideoInteractBean>, ObservableSource<BaseResponse<List<InteractResponseDataBean>>>>) response -> {
            if (response != null) {
                VideoInteractBean videoInteractBean = response.getData();
                if (videoInteractBean != null) {

                    // pageType 0 or 1 reports through onUpPageHasData; every other value reports
                    // through onDownPageHasData.
                    if (pageType==0||pageType==1) {
                        if (callback != null) {
                            callback.onUpPageHasData(videoInteractBean.getHasNext());
                        }
                    } else {
                        if (callback != null) {
                            callback.onDownPageHasData(videoInteractBean.getHasNext());
                        }
                    }
                    List<NewsDetailBean> newsDetailBeans = videoInteractBean.getList();
                    if (CollectionUtils.isNotEmpty(newsDetailBeans)) {

                        // Stored before the interaction request is built, because executeRequest's
                        // handler and the later chained requests read the items from this field.
                        newsList = newsDetailBeans;
                        Map<String, Object> parameters1 = new HashMap<>();
                        List<ContentDetailBean> contentDetailbeans = new ArrayList<>();
                        // One entry per item, with an empty id for null items, keeps the
                        // interaction response aligned with newsList by position; for example, [A,
                        // null] gives [(A,1), ("",1)].
                        for (int i = 0; i < newsList.size(); i++) {
                            NewsDetailBean newsDetailBean = CollectionUtils.get(newsList, i);
                            if (newsDetailBean == null) {
                                contentDetailbeans.add(new ContentDetailBean("", 1));
                            } else {
                                ContentDetailBean beanBean = new ContentDetailBean(newsDetailBean.getNewsId(), 1);
                                contentDetailbeans.add(beanBean);
                            }
                        }
                        parameters1.put("contentList", contentDetailbeans);
                        Observable<BaseResponse<List<InteractResponseDataBean>>> followStatusObservable = getRetrofit().interactData(getBody(parameters1));
                        return followStatusObservable;
                    } else {

                        if (callback != null) {
                            callback.onDetailDataError("no data");
                        }
                    }
                } else {

                    if (callback != null) {
                        callback.onDetailDataError("no data");
                    }
                }
            } else {
                if (callback != null) {
                    callback.onDetailDataError("no data");
                }
            }
            // Reached for a null response, null data or an empty page, each of which has already
            // been reported as "no data" above.
            return null;
        });
        executeRequest(observable);
    }
    /**
     * Subscribes the page-plus-interaction chain. onSuccess gets the interaction list, while
     * server error codes and transport failures become listener errors.
     */
    private void executeRequest(Observable<BaseResponse<List<InteractResponseDataBean>>> observable) {
        this.request(observable, new BaseObserver() {
            @Override
            protected void onSuccess(Object object) {
                handleFollowList((List<InteractResponseDataBean>) object);
            }

            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                Logger.t("VideoWorkSecondDetailFetcher").d("request dealSpecialCode code:" + errorCode + ",message:" + errorMsg);

                if (callback != null) {
                    callback.onDetailDataError(errorMsg);
                }
            }

            // Attaches interaction data to each item by position, relying on the response
            // following request order. Extra response entries are ignored because the loop is
            // bounded by newsList.
            protected void handleFollowList(List<InteractResponseDataBean> dataList) {
                Logger.t("VideoWorkSecondDetailFetcher").d("onSuccess dataList:" + JsonUtils.objToJson(dataList));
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
                if (PDUtils.isLogin()) {
//                            用户登录才进行网络请求（查询关注状态接口）

                    requestAttentionStatus();
                } else {
//                            用户未登录（显示未关注）

                    callback.onDetailDataSuccess(newsList);
                }
            }

            @Override
            public void _onError(String e) {
                Logger.t("VideoWorkSecondDetailFetcher").d("_onError e:" + e);
                // Transport failures pass the underlying error text to the listener unchanged.
                callback.onDetailDataError(e);
            }
        });

    }

    /**
     * Builds one creatorIds entry per item, with an empty id when the item or its creator info is
     * null, so follow statuses come back aligned with newsList by index.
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
        Logger.t("VideoWorkSecondDetailFetcher").d("creatorIds:" + JsonUtils.objToJson(creatorList));
        // followsList is set in flatMap before the like/collect request is built, so the final
        // handler can pair it by index.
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
                // The like/collect list follows request order, which skips items without a newsId.
                List<DisplayWorkInfoBean> aligned = VideoDetailFetcher.alignLikeCollect(newsList, dataList);
                // Entry i of the aligned like/collect list and of followsList belongs to newsList
                // item i, and a null entry leaves that item as it was.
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
                // The base class handles the error first, then the listener receives the same
                // message.
                super._onError(s);
                callback.onDetailDataError(s);
            }
        });
    }

    /**
     * Items with no newsId are skipped, so contentList can be shorter than newsList;
     * handleFollowList pairs the response back.
     */
    private ObservableSource<BaseResponse<List<DisplayWorkInfoBean>>> buildLikeCollectRequest() {
        Map<String, Object> parameters = new HashMap<>();
        List<Map<String, Object>> contentList = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            NewsDetailBean newsDetailBean = CollectionUtils.get(newsList, i);
            String newsId = "";
            String relId = "";
            // Defaults to "1" unless the item carries its own non-empty newsType.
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
            // Items without a newsId are dropped from the request, and the contentType check
            // always holds because newsType is never empty at this point.
            if (!StringUtils2.isEmpty(newsId)) {
                content.put("contentId", newsId);
                if (!StringUtils2.isEmpty(newsType)) {
                    content.put("contentType", newsType);
                    // relId "0" is treated as missing: "0" sends no contentRelId, while "57" sends
                    // contentRelId "57".
                    if (StringUtils2.isNotEmpty(relId) && !"0".equals(relId)) {
                        content.put("contentRelId", relId);
                    }
                    contentList.add(content);
                }
            }
        }
        // With nothing to send, the listener gets a no-data error and null is returned to the
        // enclosing flatMap in place of a request.
        if (CommonUtils2.isEmpty(contentList)) {
            if (callback != null) {
                callback.onDetailDataError("no data");
            }
            return null;
        }
        // userId is included only when AppConfigStore returns a non-empty value, while userType is
        // always sent.
        if (StringUtils2.isNotEmpty(AppConfigStore.getUserId())) {
            parameters.put("userId", AppConfigStore.getUserId());
        }
        parameters.put("userType", AppConfigStore.getUserType());
        parameters.put("contentList", contentList);
        return getRetrofit().batchLikeAndCollectStatus(getBody(parameters));
    }
}
