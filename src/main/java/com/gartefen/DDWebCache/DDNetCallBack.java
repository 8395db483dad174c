/*
 * Receives a DDNetTask's outcome: raw json with parsed data, or a failure whose Result may be
 * null.
 */
package com.gartefen.DDWebCache;

import com.gartefen.entry.Result;

/**
 * 网络请求返回类
 */

public interface DDNetCallBack
{
	public void onSuccess(String json,Object ob,Result r);
	public void onFailure(Throwable t, Result r);
	
}
