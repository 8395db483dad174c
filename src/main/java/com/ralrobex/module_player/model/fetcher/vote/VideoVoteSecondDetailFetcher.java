/*
 * Runs the same enrichment chain as the first fetcher. It requests the activity content list, then
 * news details for videoList, then interaction data, and for a logged-in user follow status and
 * then like/collect status, all merged into newsList by index. loadVideoPage starts the chain,
 * requestInteracts subscribes to it, and handleFollowsResponse passes the follow result to the
 * final step through followsStatuses. requestPreviousPage can call the listener directly when the
 * activity page has no items, while the chain keeps going. The lists are instance fields cleared
 * at the start of their steps, so overlapping loads on one instance share them.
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
 * Same chain as VideoVoteFirstDetailFetcher, except the clicked video is not added to the detail
 * request, and an empty activity page is reported to the listener right away.
 */
public class VideoVoteSecondDetailFetcher extends BaseDataFetcher {
    private final String tag = "VideoVoteSecondDetailFetcher";
    /**
     * Holds only page items of the latest call, never the clicked video.
     */
    private final List<VodDetailIntentBean> videoList = new ArrayList<>();
    /**
     * Holds the latest interaction response; only the merge loop in requestInteracts reads it.
     */
    private List<InteractResponseDataBean> interacts;
    /**
     * Target of every outcome of the chain; set once in the constructor.
     */
    private final VideoDataListener listener;
    /**
     * Filled from the detail response; the interaction, follow and like/collect requests each send
     * one entry per position here, and their results are attached back by the same index.
     */
    private final List<NewsDetailBean> newsList = new ArrayList<>();
    /**
     * Set by handleFollowsResponse and read in the final onSuccess, since only the like/collect
     * response reaches that observer.
     */
    private List<MasterFollowsStatusBean> followsStatuses;


    public VideoVoteSecondDetailFetcher(VideoDataListener listener) {
        this.listener = listener;
    }


    /**
     * 先请求当前视频的数据
     * 再根据当前视频数据的活动id请求上一页数据
     */
    public void loadVideoPage(int index, VodDetailIntentBean intentBean) {
        // intentBean must not be null, and its content id must be non-null for the equals check in
        // requestPreviousPage.
        String activityId = intentBean.getActivityId(); //活动id
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        map.put("pageNum", index);
        // Fixed page size of 10; index is sent unchanged as pageNum.
        map.put("pageSize", 10);
        map.put("contentType", 1);

        Logger.t(tag).d("请求当前视频：" + JsonUtils.objToJson(map));
        // The detail and interaction requests still run after an early "no data" report, so the
        // listener can be called more than once.
        requestInteracts(getRetrofit().atvV2ContentList(map)
                .flatMap(baseResponse -> requestPreviousPage(intentBean, baseResponse))
                .flatMap((Function<BaseResponse<List<NewsDetailBean>>, ObservableSource<? extends BaseResponse<List<InteractResponseDataBean>>>>) it -> {
                    // Clearing here drops the previous load's items, including those in the list a
                    // listener was given earlier.
                    newsList.clear();
                    if (null != it) {
                        List<NewsDetailBean> data = it.getData();
                        if (CollectionUtils.isNotEmpty(data)) {
                            newsList.addAll(data);
                        }
                    }
                    Map<String, Object> map1 = new HashMap<>();
                    List<ContentDetailBean> dataList1 = new ArrayList<>();
                    for (int i = 0; i < newsList.size(); i++) {
                        NewsDetailBean newsDetailBean = CollectionUtils.safeGet(newsList, i);
                        // A null slot sends an empty id so the interaction list still lines up
                        // with newsList.
                        ContentDetailBean contentBean = null == newsDetailBean ? new ContentDetailBean("", 1) : new ContentDetailBean(newsDetailBean.getNewsId(), 1);
                        dataList1.add(contentBean);
                    }
                    map1.put("contentList", dataList1);
                    // This response is the value the observer in requestInteracts receives.
                    return getRetrofit().interactData(getBody(map1));
                }));
    }

    /**
     * 请求上一页
     *
     * @param first    第一条数据
     * @param baseResponse 当前视频数据
     */
    private ObservableSource requestPreviousPage(VodDetailIntentBean first, BaseResponse baseResponse) throws Exception {
        // Unlike the first fetcher, the clicked video is not added, so videoList holds only page
        // items.
        videoList.clear();
        // A null response sends no error here; the detail request then goes out with an empty
        // videoList.
        if (null != baseResponse) {
            // The cast assumes a BaseActivityIndexBean; any other data type throws
            // ClassCastException and the chain ends in _onError.
            BaseActivityIndexBean baseActivityIndexBean = (BaseActivityIndexBean) baseResponse.getData();
            if (null != baseActivityIndexBean) {
                List<ContentBean> items = baseActivityIndexBean.getList();
                if (CollectionUtils.isNotEmpty(items)) {
                    for (ContentBean contentBean : items) {
                        if (null != contentBean && StringUtils2.isNotEmpty(contentBean.getObjectId())
                                && !first.getContentId().equals(contentBean.getObjectId())) {
                            VodDetailIntentBean intentBean = new VodDetailIntentBean();
                            intentBean.setContentId(contentBean.getObjectId());
                            // String.valueOf turns a null rel type into the text "null".
                            intentBean.setRelType(String.valueOf(contentBean.getRelType()));
                            intentBean.setContentRelId(contentBean.getRelId());
                            videoList.add(intentBean);
                        }
                    }
                } else {
                    // This reports an error but does not stop the chain.
                    listener.onDetailDataError("no data");
                }
            } else {
                // A page response with null data is also reported as "no data" here, and the chain
                // still continues.
                listener.onDetailDataError("no data");
            }
        }
        //封装参数
        Map<String, Object> map = new HashMap<>();
        List<ArticleParamsBean> artileParams = new ArrayList<>();
        // With an empty videoList the detail request is sent with an empty contents list.
        for (VodDetailIntentBean intentBean : videoList) {
            ArticleParamsBean articleParamsBean = new ArticleParamsBean();
            articleParamsBean.setContentId(intentBean.getContentId());
            articleParamsBean.setRelId(intentBean.getContentRelId());
            articleParamsBean.setRelType(intentBean.getRelType());
            artileParams.add(articleParamsBean);
        }
        map.put("contents", artileParams);
        Logger.t(tag).d("请求上一页参数：" + JsonUtils.objToJson(artileParams));
        // The detail request goes out even when videoList is empty.
        return getRetrofit().getNewsDetail(getBody(map));
    }


