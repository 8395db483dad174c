/*
 * Controller that fills a fragment's news list from the on-disk cache. getData reads the key and
 * directory from the fragment and runs GetNewsGroupResultByFile with an inner ResultListener. When
 * data comes back, showView hands the groups to the fragment's adapter and the
 * NewsGroupResultListener hears "File". In both the finish and fail paths, the optional
 * OnFileCacheListener is called last, so its owner learns the cache read is over either way.
 */
package com.gartefen.activity.controller.base;

import android.app.Activity;

import com.gartefen.action.file.GetNewsGroupResultByFile;
import com.gartefen.activity.adapter.NewsSingleItemAdapter;
import com.gartefen.activity.fragment.BaseRecyclerFragment;
import com.gartefen.activity.listener.NewsGroupResultListener;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewsGroupResultFileController extends BaseRecyclerController {

	private NewsSingleItemAdapter adapter;
	private Activity context;
	private NewsGroupResultListener listener;
	private ArrayList<NewsGroup> newsList;
	private BaseRecyclerFragment fragment;
	private String path="";

	public NewsGroupResultFileController(BaseRecyclerFragment fragment,NewsGroupResultListener listener, OnFileCacheListener fileCacherListener) {
		this.fragment = fragment;
		this.listener=listener;
		this.fileCacherListener=fileCacherListener;
	}

	
	@Override
	public void getData() {
		// The adapter and activity are fetched on each call, so the fragment must already have
		// them set up.
		adapter = (NewsSingleItemAdapter) fragment.getAdapter();
		context = fragment.getMActivity();
		String pDir = fragment.getpDir();
		String key = fragment.getKey();

		// 组装参数
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", key);
		// The directory is kept only so the finish callback can log it.
		path = pDir;
		params.put("path_dir", pDir);

		ResultListener resultListener = new ResultListener();
		new GetNewsGroupResultByFile().execute(context, params, resultListener);
	}
	private void showView() {
		adapter.setNewsGroups(newsList);
		fragment.getRecyclerView().getAdapter().notifyDataSetChanged();
		MLog.i("showView file id="+fragment.getCategoryid());
	}

	@SuppressWarnings("unchecked")
    class ResultListener implements IResultListener{

		@Override
		public void onStart() {
			
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			newsList = (ArrayList<NewsGroup>) result.get("data");
			// An empty cache neither updates the list nor reports success, but it still falls
			// through to the cache callback below.
			if (!CheckUtils.isEmptyList(newsList)) {
			    showView();
				listener.onFinishLoadData("File");
				MLog.s("fragment--path-" + path);
			}
			// This runs whether or not data was shown, which marks the end of the cache read.
			if(fileCacherListener!=null){
			    fileCacherListener.onFileLoadFinish();
			}
			
		}

		@Override
		public void onFail(int statusCode) {
			// Failure is reported with the "File" source tag, so the listener can tell it apart
			// from web failures.
			listener.onLoadFailed("File");
			if(fileCacherListener!=null){
                fileCacherListener.onFileLoadFinish();
            }
		}

        @Override
        public void isHasMoreData(boolean hasMoreData) {
            
        }
	}
	

}
