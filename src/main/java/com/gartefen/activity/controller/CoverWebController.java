/*
 * Fetches the current splash cover from the web and stores the whole response through
 * SaveCoverByFile under the fixed key "cover_key2" and directory "cover_dir2", for a later file
 * read. Failures and the result of the save are both ignored.
 */
package com.gartefen.activity.controller;

import com.gartefen.action.file.SaveCoverByFile;
import com.gartefen.action.web.GetCoverPageByWeb;
import com.gartefen.activity.ui.HomeActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;

import java.util.Map;

/**
 * 启屏Controller
 */
public class CoverWebController {
	private HomeActivity context;

	private String key = "cover_key2";
	private String pDir = "cover_dir2";

	public CoverWebController(HomeActivity context) {
		this.context = context;
	}

	public void getData() {
		ConnectResultListener resultListener = new ConnectResultListener();
		// Runs the web action directly with no parameters, instead of going through
		// ActionController.
		new GetCoverPageByWeb().execute(context, null, resultListener);
	}

	class ConnectResultListener implements IResultListener {

		@Override
		public void onStart() {
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			saveData(result);
		}

		@Override
		public void onFail(int statusCode) {
		}

		@Override
		public void isHasMoreData(boolean flag) {
		}
	}

	/**
	 * Adds the key and directory to the response map itself and passes it on with a null listener.
	 */
	private void saveData(Map<String, Object> result) {
		result.put("key", key);
		result.put("path_dir", pDir);
		ActionController.postFile(context, SaveCoverByFile.class, result, null);
	}
}
