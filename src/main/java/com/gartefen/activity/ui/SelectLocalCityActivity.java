/*
 * Shows a city list for choosing the local city and saves the choice. LocalCityAct supplies the
 * list view, the current-city label and the adapter; getData loads hot and other cities from
 * CityCodeManager, setData marks the hot ones, sorts each group by English name and joins them
 * with hot cities first, and showView builds a letter-to-position index over the non-hot part
 * only. Picking a row saves the city name through Locate, returns RESULT and closes the screen.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.act.LocalCityAct;
import com.gartefen.activity.adapter.SerLocalCityAdapter;
import com.gartefen.activity.widget.AlphabetListView;
import com.gartefen.activity.bean.CityEntry;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.CityCodeManager;
import com.gartefen.utils.Locate;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class SelectLocalCityActivity extends MActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Result code set when a city is picked, so the caller can tell a selection was made.
	 */
	public static int RESULT = 1002;
	/** 定义列表 **/
	private AlphabetListView listView;
	/**
	 * 当前选中的城市
	 */

	private TextView select_city;
	List<CityEntry> children;
	List<CityEntry> hot_city;
	private LocalCityAct act;
	private SerLocalCityAdapter adapter;
	/**
	 * Count of hot cities at the head of allCity; showView starts its letter index at this offset.
	 */
	private int hot_city_size;
	/**
	 * Compares uppercased English names, for example "beijing" and "Chengdu" become "BEIJING" and
	 * "CHENGDU", so case does not affect order; a null English name would throw.
	 */
	public static Comparator<CityEntry> comparator = new Comparator<CityEntry>() {
		public int compare(CityEntry city1, CityEntry city2) {
			String pinyin1 = city1.getEnglish_name().toUpperCase();
			String pinyin2 = city2.getEnglish_name().toUpperCase();
			return pinyin1.compareTo(pinyin2);
		}
	};
	List<CityEntry> allCity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = new LocalCityAct(this);

		initViews();
		setListener();
		getData();

	}

	private void initViews() {
		setTitle(R.string.local_setting);
		hideNextBtn();
		 listView = act.getListView();

		select_city = act.getSelect_city();

		adapter = act.getAdapter();

	}

	private void setListener() {
		listView.setOnItemClickListener(this);
		select_city.setOnClickListener(this);
	}

	private void setData() {
		select_city.setText(Locate.getCity());

		allCity = new ArrayList<CityEntry>();

		if (hot_city != null) {
			hot_city_size = hot_city.size();
			// Hot entries are flagged "1" before merging so showView does not use them as the
			// previous letter.
			for (int i = 0; i < hot_city.size(); i++) {
				hot_city.get(i).setIs_hot("1");
			}

			// Each group is sorted on its own, so the hot cities stay together at the top.
			Collections.sort(hot_city, comparator);
			allCity.addAll(hot_city);
		} else {
			hot_city_size = 0;
			MLog.s("########+hotcity=null");
		}

		if (children != null) {
			Collections.sort(children, comparator);
			allCity.addAll(children);
		}

		showView();

	}

	private void getData() {
		children = CityCodeManager.getInstance().getOtherCity();
		hot_city = CityCodeManager.getInstance().getHotCity();
		setData();
	}

	private void showView() {
		if (!CheckUtils.isEmptyList(allCity)) {
			HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
			int size = allCity.size();
			// Example with 3 hot cities followed by Anqing, Anshan, Baoding whose is_hot is "0":
			// i=3 has a hot predecessor, so previewStr stays "" and A maps to 3; i=4 repeats A and
			// is skipped; i=5 maps B to 5.
			for (int i = hot_city_size; i < size; i++) {
				CityEntry info = allCity.get(i);

				String currentAlpha = info.getEnglish_name()
						.substring(0, 1).toUpperCase();
				CityEntry entry;
				// With no hot cities, index 0 has no previous entry, so that row gets no letter
				// mapping.
				if (i - 1 >= 0) {
					entry = allCity.get(i - 1);
				} else {
					entry = null;
				}
				String previewStr = "";
				if (entry != null) {
					if ("0".equals(entry.getIs_hot()))
						previewStr = entry.getEnglish_name()
								.substring(0, 1).toUpperCase();
					if (!previewStr.equals(currentAlpha)) {
						alphaIndexer.put(currentAlpha, i);

					}
				}

			}

			listView.setAlphabetIndex(alphaIndexer);

			// The hot count is handed over before the list, so the adapter has it when the list is
			// set.
			adapter.setHot_city_size(hot_city_size);

			adapter.setData(allCity);
			adapter.notifyDataSetChanged();
		} else {
			MLog.s("------meiyou ");
		}
	}

	@Override
	protected View getCenterView() {
		if (isNightMode) {
			return inflater.inflate(R.layout.select_local_city_layout_night,
					null);
		} else {
			return inflater.inflate(R.layout.select_local_city_layout, null);
		}

	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {

	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);

		switch (v.getId()) {
		// Tapping the current city label just goes back and saves nothing.
		case R.id.select_city:
			back();

			break;

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row is read back from the list through getItemAtPosition at the clicked position,
		// and its name, not its English name, is what gets saved.
		CityEntry cityEntry = (CityEntry) parent.getItemAtPosition(position);
		Locate.saveCity(cityEntry.getName());
		setResult(RESULT);
		finish();
	}


}
