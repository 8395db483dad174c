/*
 * Controller that loads the first page of news groups from the web for a fragment, with
 * pull-to-refresh support. getData prepares the recycler view, builds the request from the
 * fragment's category fields, and passes the last response time saved under the key. The request
 * goes out through GetNewsGroupResultByWeb. On success the list is copied, the adapter contents
 * are replaced, the response time is stored under the same key, and the result is saved to file as
 * a first page. isHasMoreData then picks which wrapper adapter the recycler view uses. On a
 * pull-to-refresh response that carries an envid, a red packet is shown on the parent
 * HomeTabActivity.
 */
package com.gartefen.activity.controller.base;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import com.zenmero.baserecyclerview.view.PDRecyclerView;
import com.zenmero.baserecyclerview.wrapper.HeaderAndFooterWrapper;
import com.zenmero.baserecyclerview.wrapper.LoadMoreWrapper;
import com.gartefen.action.file.SaveNewsGroupResultByFile;
import com.gartefen.action.web.GetNewsGroupResultByWeb;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.NewsSingleItemAdapter;
import com.gartefen.activity.fragment.BaseRecyclerFragment;
import com.gartefen.activity.listener.NewsGroupResultListener;
import com.gartefen.activity.ui.HomeTabActivity;
import com.gartefen.base.App;
import com.gartefen.constants.MASBuilder;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.Result;
import com.gartefen.manager.SystemManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.PreferenceUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.redpacket.RedPacket;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NewsGroupResultWebController extends BaseRecyclerController {

	private NewsSingleItemAdapter adapter;
	private ArrayList<NewsGroup> newsList;
	private Activity context;

	private RecyclerView mRecyclerview;
	private LoadMoreWrapper mLoadMoreWrapper;
	private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
	private String pDir;
	private String key;
	private NewsGroupResultListener listener;
	private PDRecyclerView mPDRecyclerView;
	
	/**
	 * Only set to true in showView; it is not read anywhere here.
	 */
	boolean canStartMas=true;

	public NewsGroupResultWebController(BaseRecyclerFragment fragment,NewsGroupResultListener listener) {
		this.fragment = fragment;
		this.listener=listener;
	}

	private Map<String, Object> getParams(String categoryid, String categorytype, String systype, String sinceid,
			String maxid) {

		Map<String, Object> params = new HashMap<String, Object>();
		// The response time stored under this key by the last success is sent back, with "0" when
		// nothing is stored yet.
		params.put("time_request", PreferenceUtils.getStringPreference(key, "0",
				App.getInstance()));
		params.put("key", key);
		params.put("path_dir", pDir);
		params.put("categoryid", categoryid);
		params.put("categorytype", categorytype);
		params.put("systype", systype);
		params.put("maxid", maxid);
		params.put("sinceid", sinceid);
		return params;
	}

	@Override
	public void getData() {
	    mRecyclerview = fragment.getRecyclerView();
	    mPDRecyclerView=fragment.getPDRecyclerView();
	    mHeaderAndFooterWrapper = fragment.getHeaderAndFooterWrapper();
        mLoadMoreWrapper = fragment.getLoadMoreWrapper();
        // When refresh is off, the header/footer wrapper is set right away, before isHasMoreData
        // chooses a wrapper.
        if(!fragment.isCanRefresh()){
            mRecyclerview.setAdapter(mHeaderAndFooterWrapper);
        }
		
		adapter = (NewsSingleItemAdapter) fragment.getAdapter();
		context = fragment.getActivity();

		// 组装参数
		pDir = fragment.getpDir();
		key = fragment.getKey();
		String categoryid = fragment.getCategoryid();
		String categorytype = fragment.getCategorytype();
		String systype = fragment.getSystype();
		String sinceid = fragment.getSinceid();
		// An empty max id asks for the newest page instead of continuing from a cursor.
		String maxid = "";
		Map<String, Object> params = getParams(categoryid, categorytype, systype, sinceid, maxid);

		// For "local" categories, SystemManager is told that the local list was refreshed from the
		// web.
		if ("local".equals(fragment.getCategorytype())) {
			SystemManager.getInstance().setRefreshLocalByWeb(true);
		}

		ResultListener resultListener = new ResultListener();
		// 通过网络请求，获取数据
		new GetNewsGroupResultByWeb().execute(context, params, resultListener);
	}

	@SuppressWarnings("unchecked")
	class ResultListener implements IResultListener {

		@Override
		public void onStart() {
		    // The refresh flag is cleared when a request starts and set to true again on finish or
		    // fail.
		    if(fragment.isRefreshFlag()){
		        fragment.setRefreshFlag(false);
		    }
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			// The red packet is considered only when this response answers a pull-to-refresh, not
			// a plain load.
			if(mPDRecyclerView.isRefreshing()){
				Result r=(Result) result.get("result");
				String envid=r.getEnvid();
				if(!CheckUtils.isEmptyStr(envid)){
					int probability=r.getProbability();
					int limitnum=r.getLimitnum();
					RedPacket redPacket=new RedPacket();
					redPacket.setEnvid(envid);
					redPacket.setLimitnum(limitnum);
					redPacket.setProbability(probability);
					
					MLog.i("BBBC envid="+envid);
					MLog.i("BBBC probability="+probability);
					MLog.i("BBBC limitnum="+limitnum);
					//只有当下拉刷新的时候，才显示红包图。
					if(context!=null){
						((HomeTabActivity)context.getParent()).showRedPacket(redPacket);
					}
				}
			}
			
			
			newsList = (ArrayList<NewsGroup>) result.get("data");
			// The groups are copied into a new list (null stays null) before they reach the
			// adapter.
			newsList=getNewsGroupListFromResult(newsList);
			// The spinner stops and the flag resets before the empty check, so both paths leave
			// refresh ended.
			mPDRecyclerView.setRefreshing(false);
			fragment.setRefreshFlag(true);
			
			if (CheckUtils.isEmptyList(newsList)) {
			    onFail(1);
			} else {
			    String responseTimestamp = (String) result.get("time_response");
			    MLog.i("responseTimestamp=" + responseTimestamp);
			    // Stored only on success, so a failed or empty load keeps the previous timestamp
			    // for the next request.
			    PreferenceUtils.saveStringPreference(key, responseTimestamp, App.getInstance());
			    showView();
                if (CheckUtils.isNoEmptyStr(pDir)) {
			        saveData(result);
                }
			}
		}

		@Override
		public void onFail(int statusCode) {
		    // The spinner stops after 100 ms and the failure is reported after 500 ms, both posted
		    // to this thread's Looper.
		    new Handler().postDelayed(new Runnable(){
	
	            @Override
	            public void run() {
	            	mPDRecyclerView.setRefreshing(false); 
	            }
	        }, 100);
		    new Handler().postDelayed(new Runnable(){
		        
		        @Override
                public void run() {
		            listener.onLoadFailed("Web");
                }
		    }, 500);

			switch (statusCode) {
			case -99:
				// Status -99 toasts via the application context, which still works if the activity
				// is gone.
				ToastUtils.show(App.getInstance(), R.string.error_web_notify_text);
				break;
			default:
				break;
			}
			
			fragment.setRefreshFlag(true);

		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {

			// With more data, the load-more wrapper becomes the adapter and the end footer is
			// removed.
			if (hasMoreData) {
				mLoadMoreWrapper.setLoadMoreEnable(true);
				mHeaderAndFooterWrapper.removeFootView(fragment.getFooter_layout());
				mRecyclerview.setAdapter(mLoadMoreWrapper);
			} else {
				// The footer is removed before it is added, so repeated calls do not attach it
				// twice.
				mHeaderAndFooterWrapper.removeFootView(fragment.getFooter_layout());
				mLoadMoreWrapper.setLoadMoreEnable(false);
				mHeaderAndFooterWrapper.addFootView(fragment.getFooter_layout());
				mRecyclerview.setAdapter(mHeaderAndFooterWrapper);
			}
		}
	}

	private void saveData(Map<String, Object> result) {
		String mKey = (String) result.get("key");
		// The time of the last web save is recorded per key under the key echoed in the result
		// map.
		SystemManager.getInstance().setItemNewsInterval(mKey, System.currentTimeMillis());

		// False marks a first-page save, in contrast to pages appended by the more controller.
		result.put("isMore", false);
		if(context!=null){
			new SaveNewsGroupResultByFile().execute(context, result, null);
		}
	}

	private void showView() {
	    canStartMas = true;
		// A render-time measurement starts just before the adapter is filled and notified.
		MASBuilder.start("LIST_VIEW_RENDER_TIME");
        adapter.setNewsGroups(newsList);
        adapter.notifyDataSetChanged();
        listener.onFinishLoadData("Web");
		MLog.i("showView web id="+fragment.getCategoryid());
		
	}

	/**
	 * Returns a new list with the same NewsGroup references, or null when src is null.
	 */
	public ArrayList<NewsGroup> getNewsGroupListFromResult(ArrayList<NewsGroup> src) {

		ArrayList<NewsGroup> list=null;
		if (src != null) {
			list = new ArrayList<NewsGroup>(src);
			Collections.copy(list, src);
		}
		return list;
	}

}
