/*
 * Empties the cached channel list before loading, because loadChannels fetches only when the cache
 * is blank; this gives the pager fresh pages.
 */
package com.gartefen.activity.task;

import com.gartefen.activity.helper.HomePageHelper;

/**
 * A refresh of the page pager: the day's pages again.
 */
public class HomeSectionLoader extends HomeInitLoader {

	public HomeSectionLoader(HomePageHelper homeHelper) {
		super(homeHelper);
	}

	@Override
	public void load() {
		homeHelper.setChannels(new java.util.ArrayList<com.gartefen.entity.Channel>());
		super.load();
	}
}
