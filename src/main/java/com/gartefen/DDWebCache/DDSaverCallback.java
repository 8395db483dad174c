/*
 * Contract for persisting a successful raw JSON response under its url.
 */
package com.gartefen.DDWebCache;

/**
 * 保存回调接口
 */
public interface DDSaverCallback
{
	public void save(String url,String json, DDRequestConfig requestConfig);
}
