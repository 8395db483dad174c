package com.gartefen.action.web;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.BaseResult;
import com.gartefen.entry.Cover;
import com.gartefen.http.HttpRequestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 *封面接口
 */
public class GetCoverPageByWeb extends BaseWebAction {

	@Override
	public void onExecute(Context context,
			final Map<String, Object> params,
			final IResultListener resultListener) {
		// Runs on a plain thread, so onFinish and onFail are called off the main thread.
		new Thread() {
		    @Override
		    public void run() {
		    	HttpRequestUtils httpRequest = new HttpRequestUtils();
		    	BaseResult data = httpRequest.getCoverPage();
		    	// Any negative error code, a null result or null data is reported through onFail, so
		    	// the stored cover is kept; zero and positive codes are treated as success.
		    	if (data!=null&&data.getResult()!=null&&data.getResult().getErrorCode()>=0) {
		    		Cover cover = null;
					try {
						cover = (Cover)data.getData();
						Map<String, Object> resultMap = new HashMap<String, Object>();
				    	resultMap.put("detail_by_web", cover);
				    	resultListener.onFinish(resultMap);
					} catch (ClassCastException ctet) {
						Map<String, Object> resultMap = new HashMap<String, Object>();
				    	resultListener.onFinish(resultMap);
					}
				} else {
					resultListener.onFail(IResultListener.RESULT_FAIL_REQUEST_ERROR);
				}
		    }
		}.start();
		
		
	}

}
