/*
 * Loads data for a url from local cache and from the web. getData first asks the file fetcher when
 * file caching is on, and falls back to the asset fetcher when the file yields no data and asset
 * caching is on. It then always starts the web request, so the callback can get onFinish twice:
 * once from cache and once from the web.
 */
package com.gartefen.DDWebCache;

import com.gartefen.entry.Result;

/**
 * 
 * 用于以下作用
 * 1.从assset目录中获取缓存数据  2.从本地存储区中获取缓存数据  3.从web端请求获取数据 
 * 
 * @param <T>
 */
public class DDWebCache<T>
{
	
	public DDWebCache()
	{
		
	}
	
	/**
	 * 根据条件获取数据
	 * 
	 * @param url
	 * @param requestConfig
	 * @param classOfT
	 * @param callback
	 */
	public void getData(String url,DDRequestConfig requestConfig,Class<?> classOfT,DDWebCacheCallback callback)
	{
		// With DDBaseFileFetcher the file read is synchronous, so its onFinish reaches the caller
		// before the web request even starts.
		if(requestConfig.isNeedCache())
		{
			getFileData(url,requestConfig,classOfT,callback);
		}

		getWebData(url,requestConfig,classOfT,callback);
	}
	
	private void getAssertData(String url,DDRequestConfig requestConfig,Class<?> classOfT,DDWebCacheCallback<T> callback)
	{
		DDWebCacheConfig.getAssertFetcher().fetch(url, requestConfig,classOfT,callback);
	}
	
	private void getFileData(final String url,final DDRequestConfig requestConfig,final Class<?> classOfT,final DDWebCacheCallback<T> callback)
	{
		DDWebCacheConfig.getFileFetcher().fetch(url,requestConfig,classOfT,new DDWebCacheCallback<T>()
		{
			
			@Override
			public void onStart(T t, Source source)
			{
				callback.onStart(t, source);
			}
			
			@Override
			public void onLoading(T t, Source source)
			{
				callback.onLoading(t, source);
			}
			
			@Override
			public void onFinish(String json,T t, Result result,Source source)
			{
				//如果文件中没有数据，再提取asset中
				if(t==null&&requestConfig.isNeedAssertCache())
				{

					getAssertData(url,requestConfig,classOfT,callback);
				}
				else
				{
					callback.onFinish(json,t,result,source);
				}
			}
		});
	}
	
	private void getWebData(String url,DDRequestConfig requestConfig,Class<?> classOfT,DDWebCacheCallback<T> callback)
	{
		DDWebCacheConfig.getWebFetcher().fetch(url, requestConfig,classOfT,callback);
	}

}
