/*
 * Runs four chained requests per page on one RxJava stream: the album page, the news details for
 * its ids and the interaction data. For logged-in users it then starts a second stream for follow
 * status, followed by like/collect status. The instance keeps state between stages and across
 * pages: albumItems and newsList are cleared and refilled in place, and interactList and
 * followsStatusList hold the latest replies. Two page loads running at once on one instance would
 * therefore share these lists. Every stage aligns its lists by index with newsList.
 */
package com.ralrobex.module_player.model.fetcher.album;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.entity.AlbumListBean;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.custom.ArticleParamsBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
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
 * Loads one page of an album (series) and enriches each item in stages: the album list, then news
 * details, then interaction data and, for a logged-in user, follow and like/collect status. The
 * result goes to the listener as one list.
 */
public class AlbumMoreDetailFetcher extends BaseDataFetcher {
    /**
     * Receives the paging flags, the errors and the finished list.
     */
    private final VideoDataListener callback;
    /**
     * Holds only the items of the latest non-empty album page. Its index i lines up with newsList
     * index i, which lets the album cover be copied over by position.
     */
    private final List<VodDetailIntentBean> albumItems = new ArrayList<>();
    /**
     * Filled in place, so the list the listener receives is the same object that later pages clear
     * and refill.
     */
    private final List<NewsDetailBean> newsList = new ArrayList<>();
    /**
     * Latest interaction reply, applied to newsList by index.
     */
    private List<InteractResponseDataBean> interactList;
    /**
     * Set when the follow-status reply arrives, and read by index once the like/collect reply is
     * in.
     */
    private List<MasterFollowsStatusBean> followsStatusList;

    public AlbumMoreDetailFetcher(VideoDataListener callback) {
        this.callback = callback;
    }

    /**
     * nowPageNum picks the paging direction: 0 or 1 pages upward, any other value pages downward.
     * pageNum is the server page to request. contentIds is sent as "refreshTime".
     */
    public void loadSerialsPage(String serialsId, int pageNum, int nowPageNum,
                                String contentIds, VodDetailIntentBean intentBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("serialsId", serialsId);
        // pageNum is sent as is. nowPageNum never reaches the server and only chooses the paging
        // direction.
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        map.put("refreshTime",contentIds);

        // The album reply flows into handleAlbumResponse, whose detail request is flattened into
        // the next stage. The interaction request built there is what requestInteractData finally
        // subscribes to. handleAlbumResponse receives nowPageNum, not pageNum, as its pageNum
        // argument.
        requestInteractData(getRetrofit()
                .serialsContentList(map)
                .<BaseResponse<List<NewsDetailBean>>>flatMap(response -> handleAlbumResponse(nowPageNum, intentBean, response))
                .flatMap(new Function<BaseResponse<List<NewsDetailBean>>,
                        ObservableSource<? extends BaseResponse<List<InteractResponseDataBean>>>>() {
                    @Override
                    public ObservableSource<? extends BaseResponse<List<InteractResponseDataBean>>>
                    apply(BaseResponse<List<NewsDetailBean>> response) throws Exception {
                        // A null detail response leaves newsList as it was.
                        if (response != null) {
                            List<NewsDetailBean> data = response.getData();
                            if (CollectionUtils.isNotEmpty(data)) {
                                // The previous page is replaced only when the new detail response
                                // has data. An empty response keeps the old items, and they are
                                // sent again.
                                newsList.clear();
                                newsList.addAll(data);
                            }
                        }
                        // Built from newsList after any replacement, so it covers either the new
                        // page or the kept previous one.
                        Map<String, Object> map = new HashMap<>();
                        List<ContentDetailBean> list = new ArrayList<>();
                        // The interaction request carries one entry per news item, in the same
                        // order, and the reply is matched back by index. A null item still gets an
                        // entry with an empty id, so the later positions keep their place.
                        for (int i = 0; i < newsList.size(); i++) {
                            // getItem returns null for a null entry, which takes the empty-id
                            // branch below.
                            NewsDetailBean bean = CollectionUtils.getItem(newsList, i);
                            if (bean == null) {
                                list.add(new ContentDetailBean("", 1));
                            } else {
                                list.add(new ContentDetailBean(bean.getNewsId(), 1));
                            }
                            // The album cover is matched to the news item by position only. If the
                            // two responses come back in different orders, an item gets the wrong
                            // cover.
                            VodDetailIntentBean albumBean = ArrayUtil.safeGet(i, albumItems);
                            if (null != albumBean && bean != null) {
                                bean.setAlbumCoverUrl(albumBean.getCoverUrl());
                            }
                        }
                        // Each entry pairs a content id with the fixed type 1.
                        map.put("contentList", list);
                        return getRetrofit().interactData(getBody(map));
                    }
                }));
    }

