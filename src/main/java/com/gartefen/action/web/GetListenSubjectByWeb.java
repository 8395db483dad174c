/*
 * Loads column header details for a URL taken from the params map. onExecute stores the listener
 * and the URL in fields, checks connectivity a second time, and starts a task whose doInBackground
 * calls getListenSubject to fetch a NewsGroupResult through AudioGroupResultManager. The task
 * returns the static group field, not the value that getListenSubject returns. The success
 * callback therefore delivers whatever group holds at that moment, under "data" in a new map. When
 * this second check finds no connection, nothing is started.
 */
package com.gartefen.action.web;

import android.content.Context;

import com.gartefen.base.App;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroupResult;
import com.gartefen.entry.Result;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTaskBase;
import com.gartefen.manager.AudioGroupResultManager;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.utils.MLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 *听听見专栏头部详情
 */
public class GetListenSubjectByWeb extends BaseWebAction {

	/**
	 * Static, so all instances share one value; nothing in this class assigns it, and
	 * doInBackground passes on whatever it holds.
	 */
	public static NewsGroupResult group;
	private String url = "";
	private IResultListener resultListener;
	
	@Override
	public void onExecute(Context context,
			final Map<String, Object> params,
			final IResultListener resultListener) {
		this.resultListener = resultListener;
		// Must be set before the task starts, because getListenSubject reads this field on the
		// background thread.
		url = (String) params.get("url");
				
		boolean isNetworkConnected = CommonUtils.isNetworkConnected(App
				.getInstance());
		if (isNetworkConnected) {
			new GetListenSubjectAsyncTask(0, context, new NetCallBack() {
				@Override
				public void onSuccess(int mTag, Object mObject,Result result) {
					MLog.i("~~~~onSuccess result="+result.toString());
					if(result.getErrorCode()==0){
						Map<String, Object> resultMap = new HashMap<String, Object>();
						resultMap.put("data", mObject);
						resultListener.onFinish(resultMap);
					} else {
						resultListener.onFail(result.getErrorCode());
					}
					resultListener.isHasMoreData(result.isHasMoreData());
				}
				@Override
				public void onFailure(int mTag, Throwable error,Result result) {
					if(result==null){
						resultListener.onFail(-4);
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
	}

	public NewsGroupResult getListenSubject() {
		NewsGroupResult result = null;
		try {
			 // Creates a new AudioGroupResultManager for each call and sends a GET with null
			 // request parameters; any exception is printed and null is returned.
			 result = new AudioGroupResultManager().getListenSubjectResultByWeb(url,null, "GET");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	class GetListenSubjectAsyncTask extends NetTaskBase {
		/*********************************
		 * 异步获取专栏详情
		 *********************************/
		public GetListenSubjectAsyncTask(int mTag, Context mContext,
				NetCallBack mNetCallBack) {
			super(mTag, mContext, mNetCallBack);
		}

		@Override
		protected Object doInBackground(Object... params) {
			NewsGroupResult result = null;
			try {
				 getListenSubject();
				result = group;
			} catch (Exception e) {
				
			}
			return result;
		}
	}

}
