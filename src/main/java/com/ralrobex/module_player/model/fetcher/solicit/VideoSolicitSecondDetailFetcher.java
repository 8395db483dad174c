/*
 * Fetches a page of an activity's video list for the player and returns the page's other entries
 * as enriched details. The activity list, detail and interaction requests run as one RxJava chain,
 * and the interaction counts are attached by index. For logged-in users, follow and like/collect
 * status are added through loadAttentionStatus and buildLikeCollectRequest. All results land in
 * the shared newsDetails list, which is cleared at the start of each detail stage and then handed
 * to the callback.
 */
package com.ralrobex.module_player.model.fetcher.solicit;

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
 * This has the same three-stage chain as the first-page fetcher, with two differences. The current
 * item is not added to vodDetails, so only the other activity entries are requested. An empty
 * activity list also triggers an error callback.
 */
public class VideoSolicitSecondDetailFetcher extends BaseDataFetcher {
    /**
     * Tag for this fetcher's Logger output, kept separate from the first-page fetcher.
     */
    private final String tag = "VideoSolicitSecondDetailFetcher";
    /**
     * Target for onDetailDataSuccess and onDetailDataError. Some paths skip the call when it is
     * null.
     */
    private final VideoDataListener callback;
    /**
     * Last interaction list accepted by handleInteractList, read by index.
     */
    private List<InteractResponseDataBean> interactList;
    /**
     * Set on the logged-in path in the follow-status flatMap. It keeps the previous load's value
     * until then.
     */
    private List<MasterFollowsStatusBean> followsStatusList;

    /**
     * One listener per fetcher, and repeated loadPage calls all report to it.
     */
    public VideoSolicitSecondDetailFetcher(VideoDataListener callback) {
        this.callback = callback;
    }

    /**
     * Rebuilt on each loadPage call, so a request holds only the current page's items.
     */
    private final List<VodDetailIntentBean> vodDetails = new ArrayList<>();
    /**
     * Index i must line up with the i-th entry of each batch response. Every enrichment step
     * depends on that positional pairing.
     */
    private final List<NewsDetailBean> newsDetails = new ArrayList<>();

    //点赞、收藏、评论
    public void loadPage(int pageNum, VodDetailIntentBean currentItem) {
        // Requires a non-null currentItem. Its activity id selects the activity list to page
        // through.
        String activityId = currentItem.getActivityId();
        Map<String, Object> bodyPara1 = new HashMap<>();
        bodyPara1.put("activityId", activityId);
        bodyPara1.put("pageNum", pageNum);
        // The page size is fixed at 10. pageNum comes from the caller.
        bodyPara1.put("pageSize", 10);
        // contentType is sent as 1 for every page.
        bodyPara1.put("contentType", 1);
        Logger.t(tag).d("请求当前视频：" + JsonUtils.objToJson(bodyPara1));
        Observable<BaseResponse<List<InteractResponseDataBean>>> o =
                getRetrofit().atvContentList(bodyPara1)
                        //这里获取的数据为话题列表，不是新闻详情数据。为了便于使用逻辑，这里只获取新闻id，再次请求新闻详情数据
                        .flatMap(response -> fetchNewsDetailPage(currentItem, response)).flatMap(new Function<BaseResponse<List<NewsDetailBean>>, ObservableSource<? extends BaseResponse<List<InteractResponseDataBean>>>>() {
                            // Runs once the detail response arrives and converts it into the
                            // interaction request.
                            @Override
                            public ObservableSource<? extends BaseResponse<List<InteractResponseDataBean>>> apply(BaseResponse<List<NewsDetailBean>> listBaseResponse) throws Exception {
                                // Only the current page's details are kept.
                                newsDetails.clear();
                                // With no usable detail data, newsDetails stays empty and an empty
                                // interaction request is still sent. handleInteractList turns that
                                // into "no data".
                                if (listBaseResponse != null) {
                                    List<NewsDetailBean> newsDetailBeans = listBaseResponse.getData();
                                    if (CollectionUtils.isNotEmpty(newsDetailBeans)) {
                                        newsDetails.addAll(newsDetailBeans);
                                    }
                                }
                                Map<String, Object> bodyPara2 = new HashMap<>();
                                List<ContentDetailBean> mList = new ArrayList<>();
                                // Null slots become an empty-id entry, so the interaction list
                                // keeps the same length and order as newsDetails.
                                for (int i = 0; i < newsDetails.size(); i++) {
                                    final NewsDetailBean newsItem = CollectionUtils.getSafely(newsDetails, i);
                                    mList.add(newsItem == null ? new ContentDetailBean("", 1) : new ContentDetailBean(newsItem.getNewsId(), 1));
                                }
                                bodyPara2.put("contentList", mList);
                                // The interaction response becomes the chain's output and reaches
                                // the observer in requestInteract.
                                return getRetrofit().interactData(getBody(bodyPara2));
                            }
                        });


        // requestInteract binds the chain to the observer that decides between success and error.
        requestInteract(o);
    }

