/*
 * Loads one page of swipe-video items above or below a given item, then enriches them the same way
 * as the single-item load: interact data, and for logged-in users follow status and like/collect
 * status. loadMoreInteract starts a flatMap chain in which handleInteractResponse reports whether
 * more pages exist, stores the page in newsList and requests interact data. handleInteractData
 * then attaches it by position and, if logged in, starts a second chain that fills followsList and
 * then fetches like/collect state. Every merge matches responses to newsList purely by position.
 * Failures in the interact stage can still deliver the stored page, while failures in the follow
 * stage always report an error.
 */
package com.ralrobex.module_player.model.videodetail;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.custom.content.RelInfoBean;
import com.ralrobex.entity.request.ContentDetailBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.response.VideoInteractBean;
import com.ralrobex.module_player.model.callback.VideoDataListener;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.network.utils.JsonUtils;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Classname VideoUpDownSecondDetailFetcher
 * @Description 上下滑视频新闻详情数据获取类
 */
public class VideoUpDownSecondDetailFetcher extends BaseDataFetcher {

    private final String logTag = "VideoUpAndDownSecondDetailFetcher";

    /**
     * Receives the page or an error, plus up/down has-more signals; the constructor accepts null.
     */
    private final VideoDataListener callback;

    /**
     * Replaced by each non-empty page in handleInteractResponse and changed in place by later
     * stages. An empty or missing page leaves the previous list untouched.
     */
    private List<NewsDetailBean> newsList;

    /**
     * Last interact response, read by position against newsList.
     */
    private List<InteractResponseDataBean> interactList;

    /**
     * Filled by handleFollowsData before handleDisplayWorkData reads it by position.
     */
    private List<MasterFollowsStatusBean> followsList;

    public VideoUpDownSecondDetailFetcher(VideoDataListener callback) {
        this.callback = callback;
    }

    /**
     * @param contentId
     * @param relId
     * @param contentType
     * @param refreshTime
     * @param type
     * @param nextFlag    0、1 - 上 2、3 - 下
     * @Description 上下滑视频新闻详情数据获取加载更多数据
     */
    public void loadMoreInteract(String contentId, String relId, String contentType, String refreshTime, String type, int nextFlag) {
        // Every non-empty argument is sent, with a fixed page size of 10.
        Map<String, Object> body = new HashMap<>();
        if (StringUtils2.isNotEmpty(contentId)) {
            body.put("contentId", contentId);
        }
        if (StringUtils2.isNotEmpty(relId)) {
            body.put("relId", relId);
        }
        if (StringUtils2.isNotEmpty(contentType)) {
            body.put("contentType", contentType);
        }
        if (StringUtils2.isNotEmpty(refreshTime)) {
            body.put("refreshTime", refreshTime);
        }
        if (StringUtils2.isNotEmpty(type)) {
            body.put("type", type);
        }
        body.put("pageSize", 10);
        // Values 2 and 3 become a request flag of 1 and every other value becomes 0. For example,
        // nextFlag 3 sends 1 and nextFlag 0 sends 0.
        if (nextFlag != 2 && nextFlag != 3) {
            body.put("nextFlag", 0);
        } else {
            body.put("nextFlag", 1);
        }
        Logger.t(logTag).d("请求更多数据：" + JsonUtils.objToJson(body));
        Observable<BaseResponse<List<InteractResponseDataBean>>> observable = getRetrofit().getInteractNext(body)
                .flatMap(response -> handleInteractResponse(nextFlag, response));
        subscribeRequest(observable);
    }

