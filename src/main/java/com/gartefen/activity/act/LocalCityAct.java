/*
 * Holds the city picker's views: the alphabet list with its adapter, a location layout and two
 * city text views. The constructor creates the adapter and binds it to the list, so the list can
 * be filled as soon as this object exists.
 */
package com.gartefen.activity.act;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.SerLocalCityAdapter;
import com.gartefen.activity.ui.SelectLocalCityActivity;
import com.gartefen.activity.widget.AlphabetListView;

public class LocalCityAct {
	
	private SelectLocalCityActivity context;
	/**
	 * 城市列表
	 */
	private AlphabetListView listView;
	private SerLocalCityAdapter adapter;

	/**
	 * 定位的城市名称
	 */
	private LinearLayout location;
	private TextView tvCity;
	private TextView select_city;


	public LocalCityAct(SelectLocalCityActivity context) {
		this.context = context;
		listView = (AlphabetListView) context.findViewById(R.id.tsc_aListView);

		location = (LinearLayout) context.findViewById(R.id.linear_select_city);
		tvCity = (TextView) context.findViewById(R.id.tv_select_city_name);
		select_city = (TextView) context.findViewById(R.id.select_city);
		
		// The list must be in the layout, because setAdapter runs on it right away and a missing
		// view would throw.
		adapter = new SerLocalCityAdapter(context);
		listView.setAdapter(adapter);
	}

	public TextView getSelect_city() {
		return select_city;
	}

	public SelectLocalCityActivity getContext() {
		return context;
	}

	public AlphabetListView getListView() {
		return listView;
	}

	public LinearLayout getLocation() {
		return location;
	}

	public TextView getTvCity() {
		return tvCity;
	}

	public SerLocalCityAdapter getAdapter() {
		return adapter;
	}

	
}
