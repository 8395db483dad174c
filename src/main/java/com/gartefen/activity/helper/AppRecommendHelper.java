/*
 * Gives the recommended-apps activity typed access to its share button, list container and list
 * view. Nothing is cached: each getter searches the activity's current layout on every call, so it
 * only finds views once the layout is set.
 */
package com.gartefen.activity.helper;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.gartefen.activity.AppRecommendActivity;
import com.gartefen.activity.R;

/**
 * The recommended-apps screen's views: the share button and the list the exchange fills.
 */
public class AppRecommendHelper {

	private final AppRecommendActivity activity;

	public AppRecommendHelper(AppRecommendActivity activity) {
		this.activity = activity;
	}

	public AppRecommendActivity getActivity() {
		return activity;
	}

	public Button getShareButton() {
		return (Button) activity.findViewById(R.id.recommend_share);
	}

	public ViewGroup getListLayout() {
		return (ViewGroup) activity.findViewById(R.id.xp_list);
	}

	public ListView getListView() {
		return (ListView) activity.findViewById(R.id.list_1);
	}
}
