/*
 * Contract for fetchers that load data for a url and report it through the callback instead of
 * returning it.
 */
package com.gartefen.DDWebCache;

public abstract interface DDFetcherCallBack <T>
{
	/**
	 * 回调中返回json和object
	 * 原因是为了返回保存时，data中的数据不需要再进行转换一次
	 * 可以在回调中直接返回直接保存
	 */
	public void fetch(String url, DDRequestConfig requestConfig,Class<?> classOfT, DDWebCacheCallback<T> webCacheCallback);
}
