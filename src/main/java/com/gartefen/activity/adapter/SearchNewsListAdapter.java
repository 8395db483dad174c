/*
 * Shows GroupData search results in a RecyclerView with two row kinds. getItemViewType maps each
 * item's listen flag to the text or listen type, onCreateViewHolder creates the matching holder,
 * and onBindViewHolder calls the base class first and then delegates binding to the holder by its
 * class. setNewsList replaces the list without notifying the view.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenmero.baserecyclerview.view.BaseRecycleAdapter;
import com.gartefen.activity.adapter.template.BaseTypeSearchListenViewHolder;
import com.gartefen.activity.adapter.template.BaseTypeSearchTextViewHolder;
import com.gartefen.entry.GroupData;

import java.util.ArrayList;

public class SearchNewsListAdapter extends BaseRecycleAdapter {
    private Context context;
    private ArrayList<GroupData> newsList;
    private LayoutInflater inflater;
    /**
     * The switch in onCreateViewHolder uses these constants, so they must match the values
     * returned by getItemViewType.
     */
    public final static int SEARCH_TEXT=0;
    public final static int SEARCH_LISTEN=1;
    private int viewTypeCount=2;
    private LayoutInflater mLayoutInflater;
    public SearchNewsListAdapter(Context context) {
        this.context = context;
        newsList = new ArrayList<GroupData>();
        inflater  =LayoutInflater.from(context);
        mLayoutInflater=LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return newsList.size();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	RecyclerView.ViewHolder holder = null;
		
		switch (viewType) {
		case SEARCH_TEXT:
			holder = BaseTypeSearchTextViewHolder.newInstance(context);
			break;
		case SEARCH_LISTEN:
			holder = BaseTypeSearchListenViewHolder.newInstance(context);
			break;
		}

		return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    	// The base class binding runs before the holder is filled with this row's data.
    	super.onBindViewHolder(holder, position);
    	
    	if(holder instanceof BaseTypeSearchTextViewHolder){
    		((BaseTypeSearchTextViewHolder)holder).onBindViewHolder(newsList.get(position),context);
    	}else if(holder instanceof BaseTypeSearchListenViewHolder){
    		((BaseTypeSearchListenViewHolder)holder).onBindViewHolder(newsList.get(position),context);
    	}
    }
    @Override
    public int getItemViewType(int position) {
        // Only "1" selects the listen row; "0", null or any other value falls through to
        // SEARCH_TEXT.
        int result = 0;
        GroupData data = newsList.get(position);
         String listen = data.getListen();
        if("0".equals(listen)){
        	result = SEARCH_TEXT;
        }else if("1".equals(listen)){
        	result = SEARCH_LISTEN;
        }
        
        return result;
    }
    
    public ArrayList<GroupData> getNewsList() {
        return newsList;
    }
    /**
     * Replaces the reference only; getItemCount reads the new list on the next layout pass.
     */
    public void setNewsList(ArrayList<GroupData> newsList) {
        this.newsList = newsList;
    }
}
