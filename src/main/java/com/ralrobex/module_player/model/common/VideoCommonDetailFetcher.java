/*
 * Loads one video's detail by contentId, attaches interaction data to its first item and, for
 * logged-in users, adds creator follow status and like/collect state before passing the list to
 * the VideoDataListener. loadDetail stores its arguments in fields and chains the detail request
 * into buildInteractRequest. The observer's onInteractLoaded then calls loadFollowStatus, which
 * chains the follow request into buildLikeStatusRequest. The stored contentId, relId, relType and
 * newsType feed that like/collect request, while newsList and followsList carry results between
 * stages. Failures deliver newsList when it has items and otherwise report an error.
 */
package com.ralrobex.module_player.model.common;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.custom.content.RelInfoBean;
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

public class VideoCommonDetailFetcher extends BaseDataFetcher {
    private final VideoDataListener view;
    /**
     * Detail items assigned from the detail response before the interaction request is built.
     * buildInteractRequest and buildLikeStatusRequest read its first item.
     */
    private List<NewsDetailBean> newsList;
    /**
     * Follow states from the batch attention request, set in the loadFollowStatus flatMap and read
     * by index in onFollowStatusLoaded.
     */
    private List<MasterFollowsStatusBean> followsList;
    private String contentId;
    /**
     * Starts as the caller's value and is replaced by the first item's newsType when that is
     * non-empty, inside buildLikeStatusRequest.
     */
    private String newsType;
    private String relId;
    private String relType;

    public VideoCommonDetailFetcher(VideoDataListener videoDataListener) {
        this.view = videoDataListener;
    }

    /**
     * The arguments are stored before validation. An empty contentId reports an error with an
     * empty message and makes no request. relId and relType are sent only when non-empty.
     */
    public void loadDetail(String contentId, String relId, String relType, String newsType) {
        this.contentId = contentId;
        this.relId = relId;
        this.relType = relType;
        this.newsType = newsType;
        Map<String, Object> params = new HashMap<>();
        if (StringUtils2.isEmpty(contentId)) {
            if (view != null) {
                view.onDetailDataError("");
            }
            return;
        }
        params.put("contentId", contentId);
        if (StringUtils2.isNotEmpty(relId)) {
            params.put("relId", relId);
        }
        if (StringUtils2.isNotEmpty(relType)) {
            params.put("relType", relType);
        }
        // newsList must be assigned before buildInteractRequest runs, because that method reads
        // rmhPlatform and channelId from the first item.
        Observable<BaseResponse<InteractResponseDataBean>> observable = getRetrofit().getOneNewsDetail(params).flatMap(
                (Function<BaseResponse<List<NewsDetailBean>>, ObservableSource<BaseResponse<InteractResponseDataBean>>>) createBaseResponse ->
                {
                    newsList = createBaseResponse.getData();
                    return buildInteractRequest();
                });
        request(observable, new BaseObserver<InteractResponseDataBean>() {
            @Override
            public void onSuccess(InteractResponseDataBean interactResponseDataBean) {
                onInteractLoaded(interactResponseDataBean);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (CollectionUtils.isNotEmpty(newsList)) {
                    if (view != null) {
                        view.onDetailDataSuccess(newsList);
                    }
                } else {
                    if (view != null) {
                        view.onDetailDataError(msg);
                    }
                }
            }

            // Only the first item receives interaction data, because the interaction request
            // covers the single contentId. A null result leaves that item unchanged.
            public void onInteractLoaded(InteractResponseDataBean dataBean) {
                if (view == null) {
                    return;
                }
                if (newsList == null || newsList.size() == 0) {
                    view.onDetailDataError("no data");
                    return;
                }
                if (dataBean != null) {
                    newsList.get(0).setInteract(dataBean);
                }
                if (PDUtils.isLogin()) {
                    loadFollowStatus();
                } else {
                    view.onDetailDataSuccess(newsList);
                }
            }

            @Override
            public void _onError(String e) {
                Logger.t("VideoCommonDetailFetcher").d("_onError e:" + e);
                if (CollectionUtils.isNotEmpty(newsList)) {
                    if (view != null) {
                        view.onDetailDataSuccess(newsList);
                    }
                } else {
                    if (view != null) {
                        // Errors with no loaded detail are reported as "no network", whatever text
                        // e carries.
                        view.onDetailDataError("no network");
                    }
                }
            }
        });
    }

