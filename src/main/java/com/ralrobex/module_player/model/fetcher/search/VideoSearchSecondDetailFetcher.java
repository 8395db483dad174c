/*
 * Loads enrichment data for a further page of video search results, the list that follows a
 * clicked video, and hands it to a VideoDataListener. searchVideos runs the search, then the batch
 * detail request for the related results only, then interact data. For a logged-in user it also
 * requests creator attention and like/collect status. The shared newsList is filled by the detail
 * step and read by every later step. Every later response is copied onto newsList by position
 * before the listener receives the list or an error message.
 */
package com.ralrobex.module_player.model.fetcher.search;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.custom.ArticleParamsBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.custom.content.RelInfoBean;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.request.ContentDetailBean;
import com.ralrobex.entity.response.BaseSearchTempIndexBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.response.SearchCommonDataBean;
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

public class VideoSearchSecondDetailFetcher extends BaseDataFetcher {
    private final String tag = "VideoSearchSecondDetailFetcher";
    /**
     * Receives the merged page or an error message; some paths check it for null and some call it
     * directly.
     */
    private final VideoDataListener callback;
    /**
     * Keeps the last interact list that was copied into newsList by index.
     */
    private List<InteractResponseDataBean> interactResults;
    //关注状态
    private List<MasterFollowsStatusBean> followsStatuses;
    //视频跳转相关数据
    private final List<VodDetailIntentBean> vodIntents = new ArrayList<>();
    //查询回来的数据
    private final List<NewsDetailBean> newsList = new ArrayList<>();

    public VideoSearchSecondDetailFetcher(VideoDataListener callback) {
        this.callback = callback;
    }

    /**
     * @param keyword   : 关键字
     * @param pageNum   : 页码
     * @param videoList ：视频相关信息
     */
    public void searchVideos(String keyword, int pageNum, VodDetailIntentBean videoList) {
        // A null keyword is sent as an empty string; pageNum picks the page of video-only results,
        // 10 per page.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("keyword", keyword == null ? "" : keyword);
        data.put("searchType", "onlyVideo");
        data.put("pageNum", pageNum);
        data.put("pageSize", 10);
        Logger.t(tag).d("请求当前视频：" + JsonUtils.objToJson(data));
        // The search result becomes vodIntents and a detail request, whose result becomes the
        // interact request. The chain is sent only when requestInteract hands it to request.
        Observable<BaseResponse<List<InteractResponseDataBean>>> observable = getRetrofit().executeSearch(data)
                .flatMap(videoDetailBaseResponse -> collectRelatedVideos(videoList, videoDetailBaseResponse))
                .flatMap(new Function<BaseResponse<List<NewsDetailBean>>, ObservableSource<? extends BaseResponse<List<InteractResponseDataBean>>>>() {
                    @Override
                    public ObservableSource<? extends BaseResponse<List<InteractResponseDataBean>>> apply(BaseResponse<List<NewsDetailBean>> listBaseResponse) throws Exception {
                        // newsList holds only the current page's details.
                        newsList.clear();
                        // A null response or empty data leaves newsList empty, which later ends in
                        // "no data".
                        if (listBaseResponse != null) {
                            List<NewsDetailBean> data = listBaseResponse.getData();
                            if (CollectionUtils.isNotEmpty(data)) {
                                newsList.addAll(data);
                            }
                        }

                        Map<String, Object> data = new HashMap<>();
                        List<ContentDetailBean> contentDetailBeanList = new ArrayList<>();
                        // Builds one entry per detail in newsList order so interact results can be
                        // matched back by index; a null detail gets an empty id to keep positions
                        // aligned.
                        for (int i = 0; i < newsList.size(); i++) {
                            NewsDetailBean newsDetailBean = CollectionUtils.getItem(newsList, i);
                            contentDetailBeanList.add(newsDetailBean == null ? new ContentDetailBean("", 1) : new ContentDetailBean(newsDetailBean.getNewsId(), 1));
                        }
                        data.put("contentList", contentDetailBeanList);
                        return getRetrofit().interactData(getBody(data));
                    }
                });
        // Subscribes the chain; all outcomes reach the listener through the observer built there.
        requestInteract(observable);


    }

