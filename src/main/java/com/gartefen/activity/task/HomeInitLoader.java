/*
 * Fetches the day's channel list in the background through the shared loadChannels, which reuses
 * the helper's cached channels when present. On the main thread it inflates one page view per
 * channel, builds a matching PageInfo for each, and gives both lists to the pager adapter.
 */
package com.gartefen.activity.task;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.PdfViewPagerAdapter;
import com.gartefen.activity.helper.HomePageHelper;
import com.gartefen.entity.Channel;
import com.gartefen.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The day's pages of the paper: fetched once, then one pager page each.
 */
public class HomeInitLoader {

	protected final HomePageHelper homeHelper;

	public HomeInitLoader(HomePageHelper homeHelper) {
		this.homeHelper = homeHelper;
	}

	public void load() {
		// The date is read once, on the main thread, so the fetch and the PageInfo items use the
		// same day.
		final String date = homeHelper.getDate();
		new AsyncTask<Void, Void, List<Channel>>() {
			@Override
			protected List<Channel> doInBackground(Void... params) {
				return HomeNewsLoader.loadChannels(homeHelper, date);
			}

			@Override
			protected void onPostExecute(List<Channel> channels) {
				List<View> views = new ArrayList<View>();
				List<PageInfo> items = new ArrayList<PageInfo>();
				LayoutInflater inflater = LayoutInflater.from(homeHelper.getContext());
				// Views and items are filled in step, so index i of each list belongs to the same
				// page.
				for (Channel channel : channels) {
					views.add(inflater.inflate(R.layout.home_page_item, null));
					items.add(new PageInfo(date, channel.getChannelPageNum(), channel.getChannelPageName(),
							channel.getChannelImage()));
				}
				PdfViewPagerAdapter pdfAdapter = homeHelper.getPdfAdapter();
				pdfAdapter.setViews(views);
				pdfAdapter.setItems(items);
				// The adapter's previous views and items are replaced, not merged.
				pdfAdapter.notifyDataSetChanged();
			}
		}.execute();
	}
}
