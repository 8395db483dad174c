/*
 * Fetches news lists and records whether the last fetch started by getNews succeeded. getNews runs
 * GetNewsListAsyncTask for category 3. On a successful, non-empty reply, saveData stamps the
 * refresh time for its key and posts the list to SaveNewsGroupResultByFile through
 * ActionController. getNewsGroupResultByWeb is a separate fetch parsed by
 * NewsGroupResultJsonParser.
 */
package com.gartefen.manager;

import com.gartefen.action.file.SaveNewsGroupResultByFile;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.NewsGroupResult;
import com.gartefen.entry.Result;
import com.gartefen.http.GetNewsListAsyncTask;
import com.gartefen.http.NetCallBack;
import com.gartefen.manager.parser.json.NewsGroupResultJsonParser;
import com.gartefen.pdframework.util.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 新闻列表数据的管理类
 */
public class NewsGroupResultManager extends BaseManager {
	/**
	 * Written only from getNews' callbacks, so it starts false and then reflects the last callback
	 * to run.
	 */
	private boolean isGetNews = false;

	private static NewsGroupResultManager manager = null;

	public static synchronized NewsGroupResultManager getInstance() {
		if (manager == null) {
			manager = new NewsGroupResultManager();
		}
		return manager;
	}

	/**
	 * 获得新闻列表数据是否成功
	 * @return
	 */
	public boolean isGetNews() {
		return isGetNews;
	}

	/**
	 * 设置是否成功从网络上获取新闻数据
	 * 
	 * @param isGetNews
	 */
	public void setGetNews(boolean isGetNews) {
		this.isGetNews = isGetNews;
	}

	public NewsGroupResult getNewsGroupResultByWeb(String uri, Map<String, String> map, String method) {
		NewsGroupResult newsGroupResult = null;
		try {
			// Any failure, network or parse, is swallowed and null is returned.
			newsGroupResult = (NewsGroupResult) getWebObj(uri, map, method, new NewsGroupResultJsonParser());
		} catch (Exception e) {
		}
		return newsGroupResult;
	}

	private Map<String, Object> getParams(String categoryid, String categorytype, String systype,
			String sinceid, String maxid) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// sinceid and maxid go out as given; getNews passes empty strings for both.
		paramsMap.put("time_request", "0");
		paramsMap.put("categoryid", categoryid);
		paramsMap.put("categorytype", categorytype);
		paramsMap.put("systype", systype);
		paramsMap.put("maxid", maxid);
		paramsMap.put("sinceid", sinceid);

		return paramsMap;
	}

	/**
	 * 获取分类3的新闻列表，成功后保存到本地
	 */
	public void getNews() {
		Map<String, Object> params = getParams(
				"3",
				"normal",
				"cms", "",
				"");
		final String pDir = "pDir3";
		final String tagId = "tagId3";
		final boolean isMore = false;

		new GetNewsListAsyncTask(0, App.getInstance(), new NetCallBack() {

			@Override
			public void onSuccess(int taskId, Object response, Result rt) {
				// Only error code 0 with a non-empty list counts as success; every other callback
				// path sets the flag false.
				if (rt.getErrorCode() == 0) {
					@SuppressWarnings("unchecked")
					ArrayList<NewsGroup> newsList = (ArrayList<NewsGroup>) response;
					if (CheckUtils.isEmptyList(newsList)) {
						setGetNews(false);
					} else {
						// saveData itself reads only key; the whole map, including path_dir,
						// isMore and data, is posted on to the file action.
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("path_dir", pDir);
						map.put("key", tagId);
						map.put("isMore", isMore);
						map.put("data", newsList);
						saveData(map);
						setGetNews(true);
					}

				} else {
					setGetNews(false);
				}
			}

			@Override
			public void onNetworkUnavailable(int taskId) {
				setGetNews(false);
			}

			@Override
			public void onFailure(int taskId, Throwable error, Result rt) {
				setGetNews(false);
			}

		}).execute(params);
	}

	private void saveData(Map<String, Object> result) {
		String mKey = (String) result.get("key");
		// The refresh time is stamped before the save is posted, so it is recorded whatever the
		// save later does.
		SystemManager.getInstance().setItemNewsInterval(mKey, System.currentTimeMillis());
		ActionController.postFile(App.getInstance(), SaveNewsGroupResultByFile.class, result, null);
	}
}
