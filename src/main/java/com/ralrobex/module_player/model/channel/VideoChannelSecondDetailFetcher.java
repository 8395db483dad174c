/*
 * Loads one page of channel or topic videos in either scroll direction and annotates each item in
 * place before passing the list to the VideoDataListener. loadMore chains the page request into a
 * batch interaction request. requestInteractData's observer attaches those results by position
 * and, for logged-in users, calls loadFollowStatus. That method chains a creator follow-status
 * request into buildLikeStatusRequest, and onFollowStatusLoaded attaches both results. Each stage
 * stores its result in a field that later stages read. Whenever a later request fails, the page is
 * still delivered if newsList holds items, otherwise an error is reported.
 */
package com.ralrobex.module_player.model.channel;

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

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoChannelSecondDetailFetcher extends BaseDataFetcher {
    private final String tag = "VideoChannelSecondDetailFetcher";
    private final VideoDataListener view;
    /**
     * Page items from the latest page response, assigned inside the loadMore flatMap. Every later
     * stage reads this list by index and mutates its items in place.
     */
    private List<NewsDetailBean> newsList;
    /**
     * Interaction results assigned in onSuccess and read only by the attach loop that follows.
     */
    private List<InteractResponseDataBean> interactList;
    /**
     * Follow states stored by the loadFollowStatus flatMap before the like/collect request is
     * built, then read by position in onFollowStatusLoaded.
     */
    private List<MasterFollowsStatusBean> followsStatusList;

    public VideoChannelSecondDetailFetcher(VideoDataListener videoDataListener) {
        this.view = videoDataListener;
    }

    /**
     * Only non-empty string arguments become query parameters. channelId takes precedence over
     * topicId: with channelId "c1" and topicId "t1" only channelId is sent, while with channelId
     * "" and topicId "t1" topicId is sent.
     */
    public void loadMore(String contentId,
                         String relId,
                         String contentType,
                         String refreshTime,
                         int pageAction,
                         String channelId,
                         String comId,
                         String topicId) {
        Map<String, Object> params = new HashMap<>();
        if (StringUtils2.isNotEmpty(comId)) {
            params.put("comId", comId);
        }
        if (StringUtils2.isNotEmpty(contentId)) {
            params.put("contentId", contentId);
        }
        if (StringUtils2.isNotEmpty(contentType)) {
            params.put("contentType", contentType);
        }
        if (StringUtils2.isNotEmpty(refreshTime)) {
            params.put("refreshTime", refreshTime);
        }
        // pageAction 0 and 1 page upwards, 2 and 3 page downwards
        if (pageAction == 2 || pageAction == 3) {
            params.put("nextFlag", 1);
        } else {
            params.put("nextFlag", 0);
        }
        // The page size is sent as the string "10", while nextFlag is sent as an integer.
        params.put("pageSize", "10");
        if (!StringUtils2.isEmpty(channelId)) {
            params.put("channelId", channelId);
        } else if (!StringUtils2.isEmpty(topicId)) {
            params.put("topicId", topicId);
        }
        if (StringUtils2.isNotEmpty(relId)) {
            params.put("relId", relId);
        }
        Logger.t(tag).d("请求更多数据：" + JsonUtils.objToJson(params));
        // The flatMap stores the page list, reports has-next to the listener, and swaps the page
        // response for the interaction request. The subscriber therefore only ever sees
        // interaction data.
        Observable<BaseResponse<List<InteractResponseDataBean>>> observable = getRetrofit().getChannelNextContent(params)
                .flatMap(baseResponse -> {
                    if (baseResponse != null) {
                        VideoInteractBean videoInteractBean = baseResponse.getData();
                        if (videoInteractBean != null) {
                            newsList = videoInteractBean.getList();
                            // Reports "no data" but does not stop the chain: with an empty list
                            // the loop below adds nothing and the interaction request still goes
                            // out with an empty contentList.
                            if (CollectionUtils.isEmpty((Collection<?>) newsList)) {
                                view.onDetailDataError("no data");
                            }
                            // Has-next goes to the upward or downward callback by direction. For
                            // example, pageAction 1 calls onUpPageHasData and pageAction 3 calls
                            // onDownPageHasData.
                            if (pageAction == 0 || pageAction == 1) {
                                if (view != null) {
                                    view.onUpPageHasData(videoInteractBean.getHasNext());
                                }
                            } else {
                                if (view != null) {
                                    view.onDownPageHasData(videoInteractBean.getHasNext());
                                }
                            }
                        } else {
                            view.onDetailDataError("no data");
                            // An empty observable emits nothing, so no interaction request is made
                            // and onSuccess is not reached for this call.
                            return Observable.empty();
                        }
                    } else {
                        view.onDetailDataError("no data");
                        return Observable.empty();
                    }
                    Map<String, Object> interactParams = new HashMap<>();
                    List<ContentDetailBean> contentList = new ArrayList<>();
                    // The interaction request is only built when the response carried data.
                    for (int i = 0; i < newsList.size(); i++) {
                        NewsDetailBean bean = CollectionUtils.getItem(newsList, i);
                        if (bean == null) {
                            // Null items still get an entry with an empty id, so request position
                            // i matches newsList position i and the response can be paired back by
                            // index.
                            contentList.add(new ContentDetailBean("", 1));
                        } else {
                            contentList.add(new ContentDetailBean(bean.getNewsId(), 1));
                        }
                    }
                    interactParams.put("contentList", contentList);
                    return getRetrofit().interactData(getBody(interactParams));
                });
        requestInteractData(observable);
    }


    /**
     * Subscribes the chained page-plus-interaction observable through BaseDataFetcher.request.
     * Success attaches interaction data and moves on to follow status when logged in. The
     * special-code and error paths fall back to whatever page data has already been stored.
     */
    private void requestInteractData(Observable<BaseResponse<List<InteractResponseDataBean>>> observable) {
        request(observable, new BaseObserver<List<InteractResponseDataBean>>() {
            @Override
            protected void onSuccess(List<InteractResponseDataBean> dataList) {
                Logger.t(tag).d("onSuccess dataList:" + JsonUtils.objToJson(dataList));
                if (view == null) {
                    return;
                }
                // An empty interaction result ends with an error, even though newsList may already
                // hold the page.
                if (dataList == null || dataList.size() == 0) {
                    view.onDetailDataError("no data");
                    return;
                }
                if (newsList == null || newsList.size() == 0) {
                    view.onDetailDataError("no data");
                    return;
                }
                interactList = dataList;
                // Pairs by index: entry i goes onto news item i, and a null entry leaves that
                // item's interaction state unchanged.
                for (int i = 0; i < newsList.size(); i++) {
                    InteractResponseDataBean dataBean = CollectionUtils.getItem(interactList, i);
                    if (dataBean != null) {
                        newsList.get(i).setInteract(dataBean);
                    }
                }
                // Follow and like/collect state depend on a user, so logged-out users get the list
                // right after the interaction data is attached.
                if (PDUtils.isLogin()) {
                    loadFollowStatus();
                } else {
                    view.onDetailDataSuccess(newsList);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                Logger.t(tag).d("request dealSpecialCode code:" + code + ",message:" + msg);
                // newsList was set before the interaction request ran, so a special code from that
                // request still shows the page without interaction data.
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

            @Override
            public void _onError(String e) {
                Logger.t(tag).d("_onError e:" + e);
                if (CollectionUtils.isNotEmpty(newsList)) {
                    if (view != null) {
                        view.onDetailDataSuccess(newsList);
                    }
                } else {
                    if (view != null) {
                        view.onDetailDataError(e);
                    }
                }
            }
        });
    }

    /**
     * Builds one creatorId entry per news item, using an empty string when the item or its creator
     * info is missing, so positions stay aligned with newsList. For example, three items where the
     * second lacks rmhInfo send [{creatorId:id0},{creatorId:""},{creatorId:id2}].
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
        Logger.t(tag).d("creatorIds:" + JsonUtils.objToJson(creatorIds));
        // The follow-status result is kept in followsStatusList and the chain switches to the
        // like/collect request. Only the like/collect list reaches onSuccess.
        Observable<BaseResponse<List<DisplayWorkInfoBean>>> workBeanObservable = getRetrofit().getBatchAttentionStatus(getBody(params)).flatMap(createBaseResponse -> {
            followsStatusList = createBaseResponse.getData();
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

            // Merges the like/collect and follow-status results into the page items by index, then
            // delivers the whole list.
            protected void onFollowStatusLoaded(List<DisplayWorkInfoBean> dataList) {
                // An empty like/collect result still delivers newsList with its interaction data.
                if (dataList == null || dataList.size() == 0) {
                    if (view != null) {
                        view.onDetailDataSuccess(newsList);
                    }
                    return;
                }
                // followsStatusList is read by position.
                // CollectionUtils.getItem tolerates shorter lists, so those items just keep their
                // existing state.
                // Like/collect results follow request order, which skips items without a contentId.
                List<DisplayWorkInfoBean> aligned = VideoDetailFetcher.alignLikeCollect(newsList, dataList);
                for (int i = 0; i < newsList.size(); i++) {
                    DisplayWorkInfoBean dataBean = CollectionUtils.getItem(aligned, i);
                    if (dataBean != null) {
                        newsList.get(i).setDisplayWorkInfoBean(dataBean);
                    }
                    MasterFollowsStatusBean statusBean = CollectionUtils.getItem(followsStatusList, i);
                    if (statusBean != null) {
                        newsList.get(i).setFollowsStatusBean(statusBean);
                    }
                }
                // Delivery happens after both result lists have been applied, so the listener
                // receives items with every annotation this chain collected.
                view.onDetailDataSuccess(newsList);
            }

            @Override
            protected void _onError(String e) {
                // The base error handling runs first; then the page is still delivered when it has
                // items, and the error text is reported only when it has none.
                super._onError(e);
                if (CollectionUtils.isNotEmpty(newsList)) {
                    if (view != null) {
                        view.onDetailDataSuccess(newsList);
                    }
                } else {
                    if (view != null) {
                        view.onDetailDataError(e);
                    }
                }
            }
        });
    }

    /**
     * Builds one entry per news item that has a contentId. contentType defaults to "1" and is
     * replaced by the item's newsType when that is non-empty. contentRelId is added only when
     * relId is non-empty and not "0". For example, an item with newsId "n1", no newsType and relId
     * "0" sends {contentId:"n1", contentType:"1"}.
     */
    private ObservableSource<BaseResponse<List<DisplayWorkInfoBean>>> buildLikeStatusRequest() {
        String contentType;
        String relId;
        Map<String, Object> params = new HashMap<>();
        List<Map<String, Object>> contentList = new ArrayList<>();
        // Unlike the other request bodies, this one skips items without a contentId. The resulting
        // list may then be shorter than newsList; onFollowStatusLoaded pairs it back.
        for (int i = 0; i < newsList.size(); i++) {
            NewsDetailBean newsDetailBean = CollectionUtils.getItem(newsList, i);
            contentType = String.valueOf(1);
            String newsId = "";
            relId = "";
            if (newsDetailBean != null) {
                RelInfoBean relInfoBean = newsDetailBean.getReLInfo();
                if (relInfoBean != null) {
                    relId = relInfoBean.getRelId();
                }
                newsId = newsDetailBean.getNewsId();
                String newsType = newsDetailBean.getNewsType();
                if (!StringUtils2.isEmpty(newsType)) {
                    contentType = newsType;
                }
            }
            Map<String, Object> contentItem = new HashMap<>();
            if (!StringUtils2.isEmpty(newsId)) {
                contentItem.put("contentId", newsId);
            } else {
                continue;
            }
            if (!StringUtils2.isEmpty(contentType)) {
                contentItem.put("contentType", contentType);
            } else {
                continue;
            }
            if (StringUtils2.isNotEmpty(relId)) {
                if (!"0".equals(relId)) {
                    contentItem.put("contentRelId", relId);
                }
            }
            contentList.add(contentItem);
        }
        // When no item had a contentId, "no data" is reported and null is returned instead of a
        // request.
        if (CommonUtils2.isEmpty(contentList)) {
            if (view != null) {
                view.onDetailDataError("no data");
            }
            return null;
        }
        // The user identity comes from AppConfigStore, since like and collect state is per user.
        params.put("userId", AppConfigStore.getUserId());
        params.put("userType", AppConfigStore.getUserType());
        params.put("contentList", contentList);
        return getRetrofit().batchLikeAndCollectStatus(getBody(params));
    }
}
