/*
 * Callback for area lookups, receiving the province list and the city list separately.
 */
package com.gartefen.activity.ui.ask;

import com.gartefen.entry.AskAreaOrLeader;

import java.util.ArrayList;

public interface FetchAreaImpl {
	void onFetchAllProvinces(ArrayList<AskAreaOrLeader> provinces);

	void onFetchAllCitys(ArrayList<AskAreaOrLeader> citys);
}
