/*
 * Opens the news list group activity for the page tapped in the settings gallery, passing the
 * helper's date and that page item's newsId as extras.
 */
package com.gartefen.activity.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gartefen.activity.NewsListGroupActivity;
import com.gartefen.activity.helper.MoreSettingHelper;
import com.gartefen.model.PageItem;

/**
 * A page in the settings page's gallery: the news of that page.
 */
public class SettingGalleryListener implements AdapterView.OnItemClickListener {

	private final MoreSettingHelper settingsHelper;

	public SettingGalleryListener(MoreSettingHelper settingsHelper) {
		this.settingsHelper = settingsHelper;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast assumes the gallery's adapter yields PageItem objects.
		PageItem item = (PageItem) parent.getItemAtPosition(position);
		Intent intent = new Intent(settingsHelper.getActivity(), NewsListGroupActivity.class);
		// These extra keys must match the ones the news list group activity reads; the page number
		// travels in item.newsId.
		intent.putExtra("intent.channel.date.key", settingsHelper.getDate());
		intent.putExtra("intent.channel.pagenum.key", item.newsId);
		settingsHelper.getActivity().startActivity(intent);
	}
}
