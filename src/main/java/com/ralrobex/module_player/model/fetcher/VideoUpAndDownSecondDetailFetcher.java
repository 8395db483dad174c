/*
 * Loads a page of recommended videos and adds interaction data, creator follow status and
 * like/collect status to each item before passing the list to a VideoDataListener. fetchRecVideos
 * asks for up to 10 items. flatMap saves the page in detailList and builds the interact request,
 * and later stages store followsList and chain the like/collect request, all merged into
 * detailList by index. detailList starts as an empty list, and it is only replaced when a page
 * with items arrives. An empty or missing page ends the chain with an error and no request
 * follows. Once a page has arrived, error and special-code callbacks still report it as success.
 */
package com.ralrobex.module_player.model.fetcher;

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

/**
 * The nested observers read and write the fields of one instance, so each fetch shares that state
 * across its stages.
 */
public class VideoUpAndDownSecondDetailFetcher extends BaseDataFetcher {
    private final String logTag = "VideoUpAndDownSecondDetailFetcher";
    //请求的当前视频数据
    private List<NewsDetailBean> detailList = new ArrayList<>();
    private List<InteractResponseDataBean> interactList;
    /**
     * Set by parseFollowsStatus and read by position in handleAttentionList; it may be null if the
     * response has no data.
     */
    private List<MasterFollowsStatusBean> followsList;
    private final VideoDataListener detailCallback;

    public VideoUpAndDownSecondDetailFetcher(VideoDataListener callback) {
        this.detailCallback = callback;
    }

