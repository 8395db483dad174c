/*
 * Reloads the headlines exactly as the headlines loader does, including the refresh reset.
 */
package com.gartefen.activity.task;

import com.gartefen.activity.helper.HomePageHelper;

/**
 * A refresh of the second list: the headlines again.
 */
public class HomeSecondListLoader extends HomeHeadlinesLoader {

	public HomeSecondListLoader(HomePageHelper homeHelper) {
		super(homeHelper);
	}
}