    /**
     * Only related videos are collected here. vodIntents holds only the current page's videos.
     */
    private ObservableSource collectRelatedVideos(VodDetailIntentBean videoList, BaseResponse<BaseSearchTempIndexBean> videoDetailBaseResponse) throws Exception {
        // Clears the previous page's videos. Unlike a first-page load, the clicked video is not
        // added here, so the page holds only search results.
        vodIntents.clear();
        if (videoDetailBaseResponse != null) {
            BaseSearchTempIndexBean data = videoDetailBaseResponse.getData();
            if (data != null) {
                List<SearchCommonDataBean> list = data.getList();
                if (CollectionUtils.isNotEmpty(list)) {
                    for (SearchCommonDataBean searchCommonDataBean : list) {
                        if (searchCommonDataBean != null) {
                            if (searchCommonDataBean.getData() != null) {
                                // Results with an empty id or the clicked video's id are dropped.
                                // For clicked id "A" and results "B", "A", "C", vodIntents becomes
                                // [B, C]. The clicked video's content id must be non-null when
                                // results are present.
                                if (StringUtils2.isNotEmpty(searchCommonDataBean.getData().getId()) && !videoList.getContentId().equals(searchCommonDataBean.getData().getId())) {//如果点击的和搜索到的重复，过滤掉
                                    VodDetailIntentBean relatedVideo = new VodDetailIntentBean();
                                    relatedVideo.setContentId(searchCommonDataBean.getData().getId());
                                    relatedVideo.setRelType(searchCommonDataBean.getData().getRelType());
                                    relatedVideo.setContentRelId(searchCommonDataBean.getData().getRelId());
                                    vodIntents.add(relatedVideo);
                                }
                            }
                        }
                    }
                } else {
                    // An empty result list or missing data reports "no data" right away. The
                    // detail request below is still built, from an empty vodIntents.
                    callback.onDetailDataError("no data");
                }
            } else {
                callback.onDetailDataError("no data");
            }
        }
        Map<String, Object> map = new HashMap<>();
        List<ArticleParamsBean> beans = new ArrayList<>();
        // One request entry per related video, in search order, so details come back in that
        // order.
        for (VodDetailIntentBean vodIntentBean : vodIntents) {
            ArticleParamsBean bean = new ArticleParamsBean();
            bean.setContentId(vodIntentBean.getContentId());
            bean.setRelId(vodIntentBean.getContentRelId());
            bean.setRelType(vodIntentBean.getRelType());
            beans.add(bean);
        }
        map.put("contents", beans);
        Logger.t(tag).d("请求上一页参数：" + JsonUtils.objToJson(beans));
        // The detail response feeds the interact step in searchVideos.
        return getRetrofit().getNewsDetail(getBody(map));
    }

    private void requestInteract(Observable<BaseResponse<List<InteractResponseDataBean>>> observable) {
        request(observable, new BaseObserver<List<InteractResponseDataBean>>() {


            @Override
            protected void onSuccess(List<InteractResponseDataBean> o) {
                handleInteractResults(o);

            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                // A special response code passes the server message straight to the listener.
                Logger.t(tag).d("request dealSpecialCode code:" + code + ",message:" + msg);
                if (callback != null) {
                    callback.onDetailDataError(msg);
                }
            }

            protected void handleInteractResults(List<InteractResponseDataBean> dataList) {
                Logger.t(tag).d("onSuccess dataList:" + JsonUtils.objToJson(dataList));
                // Without a listener the page is neither merged nor delivered.
                if (callback == null) {
                    return;
                }
                if (dataList == null || dataList.size() == 0) {
                    callback.onDetailDataError("no data");
                    return;
                }
                // An empty newsList means the detail step returned nothing for this page.
                if (newsList == null || newsList.size() == 0) {
                    callback.onDetailDataError("no data");
                    return;
                }
                interactResults = dataList;
                // Copies interact entry i onto detail i; a null entry leaves that detail without
                // interact data.
                for (int i = 0; i < newsList.size(); i++) {
                    InteractResponseDataBean info = CollectionUtils.getItem(interactResults, i);
                    if (info == null) {
                        continue;
                    }
                    newsList.get(i).setInteract(info);
                }
                // Follow and like/collect lookups run only for a logged-in user; other users get
                // the page now.
                if (PDUtils.isLogin()) {
                    //如果用户登陆获取关注状态
                    loadCreatorAttention();
                } else {
                    callback.onDetailDataSuccess(newsList);
                }
            }

            @Override
            public void _onError(String e) {
                Logger.t(tag).d("_onError e:" + e);
                // The error text from the network layer goes to the listener unchanged.
                callback.onDetailDataError(e);
            }
        });
    }

