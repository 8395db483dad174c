/*
 * Wraps the follow-related network calls: follow status for one or many creators, follow and
 * unfollow, attention lists, batch follow and recommended creators. Each method builds a request
 * map, passes the Retrofit observable to the inherited request() with a BaseObserver, and sends
 * the outcome either to the FollowDataListener given at construction or to a per-call listener. A
 * successful follow or unfollow is also broadcast on LiveDataBus under fixed keys, and failures of
 * that call go out under separate keys. Several calls return early when no user token is stored.
 */
package com.ralrobex.common.interact.follow.model;

import android.text.TextUtils;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.incentive.task.TaskManager;
import com.ralrobex.common.interact.follow.listener.FollowDataListener;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.daily.common.R;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.FollowBean;
import com.ralrobex.entity.response.FollowListIndexBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function：关注获取数据
 *
 */
public class FollowDataFetcher extends BaseDataFetcher {

    private static final String TAG = "CollectionDataFetcher";

    /**
     * Receives results from operation, getAttentionListRequest, batchAttention and
     * recommendMaterList. It stays null when the no-argument constructor is used, and the
     * null-guarded callbacks then do nothing.
     */
    private FollowDataListener mListener;

    private boolean cacheDataIsLoad = false;

    /**
     * Suits callers that only use the status queries, which report through their own per-call
     * listeners instead of mListener.
     */
    public FollowDataFetcher(){
    }

    /**
     * Receives the status of a single creator from getMasterStatusRequest.
     */
    public interface GetFollowStatusListener extends ObservableModel {
        void onSuccess(MasterFollowsStatusBean responseBody);

    }

    /**
     * Per-call receiver for getBatchStatusRequest and sendBatchUserFollowInfor. Only
     * sendBatchUserFollowInfor ever invokes error.
     */
    public interface GetBatchStatusListener extends ObservableModel {
        void onSuccess(List<MasterFollowsStatusBean> data);

        void error(String message);
    }

    public FollowDataFetcher(FollowDataListener listener) {
        this.mListener = listener;
    }

    /**
     * 查询关注状态
     */
    public void getMasterStatusRequest(String userId, GetFollowStatusListener mGetFollowStatusListener) {

        // Without a token the request is skipped and the listener is never called.
        if(TextUtils.isEmpty(AppConfigStore.getUserToken())){
            return;
        }
        if(StringUtils2.isEmpty(userId)) {
            return;
        }
        // Reuses the batch endpoint for one creator, so the body is {creatorIds: [{creatorId:
        // userId}]}, a list with one element.
        Map<String, Object> map = new HashMap<>();
        List<Map<String, String>> creatorIds = new ArrayList<>();
        Map<String, String> creatorIdsItem = new HashMap<>();
        creatorIdsItem.put("creatorId",userId);
        creatorIds.add(creatorIdsItem);
        map.put("creatorIds", creatorIds);
        request(getRetrofit().getBatchAttentionStatus(getBody(map)), new BaseObserver<List<MasterFollowsStatusBean>>() {
            @Override
            public void onSuccess(List<MasterFollowsStatusBean> bean) {
                if (mGetFollowStatusListener != null) {
                    if(CommonUtils2.isEmpty(bean)){
                        return;
                    }
                    // Only the first status is passed on, which matches the single id sent. A null
                    // or empty reply produces no callback.
                    mGetFollowStatusListener.onSuccess(bean.get(0));
                }
            }

            // Server codes and errors are dropped here, so the caller gets no callback on failure.
            @Override
            protected void dealSpecialCode(int code, String msg) {
            }

            @Override
            public void _onError(String msg) {
            }
        });
    }