    private ObservableSource handleInteractResponse(int nextFlag, BaseResponse response) throws Exception {
        if (response == null) {
            if (callback != null) {
                callback.onDetailDataError("no data");
            }
            // An empty source completes the chain without further callbacks once the
            // "no data" callback has fired.
            return Observable.empty();
        }
        // For this endpoint, the data is a VideoInteractBean wrapping the list and a has-next
        // flag, not a list itself.
        VideoInteractBean bean = (VideoInteractBean) response.getData();
        if (bean == null) {
            if (callback != null) {
                callback.onDetailDataError("no data");
            }
            return Observable.empty();
        }

        // Flags 0 and 1 report on the up side and any other value on the down side. hasNext is
        // reported before the list is checked, so an empty page can still signal more pages.
        if (nextFlag == 0 || nextFlag == 1) {
            if (callback != null) {
                callback.onUpPageHasData(bean.getHasNext());
            }
        } else {
            if (callback != null) {
                callback.onDownPageHasData(bean.getHasNext());
            }
        }

        List<NewsDetailBean> list = bean.getList();
        // An empty page ends the chain with "no data". newsList keeps the previous page, which the
        // error handlers below would then deliver.
        if (!CollectionUtils.isNotEmpty(list)) {
            if (callback != null) {
                callback.onDetailDataError("no data");
            }
            return Observable.empty();
        } else {
            newsList = list;
            Map<String, Object> body = new HashMap<>();
            List<ContentDetailBean> contentList = new ArrayList<>();
            // One interact entry per item in page order, with an empty id for null items so
            // positions match.
            for (int index = 0; index < newsList.size(); index++) {
                NewsDetailBean data = CollectionUtils.get(newsList, index);
                if (data == null) {
                    contentList.add(new ContentDetailBean("", 1));
                } else {
                    contentList.add(new ContentDetailBean(data.getNewsId(), 1));
                }
            }
            body.put("contentList", contentList);
            return getRetrofit().interactData(getBody(body));
        }
    }

    /**
     * @Description 请求详情数据
     */
    private void subscribeRequest(Observable<BaseResponse<List<InteractResponseDataBean>>> observable) {
        // Handles failures from both the page request and the interact request. A stored newsList
        // is delivered without interact data instead of an error.
        request(observable, new BaseObserver<List<InteractResponseDataBean>>() {
            @Override
            protected void onSuccess(List<InteractResponseDataBean> value) {
                handleInteractData(value);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                Logger.t(logTag).d("request dealSpecialCode code:" + code + ",message:" + message);
                if (CollectionUtils.isNotEmpty(newsList)) {
                    if (callback != null) {
                        callback.onDetailDataSuccess(newsList);
                    }
                } else {
                    if (callback != null) {
                        callback.onDetailDataError(message);
                    }
                }
            }

            /**
             * 请求当前视频成功
             * @param value 返回的实体
             */
            protected void handleInteractData(List<InteractResponseDataBean> value) {
                // An empty interact response or an empty page each end the load with "no data".
                Logger.t(logTag).d("onSuccess dataList:" + JsonUtils.objToJson(value));
                if (callback == null) {
                    return;
                }
                if (value == null || value.size() == 0) {
                    callback.onDetailDataError("no data");
                    return;
                }
                if (newsList == null || newsList.size() == 0) {
                    callback.onDetailDataError("no data");
                    return;
                }
                interactList = value;
                // Interact entry i goes to item i, and null entries are skipped. Extra interact
                // entries beyond newsList are ignored.
                for (int index = 0; index < newsList.size(); index++) {
                    InteractResponseDataBean bean = CollectionUtils.get(interactList, index);
                    if (bean != null) {
                        newsList.get(index).setInteract(bean);
                    }
                }

                // Guests get the page now; logged-in users wait for follow and like/collect state.
                if (PDUtils.isLogin()) { // 已登录，查询关注状态
                    fetchAttentionStatus();
                } else {
                    callback.onDetailDataSuccess(newsList);
                }
            }

            @Override
            public void _onError(String message) {
                Logger.t(logTag).d("_onError e:" + message);
                // Unlike the single-item fetcher, the failure message itself is forwarded when
                // nothing is stored.
                if (CollectionUtils.isNotEmpty(newsList)) {
                    if (callback != null) {
                        callback.onDetailDataSuccess(newsList);
                    }
                } else {
                    if (callback != null) {
                        callback.onDetailDataError(message);
                    }
                }
            }
        });
    }

