/*
 * Loads the detail of one video and adds interaction data, creator follow status and like/collect
 * status to each item, then passes the list to a VideoDataListener. fetchDetail asks for the
 * detail, and flatMap saves that list in detailList and builds the interact request from it. Once
 * the interact data is merged by index, logged-in users get a follow-status request; its result
 * goes to followsList, and a like/collect request is chained onto it. Both results are then merged
 * into detailList before onDetailDataSuccess. The steps share detailList, interactList and
 * followsList, so each step depends on earlier steps having stored them. Error and special-code
 * callbacks still report success with the partly filled list whenever detailList has items.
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
 * One instance holds the state of its request chain in fields that the nested observers read and
 * write as the stages finish.
 */
public class VideoUpAndDownFirstDetailFetcher extends BaseDataFetcher {
    private final String logTag = "VideoUpAndDownFirstDetailFetcher";
    //请求的当前视频数据
    private List<NewsDetailBean> detailList;
    /**
     * Holds the last interact response; it is only read in the loop that pairs it with detailList
     * by position.
     */
    private List<InteractResponseDataBean> interactList;
    /**
     * Set by parseFollowsStatus from the follow-status response and read by index in
     * handleAttentionList; it can be null when the response carries no data.
     */
    private List<MasterFollowsStatusBean> followsList;
    /**
     * May be null. handleInteractList returns early when it is, so the attention stage is only
     * entered with a callback present.
     */
    private final VideoDataListener detailCallback;

    public VideoUpAndDownFirstDetailFetcher(VideoDataListener callback) {
        this.detailCallback = callback;
    }

    //加载当前视频信息
    public void fetchDetail(String newsId, String channelId, String type, String location) {
        // An empty newsId reports an error with an empty message and sends no request.
        Map<String, Object> params = new HashMap<>();
        if (StringUtils2.isEmpty(newsId)) {
            VideoDataListener callback = this.detailCallback;
            if (callback != null) {
                callback.onDetailDataError("");
            }
            return;
        }
        // channelId and type are optional and go out as relId and relType only when non-empty.
        params.put("contentId", newsId);
        if (StringUtils2.isNotEmpty(channelId)) {
            params.put("relId", channelId);
        }
        if (StringUtils2.isNotEmpty(type)) {
            params.put("relType", type);
        }
        Logger.t(logTag).d("请求当前视频：" + JsonUtils.objToJson(params));
        // flatMap joins the detail request and the interact request into one observable, so the
        // observer only gets the interact list; any failure in either request reaches its error
        // paths, which choose between success and error by checking detailList.
        requestInteractData(getRetrofit()
                .getOneNewsDetail(params)
                .flatMap(this::buildInteractRequest)
        );
    }

