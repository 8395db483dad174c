/*
 * Base for the file-cache actions: executePrivate forwards the context, request map and listener
 * to onExecute, and any exception thrown there is caught and dropped, so it never reaches the
 * caller.
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.BaseAction;
import com.gartefen.controller.IResultListener;

import java.util.Map;

public abstract class BaseFileAction extends BaseAction {
	@Override
	public void executePrivate(Context context,
			Map<String, Object> objMap, IResultListener l) {
		try {
			// The listener gets no onFail from this catch, so a subclass that wants failures
			// reported must catch inside its own onExecute.
			onExecute(context, objMap, l);
		} catch (Exception e) {
		}
	}

}
