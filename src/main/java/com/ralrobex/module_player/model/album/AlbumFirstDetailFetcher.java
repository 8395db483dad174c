/*
 * Loads everything shown when an album video is first opened: the page of episodes around a
 * content id, their news details, their interaction counts and, for logged-in users, follow, like
 * and collect status, all merged into one list of NewsDetailBean for the listener. The requests
 * run as one flatMap chain per stage, and each stage reads fields written by the previous stage
 * (albumItems, newsList, followsStatusList). Position is the join key throughout: every request
 * list is built in newsList order and response element i is attached to news item i. Paging state
 * is written into the caller's VodDetailIntentBean and announced through onUpPageHasData and
 * onDownPageHasData.
 */
package com.ralrobex.module_player.model.album;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.entity.AlbumListBean;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.custom.ArticleParamsBean;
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
 * 独立负责「首次进入加载当前视频详情+剧集选集初始化」的 Fetcher。
 */
public class AlbumFirstDetailFetcher extends BaseDataFetcher {

    /**
     * Id and cover of each non-null episode on the loaded page; the cover is later copied onto the
     * news item with the same index.
     */
    private final List<VodDetailIntentBean> albumItems = new ArrayList<>();
    /**
     * The list finally delivered to the listener; it is filled in place by each stage, so the
     * listener holds the field itself.
     */
    private final List<NewsDetailBean> newsList = new ArrayList<>();
    private final VideoDataListener callback;

    /**
     * Set from the interaction response and read by index when attaching results to newsList.
     */
    private List<InteractResponseDataBean> interactList;
    /**
     * Holds the follow-status response between the attention request and the like/collect request,
     * because the flatMap passes only the latter on to the observer.
     */
    private List<MasterFollowsStatusBean> followsStatusList;

    public AlbumFirstDetailFetcher(VideoDataListener callback) {
        this.callback = callback;
    }

    /**
     * Chains four requests: album page, news details, interaction data, then, if logged in, follow
     * and like/collect status. The lists are fields that hold only the latest call's results.
     */
    public void loadFirstPage(String albumId, String contentId, String refreshTime, VodDetailIntentBean firstBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("serialsId", albumId);
        // Unlike AlbumContentFetcher, contentId is put even when null or blank, and no pageNum is
        // sent; the page comes back in the response and is read in parseAlbumPage.
        map.put("contentId", contentId);
        map.put("pageSize", 10);
        map.put("refreshTime", refreshTime);
        Observable<BaseResponse<List<InteractResponseDataBean>>> flatMap = getRetrofit()
                .serialsContentList(map)
                .flatMap(response -> parseAlbumPage(firstBean, response))
                .flatMap(new Function<BaseResponse<List<NewsDetailBean>>, ObservableSource<? extends BaseResponse<List<InteractResponseDataBean>>>>() {

                    @Override
                    public ObservableSource<? extends BaseResponse<List<InteractResponseDataBean>>> apply(BaseResponse<List<NewsDetailBean>> newsResponse) throws Exception {
                        // A null or empty detail response does not stop the chain; the interaction
                        // request is still sent for the then empty newsList.
                        newsList.clear();
                        if (newsResponse != null) {
                            List<NewsDetailBean> newsBeans = newsResponse.getData();
                            if (CollectionUtils.isNotEmpty(newsBeans)) {
                                newsList.addAll(newsBeans);
                            }
                        }

                        Map<String, Object> params = new HashMap<>();
                        List<ContentDetailBean> contentList = new ArrayList<>();
                        // Pairs by position: news item i gets the interaction entry at i and the
                        // cover of album item i, with an empty id keeping slots aligned for a null
                        // news item.
                        for (int i = 0; i < newsList.size(); i++) {
                            NewsDetailBean newsBean = CollectionUtils.get(newsList, i);
                            if (newsBean == null) {
                                contentList.add(new ContentDetailBean("", 1));
                            } else {
                                contentList.add(new ContentDetailBean(newsBean.getNewsId(), 1));
                            }
                            VodDetailIntentBean vodDetailIntentBean = ArrayUtil.safeGet(i, albumItems);
                            if (vodDetailIntentBean != null && newsBean != null) {
                                newsBean.setAlbumCoverUrl(vodDetailIntentBean.getCoverUrl());
                            }
                        }
                        params.put("contentList", contentList);
                        return getRetrofit().interactData(getBody(params));
                    }
                });
        requestInteractData(flatMap);
    }

