/*
 * Requests one page of a content list through queryMyContentList and reports the outcome to the
 * ActivityDataListener passed in at construction. requestList builds the query map and hands the
 * Retrofit call with an observer to request from BaseDataFetcher. The observer turns a successful
 * response into a BaseActivityIndexBean and sends both special codes and errors to onFailed with
 * only the message.
 */
package com.ralrobex.personalcenter.usercenter.activity.fetch;

import androidx.annotation.NonNull;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.custom.act.BaseActivityIndexBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcenter.usercenter.activity.vm.ActivityDataListener;

import java.util.HashMap;

public class ActivityListFetcher extends BaseDataFetcher {
    private final ActivityDataListener listener;

    public ActivityListFetcher(ActivityDataListener listener) {
        this.listener = listener;
    }

    public void requestList(int pageNum){
        HashMap<String , Object> map = new HashMap<>();
        map.put("pageNum" , pageNum);
        // Fixed page size of 20, the same value the list fragment uses to turn totalCount into a
        // page count.
        map.put("pageSize" , 20);
        request(getRetrofit().queryMyContentList(map), new BaseObserver(){
            @Override
            public void onSuccess(Object o) {
                // The response is cast to BaseActivityIndexBean, so any other object type throws
                // ClassCastException here.
                notifySuccess((BaseActivityIndexBean)o);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                // The listener may be null, so each callback checks it before use.
                if (listener != null) {
                    listener.onFailed(msg);
                }
            }

            @Override
            public void _onError(String msg) {
                if (listener != null) {
                    listener.onFailed(msg);
                }
            }

            public void notifySuccess(@NonNull BaseActivityIndexBean indexBean){
                if (listener != null) {
                    listener.onGetDateSuccess(indexBean);
                }
            }

        });
    }
}
