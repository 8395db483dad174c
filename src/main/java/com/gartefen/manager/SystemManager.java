/*
 * Holds app-wide state in one lazily created instance and pairs it with static preference helpers.
 * The state covers string-keyed long values, the paper and history lists, a forum object, and
 * flags for app running, location obtained, validity and weather refetch. The web methods hand the
 * URL, params and HTTP type to getWebObj from BaseManager with a matching JSON parser; the hot-app
 * method instead posts and parses the body itself with Gson. Install time and the prompt flag are
 * kept in PreferenceNoClearUtils, and the first-install flag in PreferenceUtils. setInstallTime
 * must run before setFirstInstall, because it records the time only while the first-install flag
 * is still true.
 */
package com.gartefen.manager;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.gartefen.base.App;
import com.gartefen.entry.AskGovernment;
import com.gartefen.entry.HotApp;
import com.gartefen.entry.Paper;
import com.gartefen.entry.PaperHistory;
import com.gartefen.entry.Recommend;
import com.gartefen.entry.SearchResult;
import com.gartefen.entry.Version;
import com.gartefen.http.HttpBot;
import com.gartefen.http.HttpParseUtils;
import com.gartefen.manager.parser.json.RecommendJsonParser;
import com.gartefen.manager.parser.json.SearchListJsonParser;
import com.gartefen.manager.parser.json.VersionJsonParser;
import com.gartefen.pdframework.util.PreferenceUtils;
import com.gartefen.pdframework.util.PreferenceNoClearUtils;
import com.gartefen.utils.MLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 *  全局状态管理
 * 
 */
public class SystemManager extends BaseManager {
	public static String CHANNEL_NAME="闻";
	private static SystemManager manager = null;
	/**
	 * Maps a string key to a long stored through setItemNewsInterval; setNewsInterval swaps in a
	 * whole new map, so passing null there makes later setItemNewsInterval calls throw
	 * NullPointerException.
	 */
	private Map<String, Long> newsInterval=new HashMap<String, Long>();
	private long searchKeyWordInterval;
	private ArrayList<Paper> paperList;
	private ArrayList<PaperHistory> historyList;
	public static final String USER_FIRST_INSTALL = "user_first_install";
	public static final String USER_ARGEE_TIP = "user_agree_tip";
	public static final String INSTALL_TIME = "install_time";
	private AskGovernment forum;
	private boolean isAppRunning;
	private ArrayList<Activity> detailActivity=new ArrayList<Activity>();
	private boolean isRefreshLocalByWeb=false;//是否重新拉取天气数据
	/**
	 * Synchronized so that two threads making the first call at the same time still share one
	 * instance.
	 */
	public static synchronized SystemManager getInstance() {
		if (manager == null) {
			manager = new SystemManager();
		}
		return manager;
	}

	public Map<String, Long> getNewsInterval() {
		return newsInterval;
	}
	public void setItemNewsInterval(String key,long postition){
		newsInterval.put(key, postition);
	}
	public void setNewsInterval(Map<String, Long> newsInterval) {
		this.newsInterval = newsInterval;
	}

	public long getSearchKeyWordInterval() {
		return searchKeyWordInterval;
	}

	public void setSearchKeyWordInterval(long searchKeyWordInterval) {
		this.searchKeyWordInterval = searchKeyWordInterval;
	}

	public ArrayList<Paper> getPaperList() {
		return paperList;
	}

	public void setPaperList(ArrayList<Paper> paperList) {
		this.paperList = paperList;
	}
	

	public ArrayList<PaperHistory> getHistoryList() {
		return historyList;
	}

	public void setHistoryList(ArrayList<PaperHistory> historyList) {
		this.historyList = historyList;
	}

	public AskGovernment getForum() {
		return forum;
	}

	public void setForum(AskGovernment forum) {
		this.forum = forum;
	}

	public boolean isAppRunning() {
		return isAppRunning;
	}

	public void setAppRunning(boolean isAppRunning) {
		this.isAppRunning = isAppRunning;
	}
	public boolean isRefreshLocalByWeb() {
		return isRefreshLocalByWeb;
	}

	public void setRefreshLocalByWeb(boolean isRefreshLocalByWeb) {
		this.isRefreshLocalByWeb = isRefreshLocalByWeb;
	}

	private boolean isGetLocate=false;
	
	public boolean isGetLocate() {
		return isGetLocate;
	}

	public void setGetLocate(boolean isGetLocate) {
		this.isGetLocate = isGetLocate;
	}

