/*
 * Ties the favourites activity to its list view and to one adapter made in the constructor.
 * FavoriteItemClickListener and FavoriteItemLongClickListener reach the activity through this
 * helper, and the long press hands the helper to FavoriteLoader to reload the list.
 */
package com.gartefen.activity.helper;

import android.widget.ListView;

import com.gartefen.activity.FavoriteActivity;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.FavoriteAdapter;

/**
 * The favourites screen's list and its adapter.
 */
public class FavoriteHelper {

	private final FavoriteActivity activity;
	private final FavoriteAdapter adapter;

	public FavoriteHelper(FavoriteActivity activity) {
		this.activity = activity;
		this.adapter = new FavoriteAdapter(activity);
	}

	public FavoriteActivity getActivity() {
		return activity;
	}

	public ListView getFavoriteList() {
		return (ListView) activity.findViewById(R.id.favorite_list);
	}

	public FavoriteAdapter getFavoriteAdapter() {
		return adapter;
	}
}
