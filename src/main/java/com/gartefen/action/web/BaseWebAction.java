/*
 * Runs every web action only when the app reports a network connection: it then calls onStart and
 * hands off to the subclass's onExecute, and otherwise it reports code 2000 through onFail without
 * sending a request.
 */
package com.gartefen.action.web;

import android.content.Context;

import com.gartefen.base.App;
import com.gartefen.controller.BaseAction;
import com.gartefen.controller.IResultListener;
import com.gartefen.pdframework.util.CommonUtils;

import java.util.Map;

 public abstract class BaseWebAction extends BaseAction {
  
	@Override
	public void executePrivate(Context context, Map<String, Object> params,
			final IResultListener resultListener) {
        try {
	        if (CommonUtils.isNetworkConnected(App.getInstance())) {
				resultListener.onStart();
				onExecute(context, params, resultListener);
	        } else {
	        	resultListener.onFail(2000); 
	        }
        } catch (Exception e) { }
	}

}