    /**
     * Unlike the first-page fetcher, currentItem is not added to vodDetails. Entries matching its
     * contentId are still skipped. A null contentId throws once the list is non-empty.
     */
    private ObservableSource<BaseResponse<List<NewsDetailBean>>> fetchNewsDetailPage(VodDetailIntentBean currentItem, BaseResponse response) throws Exception {
        // Emptied at the start of each page. No entry for currentItem is added, so if every entry
        // is blank or equal to it, nothing is requested.
        vodDetails.clear();
        // A null response skips both the parsing and the "no data" reports, so an empty detail
        // request follows without any callback.
        if (response != null) {
            // The cast assumes the payload is a BaseActivityIndexBean. Any other type fails the
            // stream.
            BaseActivityIndexBean index = (BaseActivityIndexBean) response.getData();
            if (index != null) {
                List<ContentBean> list = index.getList();
                //取 话题列表 中 新闻id
                if (CollectionUtils.isNotEmpty(list)) {
                    // Null entries are skipped. For example, 10 entries that include currentItem
                    // give vodDetails 9 items, where the first-page fetcher would hold 10 for the
                    // same page.
                    for (ContentBean contentBean : list) {
                        if (contentBean == null) {
                            continue;
                        }
                        String objectId = contentBean.getObjectId();
                        if (StringUtils2.isNotEmpty(objectId)) {
                            if (!currentItem.getContentId().equals(objectId)) {
                                VodDetailIntentBean next = new VodDetailIntentBean();
                                next.setContentId(objectId);
                                next.setRelType(String.valueOf(contentBean.getRelType()));
                                // relId becomes the relation id sent with the detail request
                                // below.
                                next.setContentRelId(contentBean.getRelId());
                                vodDetails.add(next);
                            }
                        }
                    }
                } else {
                    // The error is reported but execution continues. The detail request is still
                    // sent, so the callback may later also receive a success or a second error.
                    callback.onDetailDataError("no data");
                }
            } else {
                // A null index also reports "no data" and then falls through to the detail request
                // below, which carries an empty contents list.
                callback.onDetailDataError("no data");
            }
        }

        Map<String, Object> bodyPara2 = new HashMap<>();
        List<ArticleParamsBean> mList = new ArrayList<>();
        // If nothing was added, this sends an empty contents list.
        for (VodDetailIntentBean vodDetailIntentBean : vodDetails) {
            // The fields are copied from the beans built above.
            ArticleParamsBean mParamsBean = new ArticleParamsBean();
            mParamsBean.setContentId(vodDetailIntentBean.getContentId());
            mParamsBean.setRelId(vodDetailIntentBean.getContentRelId());
            mParamsBean.setRelType(vodDetailIntentBean.getRelType());
            mList.add(mParamsBean);
        }
        bodyPara2.put("contents", mList);
        Logger.t(tag).d("请求上一页参数：" + JsonUtils.objToJson(mList));
        // The returned details are what the next flatMap stores in newsDetails.
        return getRetrofit().getNewsDetail(getBody(bodyPara2));
    }

