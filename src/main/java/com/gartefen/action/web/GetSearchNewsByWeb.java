/*
 * Searches news by keyword. A background task turns the key_word, last_index and listen entries of
 * the params map into a POST form with a fixed count of 20, and sends it through SystemManager.
 * When the code is 0 and the object is not null, each GroupData is tagged with the same listen
 * value. The list is then put under "data" in the caller's params map before onFinish. A failure
 * with no result and an unavailable network both report -4 with no more data; if starting the task
 * throws, 3000 is reported.
 */
package com.gartefen.action.web;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.Result;
import com.gartefen.entry.SearchResult;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTaskBase;
import com.gartefen.manager.SystemManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 *搜索新闻
 */
public class GetSearchNewsByWeb extends BaseWebAction {

	/**
	 * Set in onExecute before the task starts, because doInBackground reads it on the background
	 * thread.
	 */
	private SystemManager manager;
	private IResultListener resultListener;

	@Override
	public void onExecute(Context context,
			final Map<String, Object> params,
			final IResultListener resultListener) {
		this.resultListener = resultListener;
		try {
			manager = SystemManager.getInstance();
			new Task(0, context, new NetCallBack() {
				@Override
				public void onSuccess(int mTag, Object mObject,Result result) {
					if(result.getErrorCode()==0&&mObject!=null){
						String listen = (String)params.get("listen");
						// processResult sets listen on each element in place and returns the same
						// list object.
						params.put("data", processResult((ArrayList<GroupData>)mObject,listen));
						resultListener.onFinish(params);
					} else {
						resultListener.onFail(result.getErrorCode());
					}
					resultListener.isHasMoreData(result.isHasMoreData());
				}
				// An unavailable network is reported like a failure with no result.
				@Override
				public void onNetworkUnavailable(int mTag) {
					onFailure(mTag, null, null);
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
			}).execute(params);
		} catch (Exception e1) {
			resultListener.onFail(3000);
		}
	}
	
	public ArrayList<GroupData> processResult(ArrayList<GroupData> newsList,String listen){
		for (GroupData groupData : newsList) {
			groupData.setListen(listen);
		}
			return newsList;
	}

   private class Task extends NetTaskBase{
	public Task(int mTag, Context mContext, NetCallBack mNetCallBack) {
		super(mTag, mContext, mNetCallBack);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected Object doInBackground(Object... params) {
		SearchResult searchResult = null;
		try {
			Map<String, Object> param = (Map<String, Object>)params[0];
			String keyword = (String)param.get("key_word");
			// The paging cursor arrives as last_index and is sent to the server as maxid.
			String maxid = (String)param.get("last_index");
			String listen = (String)param.get("listen");
			Map<String,String> postParamMap = new HashMap<String, String>();
			postParamMap.put("keyword", keyword);
			postParamMap.put("maxid", maxid);
			postParamMap.put("count", "20");
			postParamMap.put("listen", listen);
			searchResult = manager.getSearchNewsByWeb("http://newsapi.example:80/search/search",postParamMap, "POST");
		} catch (Exception e) {
			
		}
		return searchResult;
	}
}
}
