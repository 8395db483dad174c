/*
 * Shares the fetch of one page's news among the home page loaders; each subclass picks the page
 * index and decides in onLoaded what to do with the result. The day's channel list is cached on
 * the helper, so after one fetch every loader reuses it. The news list is fetched, and stored in
 * the database, on a background thread.
 */
package com.gartefen.activity.task;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.gartefen.activity.helper.HomePageHelper;
import com.gartefen.db.DatabaseHelper;
import com.gartefen.entity.Channel;
import com.gartefen.entity.News;
import com.gartefen.manager.ChannelManager;
import com.gartefen.manager.NewsManager;
import com.gartefen.utils.CommonUtils;

import java.util.List;

/**
 * The home page's loaders of news: the day's pages come first (once), then the news of one page
 * from the back end, kept in the database for the detail screen; onLoaded gets them on the main
 * thread (null when nothing came).
 */
abstract class HomeNewsLoader {

	protected final HomePageHelper homeHelper;
	/**
	 * Zero-based position, in the channel list, of the page whose news this loader fetches.
	 */
	private final int pageIndex;

	HomeNewsLoader(HomePageHelper homeHelper, int pageIndex) {
		this.homeHelper = homeHelper;
		this.pageIndex = pageIndex;
	}

	public void load() {
		final String date = homeHelper.getDate();
		new AsyncTask<Void, Void, List<News>>() {
			@Override
			protected List<News> doInBackground(Void... params) {
				List<Channel> channels = loadChannels(homeHelper, date);
				// Example: when the day has only one page, a loader with index 1 returns null
				// without asking for news.
				if (channels.size() <= pageIndex) {
					return null;
				}
				String pageNum = channels.get(pageIndex).getChannelPageNum();
				NewsManager newsManager = new NewsManager();
				List<News> newsList = newsManager.getNewsListByWeb(date, pageNum);
				// Only a non-empty answer is saved, under the same date and page number that were
				// used to fetch it.
				if (!CommonUtils.isListBlank(newsList)) {
					DatabaseHelper dbHelper = new DatabaseHelper(homeHelper.getContext());
					SQLiteDatabase db = dbHelper.getWritableDatabase();
					newsManager.saveNewsList(db, newsList, date, pageNum);
					dbHelper.close();
				}
				return newsList;
			}

			@Override
			protected void onPostExecute(List<News> newsList) {
				onLoaded(newsList);
			}
		}.execute();
	}

	/** The day's pages, from the helper or else from the back end; called off the main thread. */
	static List<Channel> loadChannels(HomePageHelper homeHelper, String date) {
		List<Channel> channels = homeHelper.getChannels();
		// A blank cache triggers a fetch; a blank fetch leaves the cache as it was, and whatever
		// the helper held is returned.
		if (CommonUtils.isListBlank(channels)) {
			List<Channel> fetched = new ChannelManager().getChannelListByWeb(date);
			if (!CommonUtils.isListBlank(fetched)) {
				homeHelper.setChannels(fetched);
				channels = fetched;
			}
		}
		return channels;
	}

	protected abstract void onLoaded(List<News> newsList);
}