    public void getBatchStatusRequest(List<String> userIds, GetBatchStatusListener mGetBatchStatusListener) {
        if (TextUtils.isEmpty(AppConfigStore.getUserToken())) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        List<Map<String, String>> creatorIds = new ArrayList<>();
        // Blank ids are dropped and duplicates are kept. For example, ["a", "", "b"] yields two
        // creatorId entries.
        for (String userId : userIds) {
            if (StringUtils2.isNotEmpty(userId)) {
                Map<String, String> creatorIdsItem = new HashMap<>();
                creatorIdsItem.put("creatorId", userId);
                creatorIds.add(creatorIdsItem);
            }
        }
        map.put("creatorIds", creatorIds);
        // If every id was blank, no request is made and the listener hears nothing.
        if (CollectionUtils.isEmpty(creatorIds)) {
            return;
        }
        request(getRetrofit().getBatchAttentionStatus(getBody(map)), new BaseObserver<List<MasterFollowsStatusBean>>() {
            @Override
            public void onSuccess(List<MasterFollowsStatusBean> bean) {
                if (mGetBatchStatusListener != null) {
                    // An empty reply is treated like no reply, and the listener is not called.
                    if (CommonUtils2.isEmpty(bean)) {
                        return;
                    }
                    mGetBatchStatusListener.onSuccess(bean);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
            }

            @Override
            public void _onError(String msg) {
            }
        });
    }


    /**
     * 关注、取消关注
     *
     */
    public void operation(final String userId, String userType, final String creatorId, final int status) {
        // Unlike the status queries, a missing token is shown to the user as a login prompt toast.
        if (TextUtils.isEmpty(AppConfigStore.getUserToken())) {
            ToastUtils2.showToast(ResUtils.getString5(R.string.please_login));
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("attentionUserId", userId);
        map.put("attentionUserType", userType);
        map.put("status", status);
        map.put("userId", AppConfigStore.getUserId());
        map.put("attentionCreatorId", creatorId);
        map.put("userType", AppConfigStore.getUserType());

        request(getRetrofit().postFocusUser(getBody(map)), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                // Only a follow (status 1) passes the level-operation code "6" to TaskManager. Any
                // other status skips it.
                if(status == 1){
                    TaskManager.getInstance().executePointLevelOperate("6");
                }
                // The listener is notified before the LiveDataBus broadcast below.
                if (mListener != null) {
                    mListener.onOperationSuccess();
                }

                // Observers of follow_creator_event get userId, creatorId and is_follow. is_follow
                // is true only when status is 1, so every other value is reported as an unfollow.
                EventMessage message = new EventMessage("follow_creator_event");
                message.putExtra("userId", userId);
                message.putExtra("creatorId", creatorId);
                message.putExtra("is_follow", status == 1);
                LiveDataBus.getInstance().getLiveData("follow_creator_event").postValue(message);
            }

            @Override
            public void _onError(String msg) {
                // Generic errors post an empty event on the error key and report code 1 to the
                // listener.
                LiveDataBus.getInstance().getLiveData("follow_creator_error_event").postValue(new EventMessage());
                if (mListener != null) {
                    mListener.onFailed(1, msg);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                // Server-specific codes post on their own key and go to onOperationFailed, which
                // receives the message but not the code.
                LiveDataBus.getInstance().getLiveData("FRESH_FOLLOW_CREATOR_SPECIAL_CODE_EVENT").postValue(new EventMessage());
                if (mListener != null) {
                    mListener.onOperationFailed(msg);
                }
            }
        });
    }

    /**
     * 获取我关注的，或者是个人主页的关注列表
     *
     */
    public void getAttentionListRequest(String pageNum,String pageSize,String queryUserId,int from) {

        Map<String, Object> map = new HashMap();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);

        Observable<BaseResponse<FollowListIndexBean>> wdtRequest = null;

        // A from value of -3 loads another user's list through queryUserId. The viewer's userId
        // and userType are added only when a token exists, and the request is sent either way.
        if(-3 == from){
            map.put("queryUserId", queryUserId);
            if(!TextUtils.isEmpty(AppConfigStore.getUserToken())){
                map.put("userId", AppConfigStore.getUserId());
                map.put("userType", AppConfigStore.getUserType());
            }
            // The map goes to this endpoint directly, not through getBody as in the POST calls.
            wdtRequest = getRetrofit().getUserAttentionList(map);
        } else {
            // For any other from, a logged-out user gets an empty FollowListIndexBean at once. No
            // network call is made, and the listener still receives a result.
            if (!PDUtils.isLogin()) {

                if (mListener != null) {
                    mListener.onGetDateSuccess(new FollowListIndexBean());
                }
                return;
            }
            wdtRequest = getRetrofit().getAttentionList(map);
        }

        request(wdtRequest, new BaseObserver<FollowListIndexBean>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                // Special codes pass the server code through, while generic errors below always
                // use code 1.
                if (mListener != null) {
                    mListener.onFailed(code, msg);
                }
            }

            @Override
            protected void onSuccess(FollowListIndexBean bean) {
                if (mListener != null) {
                    mListener.onGetDateSuccess(bean);
                }

            }

            @Override
            protected void _onError(String msg) {
                if (mListener != null) {
                    mListener.onFailed(1, msg);
                }
            }
        });
    }



    /**
     * Works like getBatchStatusRequest, but takes ids from getRmhId, skips null beans and has no
     * token check. It returns null when no usable id is found. Otherwise it returns the body map's
     * text after issuing the request, for example {creatorIds=[{creatorId=42}]}.
     */
    public String sendBatchUserFollowInfor(List<PeopleMasterBean> data,GetBatchStatusListener listener) {
        Map<String, Object> map = new HashMap<>();
        List<Map<String, String>> creatorIds = new ArrayList<>();
        for (PeopleMasterBean masterBean : data) {
            if(masterBean == null){
                continue;
            }
            String userId = masterBean.getRmhId();
            if (StringUtils2.isNotEmpty(userId)) {
                Map<String, String> creatorIdsItem = new HashMap<>();
                creatorIdsItem.put("creatorId", userId);
                creatorIds.add(creatorIdsItem);
            }
        }
        map.put("creatorIds", creatorIds);
        if (CollectionUtils.isEmpty(creatorIds)) {
            return null;
        }
        request(getRetrofit().getBatchAttentionStatus(getBody(map)), new BaseObserver<List<MasterFollowsStatusBean>>() {

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if(listener != null){
                    listener.error(msg);
                }
            }

            @Override
            public void onSuccess(List<MasterFollowsStatusBean> bean) {
                // Unlike getBatchStatusRequest, a null or empty reply is passed through unchanged.
                if (listener != null) {
                    listener.onSuccess(bean);
                }
            }

            @Override
            public void _onError(String msg) {
                if (listener != null) {
                    listener.error(msg);
                }
            }
        });
        return map.toString();
    }

    /**
     * Follows every creator in the list with one call. Each entry carries attentionUserId,
     * attentionUserType and attentionCreatorId under the key creators. Entries are not filtered,
     * and an empty list sends an empty creators array.
     */
    public void batchAttention(List<FollowBean> list){
        Map<String, Object> map = new HashMap<>();
        List<Map<String, String>> creatorIds = new ArrayList<>();
        for (FollowBean followBean : list) {
            Map<String, String> creatorIdsItem = new HashMap<>();
            creatorIdsItem.put("attentionUserId",followBean.getUserId());
            creatorIdsItem.put("attentionUserType",followBean.getUserType());
            creatorIdsItem.put("attentionCreatorId",followBean.getCreatorId());
            creatorIds.add(creatorIdsItem);
        }
        map.put("creators", creatorIds);

        request(getRetrofit().batchAttention(getBody(map)), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (mListener != null) {
                    mListener.onFailed(code, msg);
                }
            }

            @Override
            protected void onSuccess(Object data) {
                if (mListener != null) {
                    // Success is reported through oneKeySuccess rather than onOperationSuccess,
                    // and no LiveDataBus event is posted.
                    mListener.oneKeySuccess();
                }
            }

            @Override
            protected void _onError(String msg) {
                // Generic errors are shown as a toast and also forwarded with code 1.
                ToastUtils2.showToast(msg);
                if (mListener != null) {
                    mListener.onFailed(1, msg);
                }
            }
        });

    }

    /**
     * Loads recommended creators and wraps them in a FollowListIndexBean, so they arrive through
     * the same onGetDateSuccess path as attention lists.
     */
    public void recommendMaterList() {
        Map<String, Object> map = new HashMap();

        request(getRetrofit().recommendMaterList(getBody((Object) map)), new BaseObserver<List<FollowBean>>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (mListener != null) {
                    mListener.onFailed(code, msg);
                }
            }

            @Override
            protected void onSuccess(List<FollowBean> data) {
                // A null or empty reply produces no callback at all.
                if (data != null && data.size() > 0) {

                    FollowListIndexBean indexBean = new FollowListIndexBean();
                    indexBean.setList(data);
                    mListener.onGetDateSuccess(indexBean);
                }
            }

            @Override
            protected void _onError(String msg) {
                ToastUtils2.showToast(msg);
                if (mListener != null) {
                    mListener.onFailed(1, msg);
                }
            }
        });
    }
}