    /**
     * 请求互动数据
     */
    private void requestInteracts(Observable<BaseResponse<List<InteractResponseDataBean>>> observable) {
        // Subscribes the whole chain from loadVideoPage; this observer sees only the final
        // interaction list.
        request(observable, new BaseObserver<List<InteractResponseDataBean>>() {
            @Override
            protected void onSuccess(List<InteractResponseDataBean> dataList) {
                Logger.t(tag).d("onSuccess dataList:" + JsonUtils.objToJson(dataList));
                if (null == listener) {
                    return;
                }
                // An empty interaction list ends as "no data" even when the details loaded.
                if (null == dataList || dataList.size() == 0) {
                    listener.onDetailDataError("no data");
                    return;
                }
                // Reached when the details came back empty; this is the second error report for an
                // empty page.
                if (null == newsList || newsList.size() == 0) {
                    listener.onDetailDataError("no data");
                    return;
                }
                interacts = dataList;
                // Pairs interactions with news items by index, and only for positions that both
                // lists have.
                for (int i = 0; i < newsList.size(); i++) {
                    InteractResponseDataBean interact = CollectionUtils.safeGet(interacts, i);
                    if (null != interact) {
                        newsList.get(i).setInteract(interact);
                    }
                }
                // The follow and like requests run only for logged-in users.
                if (PDUtils.isLogin()) {
                    requestAttentionStatus();
                } else {
                    listener.onDetailDataSuccess(newsList);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                // Special response codes end the load with the server's message.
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
        // Sends one entry per newsList position, with an empty id when the author is missing, so
        // the results line up by index.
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
        // Like/collect status is requested only after the follow response arrives; follow data is
        // stored in followsStatuses along the way.
        request(getRetrofit().getBatchAttentionStatus(getBody(map))
                .flatMap(followResponse -> handleFollowsResponse(followResponse)), new BaseObserver<List<DisplayWorkInfoBean>>() {

            @Override
            protected void onSuccess(List<DisplayWorkInfoBean> dataList) {
                // An empty like/collect result is reported as an error, and the merged data is not
                // delivered.
                if (dataList == null || dataList.size() == 0) {
                    if (null != listener) {
                        listener.onDetailDataError("no data");
                    }
                    return;
                }
                // Both result lists are matched to newsList by position. Missing or shorter lists
                // just leave those items unset.
                for (int i = 0; i < newsList.size(); i++) {
                    DisplayWorkInfoBean displayWorkInfoBean = CollectionUtils.safeGet(dataList, i);
                    if (null != displayWorkInfoBean) {
                        newsList.get(i).setDisplayWorkInfoBean(displayWorkInfoBean);
                    }
                    MasterFollowsStatusBean masterFollowsStatusBean = CollectionUtils.safeGet(followsStatuses, i);
                    if (null != masterFollowsStatusBean) {
                        newsList.get(i).setFollowsStatusBean(masterFollowsStatusBean);
                    }
                }
                // The listener gets the newsList field itself, now holding interaction,
                // like/collect and follow data.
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
        // Returning the like/collect observable makes its response the value the final observer
        // receives.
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
        // One map per newsList position, so the like/collect results pair with items by index.
        for (int i = 0; i < newsList.size(); i++) {
            NewsDetailBean newsDetail = CollectionUtils.safeGet(newsList, i);
            String newsId = "";
            String newsType = String.valueOf(1);//默认值1
            String relId = "";
            if (null != newsDetail) {
                RelInfoBean relInfoBean = newsDetail.getReLInfo();
                if (null != relInfoBean) {
                    relId = relInfoBean.getRelId();
                }
                newsId = newsDetail.getNewsId();
                String newsTypeStr = newsDetail.getNewsType();
                // Example: a news type of null or "" is sent as "1"; any other value is sent as it
                // is.
                newsType = StringUtils2.isEmpty(newsTypeStr) ? newsType : newsTypeStr;
            }
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put(contentId, newsId);
            paramsMap.put(contentType, newsType);
            // An empty or "0" relId leaves out contentRelId.
            if (StringUtils2.isNotEmpty(relId) && !"0".equals(relId)) {
                paramsMap.put(contentRelId, relId);
            }
            params.add(paramsMap);
        }
        // The user id and type are read from AppConfigStore when this request is built.
        map.put("userId", AppConfigStore.getUserId());
        map.put("userType", AppConfigStore.getUserType());
        map.put("contentList", params);
        return getRetrofit().batchLikeAndCollectStatus(getBody(map));
    }
}
