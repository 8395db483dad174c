/*
 * Shows one day's news list for a chosen page, with a sliding page navigation bar above a
 * pull-to-refresh list. Channels, news and history are read from the local database first, and
 * background tasks fetch them from the web and save them to the database when local data is
 * missing or a refresh is asked for. The fields channelDate, pageNum and channelList hold shared
 * state: navigation clicks, horizontal flings and finished tasks all rewrite them, and the
 * navigation creator and the listeners read them. onCreate reads the intent extras before
 * super.onCreate and calls initLayout before any loading step, because the loaders use the views
 * that initLayout binds.
 */
package com.gartefen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartefen.activity.adapter.NewsListViewAdapter;
import com.gartefen.activity.view.SlideNavigationView;
import com.gartefen.activity.view.pulltorefresh.PullToRefreshBase;
import com.gartefen.activity.view.pulltorefresh.PullToRefreshListView;
import com.gartefen.common.MyApplication;
import com.gartefen.entity.Channel;
import com.gartefen.entity.History;
import com.gartefen.entity.News;
import com.gartefen.manager.ChannelManager;
import com.gartefen.manager.HistoryManager;
import com.gartefen.manager.NewsManager;
import com.gartefen.utils.CommonUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻列表类
 * 
 */
public class NewsListActivity extends BaseDBActivity {

	/**
	 * Date of the shown issue. It is null when the intent gives none; a refresh then goes through
	 * the history check, which may fill it in.
	 */
	private String channelDate;			// 日期
	/**
	 * Current page number. It picks the list that is shown and the highlighted navigation item,
	 * and it is rewritten on every navigation switch.
	 */
	private String pageNum;				// 版面号
	/**
	 * When true, the back button shows instead of the cover button, and the back key finishes the
	 * activity.
	 */
	private boolean fromHistory;		// 从历史tab过来

	// 触屏列表
	private PullToRefreshListView newsListView;
	/**
	 * Inner list of the pull-to-refresh view; the adapter and the click and touch listeners are
	 * attached here.
	 */
	private ListView listView;

	// 导航显示导航栏
	private SlideNavigationView navView;

	// 标题栏
	private TextView topBarTitle;
	private ImageButton goBackBtn;
	private Button openCover;

	// 错误加载出现的内容
	private RelativeLayout listContentFrame;
	private TextView errorLoadTx;

	// listview 的适配器
	private NewsListViewAdapter listAdapter;

	// 频道列表
	private List<Channel> channelList;

	// 数据库中的历史列表
	private List<History> historyListDb;

	// 信息管理类
	private ChannelManager channelManager;
	private NewsManager newsManager;
	private HistoryManager historyManager;

	private GestureDetector mGestureDetector;

	private Handler handler;

	/**
	 * Set as a side effect of creator.getView to the position whose page number equals pageNum. It
	 * keeps its previous value when no channel matches.
	 */
	private int firstFocusIndex;		// 第一次激活值

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle bundl = getIntent().getExtras();
		if (bundl != null) {
			channelDate = bundl.getString("intent.channel.date.key");
			pageNum = bundl.getString("intent.channel.pagenum.key");
			fromHistory = bundl.getBoolean("intent.action.from.history");
			if (fromHistory) {
				menuId = 4;
				fromHistory = true;
			}
		}

		super.onCreate(savedInstanceState);

		this.newsManager = new NewsManager();
		this.channelManager = new ChannelManager();
		this.historyManager = new HistoryManager();

		handler = new Handler();
		setContentView(R.layout.news_list);

		initLayout();

