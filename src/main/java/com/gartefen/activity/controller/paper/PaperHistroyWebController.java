/*
 * Fetches the paper history list from the web, shows it as a two-column grid inside the activity's
 * dialog, and saves it. getData copies the dialog, grid, adapter, context and fragment from the
 * activity into fields, then starts GetPaperHistoryByWeb with a ShowHistoryResultListener. A
 * non-empty result is kept in newsList, which showListView and then saveData both read, so getData
 * must run before either of them. saveData marks entries that are already recorded as downloaded,
 * passes the result to SavePaperHistoryByFile and publishes the list through SystemManager.
 */
package com.gartefen.activity.controller.paper;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gartefen.action.file.SavePaperHistoryByFile;
import com.gartefen.action.web.GetPaperHistoryByWeb;
import com.gartefen.activity.R;
import com.gartefen.activity.act.PaperFragmentAct;
import com.gartefen.activity.adapter.PageGridAdapter;
import com.gartefen.activity.fragment.paper.PaperFragment;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.PaperHistory;
import com.gartefen.manager.SystemManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperHistroyWebController {
	private Dialog dlg;
	private FragmentActivity context;
	private LinearLayout dlgLayout;
	private GridView gridView;
	private PageGridAdapter gAdapter;
	private ArrayList<PaperHistory> newsList;
	private PaperFragmentAct act;
	private PaperFragment fragment;
	public void getData(PaperFragmentAct act){
		dlg = act.getDlg();
		dlgLayout = act.getDlgLayout();
		gridView = act.getGridView();
		gAdapter = act.getgAdapter();
		context = act.getContext();
		this.act = act;
		fragment = act.getFragment();
		ShowHistoryResultListener resultListener = new ShowHistoryResultListener();
		// The request is sent with null params, so only the context decides what is fetched.
		new GetPaperHistoryByWeb().execute(context,null,resultListener);
	}
	class ShowHistoryResultListener implements IResultListener{

		@Override
		public void onStart() {
			
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			newsList = (ArrayList<PaperHistory>)(result.get("paper_history_web"));
			if(!CheckUtils.isEmptyList(newsList)){
				showListView();
				// The grid is filled before saveData, so it shows the download flags as they came
				// from the web, before the stored marks are applied.
				saveData(result);
			}
		}

		@Override
		public void onFail(int statusCode) {
			// A status of 2000 gets the web-error toast; every other code gets the no-data toast.
			if(2000 == statusCode){
				Toast.makeText(context,  R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context,  R.string.no_data_notify_text, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
			
		}
		
	}
	
	private void saveData(Map<String,Object> result){
		String key = fragment.getKey();
		String newsPath = FileUtils.getFileUrl(fragment.getpDir()+"_history_down", key);
		// The stored map is keyed by date and kept under the pDir plus "_history_down" folder and
		// the fragment key; when the load gives null, no marks are applied.
		Map<String,String> downs = (HashMap<String,String>)FileUtils.unserializeObject(newsPath);
		if(downs != null){
			int size = newsList.size();
			for(int i = 0 ; i < size ; i++){
				String downStr = downs.get(newsList.get(i).getDate());
				if(CheckUtils.isNoEmptyStr(downStr)){
					// Only the stored value "100" is copied onto the entry; any other stored value
					// leaves the fetched flag unchanged.
					if("100".equals(downStr)){
						newsList.get(i).setDownLoad(downStr);
					}
				}
 			}
		}
		// Key and folder are added to the same result map, so the save action writes under the
		// pDir plus "_history" folder with this fragment's key.
		result.put("key", key);
		result.put("path_dir", fragment.getpDir()+"_history");
		ActionController.postFile(context, SavePaperHistoryByFile.class, result, null);
		SystemManager.getInstance().setHistoryList(newsList);
	}
	private void showListView(){
		int size = newsList.size();
		List<HashMap<String,String>> list = new ArrayList<HashMap<String,String>>();
		for(int i = 0 ; i < size ; i++){
			String date =  newsList.get(i).getDate();
			String isDownLoad = newsList.get(i).isDownLoad();
			HashMap<String,String> map = new HashMap<String,String>();
			// The first five characters of the date are dropped for the label, and a date shorter
			// than five characters throws StringIndexOutOfBoundsException.
			map.put("date", date.substring(5));
			map.put("download", isDownLoad);
			// "d" keeps the full date next to the shortened label.
			map.put("d", newsList.get(i).getDate());
			list.add(map);
		}
		gridView.setNumColumns(2);
		int pageId = App.getInstance().getDatePage();
		gAdapter.setFlag(1);
		gAdapter.setItems(list);
		// These key names must match the map keys filled in the loop above.
		gAdapter.setKeys(new String[]{"date", "download" ,"d"});
		// The page stored in App is marked as the selected cell.
		gAdapter.setSelectedPageId(pageId);
		gAdapter.notifyDataSetChanged();
		dlg.show();
	}
}