    //获取评论数，点赞，收藏
    private void requestInteract(Observable<BaseResponse<List<InteractResponseDataBean>>> o) {
        // This observer handles the chain's final interaction response.
        request(o, new BaseObserver<List<InteractResponseDataBean>>() {
            @Override
            protected void onSuccess(List<InteractResponseDataBean> dataList) {
                handleInteractList(dataList);
            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                // A server special code ends the load with its message, and no follow or
                // like/collect request is sent.
                Logger.t(tag).d("request dealSpecialCode code:" + code + ",message:" + errorMsg);
                if (callback != null) {
                    callback.onDetailDataError(errorMsg);
                }
            }

            // With no callback, the chain stops here and no follow-up requests are made.
            protected void handleInteractList(List<InteractResponseDataBean> dataList) {
                // Logged before the checks, so rejected lists also show in the log.
                Logger.t(tag).d("onSuccess dataList:" + JsonUtils.objToJson(dataList));
                if (callback == null) {
                    return;
                }
                // Either list being empty counts as a failure for the whole page.
                if (dataList == null || dataList.size() == 0) {
                    callback.onDetailDataError("no data");
                    return;
                }
                if (newsDetails == null || newsDetails.size() == 0) {
                    callback.onDetailDataError("no data");
                    return;
                }
                // Kept in a field, and the pairing loop reads it position by position.
                interactList = dataList;
                // Pairs interaction entries by position. Missing entries leave that detail without
                // interaction data.
                for (int i = 0; i < newsDetails.size(); i++) {
                    InteractResponseDataBean dataBean = CollectionUtils.getSafely(interactList, i);
                    if (dataBean != null) {
                        newsDetails.get(i).setInteract(dataBean);
                    }
                }
                // Only logged-in users trigger the follow and like/collect requests. Otherwise the
                // details are delivered now.
                if (PDUtils.isLogin()) {
                    // loadAttentionStatus reuses newsDetails as just updated.
                    loadAttentionStatus();
                } else {
                    callback.onDetailDataSuccess(newsDetails);
                }
            }

            @Override
            public void _onError(String e) {
                Logger.t(tag).d("_onError e:" + e);
                // callback is not null-checked on this path.
                callback.onDetailDataError(e);
            }
        });
    }

