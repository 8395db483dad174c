/*
 * Loads the ask list from the web. onExecute starts a NetTaskBase task that reads "maxid" from the
 * params map in the background and asks AskManager for the list. The NetCallBack then adds the
 * result, the data and the response timestamp to that same params map and passes it to onFinish.
 * Failures go to onFail with the server's error code, with -4 when there is no result, or with -99
 * when the network is unavailable.
 */
package com.gartefen.action.web;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Result;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTaskBase;
import com.gartefen.manager.AskManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 互动列表
 */
public class GetAskListResultByWeb extends BaseWebAction {
	@Override
	public void onExecute(Context context,
			final Map<String, Object> params,
			final IResultListener resultListener) {
		new GetAskListTask(0, context, new NetCallBack() {
			@Override
			public void onSuccess(int mTag, Object mObject, Result result) {
				if(result.getErrorCode()==0){
					params.put("result", result);
					params.put("data", mObject);
					params.put("time_response", result.getResponseTimestamp());
					resultListener.onFinish(params);
				} else {
					resultListener.onFail(result.getErrorCode());
				}
				// Runs after both onFinish and onFail, so the listener gets the server's paging
				// flag whatever the error code.
				resultListener.isHasMoreData(result.isHasMoreData());
			}
			@Override
			public void onFailure(int mTag, Throwable error, Result result) {
				if(result==null){
					resultListener.onFail(-4);
					resultListener.isHasMoreData(false);
				}else{
					resultListener.onFail(result.getErrorCode());
					resultListener.isHasMoreData(result.isHasMoreData());
				}
			}
			@Override
			public void onNetworkUnavailable(int mTag) {
				resultListener.onFail(-99);
			}
		}).execute(params);
	}

    private class GetAskListTask extends NetTaskBase {
        public GetAskListTask(int mTag, Context mContext,
                                      NetCallBack mNetCallBack) {
            super(mTag, mContext, mNetCallBack);
        }
        @Override
        protected Object doInBackground(Object... params) {
            // The caller must pass a HashMap here, not just any Map, or this cast throws
            // ClassCastException on the background thread.
            HashMap<String, Object> parmMap = (HashMap<String, Object>) params[0];
            String maxid = (String) parmMap.get("maxid");
            return AskManager.getInstance().getAskListResultByWeb(maxid);
        }
    }
}
