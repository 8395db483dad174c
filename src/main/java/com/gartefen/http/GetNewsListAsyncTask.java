/*
 * Runs in the background to build the content-list request URL from a parameter map. It then
 * fetches the parsed NewsGroupResult through NewsGroupResultManager and returns it as the task
 * result.
 */
package com.gartefen.http;

import android.content.Context;

import com.gartefen.entry.NewsGroupResult;
import com.gartefen.manager.NewsGroupResultManager;

import java.text.MessageFormat;
import java.util.Map;

/**
 * 客户端API获取新闻信息列表
 * @ClassName: GetNewsListAsyncTask 
 * @Description: 下载新闻列表
 */
public class GetNewsListAsyncTask extends NetTaskBase {
	public GetNewsListAsyncTask(int mTag, Context mContext, NetCallBack mNetCallBack) {
		super(mTag, mContext, mNetCallBack);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// params[0] must be a Map whose values for these keys are Strings; a missing key yields
		// null.
		Map<String, Object> parmMap = (Map<String, Object>) params[0];
		String categoryid = (String) parmMap.get("categoryid");
		String categorytype = (String) parmMap.get("categorytype");
		String systype = (String) parmMap.get("systype");
		String timestamp = (String) parmMap.get("time_request");
		String maxid = (String) parmMap.get("maxid");
		String sinceid = (String) parmMap.get("sinceid");

		// MessageFormat writes a null argument as the text "null", so absent parameters still
		// appear in the query.
		String url = MessageFormat.format("http://newsapi.example:80/content/getcontentlist?categoryid={0}&categorytype={1}&systype={2}&timestamp={3}&maxid={4}&sinceid={5}", categoryid,
				categorytype, systype, timestamp, maxid, sinceid);

		NewsGroupResult data = NewsGroupResultManager.getInstance().getNewsGroupResultByWeb(url, null, "GET");
		return data;
	}
}