    /**
     * Every position in detailList becomes one ContentDetailBean of type 1, and a null item
     * becomes an empty id. This keeps the interact response aligned with detailList by index. For
     * example, [A, null, C] becomes [(A,1), ("",1), (C,1)].
     */
    private ObservableSource buildInteractRequest(BaseResponse baseResponse) throws Exception {
        // This assignment is the only place detailList is set, so the later stages and error
        // handlers see the list from the most recent detail response.
        detailList = (List<NewsDetailBean>) baseResponse.getData();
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


            // Handles a non-success response code. If a detail list exists it is still delivered
            // without the extra data; otherwise the server message is passed on as the error.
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

            // Needs both the interact list and detailList to be non-empty, and otherwise reports
            // "no data". Beans are paired by position, and an item whose paired bean is null is
            // left without interact data.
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
                    if (bean != null) {
                        detailList.get(i).setInteract(bean);
                    }
                }
                // Only logged-in users get follow and like/collect status. Everyone else receives
                // the list now, with only interact data merged.
                if (PDUtils.isLogin()) {
                    requestAttentionStatus();
                } else {
                    detailCallback.onDetailDataSuccess(detailList);
                }
            }

            // A transport error still gives a usable result when the detail list arrived. The
            // error is then reported as "no network" instead of the raw message e.
            @Override
            public void _onError(String e) {
                Logger.t(logTag).d("_onError e:" + e);
                if (CollectionUtils.isNotEmpty(detailList)) {
                    if (detailCallback != null) {
                        detailCallback.onDetailDataSuccess(detailList);
                    }
                } else {
                    if (detailCallback != null) {
                        detailCallback.onDetailDataError("no network");
                    }
                }
            }
        });
    }

    /**
     * Sends one creatorId per item, and a null item or missing creator info sends an empty string.
     * This keeps the follow-status response index-aligned with detailList. For example, [A(by X),
     * B(no creator)] sends [{creatorId:X}, {creatorId:""}].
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
        // flatMap chains the like/collect request onto the follow-status response, so this
        // observer only sees the like/collect list. The follow data reaches handleAttentionList
        // through followsList, which parseFollowsStatus stores as a side effect.
        request(getRetrofit().getBatchAttentionStatus(getBody(params)).flatMap(
                        (Function<BaseResponse<List<MasterFollowsStatusBean>>, ObservableSource<BaseResponse<List<DisplayWorkInfoBean>>>>)
                                this::parseFollowsStatus),
                new BaseObserver<List<DisplayWorkInfoBean>>() {
                    @Override
                    protected void onSuccess(List<DisplayWorkInfoBean> dataList) {
                        handleAttentionList(dataList);
                    }

                    // Same fallback as the interact stage. A non-success code still delivers the
                    // list with interact data when detailList has items.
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

                    // An empty like/collect response is reported as an error, even though
                    // detailList already holds interact data.
                    protected void handleAttentionList(List<DisplayWorkInfoBean> dataList) {
                        if (dataList == null || dataList.size() == 0) {
                            if (detailCallback != null) {
                                detailCallback.onDetailDataError("no data");
                            }
                            return;
                        }
                        // followsList is matched to detailList by index and may be null or shorter;
                        // the like/collect list follows request order, which skips empty ids.
                        List<DisplayWorkInfoBean> aligned = VideoDetailFetcher.alignLikeCollect(detailList, dataList);
                        // In one pass, each item gets its aligned like/collect bean and its follow
                        // status at the same index. Null entries on either side leave that part
                        // unset.
                        for (int i = 0; i < detailList.size(); i++) {
                            DisplayWorkInfoBean bean = CollectionUtils.get(aligned, i);
                            if (bean != null) {
                                detailList.get(i).setDisplayWorkInfoBean(bean);
                            }
                            MasterFollowsStatusBean status = CollectionUtils.get(followsList, i);
                            if (status != null) {
                                detailList.get(i).setFollowsStatusBean(status);
                            }
                        }
                        detailCallback.onDetailDataSuccess(detailList);
                    }

                    // Runs the base error handling first and then uses the same fallback, passing
                    // the raw message e when there is no detail list.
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
        // followsList must be stored before the like/collect request is built, because
        // handleAttentionList reads it after that response arrives.
        followsList = baseResponse.getData();
        return buildLikeStatusRequest();
    }

    /**
     * contentType defaults to "1" and is replaced by the item's news type when one is set. The
     * relation id is sent only when it is non-empty and not "0". For example, an item with id N,
     * type empty and relId "0" sends {contentId:N, contentType:"1"}.
     */
    private ObservableSource<BaseResponse<List<DisplayWorkInfoBean>>> buildLikeStatusRequest() {
        Map<String, Object> params = new HashMap<>();
        List<Map<String, Object>> contentList = new ArrayList<>();
        // Unlike the earlier requests, items with an empty id are skipped here, so the
        // like/collect response can be shorter than detailList; handleAttentionList pairs it back.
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
        // No item had a usable id, so "no data" is reported here instead of sending the request.
        if (CommonUtils2.isEmpty(contentList)) {
            if (detailCallback != null) {
                detailCallback.onDetailDataError("no data");
            }
            return null;
        }
        // userId is included only when a user id is stored. userType is always sent.
        if (StringUtils2.isNotEmpty(AppConfigStore.getUserId())) {
            params.put("userId", AppConfigStore.getUserId());
        }
        params.put("userType", AppConfigStore.getUserType());
        params.put("contentList", contentList);
        return getRetrofit().batchLikeAndCollectStatus(getBody(params));
    }
}
