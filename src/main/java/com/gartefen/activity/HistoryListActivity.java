/*
 * Shows a list of past newspaper issues: it reads them from the local database first and fetches
 * them over the network only when none are stored or when the menu refresh is used. A background
 * task downloads the list, saves any non-empty result to the database and shows it on the UI
 * thread. The refreshing flag and progress bar are switched on by setRrefresing and off by
 * refreshComplete, so at most one download task runs at a time.
 */
package com.gartefen.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gartefen.activity.adapter.HistoryListViewAdapter;
import com.gartefen.entity.History;
import com.gartefen.manager.HistoryManager;
import com.gartefen.utils.CommonUtils;

import java.util.List;

/**
 * 往期报纸活动类
 * 
 */
public class HistoryListActivity extends BaseDBActivity
{

	/** 标题 */
	private TextView topBarTitle;
	
	/** 返回按钮 */
	private ImageButton goBackBtn;
	
	/** 加载进度条 */
	private ProgressBar loadingBar;

	/** 往期日报列表 */
	private ListView historyListView;

	/** 往期列表适配器 */
	private HistoryListViewAdapter listAdapter;
	
	/** 往期管理接口 */
	private HistoryManager historyManager;
	
	/** 是否正在刷新 */
	private boolean refreshing;

    /** 按钮点击事件监听*/
	private View.OnClickListener btnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (v.equals(goBackBtn))
			{
				HistoryListActivity.this.finish();
			}
		}
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate, so the base class sees this menu id while it sets itself up.
		menuId = 5;
		super.onCreate(savedInstanceState);
		historyManager = new HistoryManager();
		setContentView(R.layout.history_list);
		
		// The views and adapter must exist before getData, which fills the adapter and toggles the
		// loading bar.
		initLayout();
		getData();
	}

	/**
	 * 初始化视图
	 */
	private void initLayout()
	{
		topBarTitle = (TextView) findViewById(R.id.top_bar_title);
		topBarTitle.setText("往期报纸");

		goBackBtn = (ImageButton) findViewById(R.id.go_back);
		goBackBtn.setOnClickListener(btnClickListener);		
		
		loadingBar = (ProgressBar) findViewById(R.id.loading_bar);

		historyListView = (ListView) findViewById(R.id.history_list_listview);
		
		listAdapter = new HistoryListViewAdapter(this);
		historyListView.setAdapter(listAdapter);
	}

	/**
	 * 获取往期List
	 */
	private void getData()
	{
		// 从数据库获取最近的往期List
		List<History> historyList = historyManager.getHistoryListByDb(db);
		// 如果数据库中无往期List，并且可以刷新，则从网络获取
		if (CommonUtils.isListBlank(historyList) && setRrefresing())
		{
			// A download starts only with a network connection; otherwise refreshComplete at once
			// clears the flag and hides the bar set by setRrefresing.
			if (CommonUtils.checkNetworkAndShow(this))
			{
				new GetHistoryListTask().execute();
			}
			else
			{
				refreshComplete();
			}
		}
		else
		{
			// The first entry is dropped before display, so five stored issues show as four rows.
			historyList.remove(0);
			listAdapter.setHistoryList(historyList);
			listAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 设置开始刷新
	 * @return 是否可以刷新
	 */
	private boolean setRrefresing()
	{
		boolean result = false;
		// Acts as a guard: a second call while a download is running returns false and leaves the
		// bar as it is.
		if (!refreshing)
		{
			refreshing = true;
			loadingBar.setVisibility(View.VISIBLE);
			result = true;
		}
		return result;
	}
	
	/**
	 * 设置结束刷新
	 */
	private void refreshComplete()
	{
		loadingBar.setVisibility(View.GONE);
		refreshing = false;
	}
	
	/**
	 * 刷新往期列表
	 */
	@Override
	public void menuRefresh()
	{
		if (setRrefresing())
		{
			if (CommonUtils.checkNetworkAndShow(this))
			{
				new GetHistoryListTask().execute();
			}
			else
			{
				refreshComplete();
			}
		}
	}

	/**
	 * 获取历史List的异步进程
	 */
	private class GetHistoryListTask extends AsyncTask<Void, Void, List<History>>
	{
		@Override
		protected void onPreExecute()
		{

		}

		@Override
		protected List<History> doInBackground(Void... param)
		{
			// 从网络获取往期List并存入数据库
			List<History> historyList = historyManager.getHistoryListByWeb();

			if (!CommonUtils.isListBlank(historyList))
			{
				// Only a non-empty result replaces what is stored, so a failed download keeps the
				// older data.
				historyManager.saveHistoryList(db, historyList);
			}

			return historyList;
		}

		@Override
		protected void onPostExecute(List<History> result)
		{
			if (CommonUtils.isListBlank(result))
			{
				Toast.makeText(HistoryListActivity.this, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
			}
			else 
			{
				result.remove(0);
				HistoryListActivity.this.listAdapter.setHistoryList(result);
				HistoryListActivity.this.listAdapter.notifyDataSetChanged();
			}
			// Runs on both branches, so a failed download also clears the flag and allows a new
			// refresh.
			refreshComplete();
		}
	}
}
