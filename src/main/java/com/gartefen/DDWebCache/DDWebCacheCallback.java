/*
 * Callback for DDWebCache results. onFinish carries the raw json, parsed data and Result, and
 * Source tells whether they came from an asset, the file cache or the web.
 */
package com.gartefen.DDWebCache;

import com.gartefen.entry.Result;

/**
 * 
 * http请求数据后的回调
 * 
 * @param <T>
 */
public interface DDWebCacheCallback<T>
{
	/**
	 * 回调状态
	 */
	public static enum Source
	{
		Assert ("Assert"), FILE ("File"), WEB ("Web");

		private String tag;
		
		private Source(String tag)
		{
			this.tag = tag;
		}
		
		public String getTag()
		{
			return tag;
		}
	}
	
	public void onStart(T t,Source source);
	public void onLoading(T t,Source source);
	public void onFinish(String json,T t, Result result,Source source);
	
}
