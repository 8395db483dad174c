/*
 * Reads the JSON string stored locally under the request url, parses it with Gson into the
 * caller's class, and reports it to the callback as a FILE source. It runs on the caller's thread.
 * When the stored string counts as empty, onFinish still fires once, with null data and result.
 */
package com.gartefen.DDWebCache;

import com.gartefen.entry.BaseResult;
import com.gartefen.http.HttpParseUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.MLog;

/**
 * 
 * http请求数据基本方法
 * 目前是在本地文件里提取
 * 
 * @param <T>
 */
public class DDBaseFileFetcher <T> implements DDFetcherCallBack<T>
{
	public DDBaseFileFetcher()
	{
		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void fetch(String url, DDRequestConfig requestConfig,Class<?> classOfT, DDWebCacheCallback<T> webCacheCallback)
	{
		String json = (String) FileUtils.unserializeObject(url);

		MLog.i("DDBaseFileFetcher json="+json);
		
		if(!CheckUtils.isEmptyStr(json))
		{
			// classOfT must be a BaseResult subtype, or this cast throws ClassCastException.
			BaseResult baseResult = (BaseResult) HttpParseUtils.getGsonInstance().fromJson(json,classOfT);
			
			webCacheCallback.onFinish(json,(T)baseResult.getData(),baseResult.getResult(),DDWebCacheCallback.Source.FILE);
		}
		else
		{
			webCacheCallback.onFinish(json,null,null,DDWebCacheCallback.Source.FILE);
		}
		
		
		
	}

}
