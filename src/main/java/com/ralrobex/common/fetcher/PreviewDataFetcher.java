/*
 * Checks and changes the user's reservation for a live stream, and reports to the
 * PreviewDataListener given at construction. checkLiveSubscribeStatus needs a login and passes the
 * server's Boolean to the listener. predictLive sends the change, shows a toast and posts an
 * "apponintment_status_event" message on LiveDataBus. For both, any message from dealSpecialCode
 * or _onError goes to onFailed.
 */
package com.ralrobex.common.fetcher;

import com.ralrobex.common.interfaces.PreviewDataListener;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.daily.common.R;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class PreviewDataFetcher extends BaseDataFetcher {
    private final PreviewDataListener mListener;

    public PreviewDataFetcher(PreviewDataListener listener) {
        mListener = listener;
    }

    /**
     * Returns silently when the user is logged out, so the listener gets neither a success nor a
     * failure.
     */
    public void checkLiveSubscribeStatus(String liveId, String relationId) {
        //是否登录
        if (!PDUtils.isLogin()) {
            return;
        }
        Map<String, Object> param = new HashMap<>(16);
        param.put("liveId", liveId);
        //relationId 为 "0" 时传空
        if ("0".equals(relationId)) {
            param.put("relationId", "");
        } else {
            param.put("relationId", relationId);
        }
        // The query map goes straight to checkLiveSubscribeStatus, whereas predictLive wraps its
        // map with getBody.
        request(getRetrofit().checkLiveSubscribeStatus(param), new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean status) {
                if (mListener != null) {
                    mListener.onCheckLiveSubscribeStatusSuccess(status);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (mListener != null) {
                    mListener.onFailed(message);
                }
            }

            @Override
            public void _onError(String message) {
                if (mListener != null) {
                    mListener.onFailed(message);
                }
            }
        });
    }

    /**
     * 预约或取消预约直播
     *
     * @param liveId      直播间ID
     * @param isSubscribe true 为预约，false 为取消预约
     * @param relationId  关联ID，为 "0" 时不传
     */
    public void predictLive(final String liveId, final boolean isSubscribe, final String relationId) {
        Map<String, Object> param = new HashMap<>();
        param.put("liveId", liveId);
        param.put("isSubscribe", isSubscribe);
        // Here a "0" relationId leaves the key out entirely, while checkLiveSubscribeStatus sends
        // it as an empty string.
        if (!"0".equals(relationId)) {
            param.put("relationId", relationId);
        }
        request(getRetrofit().predictLive(getBody(param)), new BaseObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The toast and the event sit inside the listener null check, so with a null
                // listener a successful call shows and posts nothing.
                if (mListener != null) {
                    mListener.onPredictSuccess();
                    if (isSubscribe) {
                        ToastUtils2.showToast(R.string.toast_yuyue_success);
                    } else {
                        ToastUtils2.showToast(R.string.toast_yuyue_cancel);
                    }
                    // The event carries liveId under "content_id", the relationId as passed (even
                    // "0") and the subscribe flag.
                    final EventMessage messageLive = new EventMessage("apponintment_status_event");
                    messageLive.putExtra("content_id", liveId);
                    messageLive.putExtra("relation_id", relationId);
                    messageLive.putExtra("is_appointment", isSubscribe);
                    LiveDataBus.getInstance().getLiveData("apponintment_status_event").postValue(messageLive);
                }

            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (mListener != null) {
                    mListener.onFailed(message);
                }
            }

            @Override
            public void _onError(String message) {
                if (mListener != null) {
                    mListener.onFailed(message);
                }
            }
        });
    }

}
