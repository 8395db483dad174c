/*
 * Flattens a list of Paper groups into one row list for a RecyclerView and renders each row with
 * one of four holder classes. setData keeps the groups, clears the rows, rebuilds them through
 * initData and convert, then notifies the view. getItemViewType maps each row's view_type string
 * to an int, onCreateViewHolder builds the holder for that int, and onBindViewHolder dispatches on
 * the holder's class. isLast and isEnd tell list-item holders whether a row closes its page
 * section or the whole list.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gartefen.activity.adapter.viewHolder.paper.NewsTitleViewHolder;
import com.gartefen.activity.adapter.viewHolder.paper.PaperGroupViewHolder;
import com.gartefen.activity.adapter.viewHolder.paper.PaperListOneViewHolder;
import com.gartefen.activity.adapter.viewHolder.paper.PaperListTwoViewHolder;
import com.gartefen.activity.fragment.BaseFragment;
import com.gartefen.entry.Paper;
import com.gartefen.entry.PaperPackageItem;
import com.gartefen.manager.SettingManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;

/**
 * 报纸页面列表adapter
 * 
 */

public class PaperListMergeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

	/**
	 * The case labels in onCreateViewHolder are literals, so they must stay equal to these four
	 * values.
	 */
	final int TYPE_TITLE = 3;
	
	final int TYPE_TITLE_SUB = 2;
	
	final int TYPE_LIST_ONE = 0;
	
	final int TYPE_LIST_TWO = 1;
	
	private BaseFragment fragment;
	private Context context;
	/**
	 * Only source for item count, view types and binding; it is rebuilt solely through setData.
	 */
	private ArrayList<PaperPackageItem> datas;//单个item的datas 
	
	// 是否只能在wifi条件下下载图片
	private boolean isOnlyWifi;
	
	/**
	 * Stored as passed to setData and returned by getData.
	 */
	private ArrayList<Paper> groups;// 同报纸改成分组
	
	private LayoutInflater inflater;
	public PaperListMergeAdapter(Context context, RecyclerView recyclerView, BaseFragment fragment) {
		this.context = context;
		datas = new ArrayList<PaperPackageItem>();
		this.fragment = fragment;
		// Read once here, so a later change to the setting is not seen by this adapter instance.
		isOnlyWifi = SettingManager.getWifiDownloadImage(context);
		inflater  =LayoutInflater.from(context); 
	}


	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		MLog.s("onCreateViewHolder --------------viewType  "+viewType);
		RecyclerView.ViewHolder holder = null;
		
		switch (viewType) {
		case 0:
			MLog.s("onCreateViewHolder --------------viewType  "+viewType);
			holder = PaperListOneViewHolder.getInstance(context);
			break;
		case 1:
			MLog.s("onCreateViewHolder --------------viewType  "+viewType);
			holder = PaperListTwoViewHolder.getInstance(context);
			break;

		case 2:
			MLog.s("onCreateViewHolder --------------viewType  "+viewType);
			holder = PaperGroupViewHolder.getInstance(context);
			break;
			
		case 3:
			MLog.s("onCreateViewHolder --------------viewType  "+viewType);
			holder = NewsTitleViewHolder.getInstance(context);
			break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int post) {
		MLog.s("onBindViewHolder -------------- post = "+post);
		// Binding assumes that getItemViewType and this lookup use the same datas list, so datas
		// must not change without a notify.
		PaperPackageItem item  = datas.get(post);
		
		if(holder instanceof PaperListOneViewHolder){
			PaperListOneViewHolder titleViewHolder = (PaperListOneViewHolder) holder;
			titleViewHolder.onBindViewHolder(item, inflater, isOnlyWifi, context, isLast(post),isEnd(post));
		}else if(holder instanceof PaperListTwoViewHolder){
			PaperListTwoViewHolder twoViewHolder = (PaperListTwoViewHolder) holder;
			twoViewHolder.onBindViewHolder(item, inflater, isOnlyWifi, context, isLast(post),isEnd(post));
		}else if(holder instanceof NewsTitleViewHolder){
			NewsTitleViewHolder titleViewHolder = (NewsTitleViewHolder) holder;
			// Date title rows carry only a period number, which is all this holder receives.
			titleViewHolder.onBindViewHolder(datas.get(post).getPeriod_num(),context);
		}else if(holder instanceof PaperGroupViewHolder){
			PaperGroupViewHolder groupViewHolder = (PaperGroupViewHolder) holder;
			groupViewHolder.onBindViewHolder(datas.get(post),context);
		}

	}
	
	/**
	 * True for the final row, or when the next row is a page title (type 2); e.g. rows [title_1,
	 * title_2, item, item, title_2] give true at index 3 and 4.
	 */
	public boolean isLast(int post){
		boolean isLast=false;
		
		if(post>=datas.size()-1){
			isLast = true;
		}else{
			if(getItemViewType(post+1)==TYPE_TITLE_SUB){
				isLast = true;
			}
		}
		
		return isLast;
	}
	
	/**
	 * True only for the final row, e.g. index 4 of a five-row list, unlike isLast, which also ends
	 * each page section.
	 */
	public boolean isEnd(int post){
		boolean isLast=false;
		
		if(post==datas.size()-1){
			isLast = true;
		}
		
		return isLast;
	}


	@Override
	public int getItemCount() {
		return datas.size();
	}

	/**
	 * RecyclerView.Adapter does not call this; it only mirrors the four type constants.
	 */
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// A view_type matching none of the four strings falls back to 0 and is shown as a
		// single-item list row.
		int result = 0;
		PaperPackageItem item = datas.get(position);
		if ("title_1".equals(item.getView_type())) {
			result = TYPE_TITLE;
		} else if ("title_2".equals(item.getView_type())) {
			result = TYPE_TITLE_SUB;
		} else if ("item_1".equals(item.getView_type())) {
			result = TYPE_LIST_ONE;
		} else if ("item_2".equals(item.getView_type())) {
			result = TYPE_LIST_TWO;
		}
		MLog.s("getItemViewType --------------result = "+result+" post = "+position);
		return result;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever the rows are rebuilt.
		return position;
	}
	
	public void setData(ArrayList<Paper> papers) {
		groups = papers;
		// convert appends to datas, so without this clear each setData would duplicate rows.
		datas.clear();
		initData();
		notifyDataSetChanged();
	}
	public ArrayList<Paper> getData() {
		return groups;
	}

	public void initData() {
		// A null or empty list leaves datas empty, so the following notify shows an empty list.
		if (CheckUtils.isEmptyList(groups)) {
			return;
		}

		int size = groups.size();
		for (int i = 0; i < size; i++) {
			Paper group = groups.get(i);
		}
		convert(groups);
	}

	// 按版面展开: 首项为日期标题, 每版一个版面标题, 后接该版稿件
	private ArrayList<PaperPackageItem> convert(ArrayList<Paper> items) {

		int size = items.size();

		for (int i = 0; i < size; i++) {

			// Only the first paper adds the date title, taken from its period number, so the list
			// starts with exactly one such row.
			if (i == 0) {
				PaperPackageItem dateItem = new PaperPackageItem();
				dateItem.setView_type("title_1");
				dateItem.setPeriod_num(items.get(0).getPeriod_num());
				datas.add(dateItem);
			}
			PaperPackageItem titleItem = new PaperPackageItem();
			titleItem.setPage_name(items.get(i).getPage_name());
			titleItem.setPage_num(items.get(i).getPage_num());
			titleItem.setView_type("title_2");
			datas.add(titleItem);
			
			// A paper without items still gets its page title row, followed directly by the next
			// title.
			if(CheckUtils.isNoEmptyList(items.get(i).getPackageItems())){
				datas.addAll(items.get(i).getPackageItems());
			}

		}

		// Returns the same datas list it appended to, not a new list.
		return datas;
	}
	
}
