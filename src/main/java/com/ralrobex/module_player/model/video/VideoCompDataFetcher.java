/*
 * Loads a page's video feed through a chain of network calls and reports each stage to a
 * VideoDataListener. loadPageData fetches the page and derives request state from it and its first
 * group. It then fetches that group, the details of its video contents and their interaction data.
 * loadGroupPage repeats the same chain from the group step for a given page number, relying on the
 * pageState that loadPageData set. Interaction, display and follow data are attached to the
 * newsDetails list by position, and logged-in users get one more follow-status and like/collect
 * call before the list is delivered. If a later step fails, any details already held are still
 * delivered as a success.
 */
package com.ralrobex.module_player.model.video;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.LaunchTime;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.request.ContentDetailBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module_player.model.callback.VideoDataListener;
import com.ralrobex.module_player.model.request.VideoCompReqParam;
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
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class VideoCompDataFetcher extends BaseDataFetcher {

    private static final String TAG = "VideoCompDataFetcher";

    /**
     * Listener for every stage; it may be null, and most call sites check it before use.
     */
    private final VideoDataListener callback;
    /**
     * Request state built from the page response in loadPageData. buildPageParams reads it on
     * every group request, and buildNewsDetailRequest writes the next page's search cursor into
     * its channelId.
     */
    private VideoCompReqParam pageState;
    private int pageIndex = 1;
    /**
     * The group response of the latest load. It is shared by the detail, interact, scene and
     * like/collect steps that follow it.
     */
    private GroupBean groupBean;
    /**
     * Details of the current load, in response order. The interact, creator and status results are
     * attached to them by index, and the error handlers deliver them if they are non-empty.
     */
    private List<NewsDetailBean> newsDetails;
    /**
     * Set by attachFollowsStatus from the attention-status response and read by index in
     * handleCreatorStatus.
     */
    private List<MasterFollowsStatusBean> followsStatusList;
    private List<InteractResponseDataBean> interactList;

    public VideoCompDataFetcher(VideoDataListener callback) {
        this.callback = callback;
    }

    /**
     * Runs page → first group (page 1) → news details → interact data. The page response fixes
     * pageState and recStrategy, and the later steps depend on both.
     */
    public void loadPageData(String pageId) {
        // Details left by an earlier load are not this page's.
        newsDetails = null;
        // Each location code is sent only when AppConfigStore has a non-empty value for it, so the
        // request carries between zero and three of them.
        Map<String, Object> params = new HashMap<>();
        params.put("pageId", pageId);
        if (!TextUtils.isEmpty(AppConfigStore.getCityAreaCode())) {
            params.put("provinceCode", AppConfigStore.getCityAreaCode());
        }
        if (!TextUtils.isEmpty(AppConfigStore.getCountyAreaCode())) {
            params.put("cityCode", AppConfigStore.getCountyAreaCode());
        }
        if (!TextUtils.isEmpty(AppConfigStore.getDistrictCode())) {
            params.put("districtCode", AppConfigStore.getDistrictCode());
        }
        Observable<BaseResponse<List<InteractResponseDataBean>>> observable = getRetrofit().
                getPageData(params).flatMap(new Function<BaseResponse<PageBean>, ObservableSource<BaseResponse<GroupBean>>>() {
                    @Override
                    public ObservableSource<BaseResponse<GroupBean>> apply(BaseResponse<PageBean> pageBeanBaseResponse) {
                        Logger.t(TAG).i("pageBeanBaseResponse:" + JsonUtils.objToJson(pageBeanBaseResponse));
                        // Both 0 and 200 count as success. Any other code, or a page with no
                        // groups, returns null here instead of a group request.
                        if (pageBeanBaseResponse.getCode() == 0 || pageBeanBaseResponse.getCode() == 200) {
                            LaunchTime.startTime = pageBeanBaseResponse.getTimestamp();
                            PageBean pageBean = pageBeanBaseResponse.getData();
                            if (!CollectionUtils.isEmpty(pageBean.getGroups())) {
                                if (callback != null) {
                                    callback.onPageInfoDataSuccess(pageBean);
                                }
                                // A fresh pageState per page load, so nothing from a previous
                                // page's channel or topic carries over.
                                pageState = new VideoCompReqParam();
                                pageState.pageId = pageBean.getId();
                                pageState.refreshTime = pageBean.getRefreshTime();
                                ChannelInfoBean channelInfoBean = pageBean.getChannelInfo();
                                if (channelInfoBean != null) {
                                    pageState.contentId = channelInfoBean.getChannelId();
                                    pageState.columnId = channelInfoBean.getChannelStrategy();
                                    // Must be set before buildGroupRequest(1) below, since it
                                    // picks both the endpoint and the page size of the group
                                    // request.
                                    recStrategy = "1".equals(channelInfoBean.getChannelStrategy())
                                            && "1".equals(channelInfoBean.getChannelStyle());
                                }
                                // The topic fields are copied only when the topic id is non-empty.
                                // buildPageParams then sends them, but only when recStrategy is
                                // false.
                                TopicInfoBean topicInfoBean = pageBean.getTopicInfo();
                                if (topicInfoBean != null) {
                                    String topicId = topicInfoBean.getTopicId();
                                    if (!TextUtils.isEmpty(topicId)) {
                                        pageState.sortType = topicId;
                                        pageState.pageSize = topicInfoBean.getTopicType();
                                    }
                                }
                                List<GroupBean> groupBeans = pageBean.getGroups();
                                if (groupBeans.isEmpty() || groupBeans.get(0) == null) {
                                    return null;
                                }
                                // Only the first group is loaded; the page's other groups are not
                                // requested here.
                                GroupBean groupBean = groupBeans.get(0);
                                pageState.groupId = groupBean.getId();
                                return buildGroupRequest(1);
                            }
                        }
                        return null;
                    }
                }).flatMap(new Function<BaseResponse<GroupBean>, ObservableSource<BaseResponse<List<NewsDetailBean>>>>() {
                    @Override
                    public ObservableSource<BaseResponse<List<NewsDetailBean>>> apply(BaseResponse<GroupBean> groupBeanBaseResponse) {
                        Logger.t(TAG).i("groupBeanBaseResponse:" + JsonUtils.objToJson(groupBeanBaseResponse));
                        // Stored in the field because the later steps (scene info, interact and
                        // status requests) read it after this lambda returns.
                        groupBean = groupBeanBaseResponse.getData();
                        return buildNewsDetailRequest(groupBean);
                    }
                }).flatMap(new Function<BaseResponse<List<NewsDetailBean>>, ObservableSource<? extends BaseResponse<List<InteractResponseDataBean>>>>() {
                    @Override
                    public ObservableSource<? extends BaseResponse<List<InteractResponseDataBean>>>
                    apply(BaseResponse<List<NewsDetailBean>> dataBeanBaseResponse) {
                        // The scene info has to be attached before the interact request is built,
                        // because the interact result is matched to these same list positions.
                        newsDetails = dataBeanBaseResponse.getData();
                        attachSceneInfo();
                        return buildInteractRequest(groupBean);
                    }
                });
        if (observable == null) {
            if (callback != null) {
                callback.onPageDataError(-1, "request params error");
            }
        } else {
            //订阅交互数据
            subscribeInteract(observable);
        }
    }

    /**
     * Loads the given page of the current group, using the group id, channel and topic stored in
     * pageState by loadPageData. Page 1 resets the search cursor, and later pages send the cursor
     * saved from the previous group response.
     */
    public void loadGroupPage(int pageIndex) {
        // The previous page's details are not this page's: a failure before this page's details
        // arrive must not hand them over again.
        newsDetails = null;
        Observable<BaseResponse<List<InteractResponseDataBean>>> observable = buildGroupRequest(pageIndex).flatMap(new Function<BaseResponse<GroupBean>, ObservableSource<BaseResponse<List<NewsDetailBean>>>>() {
            @Override
            public ObservableSource<BaseResponse<List<NewsDetailBean>>> apply(BaseResponse<GroupBean> groupBeanBaseResponse) {
                Logger.t(TAG).i("groupBeanBaseResponse:" + JsonUtils.objToJson(groupBeanBaseResponse));
                groupBean = groupBeanBaseResponse.getData();
                return buildNewsDetailRequest(groupBean);
            }
        }).flatMap(new Function<BaseResponse<List<NewsDetailBean>>,
                ObservableSource<? extends BaseResponse<List<InteractResponseDataBean>>>>() {
            @Override
            public ObservableSource<? extends BaseResponse<List<InteractResponseDataBean>>> apply(BaseResponse<List<NewsDetailBean>> dataBeanBaseResponse) {
                newsDetails = dataBeanBaseResponse.getData();
                attachSceneInfo();
                return buildInteractRequest(groupBean);
            }
        });
        subscribeInteract(observable);
    }

    /**
     * Only called for logged-in users after interact data is attached. It sends one creatorIds
     * entry per detail, with an empty id when the detail or its creator info is missing, so the
     * response positions line up with newsDetails.
     */
    private void loadCreatorFollowStatus() {
        Map<String, Object> body = new HashMap<>();
        List<Map<String, String>> data = new ArrayList<>();
        for (int i = 0; i < newsDetails.size(); i++) {
            NewsDetailBean detailBean = CollectionUtils.get(newsDetails, i);
            Map<String, String> idMap = new HashMap<>();
            if (detailBean == null) {
                idMap.put("creatorId", "");
                data.add(idMap);
                continue;
            }
            PeopleMasterBean masterBean = detailBean.getRmhInfo();
            if (masterBean == null) {
                idMap.put("creatorId", "");
                data.add(idMap);
                continue;
            }
            String masterId = masterBean.getRmhId();
            idMap.put("creatorId", masterId);
            data.add(idMap);
        }
        body.put("creatorIds", data);
        Logger.t(TAG).i("creatorIds:" + JsonUtils.objToJson(data));

        // The attention-status response is kept in followsStatusList, and only then is the
        // like/collect status request issued. onSuccess therefore receives the like/collect list,
        // not the follow list.
        request(getRetrofit().
                getBatchAttentionStatus(getBody(body)).flatMap(this::attachFollowsStatus), new BaseObserver() {

            @Override
            protected void onSuccess(Object data) {
                List<DisplayWorkInfoBean> dataList = (List<DisplayWorkInfoBean>) data;
                handleCreatorStatus(dataList);
            }

            // A failure here still delivers the details with their interact data attached, as long
            // as there are any.
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (CollectionUtils.isNotEmpty(newsDetails)) {
                    if (callback != null) {
                        callback.onDetailDataSuccess(newsDetails);
                    }
                } else {
                    if (callback != null) {
                        callback.onDetailDataError(message);
                    }
                }
            }

            // Both lists are matched to newsDetails by index. For example, detail 2 gets
            // dataList[2] and followsStatusList[2], and a missing bean leaves that detail
            // unchanged.
            protected void handleCreatorStatus(List<DisplayWorkInfoBean> dataList) {
                if (dataList == null || dataList.size() == 0) {
                    if (callback != null) {
                        callback.onDetailDataError("no data");
                    }
                    return;
                }
                for (int i = 0; i < newsDetails.size(); i++) {
                    DisplayWorkInfoBean bean = CollectionUtils.get(dataList, i);
                    if (bean != null) {
                        newsDetails.get(i).setDisplayWorkInfoBean(bean);
                    }
                    MasterFollowsStatusBean followsStatusBean = CollectionUtils.get(followsStatusList, i);
                    if (followsStatusBean != null) {
                        newsDetails.get(i).setFollowsStatusBean(followsStatusBean);
                    }
                }
                callback.onDetailDataSuccess(newsDetails);
            }

            // A network failure keeps the already-built details. The "no network" error is
            // reported only when there are none.
            @Override
            protected void _onError(String message) {
                super._onError(message);
                if (CollectionUtils.isNotEmpty(newsDetails)) {
                    if (callback != null) {
                        callback.onDetailDataSuccess(newsDetails);
                    }
                } else {
                    if (callback != null) {
                        callback.onDetailDataError("no network");
                    }
                }
            }
        });
    }

    /**
     * Runs between the two calls of the creator chain, so followsStatusList is filled before
     * buildBatchStatusRequest runs and before handleCreatorStatus reads it.
     */
    private ObservableSource attachFollowsStatus(BaseResponse baseResponse) throws Exception {
        followsStatusList = (List<MasterFollowsStatusBean>) baseResponse.getData();
        return buildBatchStatusRequest(groupBean);
    }

    /**
     * The final subscriber of both load chains. On success it attaches interact data and then
     * either finishes or goes on to the creator step.
     */
    private void subscribeInteract(Observable<BaseResponse<List<InteractResponseDataBean>>> observable) {
        request(observable, new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                List<InteractResponseDataBean> dataList = (List<InteractResponseDataBean>) data;
                handleInteractData(dataList);
            }

            // Special codes still deliver whatever details are held, and report the server message
            // only when the list is empty.
            @Override
            protected void dealSpecialCode(int code, String message) {
                Logger.t(TAG).i("request dealSpecialCode code:" + code + ",message:" + message);
                if (CollectionUtils.isNotEmpty(newsDetails)) {
                    if (callback != null) {
                        callback.onDetailDataSuccess(newsDetails);
                    }
                } else {
                    if (callback != null) {
                        callback.onDetailDataError(message);
                    }
                }
            }

            // Interact beans are attached by position in newsDetails, so the interact response
            // must keep the order of the ids sent in buildInteractRequest.
            protected void handleInteractData(List<InteractResponseDataBean> dataList) {
                Logger.t(TAG).i("onSuccess dataList:" + JsonUtils.objToJson(dataList));
                if (callback == null) {
                    return;
                }
                if (dataList == null || dataList.size() == 0) {
                    callback.onDetailDataError("no data");
                    return;
                }
                if (newsDetails == null || newsDetails.size() == 0) {
                    callback.onDetailDataError("no data");
                    return;
                }

                interactList = dataList;
                for (int index = 0; index < newsDetails.size(); index++) {
                    InteractResponseDataBean bean = CollectionUtils.get(interactList, index);
                    if (bean != null) {
                        newsDetails.get(index).setInteract(bean);
                    }
                }

                // A logged-in user gets one more round of requests before delivery. Otherwise the
                // details go out now with only interact data attached.
                if (PDUtils.isLogin()) {
                    loadCreatorFollowStatus();
                } else {
                    callback.onDetailDataSuccess(newsDetails);
                }
            }

            // Reports an empty message when there are no details to deliver.
            @Override
            public void _onError(String message) {
                Logger.t(TAG).i("_onError e:" + message);
                if (CollectionUtils.isNotEmpty(newsDetails)) {
                    if (callback != null) {
                        callback.onDetailDataSuccess(newsDetails);
                    }
                } else {
                    if (callback != null) {
                        callback.onDetailDataError("");
                    }
                }
            }
        });
    }

    // true when the channel uses both strategy "1" and style "1": groups are loaded from the recommendation API
    private boolean recStrategy;

    /**
     * Returns an empty map when pageState is not yet set. For example, page 2 with channelId "x"
     * sends searchValue "x" and loadStrategy "push_up", while page 1 clears the cursor and sends
     * "first_load".
     */
    private Map<String, Object> buildPageParams(int pageNum) {
        Map<String, Object> params = new HashMap<>();
        final VideoCompReqParam pageStateHelper = this.pageState;
        if (pageStateHelper == null) {
            return params;
        }
        params.put("groupId", pageStateHelper.groupId);
        params.put("pageNum", pageNum);
        if (pageNum == 1) {
            pageStateHelper.channelId = "";
        } else {
            if (StringUtils2.isNotEmpty(pageStateHelper.channelId)) {
                params.put("searchValue", pageStateHelper.channelId);
            }
        }
        params.put("pageId", pageStateHelper.pageId);
        // The same pageNum test decides both the cursor handling above and the load strategy.
        if (pageNum == 1) {
            params.put("loadStrategy", "first_load");
        } else {
            params.put("loadStrategy", "push_up");
        }
        params.put("refreshTime", pageStateHelper.refreshTime);
        if (!TextUtils.isEmpty(pageStateHelper.contentId)) {
            params.put("channelId", pageStateHelper.contentId);
        }
        if (!TextUtils.isEmpty(pageStateHelper.columnId)) {
            params.put("channelStrategy", pageStateHelper.columnId);
        }
        // The recommendation API gets 10 per page and no topic fields. The regular API gets 20 per
        // page, plus the topicId and the topic type kept in pageState.pageSize when a topic id
        // exists.
        if (recStrategy) {
            params.put("pageSize", 10);
        } else {
            String topicId = pageStateHelper.sortType;
            if (!TextUtils.isEmpty(topicId)) {
                params.put("topicId", topicId);
                params.put("topicType", pageStateHelper.pageSize);
            }
            params.put("pageSize", 20);
        }
        return params;
    }

    /**
     * Keeps only contents whose objectType is "1" and whose objectId is non-empty, across all
     * comps in order, and asks for their details in one request body under "contents".
     */
    private ObservableSource<BaseResponse<List<NewsDetailBean>>> buildNewsDetailRequest(GroupBean groupResponseBean) {
        Logger.t(TAG).i("getDetailObservable groupResponseBean:" + JsonUtils.objToJson(groupResponseBean));
        // Saves the group's searchValue as the cursor that buildPageParams sends for the next
        // page. An empty value leaves the previous cursor in place.
        if (groupResponseBean != null) {
            if (StringUtils2.isNotEmpty(groupResponseBean.getSearchValue())) {
                pageState.channelId = groupResponseBean.getSearchValue();
            }
        }
        // An empty group is reported as "no data" here, and null is returned instead of a request.
        if (groupResponseBean == null || groupResponseBean.getComps() == null || groupResponseBean.getComps().isEmpty()) {
            callback.onDetailDataError("no data");
            return null;
        }
        List<ContentBean> newsContentBeans = groupResponseBean.getComps()
                .stream()
                .filter(VideoCompDataFetcher::hasOperDataForNews)
                .map(CompBean::getOperDataList)
                .flatMap(VideoCompDataFetcher::streamVideoContentsForNews)
                .collect(Collectors.toList());
        if (newsContentBeans.isEmpty()) {
            return null;
        }
        // The listener also gets the same comps again from buildInteractRequest and
        // buildBatchStatusRequest in one load.
        if (callback != null) {
            callback.onCompInfoDataSuccess(groupResponseBean.getComps());
        }
        List<String> newsIdList = newsContentBeans.stream().map(ContentBean::getObjectId).collect(Collectors.toList());
        List<String> contentIdList = newsContentBeans.stream().map(ContentBean::getObjectType).collect(Collectors.toList());
        List<String> mimId = newsContentBeans.stream().map(ContentBean::getContentRelId).collect(Collectors.toList());
        List<Integer> relType = newsContentBeans.stream().map(ContentBean::getRelType).collect(Collectors.toList());
        Map<String, Object> body = new HashMap<>();
        List<ContentDetailBean> contentList = new ArrayList<>();
        // The filter guarantees objectType is "1", so the parse always yields 1. relType is turned
        // into a string, so a relType of 3 is sent as "3".
        for (int j = 0; j < newsIdList.size(); j++) {
            int objectType = Integer.parseInt(contentIdList.get(j));
            ContentDetailBean detailRequest = new ContentDetailBean(newsIdList.get(j), objectType, mimId.get(j), relType.get(j) + "");
            contentList.add(detailRequest);
        }
        body.put("contents", contentList);
        return getRetrofit().getNewsDetail(getBody(body));
    }

    private static boolean hasOperDataForNews(CompBean compBean) {
        return compBean.getOperDataList() != null && !compBean.getOperDataList().isEmpty();
    }

    private static Stream<ContentBean> streamVideoContentsForNews(List<ContentBean> operDataList) {
        return operDataList.stream()
                .filter(VideoCompDataFetcher::isVideoContentForNews);
    }

    /**
     * String.valueOf(1) is "1", so only contents whose objectType string is exactly "1" pass. The
     * four filters of this kind apply the same test.
     */
    private static boolean isVideoContentForNews(ContentBean contentBean) {
        return !TextUtils.isEmpty(contentBean.getObjectId())
                && String.valueOf(1).equals(contentBean.getObjectType());
    }

    /**
     * Uses the same video-content selection as the detail request, but sends only the ids, each
     * with type 1, under "contentList".
     */
    private ObservableSource<BaseResponse<List<InteractResponseDataBean>>> buildInteractRequest(GroupBean groupResponseBean) {
        Logger.t(TAG).i("getDetailObservable groupResponseBean:" + JsonUtils.objToJson(groupResponseBean));
        if (groupResponseBean == null || groupResponseBean.getComps() == null || groupResponseBean.getComps().isEmpty()) {
            return null;
        }
        List<ContentBean> interactContentBeans = groupResponseBean.getComps()
                .stream()
                .filter(VideoCompDataFetcher::hasOperDataForInteract)
                .map(CompBean::getOperDataList)
                .flatMap(VideoCompDataFetcher::streamVideoContentsForInteract)
                .collect(Collectors.toList());
        if (interactContentBeans.isEmpty()) {
            return null;
        }
        if (callback != null) {
            callback.onCompInfoDataSuccess(groupResponseBean.getComps());
        }
        List<String> newsIdList = interactContentBeans.stream().map(ContentBean::getObjectId).collect(Collectors.toList());
        Map<String, Object> body = new HashMap<>();
        List<ContentDetailBean> contentList = new ArrayList<>();
        for (int j = 0; j < newsIdList.size(); j++) {
            ContentDetailBean detailRequest = new ContentDetailBean(newsIdList.get(j), 1);
            contentList.add(detailRequest);
        }
        body.put("contentList", contentList);
        return getRetrofit().interactData(getBody(body));
    }

    private static boolean hasOperDataForInteract(CompBean compBean) {
        return compBean.getOperDataList() != null && !compBean.getOperDataList().isEmpty();
    }

    private static Stream<ContentBean> streamVideoContentsForInteract(List<ContentBean> operDataList) {
        return operDataList.stream()
                .filter(VideoCompDataFetcher::isVideoContentForInteract);
    }

    private static boolean isVideoContentForInteract(ContentBean contentBean) {
        return !TextUtils.isEmpty(contentBean.getObjectId())
                && String.valueOf(1).equals(contentBean.getObjectType());
    }

    /**
     * Builds the like/collect status request for the video contents of the group. It takes each
     * content's type from newsDetails by id, and sends the current user's id and type with the
     * list.
     */
    private ObservableSource<BaseResponse<List<DisplayWorkInfoBean>>> buildBatchStatusRequest(GroupBean groupResponseBean) {
        Logger.t(TAG).i("getDetailObservable groupResponseBean:" + JsonUtils.objToJson(groupResponseBean));
        if (groupResponseBean == null || groupResponseBean.getComps() == null || groupResponseBean.getComps().isEmpty()) {
            return null;
        }
        List<ContentBean> contentBeans = groupResponseBean.getComps()
                .stream()
                .filter(VideoCompDataFetcher::hasOperDataForStatus)
                .map(CompBean::getOperDataList)
                .flatMap(VideoCompDataFetcher::streamVideoContentsForStatus)
                .collect(Collectors.toList());
        if (contentBeans.isEmpty()) {
            return null;
        }
        if (callback != null) {
            callback.onCompInfoDataSuccess(groupResponseBean.getComps());
        }
        List<String> allNewsIds = contentBeans.stream().map(ContentBean::getObjectId).collect(Collectors.toList());
        Map<String, Object> params = new HashMap<>();

        // Content types come from newsDetails while ids come from contentBeans, matched by id;
        // an id with no matching detail is left out of the request.
        Map<String, String> newsTypeById = new HashMap<>();
        // If two details share a news id, the later one's type wins.
        for (NewsDetailBean detail : newsDetails) {
            if (detail != null) {
                newsTypeById.put(detail.getNewsId(), detail.getNewsType());
            }
        }
        List<String> contentRelIdList = contentBeans.stream().map(ContentBean::getContentRelId).collect(Collectors.toList());
        List<Integer> relTypeList = contentBeans.stream().map(ContentBean::getRelType).collect(Collectors.toList());

        List<Map<String, Object>> contentList = new ArrayList<>();
        // Each content id whose type is found becomes one entry. For example, ids [A, B] with only
        // A in the details yield a single entry for A.
        for (int j = 0; j < allNewsIds.size(); j++) {
            String newsType = newsTypeById.get(allNewsIds.get(j));
            if (newsType == null) {
                continue;
            }
            // The news type must be a decimal integer string, since it is sent as a number.
            Integer contentType = Integer.valueOf(newsType);
            Map<String, Object> content = new HashMap<>();
            String contentId = allNewsIds.get(j);
            if (StringUtils2.isEmpty(contentId)) {
                continue;

            } else {
                content.put("contentId", contentId);
            }
            content.put("contentType", contentType);
            // contentRelId is added only when it has text and is not "0", so "0" and blank values
            // are left out of the entry.
            if (StringUtils2.hasText(contentRelIdList.get(j))
                    && !"0".equals(contentRelIdList.get(j))) {
                content.put("contentRelId", contentRelIdList.get(j));
            }
            contentList.add(content);
        }
        // When no id matched a detail, this reports "no data" and returns null instead of sending
        // an empty request.
        if (CommonUtils2.isEmpty(contentList)) {
            if (callback != null) {
                callback.onDetailDataError("no data");
            }
            return null;
        }
        params.put("userId", AppConfigStore.getUserId());
        params.put("userType", AppConfigStore.getUserType());
        params.put("contentList", contentList);
        return getRetrofit().batchLikeAndCollectStatus(getBody(params));
    }


    private static boolean hasOperDataForStatus(CompBean compBean) {
        return compBean.getOperDataList() != null && !compBean.getOperDataList().isEmpty();
    }

    private static Stream<ContentBean> streamVideoContentsForStatus(List<ContentBean> operDataList) {
        return operDataList.stream()
                .filter(VideoCompDataFetcher::isVideoContentForStatus);
    }

    private static boolean isVideoContentForStatus(ContentBean contentBean) {
        return !TextUtils.isEmpty(contentBean.getObjectId())
                && String.valueOf(1).equals(contentBean.getObjectType());
    }

    /**
     * recStrategy picks the recommendation endpoint or the regular one. Both get the same
     * parameter builder, which varies the page size between them.
     */
    private Observable<BaseResponse<GroupBean>> buildGroupRequest(int pageNum) {
        if (recStrategy) {
            return getRetrofit().getRecGroupData(buildPageParams(pageNum));
        } else {
            return getRetrofit().getGroupData(buildPageParams(pageNum));
        }
    }

    /**
     * Copies the recommendation tracking fields (scene, sub-scene, trace, experiment ids, item id)
     * from the group's contents onto the details with the same news id. It also stamps the channel
     * id from pageState on every detail.
     */
    private void attachSceneInfo() {
        if (CollectionUtils.isEmpty(newsDetails)) {
            return;
        }
        if (groupBean == null) {
            return;
        }
        List<ContentBean> compDataList = groupBean.getComps()
                .stream()
                .filter(VideoCompDataFetcher::hasOperDataForDetail)
                .map(CompBean::getOperDataList)
                .flatMap(VideoCompDataFetcher::streamVideoContentsForDetail)
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(compDataList)) {
            return;
        }
        // Compares every video content against every detail, so the cost grows with their product.
        // No details are touched when the group has no video contents.
        for (int index = 0; index < compDataList.size(); index++) {
            ContentBean contentBean = compDataList.get(index);
            String newsId = contentBean.getObjectId();
            String sceneId = contentBean.getSceneId();
            for (int i = 0; i < newsDetails.size(); i++) {
                // Written on each pass of the outer loop with the same value, so it only matters
                // that at least one pass runs.
                if (pageState != null && StringUtils2.isNotEmpty(pageState.contentId)) {
                    newsDetails.get(i).setChannelId(pageState.contentId);
                }
                String getId = newsDetails.get(i).getNewsId();
                // Requires a non-empty news id and scene id. For example, content n1 with sceneId
                // s2 sets s2 and the other tracking fields on the detail whose newsId is n1.
                if (StringUtils2.isNotEmpty(newsId)
                        && StringUtils2.isNotEmpty(sceneId)
                        && StringUtils2.isEqual(newsId, getId)) {
                    newsDetails.get(i).setSceneId(sceneId);
                    newsDetails.get(i).setSubSceneId(contentBean.getSubSceneId());
                    newsDetails.get(i).setTraceId(contentBean.getTraceId());
                    newsDetails.get(i).setExpIds(contentBean.getExpIds());
                    newsDetails.get(i).setItemId(contentBean.getItemId());
                }
            }
        }
    }

    private static boolean hasOperDataForDetail(CompBean compBean) {
        return compBean.getOperDataList() != null && !compBean.getOperDataList().isEmpty();
    }

    private static Stream<ContentBean> streamVideoContentsForDetail(List<ContentBean> operDataList) {
        return operDataList.stream()
                .filter(VideoCompDataFetcher::isVideoContentForDetail);
    }

    private static boolean isVideoContentForDetail(ContentBean contentBean) {
        return !TextUtils.isEmpty(contentBean.getObjectId())
                && String.valueOf(1).equals(contentBean.getObjectType());
    }

}
