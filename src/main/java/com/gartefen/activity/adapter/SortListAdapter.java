/*
 * Lists AskDomains names in a ListView, reusing rows through a ViewHolder kept as the view's tag.
 * getView binds only the name and applies night colors when night mode is on. setData swaps the
 * list reference without notifying observers.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.entry.AskDomains;
import com.gartefen.manager.StyleManager;

import java.util.ArrayList;

/**
 * 分类列表adapter
 *
 */

public class SortListAdapter extends BaseAdapter {
    private ArrayList<AskDomains> list;

    private LayoutInflater inflater;
    private Context mContext;

    public SortListAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        list = new ArrayList<AskDomains>();
    }

    public void setData(ArrayList<AskDomains> answers) {
        list = answers;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AskDomains mDomain = list.get(position);
        // A null entry returns convertView exactly as passed in, without binding it.
        if (mDomain != null) {
            ViewHolder holder;
            if (convertView == null) {
                // A single layout serves both themes; night styling is applied later in code
                // instead.
                convertView = inflater.inflate(
                        R.layout.list_item_sort, null);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.ask_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Background and title colors are overridden only in night mode; otherwise the
            // layout's own colors stay.
            if (StyleManager.getInstance().isNightMode()){
                convertView.setBackgroundColor(mContext.getResources().getColor(R.color.night_item_bg_color));
                holder.title.setTextColor(mContext.getResources().getColor(R.color.night_main_title_color));
            }

            holder.title.setText(mDomain.getName());// 分类名
        }
        return convertView;
    }


    class ViewHolder {
        public TextView title;// 分类名
    }


}
