/*
 * Lets the user pick a region from a list fetched through the web controller and save it. onCreate
 * builds the views and then requests the list as task 24. The reply, or the bundled asset
 * userinfo_city.json when that request fails, goes to disposeData. disposeData puts hot regions
 * ahead of all regions and builds a letter-to-position index for the alphabet list. Tapping a row
 * stores its name in localName and sends a set request. A successful task 5 reply saves that name,
 * sets RESULT_OK and leaves the screen.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.UserSortAdapter;
import com.gartefen.activity.widget.AlphabetListView;
import com.gartefen.base.App;
import com.gartefen.manager.usercenter.UserCenterManager;
import com.gartefen.manager.usercenter.controller.UserCenterResultListener;
import com.gartefen.manager.usercenter.controller.UserCenterWebController;
import com.gartefen.manager.usercenter.entry.Regions;
import com.gartefen.manager.usercenter.entry.UserCenterResult;
import com.gartefen.manager.usercenter.http.UserCenterHttpParse;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class UserSortActivity extends MActivity implements UserCenterResultListener {
	private TextView tvCurrentLocal;
	private View position_lay;
	private AlphabetListView mListView;
	private UserSortAdapter adapter;
	
	private UserCenterWebController controller;
	/**
	 * Name of the region tapped last; it is saved only when a task 5 reply reports success, so
	 * another tap before that reply replaces it.
	 */
	private String localName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		getData();
		
	}
	
	private void initViews() {
		hideNextBtn();
		
		setTitle("设置地区");
		controller = new UserCenterWebController(this, this);
		
		tvCurrentLocal = (TextView) findViewById(R.id.user_sort_layout_current_local);
		
		position_lay = findViewById(R.id.user_sort_position_lay);
		
		
		// With no stored region name, the label shows a placeholder and both label and layout are
		// disabled.
		if (TextUtils.isEmpty(UserCenterManager.getRegionName(this))) {
			tvCurrentLocal.setText("未设置");
			tvCurrentLocal.setEnabled(false);
			position_lay.setEnabled(false);
		} else {
	        tvCurrentLocal.setText(UserCenterManager.getRegionName(this));
			tvCurrentLocal.setEnabled(true);
			position_lay.setEnabled(true);
		}
		
		mListView = (AlphabetListView) findViewById(R.id.tsc_aListView);
		adapter = new UserSortAdapter(this);
		mListView.setAdapter(adapter);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				// position indexes the merged list built by disposeData directly, so the first
				// hotSize rows are hot regions.
				String name = adapter.getDatas().get(position).getRegionName();
				localName = name;
				int id = adapter.getDatas().get(position).getRegionId();
				controller.setLocal(UserCenterManager.getUserId(UserSortActivity.this), id, name);
			}
		});
	}

	private void getData() {
		controller.getLocalList();
	}
	
	/**
	 * 数据处理
	 * */
	private void disposeData(ArrayList<Regions> hotList, ArrayList<Regions> allList) {
		// Hot regions come first and all regions follow, so positions from hotSize onward belong
		// to the all list.
		ArrayList<Regions> list = new ArrayList<Regions>();
		list.addAll(hotList);
		list.addAll(allList);
		
		int size = list.size();
		int hotSize = hotList.size();
		HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
		
		// The scan starts at hotSize, so hot rows never get a letter, and it records the first
		// position of each run of a letter. Example: hotSize 3 with all codes "bj", "bd", "cq"
		// gives B→3 and C→5. A letter that comes back in a later run is overwritten with the later
		// position.
		for (int i = hotSize; i < size; i++) {
			String currentAlpha = list.get(i).getInitialCode().substring(0, 1).toUpperCase();
			// The first row of the all list has no predecessor, so it always gets an index entry.
			Regions preRegions = i - 1 >= hotSize ? list.get(i - 1) : null;
			String preAlpha = "";
			if (preRegions != null) {
				preAlpha = preRegions.getInitialCode().substring(0, 1).toUpperCase();
			}
			if (!preAlpha.equals(currentAlpha)) {
				alphaIndexer.put(currentAlpha, i);
			}
		}
		
		// The index, the hot count and the merged list are set together, and then the adapter
		// refreshes.
		mListView.setAlphabetIndex(alphaIndexer);
		adapter.setHotCitySize(hotList.size());
		adapter.setDatas(list);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void back() {
		if (progress_layout.getVisibility() != View.VISIBLE) {
			super.back();
		}
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected View getCenterView() {
		return isNightMode ? inflater.inflate(R.layout.user_sort_layout_night, null) : inflater.inflate(R.layout.user_sort_layout, null);
	}
	
	@Override
	public void onRequestStart(String taskId) {
		showProgress();
	}

	@Override
	public void onRequestFinish(int taskId, UserCenterResult response) {
		hideProgress();
		switch (taskId) {
		case 24:
			// A missing reply or a result other than "success" falls back through onRequestFail
			// with 4000, which loads the local asset.
			if (response != null && CheckUtils.isNoEmptyStr(response.getResult()) &&  response.getResult().equals("success")) {
				// An empty all list also falls back to local data; the hot list may be empty.
				if (response != null && response.getResponseObj() != null && CheckUtils.isNoEmptyList(response.getResponseObj().getAllRegions())) {
					ArrayList<Regions> hotList = response.getResponseObj().getHotRegions();
					ArrayList<Regions> allList = response.getResponseObj().getAllRegions();
					disposeData(hotList, allList);
				} else {
					onRequestFail(taskId, 4000);
				}
			} else {
				onRequestFail(taskId, 4000);
			}
			break;
		case 5:
			// The name is saved only when the task 5 reply reports success.
			if (response == null || !"success".equals(response.getResult())) {
				break;
			}
			// On a failed or missing task 5 reply, only progress is hidden and the screen stays
			// open.
			UserCenterManager.saveRegionName(this, localName);
			setResult(RESULT_OK);
			super.back();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFail(int taskId, int statusCodeNum) {
		hideProgress();
		switch (taskId) {
		case 24:
			//获取城市fail ，使用本地数据
			String baseLocalCity = StringUtils.readFromAssets(App.getInstance(), "userinfo_city.json");
			UserCenterResult response = UserCenterHttpParse.parseUserCenterResult(baseLocalCity);
			ArrayList<Regions> hotList = response.getResponseObj().getHotRegions();
			ArrayList<Regions> allList = response.getResponseObj().getAllRegions();
			disposeData(hotList, allList);
			break;

		default:
			break;
		}
	}
}
