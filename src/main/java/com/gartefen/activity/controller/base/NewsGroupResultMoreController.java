/*
 * Controller that loads the next page of news groups from the web and appends it to a fragment's
 * list. getData collects the category fields from the fragment and takes the paging cursor from
 * the adapter's max id. It then runs GetNewsGroupResultByWeb with an inner ResultListener. On
 * success the new groups are appended through the adapter, the load-more wrapper is refreshed, and
 * the page is saved to file as an "isMore" result when a cache directory is set. When the server
 * says there is no more data, load-more is turned off and the footer view is shown.
 */
package com.gartefen.activity.controller.base;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.zenmero.baserecyclerview.wrapper.HeaderAndFooterWrapper;
import com.zenmero.baserecyclerview.wrapper.LoadMoreWrapper;
import com.gartefen.action.file.SaveNewsGroupResultByFile;
import com.gartefen.action.web.GetNewsGroupResultByWeb;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.NewsSingleItemAdapter;
import com.gartefen.activity.fragment.BaseRecyclerFragment;
import com.gartefen.activity.listener.NewsGroupResultListener;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewsGroupResultMoreController extends BaseRecyclerController {

	private NewsSingleItemAdapter adapter;
	private ArrayList<NewsGroup> newsList;
	private Activity context;

	private RecyclerView mRecyclerview;
	private LoadMoreWrapper mLoadMoreWrapper;
	private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
	private String pDir;
	private String key;
	private NewsGroupResultListener listener;

	public NewsGroupResultMoreController(BaseRecyclerFragment fragment,
			NewsGroupResultListener listener) {
		this.fragment = fragment;
		this.listener = listener;
	}

	/**
	 * The key and path_dir come from fields, so getData must set pDir and key before calling this.
	 */
	private Map<String, Object> getParams(String categoryid,
			String categorytype, String systype, String sinceid, String maxid) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", key);
		params.put("path_dir", pDir);
		params.put("categoryid", categoryid);
		params.put("categorytype", categorytype);
		params.put("systype", systype);
		params.put("maxid", maxid);
		params.put("sinceid", sinceid);
		MLog.map("~~~ getParams more", params);
		return params;
	}

	@Override
	public void getData() {
		mRecyclerview = fragment.getRecyclerView();
		adapter = (NewsSingleItemAdapter) fragment.getAdapter();
		mHeaderAndFooterWrapper = fragment.getHeaderAndFooterWrapper();
		mLoadMoreWrapper = fragment.getLoadMoreWrapper();
		context = fragment.getMActivity();

		// 组装参数
		pDir = fragment.getpDir();
		key = fragment.getKey();
		String categoryid = fragment.getCategoryid();
		String categorytype = fragment.getCategorytype();
		String systype = fragment.getSystype();
		String sinceid = fragment.getSinceid();
		// The oldest id already in the adapter serves as the cursor for the next page.
		String maxid = adapter.getMaxId();
		Map<String, Object> params = getParams(categoryid, categorytype,
				systype, sinceid, maxid);
		// 解析，并展示数据
		ResultListener resultListener = new ResultListener();
		MLog.i("more getData()");
		// 通过网络请求，获取数据
		new GetNewsGroupResultByWeb().execute(context, params, resultListener);

	}

	private void saveData(Map<String, Object> result) {
		// The flag marks this save as an extra page rather than a fresh first page.
		result.put("isMore", true);
		new SaveNewsGroupResultByFile().execute(context, result, null);
	}

	private void showView() {
		MLog.list("~~ addMore", newsList);
		// addMoreData appends rather than replaces, so earlier pages stay on screen.
		adapter.addMoreData(newsList);

		// The load-more wrapper is the one notified, because it wraps the adapter that the list
		// shows.
		mLoadMoreWrapper.notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	class ResultListener implements IResultListener {

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish(Map<String, Object> result) {
			newsList = (ArrayList<NewsGroup>) result.get("data");
			// An empty page goes to onFail(1), which hits the default branch and does nothing
			// visible.
			if (CheckUtils.isEmptyList(newsList)) {
				onFail(1);
			} else {
				showView();
				// Without a cache directory there is nowhere to save, so the page is only shown.
				if (CheckUtils.isNoEmptyStr(pDir)) {
					saveData(result);
				}
			}
		}

		@Override
		public void onFail(int statusCode) {
			switch (statusCode) {
			case -99:
				// Status -99 is the only code that shows a toast; all other codes are silent here.
				ToastUtils.show(context, context.getString(R.string.error_web_notify_text));
				break;
			default:
				break;
			}

		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
			MLog.i("isHasMoreData=" + hasMoreData);
			// Only the "no more" case is handled; true leaves the load-more state as it was.
			if (!hasMoreData) {

				mLoadMoreWrapper.setLoadMoreEnable(false);
				// The footer is styled before it is added, so it matches the current item
				// background.
				StyleManager.getInstance().setItemBackground(fragment.getFooter_layout());
				mHeaderAndFooterWrapper.addFootView(fragment.getFooter_layout());
				mLoadMoreWrapper.notifyDataSetChanged();
			}
		}
	}

}