	public boolean isValid() {
		return isValid;
	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	/**
	 * Starts as true, unlike the other flags here, which start as false.
	 */
	private boolean isValid=true;
	/**
	 * 加入detailActivity，控制最多两个
	 * @param activity
	 */
	public void addDetailActivity(Activity activity){
		// Keeps at most two entries: adding a third removes and finishes the entry just before the
		// new one, at index size-2, so the oldest entry at index 0 stays. Example: [A, B] plus C
		// gives size 3, B at index 1 is removed and finished, leaving [A, C].
		detailActivity.add(activity);
		int size = detailActivity.size();
		if(size>2){
			// Any exception from the removal or from finish is swallowed silently.
			try {
				Activity remove = detailActivity.remove(size-2);
				remove.finish();
			} catch (Exception e) {
			}
			
		}
	};
	
	/**
	 * Drops the most recent entry without finishing it, whichever activity makes the call; an
	 * empty list is left unchanged.
	 */
	public void removeDetailActivity(){
		try {
			int size = detailActivity.size();
			if(size>0){
				detailActivity.remove(size-1);
			}
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * 获取版本数据
	 * @throws Exception 
	 */
	public Version getVersionByWeb(String url,Map<String, String> params,String httpType) throws Exception {
		try {
			// The parser's result is cast, so a parser that returns another type reaches the
			// caller as ClassCastException; the catch below only rethrows.
			Version version = (Version) getWebObj(url,params,httpType,new VersionJsonParser());
			return version;
		} catch (Exception e) {
			throw e;
		}
	}
	
	public Recommend getRecommendByWeb(String url,Map<String, String> params,String httpType) throws Exception {
		try {
			Recommend version = (Recommend) getWebObj(url,params,httpType,new RecommendJsonParser());
			return version;
		} catch (Exception e) {
			throw e;
		}
	}
	
	public Recommend getHotRecommendByWeb(String url,Map<String, String> params) throws Exception {
		try {
			// Always posts, since this method takes no HTTP type, and parses the body here rather
			// than through getWebObj.
			String json=HttpBot.getInstance().post(url,params);
			final JSONTokener jsonParser = new JSONTokener(json);
			// The top-level JSON value is cast to JSONObject, so a body that is an array or a bare
			// value throws ClassCastException.
			JSONObject jsonobject = (JSONObject) jsonParser.nextValue();
			String item=jsonobject.optString("data");
			// The anonymous TypeToken subclass keeps the generic type ArrayList<HotApp>, so Gson
			// builds HotApp elements instead of generic maps.
			Type type = new TypeToken<ArrayList<HotApp>>() {
			}.getType();
			Gson g = HttpParseUtils.getGsonInstance();
			ArrayList<HotApp> hotApps=g.fromJson(item, type);
			// Only the hot-app list is set on the returned Recommend.
			Recommend recommend = new Recommend();
			recommend.setHotApp(hotApps);
			return recommend;
		} catch (Exception e) {
			throw e;
		}
	}
	/**
	 * 获得搜索新闻
	 */
	public SearchResult getSearchNewsByWeb(String url,
			Map<String, String> params,String httpType) throws Exception {
		try {
			SearchResult result = (SearchResult) getWebObj(url, params,httpType,
					new SearchListJsonParser());
			return result;
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 设置安装时间
	 * @param context
	 */
	public static void setInstallTime(Context context) {
		// Writes the time only while isFirstInstall is still true, so later launches do not move
		// the stored time.
		if(isFirstInstall(context)){
			PreferenceNoClearUtils.saveLongPreference(
					INSTALL_TIME, System.currentTimeMillis(), context);
		}
	}
	
	/**
	 * 返回安装时间
	 * @param context
	 */
	public static long getInstallTime(Context context) {
		// Falls back to the current time when nothing was saved, so an unrecorded install reads as
		// installed just now.
		return  PreferenceNoClearUtils.getLongPreference(INSTALL_TIME, System.currentTimeMillis(), context);
	}
	/**
	 * 是否第一次安装
	 * @param context
	 */
	public static boolean isFirstInstall(Context context) {
		// Reads true until setFirstInstall has stored false.
		return PreferenceUtils.getBoolPreference(USER_FIRST_INSTALL, true, context);
	}
	
	/**
	 * 把是否第一次启动改为否。
	 * @param context
	 */
	public static  void setFirstInstall(Context context) {
		MLog.s("Guide::setFirstInstall");
		PreferenceUtils.saveBoolPreference(USER_FIRST_INSTALL, false, context);
	}
	
	/**
	 * 是否已经提示过
	 * @param context
	 * @return	已经提示了就为true，没有提示返回false。
	 */
	public static boolean isPromptedTip(Context context) {
		// Reads false until setPromptedTip has stored true.
		return PreferenceNoClearUtils.getBoolPreference(USER_ARGEE_TIP, false, context);
	}
	
	/**
	 * 把是否已经提示过改为是
	 * @param context
	 */
	public static  void setPromptedTip(Context context) {
		PreferenceNoClearUtils.saveBoolPreference(USER_ARGEE_TIP, true, context);
	}
	/**
	 * 引导页
	 */
	public static boolean isGoGuide(){
		// Returns true on first install or whenever the stored guide_code is not 6. Example: a
		// fresh install reads guide_code 0 by default and returns true; once setFirstInstall and
		// setGuideCode have run, it reads false and 6 and returns false.
		boolean firstInstall=SystemManager.isFirstInstall(App.getInstance());
		int guide_code = PreferenceNoClearUtils.getIntPreference("guide_code", 0, App.getInstance());
		MLog.s("Guide:::firstInstall:"+firstInstall);
		MLog.s("Guide:::guide_code:"+guide_code);
		MLog.s("Guide:::AppConstants.GUIDE_VERSION:6");
		return firstInstall||6!=guide_code;
	}
	/**
	 * 设定code
	 */
	public static void setGuideCode(){
		// Stores the same 6 that isGoGuide compares against, so the two values must be changed
		// together.
		PreferenceNoClearUtils.saveIntPreference(
				"guide_code", 6, App.getInstance());
	}
	
	
}