    /**
     * Converts the album page into albumItems, records the paging state into intentBean, and
     * returns the news-detail request for those episode ids, which becomes the next stage of the
     * chain. Null episodes are dropped, so albumItems can be shorter than the page.
     */
    private ObservableSource<BaseResponse<List<NewsDetailBean>>> parseAlbumPage(VodDetailIntentBean intentBean, BaseResponse response) throws Exception {
        albumItems.clear();
        if (response != null) {
            AlbumListBean albumResult = (AlbumListBean) response.getData();
            if (albumResult != null) {
                List<AlbumListBean.AlbumBean> albums = albumResult.getList();
                if (CollectionUtils.isNotEmpty(albums)) {
                    for (AlbumListBean.AlbumBean item : albums) {
                        if (item != null) {
                            VodDetailIntentBean vodBean = new VodDetailIntentBean();
                            vodBean.setContentId(item.getObjectId());
                            vodBean.setCoverUrl(item.getCoverUrl());
                            albumItems.add(vodBean);
                        }
                    }
                    // Both the up and down page numbers start at the page just loaded, so later
                    // scrolling in either direction continues from that page.
                    intentBean.setGoUpPageNum(albumResult.getPageNum());// 更新上一页页码
                    intentBean.setGoDownPageNum(albumResult.getPageNum());// 更新下一页页码
                    intentBean.setTotalCount(albumResult.getTotalCount());// 总共多少条数据
                    if (callback != null) {
                        // Example: pageNum 1 gives 0, meaning nothing above; pageNum 3 gives 1.
                        callback.onUpPageHasData(albumResult.getPageNum() == 1 ? 0 : 1);// 第一页则没有上一页数据
                    }
                    if (callback != null) {
                        // hasNext arrives as a string and is passed on as its integer value.
                        callback.onDownPageHasData(Integer.parseInt(albumResult.getHasNext()));// 是否有下一页数据
                    }
                } else {
                    callback.onDetailDataError("no data");
                }
            } else {
                callback.onDetailDataError("no data");
            }
        }
        // This request is built whatever happened above, so an empty or missing page still sends
        // the news-detail request with an empty contents list.
        Map<String, Object> map = new HashMap<>();
        List<ArticleParamsBean> articleList = new ArrayList<>();
        for (VodDetailIntentBean item : albumItems) {
            ArticleParamsBean paramsBean = new ArticleParamsBean();
            paramsBean.setContentId(item.getContentId());
            articleList.add(paramsBean);
        }
        map.put("contents", articleList);
        Logger.t("VideoAlbumFirstDetailFetcher").d("请求上一页参数：" + JsonUtils.objToJson(articleList));
        return getRetrofit().getNewsDetail(getBody(map));
    }


    /**
     * Subscribes to the whole first-load chain; what reaches onSuccess is the interaction response
     * produced by the last flatMap.
     */
    private void requestInteractData(Observable<BaseResponse<List<InteractResponseDataBean>>> observable) {
        request(observable, new BaseObserver() {

            @Override
            protected void onSuccess(Object o) {
                handleInteractList((List<InteractResponseDataBean>) o);
            }

            @Override
            protected void dealSpecialCode(int retCode, String msg) {
                Logger.t("VideoAlbumFirstDetailFetcher").d("request dealSpecialCode code:" + retCode + ",message:" + msg);
                if (callback != null) {
                    callback.onDetailDataError(msg);
                }
            }

            protected void handleInteractList(List<InteractResponseDataBean> dataList) {
                Logger.t("VideoAlbumFirstDetailFetcher").d("onSuccess dataList:" + JsonUtils.objToJson(dataList));
                if (callback == null) {
                    return;
                }
                if (dataList == null || dataList.size() == 0) {
                    callback.onDetailDataError("no data");
                    return;
                }
                // An empty newsList ends in an error even when the interaction result has entries.
                if (newsList != null && newsList.size() != 0) {
                    interactList = dataList;
                    // The loop is bounded by newsList, so interaction results beyond its length
                    // are ignored and a null entry leaves that news item without interaction data.
                    for (int i = 0; i < newsList.size(); i++) {
                        InteractResponseDataBean bean = CollectionUtils.get(interactList, i);
                        if (bean != null) {
                            newsList.get(i).setInteract(bean);
                        }
                    }
                    // For a logged-in user, success is reported only after the follow and
                    // like/collect requests complete; otherwise the list is delivered here with
                    // interaction data only.
                    if (PDUtils.isLogin()) {
                        requestAttentionStatus();
                    } else {
                        callback.onDetailDataSuccess(newsList);// 数据加载成功
                    }
                } else {
                    callback.onDetailDataError("no data");
                }
            }

            @Override
            public void _onError(String msg) {
                Logger.t("VideoAlbumFirstDetailFetcher").d("_onError e:" + msg);
                callback.onDetailDataError(msg);
            }
        });
    }