    /**
     * Rebuilds albumItems from the album page, reports to the listener whether more pages exist,
     * and records the reached page number on intentBean. It then requests details for the ids
     * collected. When the page is empty it reports an error and requests nothing more.
     */
    private ObservableSource handleAlbumResponse(int pageNum, VodDetailIntentBean intentBean, BaseResponse response) throws Exception {
        // A null album response skips all checks and requests details for the albumItems left from
        // the previous page.
        if (null != response) {
            // The cast assumes that this reply carries an AlbumListBean.
            AlbumListBean albumListBean = (AlbumListBean) response.getData();
            if (albumListBean != null) {
                List<AlbumListBean.AlbumBean> list = albumListBean.getList();
                if (CollectionUtils.isNotEmpty(list)) {
                    // Cleared only once the page is known to be non-empty. Null entries are
                    // skipped, so albumItems can hold fewer items than the server returned.
                    albumItems.clear();
                    for (AlbumListBean.AlbumBean albumBean : list) {
                        if (null != albumBean) {
                            VodDetailIntentBean bean = new VodDetailIntentBean();
                            bean.setContentId(albumBean.getObjectId());
                            bean.setCoverUrl(albumBean.getCoverUrl());
                            albumItems.add(bean);
                        }
                    }
                    // status 0 and 1 page upwards, every other status pages downwards
                    if (pageNum == 0 || pageNum == 1) {
                        if (callback != null) {
                            // The server's page 1 is the first page, so there is nothing above it.
                            // Page 1 reports 0, and any other page reports 1.
                            callback.onUpPageHasData(albumListBean.getPageNum() == 1 ? 0 : 1);
                        }
                        // Records the page the server actually returned, for example 3, so the
                        // next upward load knows where it stands.
                        intentBean.setGoUpPageNum(albumListBean.getPageNum());
                    } else {
                        if (callback != null) {
                            // hasNext comes as a string. A value that is not numeric throws
                            // NumberFormatException and ends the stream through the error path.
                            callback.onDownPageHasData(Integer.parseInt(albumListBean.getHasNext()));
                        }
                        // Same for downward paging, recorded separately from the upward page
                        // number.
                        intentBean.setGoDownPageNum(albumListBean.getPageNum());
                    }
                } else {
                    // Unlike the branches above, this call has no null check on callback.
                    callback.onDetailDataError("no data");
                    // Observable.empty completes without emitting, so the detail and interaction
                    // requests never run and the listener sees only this error.
                    return Observable.empty();
                }
            } else {
                // A reply without data ends the stream the same way as an empty list.
                callback.onDetailDataError("no data");
                return Observable.empty();
            }
        }
        // The detail request lists the content ids in albumItems order, and newsList is later
        // indexed against that order.
        Map<String, Object> map = new HashMap<>();
        List<ArticleParamsBean> list = new ArrayList<>();
        // One ArticleParamsBean per album item, carrying only the content id.
        for (VodDetailIntentBean item : albumItems) {
            ArticleParamsBean bean = new ArticleParamsBean();
            bean.setContentId(item.getContentId());
            list.add(bean);
        }
        // Sent under the contents key. The reply becomes the input of the next stage.
        map.put("contents", list);
        Logger.t("VideoAlbumFirstDetailFetcher").d("请求上一页参数：" + JsonUtils.objToJson(list));
        return getRetrofit().getNewsDetail(getBody(map));
    }