    /**
     * Sends one creatorId per item, with an empty string when the item or its creator info is
     * missing, then chains into the like/collect request. The follow result is kept in
     * followsList, and only the like/collect list reaches onSuccess.
     */
    private void loadFollowStatus() {
        Map<String, Object> params = new HashMap<>();
        List<Map<String, Object>> creatorIds = new ArrayList<>();
        Map<String, Object> creatorId;
        for (int i = 0; i < newsList.size(); i++) {
            NewsDetailBean detailBean = CollectionUtils.getItem(newsList, i);
            creatorId = new HashMap<>();
            if (detailBean == null) {
                creatorId.put("creatorId", "");
            } else {
                PeopleMasterBean masterBean = detailBean.getRmhInfo();
                if (masterBean == null) {
                    creatorId.put("creatorId", "");
                } else {
                    creatorId.put("creatorId", masterBean.getRmhId());
                }
            }
            creatorIds.add(creatorId);
        }
        params.put("creatorIds", creatorIds);
        Logger.t("VideoCommonDetailFetcher").d("creatorIds:" + JsonUtils.objToJson(creatorIds));
        Observable<BaseResponse<List<DisplayWorkInfoBean>>> workBeanObservable = getRetrofit().getBatchAttentionStatus(getBody(params)).flatMap(createBaseResponse -> {
            followsList = createBaseResponse.getData();
            return buildLikeStatusRequest();
        });
        request(workBeanObservable, new BaseObserver<List<DisplayWorkInfoBean>>() {
            @Override
            protected void onSuccess(List<DisplayWorkInfoBean> dataList) {
                onFollowStatusLoaded(dataList);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (CollectionUtils.isNotEmpty(newsList)) {
                    if (view != null) {
                        view.onDetailDataSuccess(newsList);
                    }
                } else {
                    if (view != null) {
                        view.onDetailDataError(msg);
                    }
                }
            }

            // Pairs dataList and followsList with newsList by index, without realignment. Since
            // the like/collect request holds a single item, its entry lands on index 0.
            protected void onFollowStatusLoaded(List<DisplayWorkInfoBean> dataList) {
                if (newsList == null || newsList.size() == 0) {
                    if (view != null) {
                        view.onDetailDataError("no data");
                    }
                    return;
                }
                for (int i = 0; i < newsList.size(); i++) {
                    DisplayWorkInfoBean dataBean = CollectionUtils.getItem(dataList, i);
                    if (dataBean != null) {
                        newsList.get(i).setDisplayWorkInfoBean(dataBean);
                    }
                    MasterFollowsStatusBean statusBean = CollectionUtils.getItem(followsList, i);
                    if (statusBean != null) {
                        newsList.get(i).setFollowsStatusBean(statusBean);
                    }
                }
                view.onDetailDataSuccess(newsList);
            }

            @Override
            protected void _onError(String e) {
                // The base error handling runs before the same fallback used elsewhere: deliver
                // newsList when it has items, otherwise report "no network".
                super._onError(e);
                if (CollectionUtils.isNotEmpty(newsList)) {
                    if (view != null) {
                        view.onDetailDataSuccess(newsList);
                    }
                } else {
                    if (view != null) {
                        view.onDetailDataError("no network");
                    }
                }
            }
        });
    }

    /**
     * Builds the single-item interaction query: the stored contentId, contentType 1, detail "1"
     * and rmhPlatform from the first item, defaulting to 0. channelId is added only when the first
     * item's relInfo has a non-empty one. With no loaded items the query is {contentId,
     * contentType:1, detail:"1", rmhPlatform:0}.
     */
    private ObservableSource<BaseResponse<InteractResponseDataBean>> buildInteractRequest() {
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", contentId);
        params.put("contentType", 1);
        int rmhPlatform = 0;
        if (CollectionUtils.isNotEmpty(newsList)) {
            NewsDetailBean newsDetailBean = newsList.get(0);
            if (newsDetailBean != null) {
                rmhPlatform = newsDetailBean.rmhPlatform;
                RelInfoBean relInfoBean = newsDetailBean.getReLInfo();
                if (relInfoBean != null) {
                    if (StringUtils2.isNotEmpty(relInfoBean.getChannelId())) {
                        params.put("channelId", newsDetailBean.getReLInfo().getChannelId());
                    }
                }
            }
        }
        params.put("detail", "1");
        params.put("rmhPlatform", rmhPlatform);
        return getRetrofit().getInteractDataV2(params);
    }

    /**
     * Builds a one-entry like/collect request from the stored contentId and the effective
     * newsType, meaning the first item's type when present and otherwise the caller's. An empty
     * contentId or newsType reports "no data" and returns null instead of a request.
     */
    private ObservableSource<BaseResponse<List<DisplayWorkInfoBean>>> buildLikeStatusRequest() {
        NewsDetailBean detailBean = CollectionUtils.getItem(newsList, 0);
        String type = null;
        if (detailBean != null) {
            type = detailBean.getNewsType();
        }
        if (!StringUtils2.isEmpty(type)) {
            newsType = type;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppConfigStore.getUserId());
        params.put("userType", AppConfigStore.getUserType());
        List<Map<String, Object>> contentList = new ArrayList<>();
        Map<String, Object> contentItem = new HashMap<>();
        if (StringUtils2.isEmpty(contentId)) {
            if (view != null) {
                view.onDetailDataError("no data");
            }
            return null;
        }
        contentItem.put("contentId", contentId);
        if (StringUtils2.isEmpty(newsType)) {
            if (view != null) {
                view.onDetailDataError("no data");
            }
            return null;
        }
        contentItem.put("contentType", newsType);
        // relId and relType are passed as given to loadDetail, with no emptiness check, unlike the
        // detail query.
        contentItem.put("contentRelId", relId);
        contentItem.put("relType", relType);
        contentList.add(contentItem);
        if (CommonUtils2.isEmpty(contentList)) {
            if (view != null) {
                view.onDetailDataError("no data");
            }
            return null;
        }
        params.put("contentList", contentList);
        return getRetrofit().batchLikeAndCollectStatus(getBody(params));
    }
}
