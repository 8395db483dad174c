/*
 * Shows at most the first five hot news items as numbered titles. Tapping a row copies the item's
 * id, title, type, category id and link into a GroupData and hands it to
 * NewsListItemClickListener. That listener's pre-click hook records a SEARCH_HOT_BTN click
 * statistic. The day or night layout is chosen only when a row is first inflated, and the list
 * stays null until setList is called.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.activity.listener.OnPreClickListener;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.HotNews;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;

import java.util.ArrayList;

public class HotNewsAdapter extends BaseAdapter {
    private Context con;
    private LayoutInflater inflater;
    private ArrayList<HotNews> list;

    public HotNewsAdapter(Context context) {
        this.con = context;
        this.inflater = LayoutInflater.from(con);
    }

    @Override
    public int getCount() {
        // Caps the row count: 8 items give 5 rows, 3 items give 3, and a null or empty list gives
        // 0.
        if (list == null || list.size() == 0) {
            return 0;
        }else if(list.size() > 5){
            return 5;
        }else{
            return list.size();
        }

    }

    @Override
    public Object getItem(int position) {
        return list != null && list.size() > 0 ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Recycled rows keep the layout picked when they were inflated, so a mode change shows
        // only in newly inflated rows.
        if (convertView == null) {
            vh = new ViewHolder();
            if (StyleManager.getInstance().isNightMode()) {
                convertView = inflater.inflate(R.layout.hotnews_item_night, null);
            } else {
                convertView = inflater.inflate(R.layout.hotnews_item, null);
            }
            vh.hot_news_title = (TextView) convertView
                    .findViewById(R.id.title);
            vh.img_arrow = (ImageView) convertView
                    .findViewById(R.id.img_arrow);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        HotNews mHotNews = list.get(position);
        // Numbering is one-based: position 0 is shown as "1.  " followed by the title.
        vh.hot_news_title.setText((position + 1) + ".  " + mHotNews.getTitle());

        GroupData data = new GroupData();
        data.setId(mHotNews.getId());
        data.setShort_title(mHotNews.getTitle());
        data.setType(mHotNews.getType());
        data.setCategory_id(mHotNews.getCategory_id());
        data.setNews_link(mHotNews.getNews_link());
        // A fresh listener on each bind ties the click to the item now at this position, not to
        // the one the recycled row first showed.
        convertView
                .setOnClickListener(new NewsListItemClickListener(
                        con, data,new OnPreClickListener() {
                    @Override
                    public void onPreClick(View v) {
                        StatisticUtils.setClickDb("SEARCH_HOT_BTN",StatisticsConstants.getPublicParams());
                    }

                }));
        return convertView;
    }

    public ArrayList<HotNews> getList() {
        return list;
    }

    /**
     * No notifyDataSetChanged here; the caller must redraw after setting the list.
     */
    public void setList(ArrayList<HotNews> list) {
        this.list = list;
    }

    public class ViewHolder {
        public ImageView img_arrow;
        public TextView hot_news_title;

    }

}
