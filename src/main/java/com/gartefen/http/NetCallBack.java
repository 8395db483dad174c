/*
 * Outcomes a request reports: success with its parsed object, failure with its error, or no
 * network.
 */
package com.gartefen.http;

import com.gartefen.entry.Result;

/**
 * 网络请求的回调接口
 */
public interface NetCallBack {
	public void onSuccess(int requestCode, Object resultObject, Result result);

	public void onFailure(int requestCode, Throwable error, Result result);

	public void onNetworkUnavailable(int code);

}
