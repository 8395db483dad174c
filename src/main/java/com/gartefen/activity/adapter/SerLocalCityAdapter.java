/*
 * Lists cities in two parts: an optional block of hot cities whose length is given by
 * setHot_city_size, then the full list grouped by the first letter of each city's English name. A
 * section heading appears on row 0 ("热门地区") and on row hot_city_size ("地区列表"). Past the hot block,
 * a letter label shows on a row whose initial differs from the row before. setData and
 * setHot_city_size only store values and do not refresh the view.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.bean.CityEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示
 */
public class SerLocalCityAdapter extends BaseAdapter {

    private static final String hot_city = "热门地区";
    private static final String city_list = "地区列表";

    private Context context;
    private List<CityEntry> modes;
    private int hot_city_size;
    public SerLocalCityAdapter(Context context){
        this.context = context;
        this.modes = new ArrayList<CityEntry>();
        hot_city_size = 0;
    }

    public void setHot_city_size(int hot_city_size) {
        this.hot_city_size = hot_city_size;
    }

    public void setData(List<CityEntry> modes){
        this.modes = modes;
    }


    @Override
    public int getCount() {
        return modes != null ? modes.size(): 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty or null list rather than reading position 0.
        return modes != null && modes.size() > 0 ? modes.get(position): null;
    }

    @Override
    public long getItemId(int position) {
        return  position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if(convertView==null){
            holder = new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.local_alphalistview_item,null);

            holder.fistAlphaTextView = (TextView) convertView.findViewById(R.id.tai_first_alpha);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.tai_name);
            holder.type_lay = convertView.findViewById(R.id.tai_type_lay);
            holder.typeTextView =  (TextView) convertView.findViewById(R.id.tai_type);

            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }


        // An empty click listener still makes the view clickable, so taps on the letter label and
        // the heading are taken here and do not count as taps on the row.
        holder.fistAlphaTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.type_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        String currentAlpha = "";
        String preAlpha = "";



        // Example with hot_city_size 3: row 0 shows "热门地区", rows 1 and 2 hide the heading, and row
        // 3 shows "地区列表". When the size is 0 this block is skipped, so type_lay keeps whatever
        // visibility the layout or a recycled row last had.
        if(hot_city_size > 0){
            if(position == 0){
                holder.type_lay.setVisibility(View.VISIBLE);
                holder.typeTextView.setText(hot_city);
            }else if(position == hot_city_size && hot_city_size != 0){
                holder.type_lay.setVisibility(View.VISIBLE);
                holder.typeTextView.setText(city_list);
            }else{
                holder.type_lay.setVisibility(View.GONE);
            }
        }


        CityEntry cityInfo = modes.get(position);
        CityEntry pre_cityInfo = position-1 >= 0 ? modes.get(position-1):null;


        String cityName = cityInfo.getName();
        if(!TextUtils.isEmpty(cityName)){
            holder.nameTextView.setText(cityName);
        }

        // A letter is taken only from a city whose is_hot is "0"; otherwise it stays "".
        // getEnglish_name must return a non-empty string here, since substring(0,1) is called on
        // it. Example: "Beijing", "Baoding", "Changsha" show B, nothing, C.
        if(position >= hot_city_size){
            if(pre_cityInfo != null && "0".equals(pre_cityInfo.getIs_hot())){
                preAlpha = pre_cityInfo.getEnglish_name().substring(0,1).toUpperCase();
            }

            if("0".equals(cityInfo.getIs_hot()) ){
                currentAlpha = cityInfo.getEnglish_name().substring(0,1).toUpperCase();
            }

            // When both letters are "" (neither row is a non-hot city) they are equal, so the
            // label is hidden.
            if(!currentAlpha.equals(preAlpha)) {
                holder.fistAlphaTextView.setVisibility(View.VISIBLE);
                holder.fistAlphaTextView.setText(currentAlpha);
            } else {
                holder.fistAlphaTextView.setVisibility(View.GONE);
            }

        }else {

            holder.fistAlphaTextView.setVisibility(View.GONE);
        }


        return convertView;
    }

    class ViewHolder{
        TextView fistAlphaTextView;
        TextView nameTextView;
        View type_lay;
        TextView typeTextView;
    }

}
