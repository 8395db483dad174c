/*
 * Shows LifeService entries as tiles, each with an icon chosen by position from five drawables and
 * labelled with the entry's title. A tap goes through NewsListItemClickListener with a GroupData
 * holding the link, the title and a category id, and the adapter itself acts as the pre-click
 * hook. That hook reads the title saved in the row's ViewHolder and records a statistic chosen by
 * which listed character the title contains. The list stays null, and the grid empty, until
 * setArrayList is called.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.gartefen.entry.LifeService;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.CheckUtils;

import java.util.ArrayList;

public class LifeServiceAdapter extends BaseAdapter implements OnPreClickListener {
    private Context context;
    private ArrayList<LifeService> arrayList;
    /**
     * Icons are matched by index, not by entry, so the first five positions always get these five
     * images in this order.
     */
    private int[] imgRes;

    public LifeServiceAdapter(Context context) {
        this.context = context;
        imgRes = new int[]{R.drawable.food, R.drawable.movie, R.drawable.hotel, R.drawable.rest, R.drawable.more};
    }

    @Override
    public int getCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return arrayList != null && arrayList.size() > 0 ? arrayList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.life_service_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.name = "";
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LifeService temp = arrayList.get(position);
        // Positions from 5 onward get no setImageResource call and keep the image view's current
        // drawable.
        if (position<imgRes.length){
            holder.img.setImageResource(imgRes[position]);
        }
        // The title is kept in the holder so onPreClick can read it back from the clicked view's
        // tag.
        holder.name = temp.getTitle();
        holder.title.setText(temp.getTitle());
        if (StyleManager.getInstance().isNightMode()) {
            holder.title.setTextColor(Color.parseColor("#8ed7f8"));
        } else {
            holder.title.setTextColor(Color.parseColor("#666666"));
        }
        // Only the link, title and category id are filled in; unlike the hot news rows, no id or
        // type is passed to the click listener.
        GroupData data = new GroupData();
        data.setNews_link(temp.getNews_link());
        data.setCategory_id("");
        data.setShort_title(temp.getTitle());
        convertView
                .setOnClickListener(new NewsListItemClickListener(
                        context, data, this));

        return convertView;
    }

    @Override
    public void onPreClick(View v) {
        // Casts the view's tag to ViewHolder, which matches the row views built in getView. The
        // checks run in order and the first match wins. A title containing both the first and the
        // third listed characters logs MY_SERVICE_EAT_BTN only, and a title with none of them logs
        // nothing.
        if (v!=null){
            ViewHolder holder = (ViewHolder) v.getTag();
            String name  = holder.name;
            if (CheckUtils.isNoEmptyStr(name)){
                if (name.contains("食")){
                    StatisticUtils.setClickDb("MY_SERVICE_EAT_BTN",StatisticsConstants.getPublicParams());
                }else if (name.contains("影")){
                    StatisticUtils.setClickDb("MY_SERVICE_MOVIE_BTN",StatisticsConstants.getPublicParams());
                }else if (name.contains("店")){
                    StatisticUtils.setClickDb("MY_SERVICE_HOTEL_BTN",StatisticsConstants.getPublicParams());
                }else if (name.contains("娱")){
                    StatisticUtils.setClickDb("MY_SERVICE_SCENIC_BTN",StatisticsConstants.getPublicParams());
                }else if (name.contains("多")){
                    StatisticUtils.setClickDb("MY_SERVICE_ADD_BTN",StatisticsConstants.getPublicParams());
                }
            }
        }
    }

    public ArrayList<LifeService> getArrayList() {
        return arrayList;
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged.
     */
    public void setArrayList(ArrayList<LifeService> arrayList) {
        this.arrayList = arrayList;
    }

    class ViewHolder {
        private ImageView img;
        private TextView title;
        private String name;


    }



}
