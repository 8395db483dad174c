/*
 * Loads the cached domain list for the sort screen from file storage, using the activity's key and
 * directory, and hands it to the activity's adapter. A failed read does nothing. An empty or
 * missing list leaves the adapter's current contents unchanged.
 */
package com.gartefen.activity.controller;

import com.gartefen.action.file.GetDomainsByFile;
import com.gartefen.activity.adapter.SortListAdapter;
import com.gartefen.activity.ui.SortActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.AskDomains;
import com.gartefen.pdframework.util.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 专题分类资讯Controller
 */
public class DomainsFileController {
	private SortActivity context;
	private SortListAdapter adapter;

	private ArrayList<AskDomains> domains;

	public DomainsFileController(SortActivity context) {
		this.context = context;
		// Captured once, so the activity must have created its adapter before this controller is
		// built.
		this.adapter = context.getAdapter();
	}

	public void getData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", context.getKey());
		params.put("path_dir", context.getpDir());
		ConnectListResultListener resultListener = new ConnectListResultListener();
		ActionController.postFile(context, GetDomainsByFile.class, params, resultListener);
	}

	class ConnectListResultListener implements IResultListener {

		@Override
		public void onStart() {
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			// Taken from the "news_list_by_file" entry; if the entry is absent the value is null,
			// and showView skips the update.
			domains = (ArrayList<AskDomains>) result.get("news_list_by_file");
			showView();
		}

		@Override
		public void onFail(int statusCode) {
		}

		@Override
		public void isHasMoreData(boolean flag) {
		}
	}

	private void showView() {
		if (!CheckUtils.isEmptyList(domains)) {
			adapter.setData(domains);
			adapter.notifyDataSetChanged();
		}
	}

}