		// With a date, a blank pageNum loads through getDataFormHistoryAction, which picks the
		// date's first page. Otherwise getData loads the given page. Without a date nothing is
		// loaded here; a warning appears if offline, and loading waits for a refresh.
		if (channelDate != null) {
			topBarTitle.setText(channelDate);
			if (CommonUtils.isStrBlank(pageNum)) {
				getDataFormHistoryAction();
			} else {
				getData();
			}
		} else {
			if (!CommonUtils.checkNetwork(this)) {
				Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
				navView.setLoadingBarGone();
			}
		}
	}

	/**
	 * 初始化布局
	 */
	private void initLayout() {
		topBarTitle = (TextView) findViewById(R.id.top_bar_title);

		goBackBtn = (ImageButton) findViewById(R.id.go_back);
		goBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Opens the cover view for the same date and page, and closes this list.
		openCover = (Button) findViewById(R.id.open_cover);
		openCover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NewsListActivity.this, CoverGroupActivity.class);
				intent.putExtra("intent.channel.date.key",
						NewsListActivity.this.channelDate);
				intent.putExtra("intent.channel.pagenum.key",
						NewsListActivity.this.pageNum);
				startActivity(intent);
				finish();
			}
		});

		// 加载listview
		newsListView = (PullToRefreshListView) findViewById(R.id.news_list_listview);
		listView = newsListView.getRefreshableView();
		listAdapter = new NewsListViewAdapter(this);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(listViewItemClick);

		// On pull-down with no date, the history check runs. With a date, the current page is
		// fetched again. When offline in the dated branch, the indicator is closed at once.
		newsListView.setOnRefreshListener(new PullToRefreshBase.SimpleOnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				if (CommonUtils.isStrBlank(channelDate)) {
					if (CommonUtils.checkNetworkAndShow(NewsListActivity.this)) {
						getDataCheckRefresh();
					}
				} else {
					if (CommonUtils.checkNetworkAndShow(NewsListActivity.this)) {
						new GetNewsListTask().execute(pageNum);
					} else {
						newsListView.onRefreshComplete();
					}
				}
			}
		});

		// Touches are passed to the gesture detector, so a horizontal fling switches pages. The
		// detector's return value tells the list whether the event was consumed.
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mGestureDetector == null) {
					mGestureDetector = new GestureDetector(mGestureListener);
				}
				return mGestureDetector.onTouchEvent(event);
			}
		});

		listContentFrame = (RelativeLayout) findViewById(R.id.list_content_frame);
		errorLoadTx = (TextView) findViewById(R.id.load_error_text);

		navView = (SlideNavigationView) findViewById(R.id.news_list_nav);
		navView.setElementCreator(creator);
		navView.setAnimationListener(navItemClick);

		mGestureDetector = new GestureDetector(mGestureListener);

		// The history flag decides which title bar button shows: back when opened from history,
		// cover otherwise.
		if (!fromHistory) {
			goBackBtn.setVisibility(View.GONE);
			openCover.setVisibility(View.VISIBLE);
		} else {
			goBackBtn.setVisibility(View.VISIBLE);
			openCover.setVisibility(View.GONE);
		}
	}

	/**
	 * 导航创建器
	 */
	private SlideNavigationView.SlideNavElementCreator creator = new SlideNavigationView.SlideNavElementCreator() {
		// Reads channelList, so each caller assigns channelList before it calls
		// navView.layoutByData.
		@Override
		public int getCount() {
			return channelList.size();
		}

		@Override
		public View getView(int position, View parentView) {
			Channel channel = channelList.get(position);
			final TextView t = new TextView(NewsListActivity.this);
			// The label joins page number and name; for example, page "03" named "Sports" gives
			// "03版:Sports".
			t.setText(channel.getChannelPageNum() + "版:" + channel.getChannelPageName());
			t.setPadding(13, 0, 13, 0);
			t.setTextSize(16);
			// The current page's item is drawn white and bold. The other items get the brown color
			// that beforeAnimation also restores.
			if (channel.getChannelPageNum().equals(pageNum)) {
				t.setTextColor(Color.WHITE);
				t.getPaint().setFakeBoldText(true);
				firstFocusIndex = position;
			} else {
				t.setTextColor(Color.argb(0xFF, 0x70, 0x46, 0x10));
			}
			return t;
		}
	};

	// 导航监听器
	private SlideNavigationView.AnimationActionListener navItemClick = new SlideNavigationView.AnimationActionListener() {
		@Override
		public boolean canStartAnimation(View oldFocusView, View currentFocusView) {
			return true;
		}

		@Override
		public void beforeAnimation(View oldFocusView, View currentFocusView) {
			// The cast holds because every element comes from creator.getView, which builds
			// TextViews.
			TextView txOld = (TextView) oldFocusView;
			txOld.setTextColor(Color.argb(0xFF, 0x70, 0x46, 0x10));
			txOld.getPaint().setFakeBoldText(false);
		}

		@Override
		public void afterAnimation(View oldFocusView, View currentFocusView) {
			TextView txCur = (TextView) currentFocusView;
			txCur.setTextColor(Color.WHITE);
			txCur.getPaint().setFakeBoldText(true);

			// The focused view's id is used as its index in channelList to get the new page
			// number.
			int pos = currentFocusView.getId();
			pageNum = channelList.get(pos).getChannelPageNum();
			// Resets the adapter and closes any refresh before getNewsData shows the new page from
			// the database or starts a web fetch.
			listView.setAdapter(listAdapter);
			newsListView.onRefreshComplete();

			getNewsData();
		}
	};

	/**
	 * 列表监听器
	 */
	private AdapterView.OnItemClickListener listViewItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			final List<News> newsLists = listAdapter.getNewsList();
			// List positions run one ahead of newsLists, so position 1 maps to index 0. The guard
			// drops invalid positions, an empty list, and positions past the end, such as position
			// 5 with four items.
			if (position == AdapterView.INVALID_POSITION || newsLists == null
					|| newsLists.size() == 0 || position - 1 >= newsLists.size()) {
				return;
			}
			News news = newsLists.get(position - 1);
			if (news != null) {
				// Opens the article with its own date, page and id, not this list's fields.
				Intent intent = new Intent();
				intent.putExtra("intent.channel.date.key", news.getNewsNsDate());
				intent.putExtra("intent.channel.pagenum.key", news.getNewsPageNum());
				intent.putExtra("intent.news.newsid.key", news.getNewsNsId());
				intent.setClass(NewsListActivity.this, NewsContentActivity.class);
				startActivity(intent);
			}
		}
	};

	private GestureDetector.OnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Only mostly horizontal flings count: more than 120 px across and at most 200 px
			// down. For example, dx -150 with dy 50 is a left swipe.
			if (Math.abs(e2.getX() - e1.getX()) <= 120 || Math.abs(e2.getY() - e1.getY()) > 200) {
				return false;
			}

			// The focused navigation view supplies the current index; without it there is nothing
			// to move from.
			if (navView == null || navView.getClickedView() == null) {
				return false;
			}

			int position = navView.getClickedView().getId();
			// left
			if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 0) {
				if (position < channelList.size() - 1) {
					navView.performClick(position + 1);
				} else {
					Toast.makeText(NewsListActivity.this, getText(R.string.pdf_is_last), Toast.LENGTH_SHORT)
							.show();
				}
				return true;
			}
			// right
			else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 0) {
				// A right swipe moves to the previous page, or shows a toast on the first page.
				if (position > 0) {
					navView.performClick(position - 1);
				} else {
					Toast.makeText(NewsListActivity.this, getText(R.string.pdf_is_first), Toast.LENGTH_SHORT)
							.show();
				}
				return true;
			}

			return false;
		}
	};

	/**
	 * 刷新中时不响应点击
	 */
	private View.OnClickListener btnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			boolean isRefreshing = newsListView.isRefreshing();
			if (isRefreshing) {
				return;
			}
		}
	};

	/**
	 * 获取所有数据
	 */
	private void getData() {
		// Uses only the database. Channels are laid out, the current page is focused by the index
		// that creator recorded, and its news is loaded.
		channelList = channelManager.getChannelListByDb(db, channelDate);
		navView.layoutByData();
		navView.setFocusIndex(firstFocusIndex);
		getNewsData();
	}

	/**
	 * 从历史list中过来的
	 */
	private void getDataFormHistoryAction() {
		// 先获取频道，确保数据准备好
		channelList = channelManager.getChannelListByDb(db, channelDate);
		// If the date has no stored channels, channels and first-page news come from the web, but
		// only when online and setRefreshing() returns true. Otherwise a blank pageNum defaults to
		// the first channel.
		if (CommonUtils.isListBlank(channelList)) {
			if (CommonUtils.checkNetworkAndShow(this)) {
				if (newsListView.setRefreshing()) {
					new GetChannelListTask().execute();
				}
			}
		} else {
			if (CommonUtils.isStrBlank(pageNum)) {
				pageNum = channelList.get(0).getChannelPageNum();
			}
			navView.layoutByData();
			getNewsData();
		}
	}

	/**
	 * 获取新闻数据
	 */
	private void getNewsData() {
		// The database comes first. An empty result starts a web fetch, which GetNewsListTask
		// shows when it finishes; stored news shows at once, scrolled to the top.
		List<News> newsList = newsManager.getNewsListByDb(db, channelDate, pageNum);
		if (CommonUtils.isListBlank(newsList)) {
			if (CommonUtils.checkNetworkAndShow(this)) {
				if (newsListView.setRefreshing()) {
					new GetNewsListTask().execute(pageNum);
				}
			}
		} else {
			listAdapter.setNewsList(newsList);
			listAdapter.notifyDataSetChanged();
			listView.setSelection(0);
			canDownLoad = true;
		}
	}

	/**
	 * 重新从网络获取数据
	 */
	private void getDataAgain() {
		// Replaces the list with the error text. Tapping it retries the full channel and news
		// fetch once online and refresh can start, and shows the list again.
		errorLoadTx.setVisibility(View.VISIBLE);
		listContentFrame.setVisibility(View.GONE);
		errorLoadTx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtils.checkNetworkAndShow(NewsListActivity.this)) {
					if (newsListView.setRefreshing()) {
						errorLoadTx.setVisibility(View.GONE);
						listContentFrame.setVisibility(View.VISIBLE);
						new GetChannelListTask().execute();
					}
				}
			}
		});
	}
	
	/**
	 * 从网络获取频道和新闻列表
	 * 
	 */
	private class GetChannelListTask extends AsyncTask<Void, Void, Map<String, List>> {
		
		@Override
		protected void onPreExecute() {
		}
		
		@Override
		protected Map<String, List> doInBackground(Void... params) {
			// Fetches the date's channels, then news for the first page only. Both are saved only
			// when the news is not empty and saving it succeeds; the channel save result is
			// ignored. Any other outcome returns null.
			List<Channel> channelListTmp = channelManager.getChannelListByWeb(channelDate);
			if (!CommonUtils.isListBlank(channelListTmp)) {
				String pageNumTmp = channelListTmp.get(0).getChannelPageNum();
				List<News> newsList = newsManager.getNewsListByWeb(channelDate, pageNumTmp);
				if (!CommonUtils.isListBlank(newsList)
						&& newsManager.saveNewsList(db, newsList, channelDate, pageNumTmp)) {
					channelManager.saveChannelList(db, channelListTmp, channelDate);
					Map<String, List> map = new HashMap<String, List>();
					map.put("channel", channelListTmp);
					map.put("news", newsList);
					return map;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Map<String, List> result) {
			// Null shows the error view through getDataAgain. Otherwise the first page becomes
			// current and its fetched news is shown.
			if (result == null) {
				newsListView.onRefreshComplete();
				getDataAgain();			// 重新加载操作
			} else {
				channelList = (List<Channel>) result.get("channel");
				pageNum = channelList.get(0).getChannelPageNum();
				navView.layoutByData();
				navView.setFocusIndex(firstFocusIndex);
				listAdapter.setNewsList(result.get("news"));
				listAdapter.notifyDataSetChanged();
				newsListView.onRefreshComplete();
			}
		}
	}

	/**
	 * 从网络获取新闻列表
	 * 
	 */
	private class GetNewsListTask extends AsyncTask<String, Void, Map<String, Object>> {
		
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Map<String, Object> doInBackground(final String... params) {
			String curPageNum = params[0];
			// The request and the save use the page number passed in, not the field pageNum.
			// It is also carried back as curPageNum for the check in onPostExecute.
			List<News> newsList = newsManager.getNewsListByWeb(channelDate, curPageNum);
			Map<String, Object> map = null;
			if (!CommonUtils.isListBlank(newsList)) {
				// The save result is ignored; the fetched list is returned even if saving fails.
				newsManager.saveNewsList(db, newsList, channelDate, curPageNum);			// 保存新闻列表到数据库
				
				map = new HashMap<String, Object>();
				map.put("newsList", newsList);
				map.put("curPageNum", curPageNum);
			}
			return map;
		}

		@Override
		protected void onPostExecute(Map<String, Object> map) {
			// A null map means the web returned no news for that page.
			if (map == null) {
				Toast.makeText(NewsListActivity.this, R.string.get_data_fail,
						Toast.LENGTH_SHORT).show();
			} else {
				String curPageNum = (String) map.get("curPageNum");
				// The result is applied only while pageNum still refers to the same string that
				// was passed to execute. A fetch for a page the user has left is dropped.
				if (curPageNum == pageNum) {
					List<News> newsList = (List<News>) map.get("newsList");
					synchronized (listAdapter) {
						listAdapter.setNewsList(newsList);
						listAdapter.notifyDataSetChanged();
						listView.setSelection(0);
					}
				}
			}
			// Runs whether or not the list was shown, so the indicator always closes.
			newsListView.onRefreshComplete();
			canDownLoad = true;
		}
	}

	/**
	 * 返回键监听器
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first dismisses an open menu, then finishes when opened from history; in all other
		// cases the superclass handles it. The method returns true in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (menuWindow != null && menuWindow.isShowing() == true) {
				menuWindow.dismiss();
				return true;
			} else if (fromHistory) {
				finish();
				return true;
			}
		}
		super.onKeyDown(keyCode, event);
		return true;
	}

	/**
	 * 获取日期
	 */
	public String getChannelDate() {
		return channelDate;
	}

	/**
	 * 获取版面号
	 */
	public String getPageNum() {
		return pageNum;
	}
	
	/**
	 * 获取应用对象
	 */
	public MyApplication getApp() {
		return app;
	}

	/**
	 * 刷新事件
	 */
	@Override
	protected void menuRefresh() {
		// Mirrors the pull-down listener. In the dated branch, being offline or a false return
		// from setRefreshing closes the indicator.
		if (CommonUtils.isStrBlank(channelDate)) {
			if (CommonUtils.checkNetworkAndShow(this)) {
				getDataCheckRefresh();
			}
		} else {
			if (CommonUtils.checkNetworkAndShow(this) && newsListView.setRefreshing()) {
				new GetNewsListTask().execute(pageNum);
			} else {
				newsListView.onRefreshComplete();
			}
		}
	}

	/**
	 * 从web获取刷新列表
	 */
	private void getDataCheckRefresh() {
		navView.setLoadingBarVisible();
		// Today as yyyy-MM-dd, for string comparison with stored history days.
		String today = CommonUtils.date2String(new Date(), "yyyy-MM-dd");

		// The first history entry is used as the newest day. Its first channel sets channelDate,
		// pageNum and the title, with the date reformatted to yyyy年MM月dd日.
		historyListDb = historyManager.getHistoryListByDb(db);
		if (!CommonUtils.isListBlank(historyListDb)) {
			channelList = channelManager.getChannelListByDb(db, historyListDb.get(0).getHistoryDay());
			if (!CommonUtils.isListBlank(channelList)) {
				Channel channel = channelList.get(0);
				channelDate = channel.getChannelDay();
				pageNum = channel.getChannelPageNum();
				String dateStr = CommonUtils.string2String(channelDate, "yyyy-MM-dd", "yyyy年MM月dd日");
				topBarTitle.setText(dateStr);
			}
		}

		// If the newest stored day is today and today's channels are stored, only the current page
		// is fetched again; isRefreshing lets a pull already in progress go on. Otherwise, when
		// online, the web is checked for a newer issue; when offline, the loading bar is hidden.
		if (!CommonUtils.isListBlank(historyListDb) && today.equals(historyListDb.get(0).getHistoryDay())
				&& !CommonUtils.isListBlank(channelManager.getChannelListByDb(db, today))) {
			channelList = channelManager.getChannelListByDb(db, today);
			navView.layoutByData();
			navView.setFocusIndex(firstFocusIndex);
			if (CommonUtils.checkNetworkAndShow(this)
					&& (newsListView.isRefreshing() || newsListView.setRefreshing())) {
				new GetNewsListTask().execute(pageNum);
			} else {
				newsListView.onRefreshComplete();
			}
		} else if (CommonUtils.checkNetworkAndShow(this)){
			new GetChannelListCheckReFreshTask().execute();
		} else {
			navView.setLoadingBarGone();
		}
	}
	
	/**
	 * 检查刷新线程
	 * 
	 */
	private class GetChannelListCheckReFreshTask extends AsyncTask<Void, Void, Map<String, Object>> {

		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			// A newer issue exists when there is no stored history or the web's first day string
			// compares greater. Its channels are saved, and then the history, only when the first
			// channel's day matches and the save succeeds.
			List<History> historyList = historyManager.getHistoryListByWeb();
			if (!CommonUtils.isListBlank(historyList)) {
				Map<String, Object> map = new HashMap<String, Object>();
				// 检查是否更新
				if (CommonUtils.isListBlank(historyListDb)
						|| historyList.get(0).getHistoryDay().compareTo(historyListDb.get(0).getHistoryDay()) > 0) {
					String channelDateTmp = historyList.get(0).getHistoryDay();
					List<Channel> channelListTmp = channelManager.getChannelListByWeb(channelDateTmp);
					if (!CommonUtils.isListBlank(channelListTmp)
							&& channelListTmp.get(0).getChannelDay().equals(channelDateTmp)
							&& channelManager.saveChannelList(db, channelListTmp, channelDateTmp)) {
						historyManager.saveHistoryList(db, historyList);
						map.put("refresh", true);			// 需要数据更新页面
						map.put("channel", channelListTmp);
						return map;
					}
				} else {
					// Stored data is already current, so no channel switch is needed.
					map.put("refresh", false);
					return map;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			if (result == null) {
				Toast.makeText(NewsListActivity.this, R.string.data_update_fail, Toast.LENGTH_SHORT).show();
				newsListView.onRefreshComplete();
			} else {
				// With refresh true, the view switches to the new issue's first page. In both
				// cases that page's news is then fetched.
				boolean flag = (Boolean) result.get("refresh");
				if (flag) {
					channelList = (List<Channel>) result.get("channel");
					Channel channel = channelList.get(0);
					channelDate = channel.getChannelDay();
					pageNum = channel.getChannelPageNum();
					String dateStr = CommonUtils.string2String(channelDate, 
							"yyyy-MM-dd", "yyyy年MM月dd日");
					topBarTitle.setText(dateStr);
					navView.layoutByData();
					navView.setFocusIndex(firstFocusIndex);
				}
				// 都要调用
				if (CommonUtils.checkNetworkAndShow(NewsListActivity.this)
						&& (newsListView.isRefreshing() || newsListView.setRefreshing())) {
					new GetNewsListTask().execute(pageNum);
				} else {
					newsListView.onRefreshComplete();
				}
			}
			// Hides the loading bar that getDataCheckRefresh showed, whatever the result.
			navView.setLoadingBarGone();
		}
	}
}