    /**
     * pageSize 10 and refreshCnt 1 are always sent, and channelId only when non-empty.
     */
    public void fetchRecVideos(String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 10);
        params.put("refreshCnt", 1);
        if (StringUtils2.isNotEmpty(channelId)) {
            params.put("channelId", channelId);
        }
        Logger.t(logTag).d("请求当前视频：" + JsonUtils.objToJson(params));
        // The recommendation and interact requests form one observable through flatMap, so the
        // observer below only sees the interact response.
        requestInteractData(getRetrofit()
                .getRecVideoList(getBody(params))
                .flatMap(this::buildInteractRequest)
        );
    }

    /**
     * Each item, including a null one given an empty id, becomes one ContentDetailBean of type 1.
     * This keeps the interact response aligned by index with the page. For example, [A, null]
     * becomes [(A,1), ("",1)].
     */
    private ObservableSource buildInteractRequest(BaseResponse<List<NewsDetailBean>> baseResponse) throws Exception {
        // An empty or null page reports an error and ends the chain without a further result.
        // detailCallback is called here without a null check, unlike elsewhere.
        if (baseResponse != null) {
            List<NewsDetailBean> beans = baseResponse.getData();
            if (CollectionUtils.isNotEmpty(beans)) {
                this.detailList = beans;
            } else {
                detailCallback.onDetailDataError("no data");
                // Observable.empty completes without emitting anything, so onSuccess does not run
                // for this chain after the error has been reported.
                return Observable.empty();
            }
        } else {
            detailCallback.onDetailDataError("no data");
            return Observable.empty();
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        List<ContentDetailBean> contentList = new ArrayList<>();
        for (int i = 0; i < detailList.size(); i++) {
            NewsDetailBean bean = CollectionUtils.get(detailList, i);
            if (bean == null) {
                contentList.add(new ContentDetailBean("", 1));
            } else {
                contentList.add(new ContentDetailBean(bean.getNewsId(), 1));
            }
        }
        hashMap.put("contentList", contentList);
        return getRetrofit().interactData(getBody(hashMap));
    }

    private void requestInteractData(Observable<BaseResponse<List<InteractResponseDataBean>>> observable) {
        request(observable, new BaseObserver<List<InteractResponseDataBean>>() {

            @Override
            protected void onSuccess(List<InteractResponseDataBean> dataList) {
                handleInteractList(dataList);
            }

            // A non-success code delivers the current detailList without the extra data, or the
            // server message when the list is empty.
            @Override
            protected void dealSpecialCode(int code, String message) {
                Logger.t(logTag).d("request dealSpecialCode code:" + code + ",message:" + message);
                if (CollectionUtils.isNotEmpty(detailList)) {
                    if (detailCallback != null) {
                        detailCallback.onDetailDataSuccess(detailList);
                    }
                } else {
                    if (detailCallback != null) {
                        detailCallback.onDetailDataError(message);
                    }
                }
            }

            // Reports "no data" when either list is empty. Interact beans are set only on non-null
            // items at matching positions.
            protected void handleInteractList(List<InteractResponseDataBean> dataList) {
                Logger.t(logTag).d("onSuccess dataList:" + JsonUtils.objToJson(dataList));
                if (detailCallback == null) {
                    return;
                }
                if (dataList == null || dataList.size() == 0) {
                    detailCallback.onDetailDataError("no data");
                    return;
                }
                if (detailList == null || detailList.size() == 0) {
                    detailCallback.onDetailDataError("no data");
                    return;
                }
                interactList = dataList;
                for (int i = 0; i < detailList.size(); i++) {
                    InteractResponseDataBean bean = CollectionUtils.get(interactList, i);
                    if (bean != null && detailList.get(i) != null) {
                        detailList.get(i).setInteract(bean);
                    }
                }

                // The follow and like/collect stages run only for logged-in users; others receive
                // the page now.
                if (PDUtils.isLogin()) {
                    requestAttentionStatus();
                } else {
                    detailCallback.onDetailDataSuccess(detailList);
                }
            }

            // Unlike the single-video fetcher, the raw error message e is passed on when no page
            // is held.
            @Override
            public void _onError(String e) {
                Logger.t(logTag).d("_onError e:" + e);
                if (CollectionUtils.isNotEmpty(detailList)) {
                    if (detailCallback != null) {
                        detailCallback.onDetailDataSuccess(detailList);
                    }
                } else {
                    if (detailCallback != null) {
                        detailCallback.onDetailDataError(e);
                    }
                }
            }
        });
    }

    /**
     * Sends one creatorId entry per item, with "" for a null item or missing creator info.
     * Positions in the follow-status response then match detailList indices. For example, [A(by
     * X), null] sends [{creatorId:X}, {creatorId:""}].
     */
    private void requestAttentionStatus() {
        Map<String, Object> params = new HashMap<>();
        List<Map<String, Object>> creatorIds = new ArrayList<>();
        for (int i = 0; i < detailList.size(); i++) {
            NewsDetailBean bean = CollectionUtils.get(detailList, i);
            //确保响应顺序与请求保持一致
            Map<String, Object> values = new HashMap<>();
            if (bean == null) {
                values.put("creatorId", "");
            } else {
                PeopleMasterBean masterBean = bean.getRmhInfo();
                if (masterBean == null) {
                    values.put("creatorId", "");
                } else {
                    values.put("creatorId", masterBean.getRmhId());
                }
            }
            creatorIds.add(values);
        }
        params.put("creatorIds", creatorIds);
        Logger.t(logTag).d("creatorIds:" + JsonUtils.objToJson(creatorIds));
        // parseFollowsStatus stores followsList and returns the like/collect request. This
        // observer therefore receives only the like/collect list and reads the follow data from
        // the field.
        request(getRetrofit().getBatchAttentionStatus(getBody(params)).flatMap(
                        (Function<BaseResponse<List<MasterFollowsStatusBean>>, ObservableSource<BaseResponse<List<DisplayWorkInfoBean>>>>)
                                this::parseFollowsStatus),
                new BaseObserver<List<DisplayWorkInfoBean>>() {
                    @Override
                    protected void onSuccess(List<DisplayWorkInfoBean> dataList) {
                        handleAttentionList(dataList);
                    }

                    // Falls back to delivering the page with interact data on a non-success code.
                    // The server message is reported only when detailList is empty.
                    @Override
                    protected void dealSpecialCode(int code, String message) {
                        if (CollectionUtils.isNotEmpty(detailList)) {
                            if (detailCallback != null) {
                                detailCallback.onDetailDataSuccess(detailList);
                            }
                        } else {
                            if (detailCallback != null) {
                                detailCallback.onDetailDataError(message);
                            }
                        }
                    }

                    // Needs a non-empty like/collect list. Otherwise "no data" is reported, even
                    // though interact data is already merged.
                    protected void handleAttentionList(List<DisplayWorkInfoBean> dataList) {
                        if (dataList == null || dataList.size() == 0) {
                            if (detailCallback != null) {
                                detailCallback.onDetailDataError("no data");
                            }
                            return;
                        }
                        // Pairs by request position. Items skipped in buildLikeStatusRequest for an
                        // empty id take no like/collect result.
                        List<DisplayWorkInfoBean> aligned = VideoDetailFetcher.alignLikeCollect(detailList, dataList);
                        // Merges like/collect and follow status at the same index; follow status
                        // is set only when both the status and the item are non-null.
                        for (int i = 0; i < detailList.size(); i++) {
                            NewsDetailBean item = detailList.get(i);
                            DisplayWorkInfoBean bean = CollectionUtils.get(aligned, i);
                            if (bean != null) {
                                item.setDisplayWorkInfoBean(bean);
                            }
                            MasterFollowsStatusBean status = CollectionUtils.get(followsList, i);
                            if (status != null && item != null) {
                                item.setFollowsStatusBean(status);
                            }
                        }
                        detailCallback.onDetailDataSuccess(detailList);
                    }

                    // Calls the base error handling first, then reports the page as success or
                    // passes e when no page is held.
                    @Override
                    protected void _onError(String e) {
                        super._onError(e);
                        if (CollectionUtils.isNotEmpty(detailList)) {
                            if (detailCallback != null) {
                                detailCallback.onDetailDataSuccess(detailList);
                            }
                        } else {
                            if (detailCallback != null) {
                                detailCallback.onDetailDataError(e);
                            }
                        }
                    }
                }
        );
    }

    //处理关注信息
    private ObservableSource parseFollowsStatus(BaseResponse<List<MasterFollowsStatusBean>> baseResponse) throws Exception {
        // Stores the follow-status data before the like/collect request is built, so
        // handleAttentionList can read it by index later.
        followsList = baseResponse.getData();
        return buildLikeStatusRequest();
    }

    /**
     * Each request entry uses the item's news type, or "1" when the type is empty. The relation id
     * is added only when it is non-empty and not "0". For example, an item with id N, type "2" and
     * relId R sends {contentId:N, contentType:"2", contentRelId:R}.
     */
    private ObservableSource<BaseResponse<List<DisplayWorkInfoBean>>> buildLikeStatusRequest() {
        Map<String, Object> params = new HashMap<>();
        List<Map<String, Object>> contentList = new ArrayList<>();
        for (int i = 0; i < detailList.size(); i++) {
            String contentType = String.valueOf(1);
            String contentId = "";
            String contentRelId = "";
            NewsDetailBean bean = CollectionUtils.get(detailList, i);
            if (bean == null) {
            } else {
                RelInfoBean relInfoBean = bean.getReLInfo();
                if (relInfoBean != null) {
                    contentRelId = relInfoBean.getRelId();
                }
                contentId = bean.getNewsId();
                String type = bean.getNewsType();
                if (!StringUtils2.isEmpty(type)) {
                    contentType = type;
                }

            }
            Map<String, Object> values = new HashMap<>();
            // Items with an empty id are left out, so the like/collect response can be shorter
            // than detailList and is realigned before merging.
            if (StringUtils2.isEmpty(contentId)) {
                continue;
            }
            values.put("contentId", contentId);
            if (StringUtils2.isEmpty(contentType)) {
                continue;
            }
            values.put("contentType", contentType);
            if (StringUtils2.isNotEmpty(contentRelId) && !"0".equals(contentRelId)) {
                values.put("contentRelId", contentRelId);
            }
            contentList.add(values);
        }
        // Reports "no data" when no item had a usable id, and no like/collect request is made.
        if (CommonUtils2.isEmpty(contentList)) {
            if (detailCallback != null) {
                detailCallback.onDetailDataError("no data");
            }
            return null;
        }
        // userId is always put here, even when empty, unlike the single-video fetcher, which adds
        // it only when non-empty.
        params.put("userId", AppConfigStore.getUserId());
        params.put("userType", AppConfigStore.getUserType());
        params.put("contentList", contentList);
        return getRetrofit().batchLikeAndCollectStatus(getBody(params));
    }
}
