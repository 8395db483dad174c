/*
 * Fetches an audio content list for a category. A background task builds a GET URL from six keys
 * in the params map, downloads the body with HttpBot and parses it into a TopicResult with
 * AudioJsonParser. The raw body is kept in params_json, so the success callback can return both
 * the parsed object under "data" and the original JSON under "json" in the caller's params map,
 * along with the response timestamp. Errors reach onFail with the server code, with -4 or -99, or
 * with 1 if starting the task throws.
 */
package com.gartefen.action.web;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Result;
import com.gartefen.entry.TopicResult;
import com.gartefen.http.HttpBot;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTaskBase;
import com.gartefen.manager.AudioGroupResultManager;
import com.gartefen.manager.parser.json.AudioJsonParser;
import com.gartefen.utils.MLog;

import java.text.MessageFormat;
import java.util.Map;

public class GetAudioGroupResultByWeb extends BaseWebAction {

	private AudioGroupResultManager manager;
	
	/**
	 * Shared between the background task and the success callback; if the request or the parse
	 * throws, it keeps whatever value it held before.
	 */
	private String params_json = "";

	@Override
	public void onExecute(Context context, final Map<String, Object> params,
			final IResultListener resultListener) {
		try {
		     manager = AudioGroupResultManager.getInstance();
		     new GetAudioListAsyncTask(0, context, new NetCallBack() {
		    	 @Override
				public void onSuccess(int mTag, Object mObject,Result result) {
					MLog.i("~~~~onSuccess result="+result.toString());	
					if(result.getErrorCode()==0){
						 params.put("data",mObject);
						 params.put("json",params_json);
	                     params.put("time_response", result.getResponseTimestamp());
						 resultListener.onFinish(params);
					} else {
						resultListener.onFail(result.getErrorCode());
					}
					resultListener.isHasMoreData(result.isHasMoreData());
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
	
	class GetAudioListAsyncTask extends NetTaskBase {
		public GetAudioListAsyncTask(int mTag, Context mContext,
                                     NetCallBack mNetCallBack) {
			super(mTag, mContext, mNetCallBack);
		}

		@Override
		protected Object doInBackground(Object... params) {
			Map<String, Object> parmMap=(Map<String, Object>)params[0];
			String categoryid=(String)parmMap.get("categoryid");
			String categorytype=(String)parmMap.get("categorytype");
			String systype=(String)parmMap.get("systype");
			String timestamp=(String)parmMap.get("time_request");
			String maxid=(String)parmMap.get("maxid");
			String sinceid=(String)parmMap.get("sinceid");
			// MessageFormat fills {0} to {5} in argument order; a key missing from the map is
			// formatted as the text null, not left out of the query.
			String url = MessageFormat.format("http://newsapi.example:80/content/getcontentlist?categoryid={0}&categorytype={1}&systype={2}&timestamp={3}&maxid={4}&sinceid={5}",
					categoryid,categorytype,systype,timestamp,maxid,sinceid);
			TopicResult topicResult = null;
			try {
				String result=HttpBot.getInstance().get(url);
				topicResult = (TopicResult) new AudioJsonParser().getObject(result);
				// Set only after the parse succeeds, so a body that fails to parse is never handed
				// back as "json".
				params_json=result;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return topicResult;
		}
	}

}
