/*
 * Writes the raw JSON response to local storage under the request url, where DDBaseFileFetcher
 * reads it back.
 */
package com.gartefen.DDWebCache;

import com.gartefen.utils.FileUtils;

/**
 * 
 * 数据保存基本方法
 * 目前是在本地文件里保存
 */
public class DDBaseFileSaver implements DDSaverCallback
{

	public DDBaseFileSaver()
	{
		
	}
	
	@Override
	public void save(String url,String json,DDRequestConfig requestConfig)
	{
		FileUtils.serializeObject(url, json);
	}

}