    /**
     * 查询创作者关注状态，之后查询点赞和收藏状态
     */
    private void requestAttentionStatus() {
        // Sends one creatorIds entry per news item, with an empty id where the item or its creator
        // info is null, so the follow-status response can be matched to newsList by index.
        Map<String, Object> params = new HashMap<>();
        List<Map<String, String>> creatorIds = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            NewsDetailBean bean = CollectionUtils.get(newsList, i);
            Map<String, String> creatorId = new HashMap<>();
            if (bean == null) {
                creatorId.put("creatorId", "");
            } else {
                PeopleMasterBean rmhInfo = bean.getRmhInfo();// 人民号信息
                if (rmhInfo == null) {
                    creatorId.put("creatorId", "");
                } else {
                    creatorId.put("creatorId", rmhInfo.getRmhId());
                }
            }
            creatorIds.add(creatorId);
        }
        params.put("creatorIds", creatorIds);
        Logger.t("VideoAlbumFirstDetailFetcher").d("creatorIds:" + JsonUtils.objToJson(creatorIds));
        // The follow-status response is stored by extractFollowsStatus and replaced in the stream
        // by the like/collect request, so onSuccess below receives the like/collect list.
        request(getRetrofit().getBatchAttentionStatus(getBody(params))
                        .flatMap(response -> extractFollowsStatus(response))
                , new BaseObserver() {
                    @Override
                    protected void onSuccess(Object data) {
                        handleAttentionList((List<DisplayWorkInfoBean>) data);
                    }

                    @Override
                    protected void dealSpecialCode(int retCode, String msg) {
                        if (callback != null) {
                            callback.onDetailDataError(msg);
                        }
                    }

                    protected void handleAttentionList(List<DisplayWorkInfoBean> displayWorkInfoBeans) {
                        // The like/collect result decides success; when it is empty an error is
                        // reported and the stored follow statuses are never attached.
                        if (displayWorkInfoBeans != null && displayWorkInfoBeans.size() != 0) {
                            // Each news item i takes like/collect entry i and follow-status entry
                            // i, each attached only when non-null.
                            for (int i = 0; i < newsList.size(); i++) {
                                DisplayWorkInfoBean bean = CollectionUtils.get(displayWorkInfoBeans, i);
                                if (bean != null) {
                                    newsList.get(i).setDisplayWorkInfoBean(bean);// 作品公共数据
                                }
                                MasterFollowsStatusBean bean1 = CollectionUtils.get(followsStatusList, i);

                                if (bean1 != null) {
                                    newsList.get(i).setFollowsStatusBean(bean1);// 关注信息
                                }
                            }
                            callback.onDetailDataSuccess(newsList);// 数据加载成功
                        } else {
                            if (callback != null) {
                                callback.onDetailDataError("no data");
                            }
                        }

                    }

                    @Override
                    protected void _onError(String msg) {
                        // Runs the base observer's error handling before informing the listener.
                        super._onError(msg);
                        callback.onDetailDataError(msg);
                    }
                });
    }

    /**
     * Saves the follow-status data in a field and starts the like/collect request in its place;
     * only that request's response continues down the stream.
     */
    private ObservableSource<BaseResponse<List<DisplayWorkInfoBean>>> extractFollowsStatus(BaseResponse response) throws Exception {
        followsStatusList = (List<MasterFollowsStatusBean>) response.getData();
        return requestLikeCollectStatus();
    }

    /**
     * 查询点赞和收藏状态
     */
    private ObservableSource<BaseResponse<List<DisplayWorkInfoBean>>> requestLikeCollectStatus() {
        // Builds one status entry per news item in newsList order, sends it with the current
        // user's id and type from AppConfigStore, and returns the request as the chain's final
        // stage.
        Map<String, Object> map = new HashMap<>();
        List<Map<String, String>> contentList = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            NewsDetailBean bean = CollectionUtils.get(newsList, i);
            String relId = "";
            String contentId = "";
            // Content type defaults to "1" when the news item is null or its newsType is blank.
            String contentType = String.valueOf(1);
            if (bean != null) {
                RelInfoBean relInfo = bean.getReLInfo();
                if (relInfo != null) {
                    relId = relInfo.getRelId();
                }
                contentId = bean.getNewsId();
                contentType = bean.getNewsType();
                if (StringUtils2.isBlank(contentType)) {
                    contentType = String.valueOf(1);
                }
            }
            Map<String, String> eachContentMap = new HashMap<>();
            eachContentMap.put("contentId", contentId);
            eachContentMap.put("contentType", contentType);
            boolean isNotBlank = StringUtils2.isNotBlank(relId);
            // contentRelId is sent only for a real relation id: "0" or a blank value leaves the
            // key out, while "123" is included.
            if (isNotBlank && !"0".equals(relId)) {
                eachContentMap.put("contentRelId", relId);
            }
            contentList.add(eachContentMap);
        }
        map.put("userId", AppConfigStore.getUserId());
        map.put("userType", AppConfigStore.getUserType());
        map.put("contentList", contentList);
        return getRetrofit().batchLikeAndCollectStatus(getBody(map));
    }
}
