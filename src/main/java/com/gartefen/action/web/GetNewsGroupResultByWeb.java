/*
 * Loads a news list for a group through the shared GetNewsListAsyncTask and times the load under
 * the LIST_LOAD_TIME key with MASBuilder. On success the data, the result and the response
 * timestamp are added to the caller's params map, which is then passed to onFinish; every other
 * outcome goes to onFail.
 */
package com.gartefen.action.web;

import android.content.Context;

import com.gartefen.constants.MASBuilder;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Result;
import com.gartefen.http.GetNewsListAsyncTask;
import com.gartefen.http.NetCallBack;

import java.util.Map;

/**
 * 
 *根据分组获取新闻列表
 */
public class GetNewsGroupResultByWeb extends BaseWebAction {

	@Override
	public void onExecute(Context context,
			final Map<String, Object> params,
			final IResultListener resultListener) {
		try {
			MASBuilder.start("LIST_LOAD_TIME");
			new GetNewsListAsyncTask(0, context, new NetCallBack() {
				@Override
				public void onSuccess(int mTag, Object mObject,Result result) {
					if(result.getErrorCode()==0){
						params.put("data", mObject);
						params.put("result", result); 
						params.put("time_response", result.getResponseTimestamp());
						resultListener.onFinish(params);
					} else {
						resultListener.onFail(result.getErrorCode());
					}
					resultListener.isHasMoreData(result.isHasMoreData());
					// The timer stops here for both zero and nonzero error codes; onFailure and
					// onNetworkUnavailable do not call stop.
					MASBuilder.stop("LIST_LOAD_TIME");
				}
				@Override
				public void onFailure(int mTag, Throwable error,Result result) {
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
		} catch (Exception e1) {
			resultListener.onFail(1);
		}
	}
}