    /**
     * @Description 查询关注状态
     */
    private void fetchAttentionStatus() {
        Map<String, Object> body = new HashMap<>();
        List<Map<String, String>> creatorIds = new ArrayList<>();
        // One creatorId per item in page order, using an empty string when the item or its creator
        // info is missing, so follow states match by position.
        for (int index = 0; index < newsList.size(); index++) {
            String creatorId = "";
            NewsDetailBean bean = CollectionUtils.get(newsList, index);
            Map<String, String> map = new HashMap<>();
            if (bean == null) {
                map.put("creatorId", creatorId);
            } else {
                PeopleMasterBean masterbean = bean.getRmhInfo();
                if (masterbean == null) {
                    map.put("creatorId", creatorId);
                } else {
                    map.put("creatorId", masterbean.getRmhId());
                }
            }

            creatorIds.add(map);
        }

        body.put("creatorIds", creatorIds);
        Logger.t(logTag).d("creatorIds:" + JsonUtils.objToJson(creatorIds));
        // Chains like/collect after follow status. handleFollowsData captures the follow list, and
        // the observer receives only the like/collect response.
        Observable<BaseResponse<List<DisplayWorkInfoBean>>> observable = getRetrofit().getBatchAttentionStatus(getBody(body))
                .flatMap(response -> handleFollowsData(response));
        request(observable, new BaseObserver<List<DisplayWorkInfoBean>>() {
            @Override
            protected void onSuccess(List<DisplayWorkInfoBean> value) {
                handleDisplayWorkData(value);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                // This stage always reports an error, even though the page already has interact
                // data.
                if (callback != null) {
                    callback.onDetailDataError(message);
                }
            }

            /**
             * 获取每条新闻点赞、收藏数据
             * @param value List<DisplayWorkInfoBean>
             */
            protected void handleDisplayWorkData(List<DisplayWorkInfoBean> value) {
                // An empty like/collect response ends with "no data".
                if (value == null || value.size() == 0) {
                    if (callback != null) {
                        callback.onDetailDataError("no data");
                    }
                    return;
                }
                // Entries are paired with newsList by position with no realignment. This relies on
                // buildLikeCollectRequest sending one entry per item, in order.
                for (int index = 0; index < newsList.size(); index++) {
                    DisplayWorkInfoBean bean = CollectionUtils.get(value, index);
                    if (bean != null) {
                        newsList.get(index).setDisplayWorkInfoBean(bean);
                    }

                    // The follow status at the same position comes from followsList, matching the
                    // creatorId request order.
                    MasterFollowsStatusBean followsStatusBean = CollectionUtils.get(followsList, index);
                    if (bean != null) {
                        newsList.get(index).setFollowsStatusBean(followsStatusBean);
                    }
                }
                callback.onDetailDataSuccess(newsList);
            }

            @Override
            protected void _onError(String message) {
                // Runs the base error handling, then forwards the message to the listener.
                super._onError(message);
                callback.onDetailDataError(message);
            }
        });
    }

    /**
     * @param response BaseResponse<List<MasterFollowsStatusBean>
     * @Description 处理关注数据
     */
    private ObservableSource handleFollowsData(BaseResponse response) throws Exception {
        // Unchecked cast, stored for handleDisplayWorkData before the like/collect request is
        // built.
        followsList = (List<MasterFollowsStatusBean>) response.getData();
        return buildLikeCollectRequest();
    }

    /**
     * @Description 构建每条新闻内容点赞，收藏数据
     */
    private ObservableSource<BaseResponse<List<DisplayWorkInfoBean>>> buildLikeCollectRequest() {
        // Unlike the single-item fetcher, no item is skipped. Items with an empty contentId are
        // still sent, which keeps the response positions aligned with newsList.
        Map<String, Object> body = new HashMap<>();
        List<Map<String, Object>> contentList = new ArrayList<>();
        for (int index = 0; index < newsList.size(); index++) {
            String relId = "";
            String contentId = "";
            // Defaults to "1" unless the item's newsType is non-empty.
            String contentType = String.valueOf(1);
            NewsDetailBean bean = CollectionUtils.get(newsList, index);
            if (bean != null) {
                RelInfoBean relInfoBean = bean.getReLInfo();
                if (relInfoBean != null) {
                    relId = relInfoBean.getRelId();
                }
                contentId = bean.getNewsId();
                String beanId = bean.getNewsType();
                if (!StringUtils2.isEmpty(beanId)) {
                    contentType = beanId;
                }
            }

            Map<String, Object> map = new HashMap<>();
            map.put("contentId", contentId);
            map.put("contentType", contentType);
            // An empty relId or "0" means no relation and is omitted. For example, relId "0" and
            // newsType "2" give {contentId, contentType:"2"} with no contentRelId.
            if (StringUtils2.isNotEmpty(relId) && !"0".equals(relId)) {
                map.put("contentRelId", relId);
            }
            contentList.add(map);
        }
        // The user identity comes from AppConfigStore, so the like/collect state is per user.
        body.put("userId", AppConfigStore.getUserId());
        body.put("userType", AppConfigStore.getUserType());
        body.put("contentList", contentList);
        return getRetrofit().batchLikeAndCollectStatus(getBody(body));
    }
}
