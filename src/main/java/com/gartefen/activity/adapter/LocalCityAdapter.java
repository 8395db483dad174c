/*
 * Shows a city picker list. The first hotCityNum entries are hot cities under one header, followed
 * by regions under a second header, with an initial-letter label shown only where the initial
 * changes. setData appends cities and records the hot-city count. getView works out each row's
 * headers from its position and the previous row's initial code, and a tap on a city name reports
 * its id and name to the ClickCityListener.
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
import com.gartefen.activity.bean.RegionBean;

import java.util.ArrayList;
import java.util.List;

public class LocalCityAdapter extends BaseAdapter {

    private Context context;
    List<RegionBean> data;
    private boolean isNightMode;
    private int hotCityNum;

    public LocalCityAdapter(Context context, boolean isNightMode) {
        this.context = context;
        this.isNightMode = isNightMode;
        data = new ArrayList<>();
    }

    /**
     * 传入热门城市数量和城市数据
     */
    public void setData(int hotCityNum, List<RegionBean> datas) {
        // Appends rather than replaces, so a second call keeps the earlier cities, and hotCityNum
        // still counts rows from the start of the combined list.
        this.hotCityNum = hotCityNum;
        data.addAll(datas);
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always returns 0; getView reads rows straight
        // from data instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_set_location, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
            viewHolder.tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
            viewHolder.tv_title_city = (TextView) convertView.findViewById(R.id.tv_title_city);
            viewHolder.ll_title_city = (LinearLayout) convertView.findViewById(R.id.ll_title_city);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

         /* 判断位置显示标题，还是显示字母 */
        if (hotCityNum > 0) {
            if (position == 0) {
                viewHolder.ll_title_city.setVisibility(View.VISIBLE);
                viewHolder.tv_letter.setVisibility(View.GONE);
                viewHolder.tv_title_city.setText(context.getString(R.string.hot_city));
            } else if (position == hotCityNum) {
                viewHolder.ll_title_city.setVisibility(View.VISIBLE);
                viewHolder.tv_letter.setVisibility(View.VISIBLE);
                viewHolder.tv_title_city.setText(context.getString(R.string.regions_list));
            } else if (position > 0 && position < hotCityNum) {
                viewHolder.ll_title_city.setVisibility(View.GONE);
                viewHolder.tv_letter.setVisibility(View.GONE);
            } else if ((position > hotCityNum)) {
                viewHolder.ll_title_city.setVisibility(View.GONE);
                viewHolder.tv_letter.setVisibility(View.VISIBLE);
            }
        } else {
            // With no hot cities, only row 0 shows the regions title; rows 0 and 1 set their letter
            // visibility here, later rows are left to the check below.
            if (position == 0) {
                viewHolder.ll_title_city.setVisibility(View.VISIBLE);
                viewHolder.tv_letter.setVisibility(View.VISIBLE);
                viewHolder.tv_title_city.setText(context.getString(R.string.regions_list));
            } else {
                viewHolder.ll_title_city.setVisibility(View.GONE);
                if (position == 1) {
                    viewHolder.tv_letter.setVisibility(data.get(0).getInitial_code().equals(data.get(1).getInitial_code()) ? View.GONE : View.VISIBLE);
                }
            }
        }
        // For rows past 1 whose is_hot is "2", the letter is hidden when the previous row has the
        // same initial. For example, initials B then B leave the second row without a letter. This
        // overrides the visibility set above, even on the regions header row.
        if (position > 1 && data.get(position).getIs_hot().equals("2")) {
            if (data.get(position - 1).getInitial_code().equals(data.get(position).getInitial_code())) {
                viewHolder.tv_letter.setVisibility(View.GONE);
            } else {
                viewHolder.tv_letter.setVisibility(View.VISIBLE);
            }
        }
        viewHolder.tv_city.setText(data.get(position).getName());
        viewHolder.tv_letter.setText(data.get(position).getInitial_code());
        viewHolder.tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCityListener != null) {
                    // position is captured from getView, so the reported id and name belong to the
                    // city bound to this row.
                    clickCityListener.onClickCity(data.get(position).getId(), data.get(position).getName());
                }
            }
        });
        return convertView;
    }

    private ClickCityListener clickCityListener;

    public void setClickCityListener(ClickCityListener clickCityListener) {
        this.clickCityListener = clickCityListener;
    }

    public interface ClickCityListener {
        void onClickCity(String id, String name);
    }

    class ViewHolder {
        TextView tv_title_city;
        TextView tv_letter;
        TextView tv_city;
        LinearLayout ll_title_city;
    }
}