    /**
     * Reached only from handleInteractList for a logged-in user. Follow status is fetched first,
     * then like/collect status, and the list is delivered once both are applied.
     */
    private void loadAttentionStatus() {
        Map<String, Object> bodyPara3 = new HashMap<>();
        List<Map<String, String>> list = new ArrayList<>();
        // Sends one creatorId per detail, with an empty string where creator info is absent, so
        // the follow statuses map back by index.
        for (int i = 0; i < newsDetails.size(); i++) {
            NewsDetailBean newsItem = CollectionUtils.getSafely(newsDetails, i);
            Map<String, String> map = new HashMap<>();
            if (newsItem == null) {
                map.put("creatorId", "");
            } else {
                PeopleMasterBean rmhInfo = newsItem.getRmhInfo();
                if (rmhInfo == null) {
                    map.put("creatorId", "");
                } else {
                    String rmhId = rmhInfo.getRmhId();
                    // The id is sent as returned, null or empty included.
                    map.put("creatorId", rmhId);
                }
            }
            list.add(map);
        }
        bodyPara3.put("creatorIds", list);
        Logger.t(tag).d("creatorIds:" + JsonUtils.objToJson(list));
        // The follow response's contents are stored without checks before the like/collect request
        // is built.
        Observable<BaseResponse<List<DisplayWorkInfoBean>>> o2 =
                getRetrofit().getBatchAttentionStatus(getBody(bodyPara3))
                        .flatMap(new Function<BaseResponse<List<MasterFollowsStatusBean>>, ObservableSource<? extends BaseResponse<List<DisplayWorkInfoBean>>>>() {
                            @Override
                            public ObservableSource<? extends BaseResponse<List<DisplayWorkInfoBean>>> apply(BaseResponse<List<MasterFollowsStatusBean>> listBaseResponse) throws Exception {
                                // Saved for handleAttentionList, which pairs it with newsDetails
                                // by position.
                                followsStatusList = listBaseResponse.getData();
                                return buildLikeCollectRequest();
                            }
                        });
        // onSuccess sees only the like/collect list. Follow data arrives through
        // followsStatusList.
        request(o2, new BaseObserver<List<DisplayWorkInfoBean>>() {

            @Override
            protected void onSuccess(List<DisplayWorkInfoBean> dataList) {
                handleAttentionList(dataList);

            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                // A special code at this stage also ends the load with the server's message.
                if (callback != null) {
                    callback.onDetailDataError(errorMsg);
                }
            }

            protected void handleAttentionList(List<DisplayWorkInfoBean> dataList) {
                // No like/collect data fails the load, even if follow status came back.
                if (dataList == null || dataList.size() == 0) {
                    if (callback != null) {
                        callback.onDetailDataError("no data");
                    }
                    return;
                }
                // Each detail takes the like/collect and follow entries at its own index. Null or
                // missing entries are skipped.
                for (int i = 0; i < newsDetails.size(); i++) {
                    DisplayWorkInfoBean displayWorkInfoBean = CollectionUtils.getSafely(dataList, i);
                    if (displayWorkInfoBean != null) {
                        newsDetails.get(i).setDisplayWorkInfoBean(displayWorkInfoBean);
                    }
                    // For instance, with four details, a like/collect list of four and an empty
                    // follow list, all four get like/collect data and none get follow status.
                    MasterFollowsStatusBean masterFollowsStatusBean = CollectionUtils.getSafely(followsStatusList, i);
                    if (masterFollowsStatusBean != null) {
                        newsDetails.get(i).setFollowsStatusBean(masterFollowsStatusBean);
                    }
                }
                // The fetcher's own list is handed over, so the next loadPage clears and refills
                // the same instance the listener holds.
                callback.onDetailDataSuccess(newsDetails);
            }

            @Override
            protected void _onError(String e) {
                // Base error handling runs before the listener is notified.
                super._onError(e);
                callback.onDetailDataError(e);
            }
        });
    }

    /**
     * Mirrors the detail order. contentType falls back to "1" when newsType is empty. A rel id of
     * "0" or empty is omitted from the request.
     */
    private ObservableSource<BaseResponse<List<DisplayWorkInfoBean>>> buildLikeCollectRequest() {
        // Invoked inside the follow-status flatMap once followsStatusList is set, and walks
        // newsDetails in order.
        Map<String, Object> bodyPara4 = new HashMap<>();
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < newsDetails.size(); i++) {
            NewsDetailBean root = CollectionUtils.getSafely(newsDetails, i);
            // A null detail still yields an entry with an empty contentId and contentType "1",
            // which keeps the positions aligned.
            String rid = "";
            String nid = "";
            String type = "";
            String contentType = String.valueOf(1);
            if (root != null) {
                RelInfoBean reLInfo = root.getReLInfo();
                if (reLInfo != null) {
                    rid = reLInfo.getRelId();
                }
                nid = root.getNewsId();
                type = root.getNewsType();
                if (!StringUtils2.isEmpty(type)) {
                    contentType = type;
                }
            }
            Map<String, String> map = new HashMap<>();
            map.put("contentId", nid);
            map.put("contentType", contentType);
            // "0" is treated as no relation, so contentRelId is omitted for it.
            if (StringUtils2.isNotEmpty(rid) && !"0".equals(rid)) {
                map.put("contentRelId", rid);
            }
            list.add(map);
        }
        // The user id and type from AppConfigStore are sent alongside the content list.
        bodyPara4.put("userId", AppConfigStore.getUserId());
        bodyPara4.put("userType", AppConfigStore.getUserType());
        bodyPara4.put("contentList", list);
        return getRetrofit().batchLikeAndCollectStatus(getBody(bodyPara4));
    }
}
