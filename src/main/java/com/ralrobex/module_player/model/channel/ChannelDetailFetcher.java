/*
 * Loads a video's detail through a chain of requests. The detail call returns a list of news
 * items, and that list feeds an interaction request. For logged-in users, a follow-status request
 * then feeds a like/collect-status request. Each flatMap step stores its result in a field
 * (newsList, followsStatusList) so that a later observer can merge the replies by list position.
 * The VideoDataListener gets either the enriched list or an error string. Once newsList holds
 * items, the special-code and error paths deliver that list as it stands instead of failing.
 */
package com.ralrobex.module_player.model.channel;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelDetailFetcher extends BaseDataFetcher {
    private final String tag = "VideoChannelFirstDetailFetcher";
    private final VideoDataListener callback;
    /**
     * Set from the detail response and then changed in place as each later reply is merged into
     * it; this same list is what the callback receives.
     */
    private List<NewsDetailBean> newsList;
    private List<InteractResponseDataBean> interactList;
    /**
     * Filled inside the follow-status flatMap before the like/collect request is sent, and read by
     * index in handleAttentionResult.
     */
    private List<MasterFollowsStatusBean> followsStatusList;

    public ChannelDetailFetcher(VideoDataListener callback) {
        this.callback = callback;
    }

    /**
     * An empty contentId reports an error with an empty message and sends no request; relId and
     * relType are put in the map only when non-empty.
     */
    public void loadCurrentVideo(String contentId, String relId, String relType, String fontSize, String rnd, String position, String classifyId, String channelId) {
        Map<String, Object> map = new HashMap<>();
        if (StringUtils2.isEmpty(contentId)) {
            if (null != callback) {
                callback.onDetailDataError("");
            }
            return;
        }
        map.put("contentId", contentId);
        if (StringUtils2.isNotEmpty(relId)) {
            map.put("relId", relId);
        }
        if (StringUtils2.isNotEmpty(relType)) {
            map.put("relType", relType);
        }

        Logger.t(tag).d("请求当前视频：" + JsonUtils.objToJson(map));

        // The detail reply is flatMapped into the interaction request, so the observer sees only
        // interaction data, while the news items reach it through the newsList field set on the
        // way.
        requestInteractData(getRetrofit().getOneNewsDetail(map).flatMap(response -> loadNewsAndInteract(response)));
    }

    /**
     * Builds one interaction entry per news item in the same order, using type 1 for each; a null
     * item still gets an entry with an empty id, so interaction index i lines up with news index
     * i. For example, three items with the second null give ids [a, "", c].
     */
    private ObservableSource loadNewsAndInteract(BaseResponse response) throws Exception {
        newsList = (List<NewsDetailBean>) response.getData();
        Map<String, Object> map1 = new HashMap<>();
        List<ContentDetailBean> list1 = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            NewsDetailBean bean = CollectionUtils.getItem(newsList, i);
            if (bean == null) {
                list1.add(new ContentDetailBean("", 1));
            } else {
                list1.add(new ContentDetailBean(bean.getNewsId(), 1));
            }
        }
        map1.put("contentList", list1);
        return getRetrofit().interactData(getBody(map1));
    }

    private void requestInteractData(Observable<BaseResponse<List<InteractResponseDataBean>>> observable) {
        request(observable, new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                List<InteractResponseDataBean> dataList = (List<InteractResponseDataBean>) data;
                Logger.t(tag).d("onSuccess dataList:" + JsonUtils.objToJson(dataList));
                if (null == callback) {
                    return;
                }
                // An empty interaction reply is treated as an error even though newsList may
                // already hold items.
                if (null == dataList || dataList.size() == 0) {
                    callback.onDetailDataError("no data");
                    return;
                }

                if (null == newsList || newsList.size() == 0) {
                    callback.onDetailDataError("no data");
                    return;
                }

                interactList = dataList;
                // Pairs interaction entries with news items by position; where getItem yields null
                // for a slot, that item keeps no interaction data.
                for (int i = 0; i < newsList.size(); i++) {
                    InteractResponseDataBean info = CollectionUtils.getItem(interactList, i);
                    if (null != info) {
                        newsList.get(i).setInteract(info);
                    }
                }

                // Only logged-in users go on to the follow and like/collect lookups; everyone else
                // receives the list with interaction data alone.
                if (PDUtils.isLogin()) {
                    requestAttentionStatus();
                } else {
                    callback.onDetailDataSuccess(newsList);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                Logger.t(tag).d("request dealSpecialCode code:" + code + ",message:" + message);
                // A special code from the server still delivers the news list if one was loaded,
                // without interaction data; without a list, the server's message is passed on as
                // the error.
                if (CollectionUtils.isNotEmpty(newsList)) {
                    if (null != callback)
                        callback.onDetailDataSuccess(newsList);
                } else {
                    if (null != callback)
                        callback.onDetailDataError(message);
                }
            }

            @Override
            public void _onError(String e) {
                Logger.t(tag).d("_onError e:" + e);
                // A transport error falls back the same way, but the error text is fixed to "no
                // network".
                if (CollectionUtils.isNotEmpty(newsList)) {
                    if (null != callback)
                        callback.onDetailDataSuccess(newsList);
                } else {
                    if (null != callback)
                        callback.onDetailDataError("no network");
                }
            }
        });
    }

    /**
     * Builds one creatorId entry per news item, using an empty id when the item or its author info
     * is missing, so that positions match newsList and follow statuses can be read back by index.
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
        map.put("creatorIds", list);
        Logger.t(tag).d("creatorIds:" + JsonUtils.objToJson(list));

        // The follow-status reply is flatMapped into the like/collect request, so onSuccess
        // receives like/collect data while the follow statuses arrive via followsStatusList.
        request(getRetrofit().getBatchAttentionStatus(getBody(map)).flatMap(response -> handleFollowsResponse(response)), new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                List<DisplayWorkInfoBean> dataList = (List<DisplayWorkInfoBean>) data;
                handleAttentionResult(dataList);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (CollectionUtils.isNotEmpty(newsList)) {
                    if (null != callback)
                        callback.onDetailDataSuccess(newsList);
                } else {
                    if (null != callback)
                        callback.onDetailDataError(message);
                }
            }

            protected void handleAttentionResult(List<DisplayWorkInfoBean> dataList) {
                // An empty like/collect reply reports "no data" rather than falling back to the
                // already enriched list.
                if (null == dataList || dataList.size() == 0) {
                    if (null != callback)
                        callback.onDetailDataError("no data");
                    return;
                }
                // The like/collect reply follows request order, which skips items without an id.
                List<DisplayWorkInfoBean> aligned = VideoDetailFetcher.alignLikeCollect(newsList, dataList);
                // Applies each aligned like/collect entry and each follow status by newsList
                // position.
                for (int i = 0; i < newsList.size(); i++) {
                    DisplayWorkInfoBean info = CollectionUtils.getItem(aligned, i);
                    if (null != info)
                        newsList.get(i).setDisplayWorkInfoBean(info);
                    MasterFollowsStatusBean statusBean = CollectionUtils.getItem(followsStatusList, i);
                    if (null != info)
                        newsList.get(i).setFollowsStatusBean(statusBean);
                }
                callback.onDetailDataSuccess(newsList);
            }

            @Override
            protected void _onError(String e) {
                super._onError(e);
                if (CollectionUtils.isNotEmpty(newsList)) {
                    if (null != callback)
                        callback.onDetailDataSuccess(newsList);
                } else {
                    if (null != callback)
                        callback.onDetailDataError("no network");
                }
            }
        });
    }

    /**
     * Runs before buildLikeCollectRequest is called, so followsStatusList is already set when
     * handleAttentionResult reads it.
     */
    private ObservableSource handleFollowsResponse(BaseResponse response) throws Exception {
        followsStatusList = (List<MasterFollowsStatusBean>) response.getData();
        return buildLikeCollectRequest();
    }

    private ObservableSource<BaseResponse<List<DisplayWorkInfoBean>>> buildLikeCollectRequest() {
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            NewsDetailBean bean = CollectionUtils.getItem(newsList, i);
            String contentRelId = "";
            String contentId = "";
            // The content type starts as "1" and is replaced by the item's own news type when that
            // is non-empty.
            String contentType = String.valueOf(1);
            if (bean != null) {
                if (bean.getReLInfo() != null)
                    contentRelId = bean.getReLInfo().getRelId();
                contentId = bean.getNewsId();
                if (!StringUtils2.isEmpty(bean.getNewsType())){
                    contentType = bean.getNewsType();
                }
            }
            Map<String, Object> childMap = new HashMap<>();
            // Items without a contentId or type are left out, so the request can be shorter than
            // newsList; handleAttentionResult pairs it back.
            if (StringUtils2.isEmpty(contentId))
                continue;
            childMap.put("contentId", contentId);

            if (StringUtils2.isEmpty(contentType))
                continue;
            childMap.put("contentType", contentType);

            // A relation id of "0" is handled like a missing one and left out of the entry.
            if (StringUtils2.isNotEmpty(contentRelId) && !"0".equals(contentRelId))
                childMap.put("contentRelId", contentRelId);
            list.add(childMap);
        }
        // When no item has a contentId, the callback gets "no data" at this point and no
        // like/collect request is built. For example, with items [a, "", c] the list holds entries
        // for a and c only.
        if(CommonUtils2.isEmpty(list)){
            if (null != callback)
                callback.onDetailDataError("no data");
            return null;
        }
        // The current user's id and type from AppConfigStore are sent along with the content list.
        map.put("userId", AppConfigStore.getUserId());
        map.put("userType", AppConfigStore.getUserType());
        map.put("contentList", list);
        return getRetrofit().batchLikeAndCollectStatus(getBody(map));
    }
}
