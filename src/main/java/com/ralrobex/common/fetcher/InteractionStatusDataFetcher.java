/*
 * Looks up like, collect and live-room data for a list of ContentBean items in one request each,
 * and writes the results back onto those same beans. The two sendBatchLikeAndCollectStatusRequest
 * overloads build the same body of contentList entries and send it through the inherited request
 * and getRetrofit helpers. They then match the response to beans by object id; one overload
 * reports to the constructor's InteractionDataListener, the other to a per-call BatchCallback.
 * sendBatchLiveRoomDataRequest picks out the live items, joins their ids into a comma-separated
 * liveIdList and attaches each returned RoomDataBean to the matching LiveInfo. Beans are changed
 * in place, so callers read the new values from their own list once a callback fires.
 */
package com.ralrobex.common.fetcher;

import android.text.TextUtils;

import com.ralrobex.common.listener.BatchCallback;
import com.ralrobex.common.listener.InteractionDataListener;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.live.RoomDataBean;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InteractionStatusDataFetcher extends BaseDataFetcher {
    /**
     * Receives the outcome of the single-argument overload; it stays null with the no-arg
     * constructor, and then that overload gives no callbacks.
     */
    private InteractionDataListener mListener;

    public InteractionStatusDataFetcher(InteractionDataListener listener) {
        this.mListener = listener;
    }

    public InteractionStatusDataFetcher() {
    }

    /**
     * Needs a logged-in user and a non-empty list. If either check fails, or if filtering drops
     * every item, the method reports onBatchDataFail and sends no request.
     */
    public void sendBatchLikeAndCollectStatusRequest(List<ContentBean> list) {
        if (!PDUtils.isLogin()) {
            if (mListener != null) {
                mListener.onBatchDataFail();
            }
            return;
        }
        if (ArrayUtil.isEmpty(list)) {
            if (mListener != null) {
                mListener.onBatchDataFail();
            }
            return;
        }
        Map<String, Object> param = new HashMap<>();
        List<Map<String, Object>> contentList = new ArrayList();

        // An item is dropped if it is null or has an empty object id or type. contentRelId is sent
        // only when it is set and not "0", and relType only when it is nonzero, so otherwise those
        // keys are left out of the entry.
        for (ContentBean data : list) {
            if (data == null)
                continue;
            Map<String, Object> contentMap = new HashMap<>();
            String contentId = data.getObjectId();
            if (StringUtils2.isEmpty(contentId))
                continue;
            contentMap.put("contentId", contentId);
            String contentType = data.getObjectType();
            if (StringUtils2.isEmpty(contentType))
                continue;
            contentMap.put("contentType", contentType);
            if (!TextUtils.isEmpty(data.getContentRelId()) && !"0".equals(data.getContentRelId())) {
                contentMap.put("contentRelId", data.getContentRelId());
            }
            if (data.getRelType() != 0) {
                contentMap.put("relType", data.getRelType());
            }
            contentList.add(contentMap);
        }
        // Example: of three beans where one lacks an object id, contentList holds two maps; if all
        // three lacked ids it would be empty and the call ends here.
        if (CommonUtils2.isEmpty(contentList)) {
            if (mListener != null) {
                mListener.onBatchDataFail();
            }
            return;
        }
        param.put("contentList", contentList);
        request(getRetrofit().batchLikeAndCollectStatus(getBody(param)), new BaseObserver<List<DisplayWorkInfoBean>>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (mListener != null) {
                    mListener.onBatchDataFail();
                }
            }

            // Each bean takes its like and collect status from the first response entry with the
            // same content id, and the inner loop then breaks. Beans with no match keep their
            // previous status. The listener receives 1 however many beans matched.
            @Override
            public void onSuccess(List<DisplayWorkInfoBean> response) {
                for (ContentBean data : list) {
                    if (data == null)
                        continue;
                    String contentId = data.getObjectId();
                    if (TextUtils.isEmpty(contentId))
                        continue;
                    for (DisplayWorkInfoBean info : response) {
                        if (contentId.equals(info.getContentId())) {
                            data.setLikeStatus(info.getLikeStatus());
                            data.setCollectStatus(info.getCollectStatus());
                            break;
                        }
                    }
                }
                if (mListener != null) {
                    mListener.onBatchDataSuccess(1);
                }
            }

            @Override
            public void _onError(String message) {
                if (mListener != null) {
                    mListener.onBatchDataFail();
                }
            }
        });
    }

    /**
     * Builds the same body and does the same matching as the listener overload, but reports to
     * batchCallback and has no login or empty-list check of its own. If no item survives
     * filtering, it returns without calling batchCallback.
     */
    public void sendBatchLikeAndCollectStatusRequest(List<ContentBean> list, BatchCallback<List<DisplayWorkInfoBean>> batchCallback) {
        Map<String, Object> param = new HashMap<>();
        List<Map<String, Object>> contentList = new ArrayList();

        for (ContentBean data : list) {
            if (data == null)
                continue;
            Map<String, Object> contentMap = new HashMap<>();
            String contentId = data.getObjectId();
            if (StringUtils2.isEmpty(contentId))
                continue;
            contentMap.put("contentId", contentId);
            String contentType = data.getObjectType();
            if (StringUtils2.isEmpty(contentType))
                continue;
            contentMap.put("contentType", contentType);
            if (!TextUtils.isEmpty(data.getContentRelId()) && !"0".equals(data.getContentRelId())) {
                contentMap.put("contentRelId", data.getContentRelId());
            }
            if (data.getRelType() != 0) {
                contentMap.put("relType", data.getRelType());
            }
            contentList.add(contentMap);
        }
        if (CommonUtils2.isEmpty(contentList)) {
            return;
        }
        param.put("contentList", contentList);
        // parameter receives the request map as text, in its toString form, before the request is
        // sent.
        if (batchCallback != null) {
            batchCallback.parameter(param.toString());
        }
        request(getRetrofit().batchLikeAndCollectStatus(getBody(param)), new BaseObserver<List<DisplayWorkInfoBean>>() {
            // Both dealSpecialCode and _onError pass the message to batchCallback.error, so
            // callers see one failure path.
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (batchCallback != null) {
                    batchCallback.error(message);
                }
            }

            @Override
            public void onSuccess(List<DisplayWorkInfoBean> response) {
                for (ContentBean data : list) {
                    if (data == null)
                        continue;
                    String contentId = data.getObjectId();
                    if (TextUtils.isEmpty(contentId))
                        continue;
                    for (DisplayWorkInfoBean info : response) {
                        if (contentId.equals(info.getContentId())) {
                            data.setLikeStatus(info.getLikeStatus());
                            data.setCollectStatus(info.getCollectStatus());
                            break;
                        }
                    }
                }
                // success receives the raw response list; by this point the beans in list already
                // hold their new statuses.
                if (batchCallback != null) {
                    batchCallback.success(response);
                }
            }

            @Override
            public void _onError(String message) {
                if (batchCallback != null) {
                    batchCallback.error(message);
                }
            }
        });
    }

    /**
     * Queries only items whose object type is "2" and whose LiveInfo state is "running" or "end".
     * A repeated id is added once, and ids keep the order in which they were first seen.
     */
    public void sendBatchLiveRoomDataRequest(List<ContentBean> list, BatchCallback<List<RoomDataBean>> batchCallback) {
        HashMap<String, Object> param = new HashMap<>();
        List<String> contentIdList = new ArrayList();
        // 直播类型内容
        String isLiveContextType = String.valueOf(2);
        for (ContentBean data : list) {
            if (data == null)
                continue;
            String type = data.getObjectType();
            if (isLiveContextType.equals(type)) {
                LiveInfo liveInfo = data.getLiveInfo();
                if (liveInfo != null) {
                    String liveState = liveInfo.getLiveState();
                    if ("running".equals(liveState) || "end".equals(liveState)) {
                        if (!contentIdList.contains(data.getObjectId())) {
                            contentIdList.add(data.getObjectId());
                        }
                    }
                }
            }
        }
        // When there are no live ids, success gets a new empty list and no request is made, so
        // "nothing to fetch" reaches callers as a normal result.
        if (CommonUtils2.isEmpty(contentIdList)) {
            if (batchCallback != null) {
                List<RoomDataBean> infoList = new ArrayList();
                batchCallback.success(infoList);
            }
            return;
        }
        // The comma goes only between ids: ids a, b, c become "a,b,c", and a single id has no
        // comma.
        StringBuffer liveIdList = new StringBuffer();
        for (int i = 0, size = contentIdList.size(); i < size; i++) {
            liveIdList.append(contentIdList.get(i));
            if (i != size - 1) {
                liveIdList.append(",");
            }
        }
        param.put("liveIdList", liveIdList.toString());
        if (batchCallback != null) {
            batchCallback.parameter(param.toString());
        }
        // Unlike the like/collect requests, this param map is passed as it is rather than wrapped
        // by getBody.
        request(getRetrofit().getRoomBatchData(param), new BaseObserver<List<RoomDataBean>>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (batchCallback != null) {
                    batchCallback.error(message);
                }
            }

            @Override
            public void onSuccess(List<RoomDataBean> response) {
                // Each live-type bean with a LiveInfo gets infoBean from the response entries that
                // have its object id. The inner loop does not break, so if several entries share a
                // liveId, the last one wins. Beans with no match keep their existing infoBean. A
                // null response skips this step, but success still receives null.
                if (response != null) {
                    for (ContentBean data : list) {
                        if (data == null)
                            continue;
                        String type = data.getObjectType();
                        if (!isLiveContextType.equals(type)) {
                            continue;
                        }
                        LiveInfo liveInfo = data.getLiveInfo();
                        if (liveInfo == null) {
                            continue;
                        }
                        for (RoomDataBean dataBean : response) {
                            if (data.getObjectId().equals(dataBean.liveId)) {
                                liveInfo.infoBean = dataBean;
                            }
                        }
                    }
                }

                if (batchCallback != null) {
                    batchCallback.success(response);
                }
            }

            @Override
            public void _onError(String message) {
                if (batchCallback != null) {
                    batchCallback.error(message);
                }
            }
        });
    }
}
