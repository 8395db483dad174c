/*
 * Wires up the city-selection screen's alphabet list. The constructor looks up the list and the
 * selected-city label in the given activity, creates an adapter bound to that activity and
 * attaches it. The getters then hand these shared objects back to callers.
 */
package com.gartefen.activity.utills.act;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.activity.SelectLocalCityActivity;
import com.gartefen.activity.adapter.SerLocalCityAdapter;
import com.gartefen.activity.view.AlphabetListView;

public class LocalCityAct {
	  private AlphabetListView listView;
	  private SelectLocalCityActivity context;
	  private SerLocalCityAdapter adapter;
	  private LinearLayout location;
	  private TextView tvCity;
	  private TextView select_city;
	public LocalCityAct(SelectLocalCityActivity context) {
		super();
		this.context = context;
		// The activity's content view must already be set, otherwise findViewById yields null and
		// setAdapter below fails.
		listView=(AlphabetListView) context
                .findViewById(R.id.tsc_aListView);
		select_city=(TextView) context
                .findViewById(R.id.select_city);
		adapter=new SerLocalCityAdapter(context);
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
	public SerLocalCityAdapter getAdapter() {
		return adapter;
	}
	  
	  

}
