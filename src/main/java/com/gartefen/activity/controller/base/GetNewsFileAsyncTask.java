/*
 * Background task that reads a cached news-group list from a file and reports it to an
 * IResultListener. The "key" and "path_dir" entries of the map passed as the first argument select
 * the file. doInBackground deserializes the list into that same map under "data", and
 * onPostExecute on the UI thread picks the listener callback from it.
 */
package com.gartefen.activity.controller.base;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.http.asynctask.AsyncTask;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.Map;

public class GetNewsFileAsyncTask extends AsyncTask<Object, Integer, Map<String, Object>> {
    private IResultListener resultListener;
    
    public GetNewsFileAsyncTask(IResultListener resultListener){
        this.resultListener=resultListener;
    }
    
	@Override
	protected Map<String, Object> doInBackground(Object... temp) {
		// Only the first argument is read, and it must be a String-keyed map; any other type fails
		// this cast.
		Map<String, Object> params=(Map<String, Object>) temp[0];
		
		try{
			String key="";
			String pDir="";
			
			if(params!=null){
				key=(String) params.get("key");
				pDir=(String) params.get("path_dir");
			}

			String newsPath=FileUtils.getFileUrl(pDir, key);

			ArrayList<NewsGroup> newsList=(ArrayList<NewsGroup>) FileUtils.unserializeObject(newsPath);
			
			MLog.i("~~get key ="+key);
			MLog.i("~~get pDir ="+pDir);
			MLog.list("~~get newsList=",newsList);

			// The list is stored in the caller's own map, so the listener gets back the request
			// keys plus "data".
			params.put("data", newsList);
			
		}catch (Exception e) {
			MLog.printStackTrace(e);
		}

		// The map is returned even when reading fails, so a missing file simply leaves "data"
		// absent.
		return params;
	}

	@Override
	protected void onPostExecute(Map<String, Object> params) {
		super.onPostExecute(params);

		ArrayList<NewsGroup> newsList=(ArrayList<NewsGroup>) params.get("data");
		// An absent or empty list counts as no cache, so the listener gets onFail(1) rather than
		// onFinish.
		if(CheckUtils.isEmptyList(newsList)){
			//这里的状态不需要基础出错信息。就只是没有数据，没有缓存。
			resultListener.onFail(1);
		}else{
			resultListener.onFinish(params);
		}
	}

}