    private void loadCreatorAttention() {
        Map<String, Object> data = new HashMap<>();
        List<Map<String, Object>> creatorIds = new ArrayList<>();
        // Builds one creatorId per detail in newsList order; a null detail or missing rmhInfo
        // sends an empty id so the response lines up by index.
        for (int i = 0; i < newsList.size(); i++) {
            NewsDetailBean detailBean = CollectionUtils.getItem(newsList, i);
            Map<String, Object> creator = new HashMap<>();
            if (detailBean == null) {
                creator.put("creatorId", "");
            } else {
                PeopleMasterBean rmhInfo = detailBean.getRmhInfo();
                if (rmhInfo == null) {
                    creator.put("creatorId", "");
                } else {
                    creator.put("creatorId", rmhInfo.getRmhId());
                }
            }
            creatorIds.add(creator);
        }
        data.put("creatorIds", creatorIds);
        Logger.t(tag).d("creatorIds:" + JsonUtils.objToJson(creatorIds));
        // handleFollowStatus saves follow statuses and then returns the like/collect request, so
        // the observer below receives like/collect data.
        Observable<BaseResponse<List<DisplayWorkInfoBean>>> observable = getRetrofit().getBatchAttentionStatus(getBody(data))
                .flatMap(listBaseResponse -> handleFollowStatus(listBaseResponse));

        request(observable, new BaseObserver<List<DisplayWorkInfoBean>>() {
            @Override
            protected void onSuccess(List<DisplayWorkInfoBean> o) {

                handleDisplayWorkInfo(o);
            }

            @Override
            protected void dealSpecialCode(int code, String msgInfo) {
                if (callback != null) {
                    callback.onDetailDataError(msgInfo);
                }
            }

            protected void handleDisplayWorkInfo(List<DisplayWorkInfoBean> datas) {
                // An empty like/collect response is reported as "no data", and the follow statuses
                // already stored are not applied.
                if (datas == null || datas.size() == 0) {
                    if (callback != null) {
                        callback.onDetailDataError("no data");
                    }
                    return;
                }
                // Applies like/collect info and follow status to detail i from position i of each
                // list; null entries are skipped.
                for (int i = 0; i < newsList.size(); i++) {
                    DisplayWorkInfoBean info = CollectionUtils.getItem(datas, i);
                    if (info != null) {
                        newsList.get(i).setDisplayWorkInfoBean(info);
                    }
                    MasterFollowsStatusBean statusBean = CollectionUtils.getItem(followsStatuses, i);
                    if (statusBean != null) {
                        newsList.get(i).setFollowsStatusBean(statusBean);
                    }
                }
                //刷新新闻list里面的关注状态
                callback.onDetailDataSuccess(newsList);
            }


            @Override
            protected void _onError(String s) {
                super._onError(s);
                // Base error handling runs, then the listener gets the error text as received.
                callback.onDetailDataError(s);
            }
        });

    }

    //处理关注状态
    private ObservableSource handleFollowStatus(BaseResponse<List<MasterFollowsStatusBean>> listBaseResponse) throws Exception {
        // Follow statuses are stored here and read later by handleDisplayWorkInfo, which runs only
        // after the like/collect response.
        followsStatuses = listBaseResponse.getData();
        return requestLikeCollectStatus();
    }

    private ObservableSource<BaseResponse<List<DisplayWorkInfoBean>>> requestLikeCollectStatus() {

        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> contentList = new ArrayList<Map<String, Object>>();

        // Each detail yields contentId, a contentType defaulting to "1" when newsType is empty,
        // and an optional contentRelId.
        for (int i = 0; i < newsList.size(); i++) {
            NewsDetailBean newsDetailBean = CollectionUtils.getItem(newsList, i);
            String contentId = "";
            String contentType = "1";
            String contentRelId = "";
            if (newsDetailBean != null) {
                RelInfoBean relInfo = newsDetailBean.getReLInfo();
                if (relInfo != null) {
                    contentRelId = relInfo.getRelId();
                }
                contentId = newsDetailBean.getNewsId();
                String type = newsDetailBean.getNewsType();
                if (!StringUtils2.isEmpty(type)) {
                    contentType = type;
                }
            }
            Map<String, Object> contentDetailBean = new HashMap<>();
            // Details with no news id are skipped, so positions here can differ from newsList.
            if (StringUtils2.isEmpty(contentId)) {
                continue;
            }
            contentDetailBean.put("contentId", contentId);
            if (StringUtils2.isEmpty(contentType)) {
                continue;
            }
            contentDetailBean.put("contentType", contentType);
            // An empty relation id or "0" is not sent. For example, news "n2" of type "2" with
            // relId "r9" becomes {contentId: n2, contentType: 2, contentRelId: r9}.
            if (StringUtils2.isNotEmpty(contentRelId) && !"0".equals(contentRelId)) {
                contentDetailBean.put("contentRelId", contentRelId);
            }

            contentList.add(contentDetailBean);
        }
        // With no valid ids, the listener gets "no data" and no request source is returned.
        if (CommonUtils2.isEmpty(contentList)) {
            if (callback != null) {
                callback.onDetailDataError("no data");
            }
            return null;
        }
        // The current user's id and type go with the list, so the statuses returned are that
        // user's.
        map.put("userId", AppConfigStore.getUserId());
        map.put("userType", AppConfigStore.getUserType());
        map.put("contentList", contentList);

        return getRetrofit().batchLikeAndCollectStatus(getBody(map));
    }

}
