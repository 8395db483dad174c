/*
 * Fetches the domain list for the activity's type from the web, shows it in the adapter, and
 * caches the response. The cache uses the same key and directory that DomainsFileController reads,
 * so the next file read sees this response. The fetch time is also saved in preferences under that
 * key. On failure, a toast separates a network error from an empty result.
 */
package com.gartefen.activity.controller;

import android.widget.Toast;

import com.gartefen.action.file.SaveDomainsByFile;
import com.gartefen.action.web.GetDomainsByWeb;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.SortListAdapter;
import com.gartefen.activity.ui.SortActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.AskDomains;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 分类资讯Controller
 */
public class DomainsWebController {
	private SortActivity context;
	private SortListAdapter adapter;

	private ArrayList<AskDomains> domains;

	public DomainsWebController(SortActivity context) {
		this.context = context;
		this.adapter = context.getAdapter();
	}

	public void getData() {
		String type = context.getType();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		ConnectListResultListener resultListener = new ConnectListResultListener();
		ActionController.postWeb(context, GetDomainsByWeb.class, params, resultListener);
	}

	class ConnectListResultListener implements IResultListener {

		@Override
		public void onStart() {
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			domains = (ArrayList<AskDomains>) result.get("news_list_by_web");
			// Saving comes before showing and runs even when the list is empty, so an empty
			// response also replaces the cache and its timestamp.
			saveData(result);
			showView();
		}

		@Override
		public void onFail(int statusCode) {
			// Status 2000 shows error_web_notify_text; any other failure shows
			// no_data_notify_text.
			if (2000 == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.no_data_notify_text, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void isHasMoreData(boolean flag) {
		}
	}

	private void saveData(Map<String, Object> result) {
		result.put("key", context.getKey());
		result.put("path_dir", context.getpDir());
		ActionController.postFile(context, SaveDomainsByFile.class, result, null);
		// Saves the current time in milliseconds, under the same key as the cached file.
		PreferenceUtils.saveLongPreference(context.getKey(), System.currentTimeMillis(), context);
	}

	private void showView() {
		// Only a non-empty list replaces the adapter data.
		if (!CheckUtils.isEmptyList(domains)) {
			adapter.setData(domains);
			adapter.notifyDataSetChanged();
		}
	}

}
