/*
 * Base type for actions run by ActionController. execute passes its arguments unchanged to
 * executePrivate, and subclasses must supply both executePrivate and onExecute.
 */
package com.gartefen.controller;

import android.content.Context;

import java.util.Map;

public abstract class BaseAction {

	public void execute(Context context, Map<String, Object> params, IResultListener resultListener) {
		executePrivate(context, params, resultListener);
	}

	public abstract void executePrivate(Context context, Map<String, Object> params,
			IResultListener resultListener);

	public abstract void onExecute(Context context, Map<String, Object> params, IResultListener resultListener);

}
