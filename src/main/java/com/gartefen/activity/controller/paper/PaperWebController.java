/*
 * Loads one day's paper from the web and shows it either in a list or in a vertical image pager,
 * depending on App's paper flag. getData picks the date, builds request params with a timestamp
 * saved in preferences for that key and date, and runs GetPaperByWeb with a
 * ShowPaperResultListener. A non-empty result is saved through SavePaperByFile and stored in
 * SystemManager. Flag 0 then fills the list adapter if the tag is still current, and other flags
 * fill the pager. The flag field is read once in getData, but showListView and showImageView read
 * App's flag again.
 */
package com.gartefen.activity.controller.paper;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmero.baserecyclerview.view.PDRecyclerView;
import com.gartefen.action.file.SavePaperByFile;
import com.gartefen.action.web.GetPaperByWeb;
import com.gartefen.activity.R;
import com.gartefen.activity.act.PaperFragmentAct;
import com.gartefen.activity.adapter.PaperListMergeAdapter;
import com.gartefen.activity.adapter.VerticalAdapter;
import com.gartefen.activity.fragment.paper.PaperFragment;
import com.gartefen.activity.widget.VerticalViewPager;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Paper;
import com.gartefen.entry.PaperHistory;
import com.gartefen.manager.SystemManager;
import com.gartefen.manager.channel.ChannelDataUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.PreferenceUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PaperWebController {
	    private PaperListMergeAdapter adapter;
		private ArrayList<Paper> newsList;
		private FragmentActivity context;
		private ArrayList<PaperHistory> historyList;
		private int flag;
		private VerticalViewPager pager;
		private TextView selectNum;
		private PaperFragment fragment;
		private PaperFragmentAct act;
		private RecyclerView mRecyclerView;
		private PDRecyclerView mPDRecyclerView;
		public void getData(PaperFragmentAct act) {
			this.act = act;
			adapter = act.getAdapter();			
			context = act.getContext();
			pager = act.getVerticalPager();
			selectNum = act.getSelectNum();
			fragment = act.getFragment();
			mRecyclerView = act.getmRecyclerView();
			mPDRecyclerView = act.getPDRecyclerView();
			flag = App.getInstance().getPaperFlag();
			historyList = SystemManager.getInstance().getHistoryList();
			String date;
			if(CheckUtils.isEmptyList(historyList)){
				date = App.getInstance().getDate();
			}else{
				int pageId = App.getInstance().getDatePage();
				// The history entry at App's current date page is used, so that page must be a
				// valid index into historyList. Its date is converted from "yyyyMMdd" to
				// "yyyy-MM-dd".
				date = CommonUtils.getFormatDate(historyList.get(pageId).getDate(), "yyyyMMdd", "yyyy-MM-dd");
			}
			// The chosen date is written back to App even when it was read from App.
			App.getInstance().setDate(date);
			int[] metrics = act.getMetrics();
			
			String key = fragment.getKey();
			act.setPageNum(0);
			// The stored timestamp is keyed by the fragment key joined with the date, and defaults
			// to "0" when nothing has been stored.
			String timestamp = PreferenceUtils.getStringPreference(key+date, "0", context);
			ShowPaperResultListener resultListener = new ShowPaperResultListener();
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("type", fragment.getType());
			params.put("tag_id", fragment.getCategoryid());
			params.put("time_request", timestamp);
			// Both the key and the folder include the date, so each day is saved and timed
			// separately.
			params.put("key", key+date);
			params.put("date", date);
			params.put("path_dir", fragment.getpDir()+date);
			params.put("metrics", metrics);
			new GetPaperByWeb().execute(context,params,resultListener);
		}

		class ShowPaperResultListener implements IResultListener{

			@Override
			public void onStart() {
				// In list mode the refresh flag is cleared while a request runs, and onFinish or
				// onFail sets it back to true.
				if(flag == 0){
					if(fragment.isRefreshFlag())
						fragment.setRefreshFlag(false);
				}
			}

			@Override
			public void onFinish(Map<String, Object> result) {
				newsList = (ArrayList<Paper>)(result.get("paper_by_web"));
				if(CheckUtils.isNoEmptyList(newsList)){
					saveData(result);
					SystemManager.getInstance().setPaperList(newsList);
				}
				MLog.i("onFinish flag="+flag);
				if(flag == 0){
					mPDRecyclerView.setRefreshing(false);
					fragment.setRefreshFlag(true);
					String mTagId = (String)result.get("tag_id");
					String id = ChannelDataUtils.getInstance().getCurrentTagId();
					// A result whose tag_id no longer matches the current channel is not shown,
					// although it was already saved above. An empty result for the current channel
					// goes to onFail(3000), which only stops refreshing, because only 2000 shows a
					// toast.
					if(id.equals(mTagId)){
						if(CheckUtils.isNoEmptyList(newsList)){
							showListView();
						}else{
							onFail(3000);
						}
					}
				}else{
					String s = (String)result.get("tag_id");
					String mDate = (String)result.get("date");
					String id = ChannelDataUtils.getInstance().getCurrentTagId();
					if(!CheckUtils.isEmptyList(newsList)){
						showImageView(mDate);
					} 
				}
			}

			@Override
			public void onFail(int statusCode) {
				if(flag == 0){
					mPDRecyclerView.setRefreshing(false);
					fragment.setRefreshFlag(true);
				}
				// Only status 2000 shows the web-error toast; other codes fail silently.
				if(2000 == statusCode){
					Toast.makeText(context,  R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void isHasMoreData(boolean hasMoreData) {
				
			}
			
		}
		
		private void saveData(Map<String,Object> result){
			result.put("type", fragment.getType());
			result.put("tag_id", fragment.getCategoryid());
			// Uses the date the request was made for, carried in the result (the request's own
			// params), so files are saved under the same key and folder that were used for the request.
			String date = (String)result.get("date");
			result.put("key", fragment.getKey()+date);
			result.put("path_dir", fragment.getpDir()+date);
			ActionController.postFile(context, SavePaperByFile.class, result, null);
			String mKey = (String)result.get("key");
			// The current time is recorded under the dated key that was just saved.
			SystemManager.getInstance().setItemNewsInterval(mKey, System.currentTimeMillis());
		}
		
		private void showListView(){
			if (App.getInstance().getPaperFlag() == 0) {
				adapter.setData(newsList);
			}
		}
		/**
		 * 显示图片
		 * @param mDate
		 */
		private void showImageView(String mDate) {
			if(App.getInstance().getPaperFlag() == 1) {
				int position = App.getInstance().getPaperPage();
				// When the saved page is not below the list size, nothing is shown and the last
				// date stays unchanged.
				if(position < newsList.size()) {
					fragment.setSelectNum(selectNum, newsList.get(position).getPage_num());
					VerticalAdapter verticalAdapter = new VerticalAdapter(act);
					verticalAdapter.setImages(newsList, fragment.getCategoryid());
					pager.setAdapter(verticalAdapter);
					// The current item is set after the adapter is attached, so the pager already
					// has the pages to move to.
					pager.setCurrentItem(position);
					act.setLastDate(mDate);
				}
			}
		}
}
