/*
 * Loads one page of a creator's works, turns each raw work into a list item and hands the page to
 * a WorksDataListener. After that page is delivered, it fires follow-up batch requests. These fill
 * interaction counts, live-room view counts and, for logged-in users, like and collect status into
 * the items' ContentBean objects in place. It also exposes revoke or recover, delete and pin
 * actions that echo the row position back. Every result goes through the single listener given to
 * the constructor, and every callback checks it for null first.
 */
package com.ralrobex.personalcenter.usercenter.works.fetch;

import android.text.TextUtils;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.fetcher.InteractionStatusDataFetcher;
import com.ralrobex.common.listener.BatchCallback;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.util.WorksDataHelper;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.live.RoomDataBean;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.entity.response.BaseWorkIndexBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.entity.works.BaseOriginalWorksBean;
import com.ralrobex.entity.works.WorksOriginalBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.personalcenter.usercenter.works.vm.WorksDataListener;
import com.calnolor.wheat.ability.util.StringUtils2;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalWorksFetcher extends BaseDataFetcher {
    /**
     * Fixed page size sent with every list request; only the page number comes from the caller.
     */
    private final int pageSize = 20;
    /**
     * May be null; every callback checks it before use, so a null listener makes all requests
     * silent.
     */
    private final WorksDataListener view;

    public PersonalWorksFetcher(WorksDataListener view) {
        this.view = view;
    }

    /**
     * @param userInfo 请求接口参数
     * @param pageNum  页数
     */
    public void loadWorks(PersonalInfoBean userInfo, int workType, int pageNum, boolean isSelf) {
        // A null profile returns without any listener callback, so the caller gets neither success
        // nor failure.
        if (userInfo == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("creatorId", userInfo.getRmhId());
        // When workType is 0 the map holds only pageNum, pageSize and creatorId.
        if (workType != 0) {//请求参数，传0代表查询全部
            map.put("type", workType);
        }
        Observable<BaseResponse<BaseOriginalWorksBean>> observable;
        // The self request wraps the map with getBody, while the other-user request passes the raw
        // map; the same keys go to both.
        if (isSelf) {
            //我的主页的接口与个人主页的接口不一样 需要单独处理
            observable = getRetrofit().getSelfArticleList(getBody(map));
        } else {
            observable = getRetrofit().getOtherArticleList(map);
        }
        // A null observable also ends the call with no listener callback.
        if (observable == null) {
            return;
        }
        request(observable, new BaseObserver<BaseOriginalWorksBean>() {
            @Override
            public void onSuccess(BaseOriginalWorksBean resultData) {
                handleWorksList(resultData);
            }

            // Special server codes and general errors both end in onFailed, so the listener sees
            // one failure path.
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (view != null) {
                    view.onFailed(msg);
                }
            }

            public void handleWorksList(BaseOriginalWorksBean data) {
                if (data == null) {
                    return;
                }
                if (view == null) {
                    return;
                }

                List<WorksOriginalBean> dataList = data.getList();
                // An empty page reports onGetEmptyDate and skips every follow-up request.
                if (CommonUtils2.isEmpty(dataList)) {
                    view.onGetEmptyDate();
                    return;
                }
                BaseWorkIndexBean dataToSet = new BaseWorkIndexBean();
                List<ContainerItemBean> resultList = new ArrayList<>();
                // The plate type depends only on isSelf and is passed into each conversion along
                // with the profile.
                String plateType = isSelf ? "mainPersonalPage" : "customerPersonalPage";
                for (WorksOriginalBean bean : dataList) {
                    // The profile's display name overrides each work's source name only when that
                    // name is non-empty; otherwise the work keeps its own.
                    if (StringUtils2.isNotEmpty(userInfo.getRmhName())) {
                        bean.setSourceName(userInfo.getRmhName());
                    }
                    // A conversion may yield null, and those works are dropped. For example, 20
                    // raw works with two unconvertible ones give 18 items, while the paging fields
                    // below still come from the response.
                    ContainerItemBean itemBean = WorksDataHelper.originalWorksBeanToContainerItem(bean, userInfo, plateType, isSelf);
                    if (itemBean != null) {
                        resultList.add(itemBean);
                    }
                }
                dataToSet.setList(resultList);
                dataToSet.setTotalCount(data.getTotalCount());
                dataToSet.setPageNum(data.getPageNum());
                dataToSet.setPageSize(data.getPageSize());

                // The page is handed over before the batch lookups run. Those lookups later change
                // the same ContentBean objects, so the listener sees the filled values when
                // onBatchDataSuccess arrives.
                view.onGetDateSuccess(dataToSet);

                // If every conversion failed there is nothing to enrich, so the adapter is simply
                // told to refresh.
                if (CommonUtils2.isEmpty(resultList)) {
                    if (view != null) {
                        view.needNotifyAdapter();
                    }
                    return;
                }

                // Interaction counts and live-room data are requested for every non-empty page.
                // They run independently, finish in no fixed order and each call
                // onBatchDataSuccess on its own.
                loadInteractCounts(resultList);
                loadLiveRoomStatus(resultList);
                // Like and collect status is only fetched for a logged-in user; otherwise the
                // adapter is refreshed now with what it has.
                if (!PDUtils.isLogin()) {
                    if (view != null) {
                        view.needNotifyAdapter();
                    }
                    return;
                }
                loadLikeCollectStatus(resultList);
            }

            @Override
            public void _onError(String msg) {
                if (view != null) {
                    view.onFailed(msg);
                }
            }
        });
    }

    /**
     * 获取互动量
     */
    private void loadInteractCounts(List<ContainerItemBean> items) {
        // Builds one contentId/contentType pair from the first ContentBean of each item; items
        // with no sub-list are left out.
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> contentList = new ArrayList<>();
        for (ContainerItemBean itemBean : items) {
            List<ContentBean> subList = itemBean.getSubList();
            if (!CommonUtils2.isEmpty(subList)) {
                ContentBean contentBean = subList.get(0);
                Map<String, Object> keyValue = new HashMap<>();
                keyValue.put("contentId", contentBean.getObjectId());
                keyValue.put("contentType", contentBean.getObjectType());

                if (keyValue.isEmpty()) {
                    continue;
                }
                contentList.add(keyValue);
            }
        }
        // With no pairs the method returns without touching the listener.
        if (CommonUtils2.isEmpty(contentList)) {
            return;
        }
        map.put("contentList", contentList);
        request(getRetrofit().interactData(getBody(map)), new BaseObserver<List<InteractResponseDataBean>>() {
            // Failures of the count request are ignored: the items keep their old counts and
            // onBatchDataSuccess is not called.
            @Override
            public void _onError(String msg) {
            }

            @Override
            public void onSuccess(List<InteractResponseDataBean> resultData) {
                handleInteractData(resultData);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {

            }

            // Each item's first ContentBean is matched to a response entry by objectId equal to
            // contentId. The first match copies the comment, like, share and collect counts, and
            // items without a match keep their values.
            public void handleInteractData(List<InteractResponseDataBean> dataList) {
                for (ContainerItemBean itemBean : items) {
                    List<ContentBean> subList = itemBean.getSubList();
                    if (CommonUtils2.isEmpty(subList)) {
                        continue;
                    }
                    ContentBean cBean = subList.get(0);
                    String objId = cBean.getObjectId();
                    if (TextUtils.isEmpty(objId)) {
                        continue;
                    }
                    for (InteractResponseDataBean rBean : dataList) {
                        if (objId.equals(rBean.getContentId())) {
                            cBean.setCommentNum(rBean.getCommentNum());
                            cBean.setLikeNum(rBean.getLikeNum());
                            cBean.setShareNum(rBean.getShareNum());
                            cBean.setCollectNum(rBean.getCollectNum());
                            break;
                        }
                    }
                }
                if (view != null) {
                    view.onBatchDataSuccess();
                }
            }
        });
    }

    /**
     * 获取点赞收藏状态
     */
    private void loadLikeCollectStatus(List<ContainerItemBean> items) {
        // Like and collect status is only requested after a page arrives for a logged-in user. An
        // empty list just triggers a refresh.
        if (ArrayUtil.isEmpty(items)) {
            if (view != null) {
                view.needNotifyAdapter();
            }
            return;
        }
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> resultList = new ArrayList<>();
        for (ContainerItemBean itemBean : items) {
            List<ContentBean> subList = itemBean.getSubList();
            if (CommonUtils2.isEmpty(subList)) {
                continue;
            }
            ContentBean cBean = subList.get(0);
            if (cBean == null) {
                continue;
            }
            Map<String, Object> subMap = new HashMap<>();
            String objectId = cBean.getObjectId();
            // Entries missing an object id or type are left out of the request.
            if (StringUtils2.isEmpty(objectId)) {
                continue;
            }
            subMap.put("contentId", objectId);

            String objType = cBean.getObjectType();
            if (StringUtils2.isEmpty(objType)) {
                continue;
            }
            subMap.put("contentType", objType);
            // contentRelId is sent only when it is non-empty and not "0", and relType only when it
            // is nonzero, so the server gets just the relation data that is set.
            if (!TextUtils.isEmpty(cBean.getContentRelId()) && !"0".equals(cBean.getContentRelId())) {
                subMap.put("contentRelId", cBean.getContentRelId());
            }
            if (cBean.getRelType() != 0) {
                subMap.put("relType", cBean.getRelType());
            }
            resultList.add(subMap);
        }
        // If no item had both an id and a type, the adapter is refreshed and no request is sent.
        if (CommonUtils2.isEmpty(resultList)) {
            if (view != null) {
                view.needNotifyAdapter();
            }
            return;
        }
        map.put("contentList", resultList);

        request(getRetrofit().batchLikeAndCollectStatus(getBody(map)), new BaseObserver<List<DisplayWorkInfoBean>>() {
            @Override
            public void onSuccess(List<DisplayWorkInfoBean> resultData) {
                handleLikeCollectData(resultData);
            }

            // On any failure the adapter is still told to refresh, so the list shows without
            // status rather than waiting.
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (view != null) {
                    view.needNotifyAdapter();
                }
            }

            @Override
            public void _onError(String msg) {
                if (view != null) {
                    view.needNotifyAdapter();
                }
            }

            // Matching works like the count update: the first ContentBean's objectId is compared
            // with contentId, and the first match sets the like and collect status.
            public void handleLikeCollectData(List<DisplayWorkInfoBean> dataList) {
                for (ContainerItemBean itemBean : items) {
                    List<ContentBean> subList = itemBean.getSubList();
                    if (CommonUtils2.isEmpty(subList)) {
                        continue;
                    }
                    ContentBean cBean = subList.get(0);
                    String objId = cBean.getObjectId();
                    if (TextUtils.isEmpty(objId)) {
                        continue;
                    }
                    for (DisplayWorkInfoBean workBean : dataList) {
                        if (objId.equals(workBean.getContentId())) {
                            cBean.setLikeStatus(workBean.getLikeStatus());
                            cBean.setCollectStatus(workBean.getCollectStatus());
                            break;
                        }
                    }
                }
                if (view != null) {
                    view.onBatchDataSuccess();
                }
            }
        });
    }

    /**
     * 编辑-撤回
     */
    public void revokeOrRecoverWorks(String worksId, int onlineStatus, int position) {
        // A single works id is sent under "ids". The requested onlineStatus is echoed to both
        // success and failure callbacks, so the listener can tell a revoke from a recover.
        HashMap<String, Object> map = new HashMap<>();
        map.put("ids", worksId);
        map.put("onlineStatus", onlineStatus);

        request(getRetrofit().revokeOrRecover(map), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object resultData) {
                if (view != null) {
                    view.onRevokeOrRecoverWorksSuccess(position, onlineStatus);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (view != null) {
                    view.onRevokeOrRecoverWorksFailure(msg, onlineStatus);
                }
            }

            @Override
            public void _onError(String msg) {
                if (view != null) {
                    view.onRevokeOrRecoverWorksFailure(msg, onlineStatus);
                }
            }
        });
    }

    /**
     * 删除我的文章
     */
    public void deleteWorks2(String worksId, int position) {
        // The position is passed back on success so the listener can remove that row; failure
        // reports only the message.
        request(getRetrofit().deleteWorks(worksId), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object resultData) {
                if (view != null) {
                    view.onDeleteWorksSuccess(position);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (view != null) {
                    view.onDeleteWorksFailure(msg);
                }
            }

            @Override
            public void _onError(String msg) {
                if (view != null) {
                    view.onDeleteWorksFailure(msg);
                }
            }
        });
    }

    /**
     * 置顶
     */
    public void setTopWorks(String worksId, int position) {
        // Pins the work on the server. Success returns the row position, and failure returns the
        // server or network message.
        request(getRetrofit().setTopPost(worksId), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object resultData) {
                if (view != null) {
                    view.onToppingWorksSuccess(position);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (view != null) {
                    view.onToppingWorksFailure(msg);
                }
            }

            @Override
            public void _onError(String msg) {
                if (view != null) {
                    view.onToppingWorksFailure(msg);
                }
            }
        });
    }

    /**
     * 获取直播间数据
     */
    public void loadLiveRoomStatus(List<ContainerItemBean> items) {
        // Collects every ContentBean whose appStyle is "2" or "15" and requests their room data in
        // one batch. Unlike the other lookups, it scans all entries of each sub-list, not only the
        // first.
        List<ContentBean> subLiveList = new ArrayList<>();
        boolean hasLivePost = false;
        for (ContainerItemBean itemBean : items) {
            List<ContentBean> subList = itemBean.getSubList();
            // An item with an empty sub-list ends the whole method, so no live-room request is
            // sent for this page, including entries already collected.
            if (ArrayUtil.isEmpty(subList)) {
                return;
            }

            for (ContentBean cBean : subList) {
                if (cBean == null) {
                    continue;
                }
                // appStyle is compared as a string, so only the exact texts "2" and "15" select an
                // entry.
                if (String.valueOf(2).equals(cBean.getAppStyle())
                        || String.valueOf(15).equals(cBean.getAppStyle())
                ) {
                    hasLivePost = true;
                    subLiveList.add(cBean);
                }
            }
        }
        // If no entry qualified, nothing is requested and the listener hears nothing from this
        // lookup.
        if (!hasLivePost) {
            return;
        }
        // A new InteractionStatusDataFetcher is created per call. Its parameter and error
        // callbacks are ignored, so a failed lookup leaves pv untouched and sends no notification.
        new InteractionStatusDataFetcher().sendBatchLiveRoomDataRequest(subLiveList, new BatchCallback() {
            @Override
            public void parameter(String msg) {

            }

            @Override
            public void success(Object data) {
                // The batch callback delivers an Object, which is cast to a list of RoomDataBean
                // without a check.
                handleLiveRoomData((List<RoomDataBean>) data);
            }

            @Override
            public void error(String error) {

            }

            // Each item's first ContentBean objectId is matched against liveId. The room's pv is
            // copied only when the live info and its nested info bean both exist, and
            // onBatchDataSuccess fires whether or not anything matched.
            public void handleLiveRoomData(List<RoomDataBean> resultList) {
                for (ContainerItemBean itemBean : items) {
                    List<ContentBean> subList = itemBean.getSubList();
                    if (CommonUtils2.isEmpty(subList)) {
                        continue;
                    }
                    ContentBean cBean = subList.get(0);
                    String objId = cBean.getObjectId();
                    if (TextUtils.isEmpty(objId)) {
                        continue;
                    }
                    for (RoomDataBean roomBean : resultList) {
                        if (objId.equals(roomBean.getLiveId())) {
                            LiveInfo liveInfo = cBean.getLiveInfo();
                            if (liveInfo != null && liveInfo.infoBean != null) {
                                liveInfo.infoBean.pv = roomBean.pv;
                            }
                            break;
                        }
                    }
                }
                if (view != null) {
                    view.onBatchDataSuccess();
                }
            }
        });
    }
}
