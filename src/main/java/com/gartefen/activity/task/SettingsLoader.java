/*
 * Fetches the channel list for the helper's date in an AsyncTask. On the UI thread it turns each
 * channel into a PageItem for a new GalleryAdapter, installs that adapter in the settings gallery
 * and refreshes it. Nothing is cached locally: every load goes to the back end.
 */
package com.gartefen.activity.task;

import android.os.AsyncTask;

import com.gartefen.activity.adapter.GalleryAdapter;
import com.gartefen.activity.helper.MoreSettingHelper;
import com.gartefen.activity.view.GalleryModel;
import com.gartefen.entity.Channel;
import com.gartefen.manager.ChannelManager;
import com.gartefen.model.PageItem;
import com.gartefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery at the top of the settings page: the pages of the day's paper, from the back end.
 */
public class SettingsLoader {

	private final MoreSettingHelper settingsHelper;

	public SettingsLoader(MoreSettingHelper settingsHelper) {
		this.settingsHelper = settingsHelper;
	}

	public void load() {
		new AsyncTask<Void, Void, List<Channel>>() {
			@Override
			protected List<Channel> doInBackground(Void... params) {
				return new ChannelManager().getChannelListByWeb(settingsHelper.getDate());
			}

			@Override
			protected void onPostExecute(List<Channel> channels) {
				// An empty or missing list leaves the gallery as it was and shows no message.
				if (CommonUtils.isListBlank(channels)) {
					return;
				}
				List<PageItem> items = new ArrayList<PageItem>();
				for (Channel channel : channels) {
					// The label is page number, a fixed separator and page name; the page number
					// is also passed separately as the item's third argument.
					items.add(new PageItem(channel.getChannelPageNum() + "版：" + channel.getChannelPageName(),
							channel.getChannelImage(), channel.getChannelPageNum()));
				}
				GalleryAdapter adapter = new GalleryAdapter(settingsHelper.getActivity());
				adapter.setItems(items);
				settingsHelper.getSettingGallery().setPageModel(new GalleryModel(adapter, null));
				settingsHelper.getSettingGallery().refresh();
			}
		}.execute();
	}
}
