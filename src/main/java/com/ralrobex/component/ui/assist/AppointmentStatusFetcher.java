/*
 * Asks the server for the appointment status of live items in a content list and reports the
 * outcome to the listener given at construction. queryAppointmentStatus keeps only the items whose
 * object type is "2" and sends their ids in one batch request through the base fetcher. The
 * listener then receives either the decoded status list or an error message.
 */
package com.ralrobex.component.ui.assist;

import android.util.Log;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.response.AppointmentStatusBean;
import com.ralrobex.network.BaseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class AppointmentStatusFetcher extends BaseDataFetcher {

    /**
     * This may be null; every callback checks it first, so a null listener silently drops both
     * results and errors.
     */
    private final AppointmentStatusListener listener;

    public AppointmentStatusFetcher(AppointmentStatusListener listener) {
        this.listener = listener;
    }

    public String queryAppointmentStatus(List<ContentBean> contentList) {
        // A logged-out user gets null back, and no request is sent, so the listener is never
        // called.
        if (!PDUtils.isLogin()) {
            return null;
        }
        boolean flag = false;
        List<Map<String, String>> data = new ArrayList<>();
        // contentList must not be null, because iterating a null list throws NullPointerException.
        // Example: items of type "1", "2" and "2" produce two maps, each holding liveId and
        // relationId.
        for (ContentBean bean : contentList) {
            // 对象类型 2 为直播
            if (String.valueOf(2).equals(bean.getObjectType())){
                flag = true;
                Map<String, String> param = new HashMap<>();
                param.put("liveId", bean.getObjectId());
                param.put("relationId", bean.getRelId());
                data.add(param);
            }
        }
        // If nothing matched, null is returned without a request, which is the same result as the
        // logged-out case, so callers cannot tell the two apart.
        if (!flag) {
            return null;
        }
        RequestBody body = getBody(data);
        request(getRetrofit().getAppointmentStatusBatch(body), new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                // This is an unchecked cast, so a payload of a different shape only fails where
                // the list elements are used.
                notifyStatusLoaded((List<AppointmentStatusBean>) data);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (listener != null) {
                    listener.onError(message);
                }
            }

            public void notifyStatusLoaded(List<AppointmentStatusBean> data) {
                if (listener != null) {
                    listener.onStatusLoaded(data);
                }
            }

            @Override
            public void _onError(String msg) {
                if (listener != null) {
                    // The failure is logged only when a listener is present.
                    Log.d("接口调用失败", msg);
                    listener.onError(msg);
                }
            }
        });
        // The caller receives the body's toString result; the outcome of the request arrives
        // separately through the listener.
        return body.toString();
    }

    public interface AppointmentStatusListener {

        void onStatusLoaded(List<AppointmentStatusBean> data);

        void onError(String message);
    }


}
