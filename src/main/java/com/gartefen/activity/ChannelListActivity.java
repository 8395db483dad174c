/*
 * Shows the channel list for one date, reading it from the local database first and fetching it
 * from the web when the database has none or a refresh is asked for. The date comes from the
 * launching intent and titles the top bar; tapping a row opens NewsListGroupActivity for that
 * channel's day and page number and closes this screen. GetChannelListTask reloads the current
 * date from the web and saves it. The check-refresh path instead compares the newest stored
 * history day with today and with the web's newest day, and saves and shows a newer list only when
 * one exists. The channelList and channelDate fields are read and replaced both by these refresh
 * paths and by the tasks.
 */
package com.gartefen.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartefen.activity.adapter.ChannelListViewAdapter;
import com.gartefen.activity.view.pulltorefresh.PullToRefreshBase;
import com.gartefen.activity.view.pulltorefresh.PullToRefreshListView;
import com.gartefen.entity.Channel;
import com.gartefen.entity.History;
import com.gartefen.manager.ChannelManager;
import com.gartefen.manager.HistoryManager;
import com.gartefen.utils.CommonUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelListActivity extends BaseDBActivity {

	/**
	 * Starts as the intent extra and is replaced by the first channel's day whenever a check
	 * refresh loads a list.
	 */
	private String channelDate;

	private TextView topBarTitle;

	private PullToRefreshListView channelListView;

	private ChannelListViewAdapter listAdapter;

	private ListView listView;

	private ImageButton goBackBtn;

	private ChannelManager channelManager;

	private HistoryManager historyManager;

	private List<Channel> channelList;

	private List<History> historyListDb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the value is already in place while the base class runs its
		// own creation.
		menuId = 3;
		super.onCreate(savedInstanceState);
		channelManager = new ChannelManager();
		historyManager = new HistoryManager();
		setContentView(R.layout.channel_list);

		// 得到上个界面传来的参数
		channelDate = getIntent().getExtras().getString(
				"intent.channel.date.key");

		// Must run before getData, which uses the list view and adapter that initLayout creates.
		initLayout();
		getData();
	}

	private void initLayout() {
		topBarTitle = (TextView) findViewById(R.id.top_bar_title);
		topBarTitle.setText(channelDate);

		goBackBtn = (ImageButton) findViewById(R.id.go_back);
		goBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		channelListView = (PullToRefreshListView) findViewById(R.id.channel_list_listview);
		// 设定Adapter
		listAdapter = new ChannelListViewAdapter(this);
		// The adapter and click listener go on the inner ListView returned by getRefreshableView,
		// not on the pull-to-refresh wrapper.
		listView = channelListView.getRefreshableView();
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(listViewItemClick);
		// 设定上下拉刷新监听
		channelListView
				.setOnRefreshListener(new PullToRefreshBase.SimpleOnRefreshListener() {

					// With no date, the check refresh runs in its variant that skips
					// setRefreshing, since the pull already shows the indicator. Without network,
					// onRefreshComplete ends the pull so the header does not stay spinning.
					public void onHeaderRefresh() {
						if (CommonUtils.isStrBlank(channelDate)) {
							// 检测刷新
							getDataCheckRefresh2();
						} else {
							// 手动点击刷新
							if (CommonUtils.checkNetworkAndShow(ChannelListActivity.this)) {
								new GetChannelListTask().execute();
							} else {
								channelListView.onRefreshComplete();
							}
						}
					}
				});
	}

	// 版面底下条目点击的监听
	private AdapterView.OnItemClickListener listViewItemClick = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			List<Channel> channelLists = listAdapter.getChannelList();
			// List positions are one ahead of channel indexes, so position 1 selects channel 0;
			// the size check keeps position - 1 inside the list.
			if (position != AdapterView.INVALID_POSITION && channelLists != null
					&& channelLists.size() != 0
					&& (position - 1) < channelLists.size()) {
				// 传参数到文章列表界面
				Channel channel = channelLists.get(position - 1);
				if (channel != null) {
					Intent intent = new Intent();
					intent.putExtra("intent.channel.date.key", channel
							.getChannelDay());
					intent.putExtra("intent.channel.pagenum.key",
							channel.getChannelPageNum());
					intent.setClass(ChannelListActivity.this,
							NewsListGroupActivity.class);
					// With CLEAR_TOP an existing NewsListGroupActivity in the task has the
					// activities above it closed, and finish() also removes this screen.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}

			}

		}
	};

	/**
	 * The web task starts only when the list is empty, the network is up and setRefreshing()
	 * returns true; otherwise the cached list, if any, is shown.
	 */
	private void getData() {
		channelList = channelManager.getChannelListByDb(db, this.channelDate);
		if (CommonUtils.isListBlank(channelList)) {
			if (CommonUtils.checkNetworkAndShow(this)) {
				// 手动点击刷新
				if (channelListView.setRefreshing()) {
					new GetChannelListTask().execute();
				}
			}
		} else {
			listAdapter.setChannelList(channelList);
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * A blank date or empty list leads to the check refresh, which finds the newest day. Otherwise
	 * the current date is reloaded. In the first branch nothing happens without network.
	 */
	@Override
	public void menuRefresh() {

		if (CommonUtils.isStrBlank(this.channelDate)
				|| CommonUtils.isListBlank(this.channelList)) {
			// 检测刷新
			if (CommonUtils.checkNetworkAndShow(this)) {
				getDataCheckRefresh();
			}
		} else {
			// 手动点击刷新
			if (CommonUtils.checkNetworkAndShow(this)) {
				if (channelListView.setRefreshing()) {
					new GetChannelListTask().execute();
				}
			} else {
				channelListView.onRefreshComplete();
			}
		}

	}

	/**
	 * The newest stored history entry picks the day whose cached channels load and retitle the
	 * bar. If that day equals today's yyyy-MM-dd string and today has cached channels, the cache
	 * is shown; otherwise the web check task runs.
	 */
	private void getDataCheckRefresh() {

		String today = CommonUtils.date2String(new Date(),
				"yyyy-MM-dd");
		List<History> historyListDb = historyManager.getHistoryListByDb(db);
		if (!CommonUtils.isListBlank(historyListDb)) {
			this.channelList = channelManager.getChannelListByDb(db,
					historyListDb.get(0).getHistoryDay());
			if (!CommonUtils.isListBlank(channelList)) {
				Channel channel = this.channelList.get(0);
				this.channelDate = channel.getChannelDay();
				this.topBarTitle.setText(this.channelDate);
			}
		}

		if (!CommonUtils.isListBlank(historyListDb)
				&& today.equals(historyListDb.get(0).getHistoryDay())
				&& !CommonUtils.isListBlank(channelManager.getChannelListByDb(
						db, today))) {
			channelListView.onRefreshComplete();
			listAdapter.setChannelList(channelList);
			listAdapter.notifyDataSetChanged();
		} else {
			if (CommonUtils.checkNetworkAndShow(this)) {
				if (channelListView.setRefreshing()) {
					new GetChannelListCheckReFreshTask().execute();
				}
			} else {
				channelListView.onRefreshComplete();
			}
		}
	}

	// 下拉时的检测刷新，列表已处于刷新状态
	private void getDataCheckRefresh2() {

		String today = CommonUtils.date2String(new Date(),
				"yyyy-MM-dd");
		List<History> historyListDb = historyManager.getHistoryListByDb(db);
		if (!CommonUtils.isListBlank(historyListDb)) {
			this.channelList = channelManager.getChannelListByDb(db,
					historyListDb.get(0).getHistoryDay());
			if (!CommonUtils.isListBlank(channelList)) {
				Channel channel = this.channelList.get(0);
				this.channelDate = channel.getChannelDay();
				this.topBarTitle.setText(this.channelDate);
			}
		}

		if (!CommonUtils.isListBlank(historyListDb)
				&& today.equals(historyListDb.get(0).getHistoryDay())
				&& !CommonUtils.isListBlank(channelManager.getChannelListByDb(
						db, today))) {
			channelListView.onRefreshComplete();
			listAdapter.setChannelList(channelList);
			listAdapter.notifyDataSetChanged();
		} else {
			if (CommonUtils.checkNetworkAndShow(this)) {
				// This is the only difference from getDataCheckRefresh: the task starts without
				// calling setRefreshing.
				new GetChannelListCheckReFreshTask().execute();
			} else {
				channelListView.onRefreshComplete();
			}
		}
	}

	/**
	 * The result is null on failure: no web history, no matching channel list, or a failed save.
	 * It is a map with refresh=false when the web's newest day is not later, or refresh=true plus
	 * the new channel list.
	 */
	private class GetChannelListCheckReFreshTask extends
			AsyncTask<Void, Void, Map<String, Object>> {

		@SuppressWarnings({ "unused", "unchecked" })
		@Override
		protected Map<String, Object> doInBackground(Void... params) {

			// 先获取最新日期
			List<History> historyList = historyManager.getHistoryListByWeb();
			if (!CommonUtils.isListBlank(historyList)) {

				Map<String, Object> map = new HashMap<String, Object>();

				// 如果数据库中已经存在，并且该日期日期相等，则不刷新了
				if (!CommonUtils.isListBlank(historyListDb)
						&& historyList.get(0).getHistoryDay().compareTo(
								historyListDb.get(0).getHistoryDay()) <= 0) {
					map.put("refresh", false);
					return map;
				}

				// 以第一个History为准
				String channelDateTmp = historyList.get(0).getHistoryDay();

				// 获取版面列表
				List<Channel> channelListTmp = channelManager
						.getChannelListByWeb(channelDateTmp);
				// A list counts only if its first channel has the requested day; any other list
				// ends in a null result.
				if (!CommonUtils.isListBlank(channelListTmp)
						&& channelListTmp.get(0).getChannelDay().equals(
								channelDateTmp)) {
					// History is saved only after the channels for its day were saved, so no
					// stored history day lacks channels.
					if (channelManager.saveChannelList(db, channelListTmp,
							channelDateTmp)) {
						historyManager.saveHistoryList(db, historyList);
					} else {
						return null;
					}
					map.put("refresh", true);
					map.put("channel", channelListTmp);
					return map;
				}
			}
			return null;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Map<String, Object> result) {

			if (result == null) {
				Toast.makeText(ChannelListActivity.this,
						R.string.data_update_fail, Toast.LENGTH_SHORT)
						.show();
			} else {
				// Every non-null map from doInBackground holds a "refresh" value, so this unboxing
				// always finds one.
				boolean flag = (Boolean) result.get("refresh");
				if (flag) {
					ChannelListActivity.this.channelList = (List<Channel>) result
							.get("channel");
					Channel channel = ChannelListActivity.this.channelList
							.get(0);
					ChannelListActivity.this.channelDate = channel
							.getChannelDay();
					ChannelListActivity.this.topBarTitle
							.setText(ChannelListActivity.this.channelDate);
					ChannelListActivity.this.listAdapter
							.setChannelList(ChannelListActivity.this.channelList);
					ChannelListActivity.this.listAdapter.notifyDataSetChanged();
				}
			}
			// Runs on every outcome so the pull indicator always ends.
			channelListView.onRefreshComplete();
		}
	}

	/**
	 * get data in asynctask
	 * 
	 */
	private class GetChannelListTask extends
			AsyncTask<Void, Void, List<Channel>> {

		@Override
		protected List<Channel> doInBackground(Void... params) {
			// The fetched list replaces the channelList field and is saved under channelDate
			// before being returned.
			channelList = channelManager.getChannelListByWeb(channelDate);
			channelManager.saveChannelList(db, channelList, channelDate);
			return channelList;
		}

		@Override
		protected void onPostExecute(List<Channel> channelList) {
			// A null or empty result shows a failure toast and keeps the current rows.
			if (CommonUtils.isListBlank(channelList)) {
				Toast.makeText(ChannelListActivity.this, R.string.get_data_fail,
						Toast.LENGTH_SHORT).show();
			} else {
				listAdapter.setChannelList(channelList);
				listAdapter.notifyDataSetChanged();
			}
			channelListView.onRefreshComplete();
		}
	}

}
