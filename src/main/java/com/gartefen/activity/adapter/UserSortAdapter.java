/*
 * Lists Regions in a ListView in two parts: the first hotCitySize rows are hot regions, and the
 * rest form a list indexed by letter. getView puts a section header above row 0 and above row
 * hotCitySize, and shows a letter label on the first row of each initial letter in the second
 * part. setDatas and setHotCitySize only store state, so the caller sets both before the list is
 * refreshed.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.usercenter.entry.Regions;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区列表
 */

public class UserSortAdapter extends BaseAdapter {

    private Context context;
    private List<Regions> datas;
    /**
     * Index of the first non-hot row; 0 means there is no hot section.
     */
    private int hotCitySize;//热门城市 与非热门的划分
    
    public UserSortAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<Regions>();
        hotCitySize = 0;
    }
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setHotCitySize(int hotCitySize) {
		this.hotCitySize = hotCitySize;
	}
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            
            // Night mode is checked only at inflation, so a recycled row keeps its original
            // layout.
            if (StyleManager.getInstance().isNightMode()) {
            	convertView = LayoutInflater.from(context).inflate(R.layout.user_info_item_night, null);
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.user_info_item, null);
			}
            
            holder.name = (TextView) convertView.findViewById(R.id.info_text); //地区名
            holder.split = (TextView) convertView.findViewById(R.id.info_split); //分割名
            holder.layout = (LinearLayout)convertView.findViewById(R.id.info_split_layout); 
            holder.alpha = (TextView) convertView.findViewById(R.id.info_tai_first_alpha); //字母
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        Regions region = datas.get(position);
        String data = region.getRegionName();
        holder.name.setText(data);
        // With hotCitySize 3, row 0 gets the hot-regions header, row 3 gets the region-list
        // header, and all other rows hide it.
        if (position == 0){
        	holder.layout.setVisibility(View.VISIBLE);
        	holder.split.setText("热门地区");
        }else if(position==hotCitySize&&hotCitySize!=0){
        	holder.layout.setVisibility(View.VISIBLE);
        	holder.split.setText("地区列表");
        }else{
        	holder.layout.setVisibility(View.GONE);
        }
        
        // The letter is the uppercased first character of initialCode; at row hotCitySize the
        // previous row is a hot region, so the letter shows unless both initials match.
        if (position>=hotCitySize){
        	String currentAlpha = region.getInitialCode().substring(0, 1).toUpperCase();
        	String preAlpha = "";
        	Regions preRegions = null;
        	// Row 0 has no predecessor, so preAlpha stays "" and a letter always shows there if
        	// this branch is reached.
        	if(position-1 >= 0){
        		preRegions = datas.get(position - 1);
        	}
        	if(preRegions!=null){
        		preAlpha = preRegions.getInitialCode().substring(0, 1).toUpperCase();
        	}
        	if (!preAlpha.equals(currentAlpha)){
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha.setText(currentAlpha);
            } else {
                holder.alpha.setVisibility(View.GONE);
            }
        }else{
        	// Hot rows never show a letter label.
        	holder.alpha.setVisibility(View.GONE);
        }
        
        return convertView;
    }

    public void setDatas(List<Regions> datas) {
        this.datas = datas;
    }

    public List<Regions> getDatas(){
        return datas;
    }

    static class ViewHolder{
    	LinearLayout layout;
        TextView name; //地区名
        TextView alpha; //字母
        TextView split;
    }
}