    /**
     * Last stage for a logged-out user. A logged-in user goes on to the follow-status and
     * like/collect requests before the listener is told. An empty reply or an empty newsList is
     * reported as "no data", and no partial list is sent.
     */
    private void requestInteractData(Observable<BaseResponse<List<InteractResponseDataBean>>> observable) {
        request(observable, new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                // The raw observer delivers Object, and the cast relies on the interaction stage's
                // reply type.
                List<InteractResponseDataBean> dataList = (List<InteractResponseDataBean>) data;
                Logger.t("VideoAlbumFirstDetailFetcher").d("onSuccess dataList:" + JsonUtils.objToJson(dataList));
                // With no listener, the result is discarded and no status requests are made.
                if (null == callback) {
                    return;
                }
                // An empty interaction reply fails the page, even though newsList may already hold
                // details.
                if (null == dataList || dataList.size() == 0) {
                    callback.onDetailDataError("no data");
                    return;
                }

                // Also fails when neither this page nor an earlier one produced any details.
                if (null == newsList || newsList.size() == 0) {
                    callback.onDetailDataError("no data");
                    return;
                }

                interactList = dataList;
                // Replies are matched by index, so reply entry 2 goes to newsList item 2.
                for (int i = 0; i < newsList.size(); i++) {
                    // getItem is used so that a reply shorter than newsList leaves the trailing
                    // items without interaction data instead of failing.
                    InteractResponseDataBean info = CollectionUtils.getItem(interactList, i);
                    if (null != info) {
                        // Sets the interaction info on the item object, which is the same object
                        // the listener later receives.
                        newsList.get(i).setInteract(info);
                    }
                }

                // Logged-in users wait for follow and like/collect status before the listener sees
                // the list. Guests get the list now.
                if (PDUtils.isLogin()) {
                    requestAttentionStatus();
                } else {
                    callback.onDetailDataSuccess(newsList);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                // Server rejections log the code and forward only the message.
                Logger.t("VideoAlbumFirstDetailFetcher").d("request dealSpecialCode code:" + code + ",message:" + message);
                if (callback != null)
                    callback.onDetailDataError(message);
            }

            @Override
            public void _onError(String e) {
                // Request errors are logged and forwarded as the error text.
                Logger.t("VideoAlbumFirstDetailFetcher").d("_onError e:" + e);
                callback.onDetailDataError(e);
            }
        });
    }

    /**
     * Sends one creatorId per news item, in newsList order. A missing item or creator gets "" so
     * the indexes stay aligned with newsList for the follow-status reply.
     */
    private void requestAttentionStatus() {
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            NewsDetailBean bean = CollectionUtils.getItem(newsList, i);
            Map<String, Object> childMap = new HashMap<>();
            if (bean == null) {
                childMap.put("creatorId", "");
            } else {
                PeopleMasterBean masterBean = bean.getRmhInfo();
                if (masterBean == null) {
                    childMap.put("creatorId", "");
                } else {
                    childMap.put("creatorId", masterBean.getRmhId());
                }
            }
            list.add(childMap);
        }
        // Sent under creatorIds as a list of single-key maps, for example [{"creatorId":""}] for
        // an item without a creator.
        map.put("creatorIds", list);
        Logger.t("VideoAlbumFirstDetailFetcher").d("creatorIds:" + JsonUtils.objToJson(list));

        // The follow-status reply is saved in followsStatusList before the like/collect request is
        // chained. handleAttentionResult then reads both lists by the same index.
        request(getRetrofit().getBatchAttentionStatus(getBody(map))
                .flatMap(response -> handleFollowsResponse(response)), new BaseObserver() {
            // The like/collect reply from the inner request arrives here, not the follow-status
            // reply.
            @Override
            protected void onSuccess(Object data) {
                List<DisplayWorkInfoBean> dataList = (List<DisplayWorkInfoBean>) data;
                handleAttentionResult(dataList);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                // A server rejection is passed on as the error message.
                if (callback != null)
                    callback.onDetailDataError(message);
            }

            protected void handleAttentionResult(List<DisplayWorkInfoBean> dataList) {
                // An empty like/collect reply fails the whole page, even though interaction data
                // is already on the items.
                if (null == dataList || dataList.size() == 0) {
                    if (null != callback)
                        callback.onDetailDataError("no data");
                    return;
                }
                // Each item receives like/collect info and follow status from the same index, so
                // item 0 takes entry 0 of both replies.
                for (int i = 0; i < newsList.size(); i++) {
                    DisplayWorkInfoBean info = CollectionUtils.getItem(dataList, i);
                    if (null != info)
                        newsList.get(i).setDisplayWorkInfoBean(info);
                    // The follow status is applied only when the like/collect entry at the same
                    // index exists. followsStatusList may be null or shorter, and getItem then
                    // yields null.
                    MasterFollowsStatusBean statusBean = CollectionUtils.getItem(followsStatusList, i);
                    if (null != info)
                        newsList.get(i).setFollowsStatusBean(statusBean);
                }
                // The listener receives the same newsList object here as on the guest path.
                callback.onDetailDataSuccess(newsList);
            }

            @Override
            protected void _onError(String e) {
                // Runs the base error handling first, then reports the text.
                super._onError(e);
                callback.onDetailDataError(e);
            }
        });
    }

    /**
     * Saves the follow-status data and then builds the like/collect request from the current
     * newsList.
     */
    private ObservableSource handleFollowsResponse(BaseResponse response) throws Exception {
        // The cast is unchecked and holds only if the reply data is a list of follow-status beans.
        followsStatusList = (List<MasterFollowsStatusBean>) response.getData();
        return buildLikeCollectRequest();
    }

    /**
     * Builds one entry per news item in newsList order, so the reply lines up with the
     * follow-status list by index.
     */
    private ObservableSource<BaseResponse<List<DisplayWorkInfoBean>>> buildLikeCollectRequest() {
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            NewsDetailBean bean = CollectionUtils.getItem(newsList, i);
            // A null item still adds an entry, with empty ids and type "1".
            String contentRelId = "";
            String contentId = "";
            // Defaults to type "1" when the item has no type of its own.
            String contentType = String.valueOf(1);
            if (bean != null) {
                // Missing relation info leaves contentRelId empty, so the key is left out.
                if (bean.getReLInfo() != null)
                    contentRelId = bean.getReLInfo().getRelId();
                // Uses the news id as the content id, the same as the interaction request.
                contentId = bean.getNewsId();
                if (!StringUtils2.isEmpty(bean.getNewsType())) {
                    contentType = bean.getNewsType();
                }
            }
            Map<String, Object> childMap = new HashMap<>();
            childMap.put("contentId", contentId);
            childMap.put("contentType", contentType);
            // A relation id of "0" is treated as absent and is not sent.
            if (StringUtils2.isNotEmpty(contentRelId) && !"0".equals(contentRelId))
                childMap.put("contentRelId", contentRelId);
            list.add(childMap);
        }
        // The user's id and type from the stored login data are sent along with the contents.
        map.put("userId", AppConfigStore.getUserId());
        map.put("userType", AppConfigStore.getUserType());
        map.put("contentList", list);
        return getRetrofit().batchLikeAndCollectStatus(getBody(map));
    }
}
