/*
 * Fetches the history list in the background and, on the main thread, sets the application's
 * current date to the day of the list's first entry.
 */
package com.gartefen.activity.task;

import android.os.AsyncTask;

import com.gartefen.activity.helper.MainHelper;
import com.gartefen.activity.helper.MainTabHelper;
import com.gartefen.entity.History;
import com.gartefen.manager.HistoryManager;
import com.gartefen.utils.CommonUtils;

import java.util.List;

/**
 * The frame's reading date: the newest day of the paper the back end has becomes the
 * application's current date.
 */
public class MainContentLoader {

	private final MainTabHelper tabHelper;
	private final MainHelper mainHelper;

	public MainContentLoader(MainTabHelper tabHelper, MainHelper mainHelper) {
		this.tabHelper = tabHelper;
		this.mainHelper = mainHelper;
	}

	public void load() {
		new AsyncTask<Void, Void, List<History>>() {
			@Override
			protected List<History> doInBackground(Void... params) {
				return new HistoryManager().getHistoryListByWeb();
			}

			@Override
			protected void onPostExecute(List<History> historyList) {
				// A blank or failed answer leaves the current date unchanged.
				if (!CommonUtils.isListBlank(historyList)) {
					// Relies on the first entry of the list being the newest day.
					mainHelper.getMyApplication().setCurrentDate(historyList.get(0).getHistoryDay());
				}
			}
		}.execute();
	}
}
