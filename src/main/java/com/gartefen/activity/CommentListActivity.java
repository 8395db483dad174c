/*
 * Shows the comments for one news item, named by the "comment.news.id" extra. Pulling down reloads
 * from the web, and pulling up or reaching the end loads more. Paging is keyed by lastCommentId: 0
 * asks for a fresh first page, any other value is the id of the last comment shown, and each
 * successful load resets it from the adapter's last item. GetCommentListTask fetches a page from
 * the web, saves it with a flag that is false for a first page and true for later ones, and then
 * replaces or extends the adapter list. A new comment is posted on a plain thread, and the result
 * returns through the Handler; success triggers menuRefresh.
 */
package com.gartefen.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartefen.activity.adapter.CommentListViewAdapter;
import com.gartefen.activity.view.pulltorefresh.PullToRefreshBase;
import com.gartefen.activity.view.pulltorefresh.PullToRefreshListView;
import com.gartefen.entity.Comment;
import com.gartefen.manager.CommentManager;
import com.gartefen.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListActivity extends BaseDBActivity {

	private TextView topBarTitle;

	private PullToRefreshListView commentListView;

	private CommentListViewAdapter listAdapter;

	private ListView listView;

	private ImageButton goBackBtn;

	private CommentManager comtManager;

	private Button commentBtn;

	private RelativeLayout commentLayout;

	private EditText commentTx;

	/**
	 * Zero until a load succeeds; doubles as the "first page" marker passed to GetCommentListTask.
	 */
	private Integer lastCommentId;

	private String newsId;

	private Handler handler;

	private ProgressDialog dg;

	private InputMethodManager imm;

	private SharedPreferences sp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		menuId = 7;
		super.onCreate(savedInstanceState);
		comtManager = new CommentManager();
		// Created on the UI thread, so runnables posted from the posting thread run there and may
		// touch views.
		handler = new Handler();
		sp = PreferenceManager.getDefaultSharedPreferences(this);

		lastCommentId = 0;
		setContentView(R.layout.comment_list);

		newsId = getIntent().getExtras().getString(
				"comment.news.id");

		initLayout();
		getData();
	}

	private void initLayout() {
		dg = new ProgressDialog(this);
		dg.setMessage(getText(R.string.comment_submiting));

		topBarTitle = (TextView) findViewById(R.id.top_bar_title);
		topBarTitle.setText("文章评论");

		goBackBtn = (ImageButton) findViewById(R.id.go_back);
		goBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		commentListView = (PullToRefreshListView) findViewById(R.id.comment_list_listview);
		// 设定Adapter
		listAdapter = new CommentListViewAdapter(this);
		listView = commentListView.getRefreshableView();
		listView.setAdapter(listAdapter);
		// 设定上下拉刷新监听
		commentListView.setOnRefreshListener(new PullToRefreshBase.SimpleOnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				if (CommonUtils.checkNetworkAndShow(CommentListActivity.this)) {
					// Zero reloads the first page; the footer below passes lastCommentId to
					// continue after the last shown comment.
					new GetCommentListTask().execute(0);
				} else {
					commentListView.onRefreshComplete();
				}
			}

			@Override
			public void onFooterRefresh() {
				if (CommonUtils.checkNetworkAndShow(CommentListActivity.this)) {
					new GetCommentListTask().execute(lastCommentId);
				} else {
					commentListView.onRefreshComplete();
				}
			}
		});

		commentListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {

						// The preference defaults to true. It only gates the web fallback: a
						// non-empty database page is always appended.
						boolean autoload = sp.getBoolean(
								"commentloadauto", true);

						// 取下一页数据
						List<Comment> commentList = comtManager
								.getCommentListByDb(db, newsId, lastCommentId,
										20);
						// The database is asked for 20 comments from lastCommentId; on a hit no
						// network call or indicator is used.
						if (!CommonUtils.isListBlank(commentList)) {
							List<Comment> oldList = listAdapter
									.getCommentList();
							// The adapter's own list is extended in place and handed back before
							// notifying.
							oldList.addAll(commentList);
							listAdapter.setCommentList(oldList);
							listAdapter.notifyDataSetChanged();
							// 下次lastCommentId只能是该list中最后一个comentid
							lastCommentId = getLastCommentIdFromList(listAdapter
									.getCommentList());
						} else {
							// 如果是自动读取数据
							if (autoload) {
								if (CommonUtils
										.checkNetworkAndShow(CommentListActivity.this)) {
									// The web task starts only if setRefreshingBottom() returns
									// true.
									if (commentListView
											.setRefreshingBottom()) {
										new GetCommentListTask()
												.execute(lastCommentId);
									}
								}
							}
						}
					}

				});

		commentLayout = (RelativeLayout) findViewById(R.id.comment_layout);
		commentTx = (EditText) findViewById(R.id.comment_edit_tx);
		commentBtn = (Button) findViewById(R.id.comment_submit_btn);
		commentBtn.setOnClickListener(btnClickListener);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	// 分页下拉先从数据库查找
	@SuppressWarnings("unused")
	private void getMoreData() {

		// 取下一页数据
		List<Comment> commentList = comtManager.getCommentListByDb(db, newsId,
				lastCommentId, 20);
		// An empty database page falls back to the web, or ends the refresh without network. A hit
		// is appended and the refresh ends at once, since no task will end it.
		if (CommonUtils.isListBlank(commentList)) {
			if (CommonUtils.checkNetworkAndShow(this)) {
				new GetCommentListTask().execute(lastCommentId);
			} else {
				commentListView.onRefreshComplete();
			}
		} else {
			List<Comment> oldList = listAdapter.getCommentList();
			oldList.addAll(commentList);
			listAdapter.setCommentList(oldList);
			listAdapter.notifyDataSetChanged();
			// 下次lastCommentId只能是该list中最后一个comentid
			lastCommentId = getLastCommentIdFromList(listAdapter
					.getCommentList());
			commentListView.onRefreshComplete();
		}

	}

	/**
	 * Initial loading is the same as a menu refresh: a first page from the web.
	 */
	private void getData() {
		menuRefresh();
	}

	@Override
	protected void onDestroy() {
		// Nulling dg lets a result posted after destruction skip the dialog through its null
		// check.
		if (dg != null) {
			dg.cancel();
			dg = null;
		}
		super.onDestroy();
	}

	// 获取最后一个commentId
	private Integer getLastCommentIdFromList(List<Comment> commentList) {
		// The argument is ignored and the adapter's list is read. Callers run this only after
		// adding a non-empty page, so the list is never empty here.
		return listAdapter.getCommentList().get(
				listAdapter.getCommentList().size() - 1).getCommentId();
	}

	@Override
	public void menuRefresh() {

		// 有网络
		if (CommonUtils.checkNetworkAndShow(this)) {
			// Without network nothing loads and the list stays as it is.
			if (commentListView.setRefreshing()) {
				new GetCommentListTask().execute(0);
			}
		}

	}

	/**
	 * get data in asynctask
	 * 
	 */
	private class GetCommentListTask extends
			AsyncTask<Integer, Void, Map<String, Object>> {

		@Override
		protected Map<String, Object> doInBackground(Integer... params) {

			Integer cmtid = params[0];

			// cmtid为0表示是刷新，否则为上拉加载更多
			List<Comment> commentList = comtManager.getCommentListByWeb(newsId,
					cmtid);

			if (!CommonUtils.isListBlank(commentList)) {
				if (cmtid == 0) {
					comtManager.saveCommentList(db, commentList, newsId, false);
				} else {
					comtManager.saveCommentList(db, commentList, newsId, true);
				}
			}

			Map<String, Object> resultMap = new HashMap<String, Object>();
			// The requested id is passed back so onPostExecute can tell a first page (0) from a
			// later one.
			resultMap.put("lastCmtid", cmtid);
			resultMap.put("commentList", commentList);

			return resultMap;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			Integer lastCmtid = (Integer) result.get("lastCmtid");
			List<Comment> commentList = (List<Comment>) result
					.get("commentList");

			if (CommonUtils.isListBlank(commentList)) {
				// An empty page marks that there is no more data and leaves lastCommentId
				// unchanged.
				commentListView.setNoDataAdd(true);
			} else {
				// A first page replaces the rows, scrolls to the top and clears the no-more-data
				// mark; later pages are appended.
				if (lastCmtid == 0) {
					listAdapter.setCommentList(commentList);
					listAdapter.notifyDataSetChanged();
					listView.setSelection(0);
					commentListView.setNoDataAdd(false);
				} else {
					List<Comment> oldList = listAdapter.getCommentList();
					oldList.addAll(commentList);
					listAdapter.setCommentList(oldList);
					listAdapter.notifyDataSetChanged();
				}
				// 更新lastCommentId
				lastCommentId = getLastCommentIdFromList(listAdapter
						.getCommentList());
			}

			// Ends the header or footer indicator whatever the outcome.
			commentListView.onRefreshComplete();
		}
	}
	
	private View.OnClickListener btnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v.equals(commentBtn)) {
				// 检查内容是否为空
				final String commentTxt = commentTx.getText().toString();
				if (CommonUtils.isStrBlank(commentTxt)) {
					Toast.makeText(CommentListActivity.this,
							R.string.comment_tooshort, Toast.LENGTH_SHORT).show();
				} else if (CommonUtils.checkNetworkAndShow(CommentListActivity.this)) {
					if (dg != null) {
						dg.show();
					}
					// The network submit runs off the UI thread; only the Handler callback touches
					// views.
					new Thread() {
						public void run() {

							// 发表
							final boolean result = comtManager.submitComment(
									newsId, commentTxt);

							handler.post(new Runnable() {
								@Override
								public void run() {
									if (dg != null) {
										dg.cancel();
									}
									// The keyboard is hidden and the box cleared after success or
									// failure, and only when imm was obtained.
									if (imm != null) {
										imm.hideSoftInputFromWindow(
												commentTx.getWindowToken(), 0);
										commentTx.setText("");
									}

									int msgId = R.string.comment_fail;
									if (result) {
										msgId = R.string.comment_success;
									}
									Toast toast = Toast.makeText(
											CommentListActivity.this, msgId,
											Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.BOTTOM, 0, 80);
									toast.show();
									// A successful post reloads the first page so the new comment
									// can appear.
									if (result) {
										// 刷新
										menuRefresh();
									}
								}
							});
						}
					}.start();
				}
			}
		}
	};

}
