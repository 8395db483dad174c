/*
 * Builds or recycles one list row that shows a related image item from a GroupData. getView reuses
 * convertView only when its tag is a BaseTypeAboutImgViewHolder. Otherwise it inflates
 * base_type_about_img and caches the row's children through initView. It then restyles the row for
 * the current day or night mode and, when data is present, binds the title, the first image, the
 * like count and a click listener.
 */
package com.gartefen.activity.adapter.template;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.ImageUtils;

import java.util.List;

public class BaseTypeAboutImgTemplate {
    public static View getView(View convertView, GroupData data, LayoutInflater inflater, Context context) {
        AdapterUtils.BaseTypeAboutImgViewHolder holder;
        if(convertView == null){
            holder = new AdapterUtils.BaseTypeAboutImgViewHolder();
            convertView = inflater.inflate(R.layout.base_type_about_img, null);
            initView(holder,convertView);
        }else {
            // A recycled view tagged with some other holder type came from a different template,
            // so a fresh row is inflated instead of reusing it.
            Object tag =  convertView.getTag();
            if(tag instanceof AdapterUtils.BaseTypeAboutImgViewHolder){
                holder = (AdapterUtils.BaseTypeAboutImgViewHolder) tag;
            }else{
                holder = new AdapterUtils.BaseTypeAboutImgViewHolder();
                convertView = inflater.inflate(R.layout.base_type_about_img, null);
                initView(holder,convertView);
            }
        }
        // Styling runs on every call, not only after inflation, so a recycled row picks up a
        // switch to or from night mode.
        initStyle(holder,convertView);
        // With null data only the styles are refreshed; the row keeps whatever content it was last
        // bound with.
        if(data != null) {
            holder.title0.setText(data.getShort_title() + "\n");
            // Loads the first image URL, or "" when the list is empty, with
            // pic_default_list_common as the placeholder; App.isOnlyWifiForList is passed straight
            // to ImageUtils.
            ImageUtils.loadBitmapOnlyWifi(getImgUrl(data.getImage()), holder.img0,App.isOnlyWifiForList, R.drawable.pic_default_list_common);
            // A like count of exactly "0" shows as empty text instead of "0".
            holder.mImg_count.setText("0".equals(data.getLikes_count()) ? "" : data.getLikes_count());
            // A new listener is set on every bind, so a recycled row opens its current item, not
            // an earlier one.
            convertView.setOnClickListener(new NewsListItemClickListener(context, data));
        }
        return convertView;
    }

    private static void initStyle(AdapterUtils.BaseTypeAboutImgViewHolder holder,View convertView) {
        StyleManager.getInstance().setItemTitleTextColor(holder.title0);
        StyleManager.getInstance().setItemDividLine(holder.bg_lay3);
        if(StyleManager.getInstance().isNightMode()){
            holder.view_bg.setBackgroundColor(Color.parseColor("#465568"));
            holder.bg_lay2.setBackgroundColor(Color.parseColor("#3e4d60"));
            holder.view1.setBackgroundResource(R.drawable.video_bg_night);
        }else {
            holder.view_bg.setBackgroundColor(Color.parseColor("#f6f6f6"));
            holder.bg_lay2.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.view1.setBackgroundResource(R.drawable.video_bg);
        }
    }

    private static void initView(AdapterUtils.BaseTypeAboutImgViewHolder holder,View convertView) {
        holder.img0 = (ImageView) convertView.findViewById(R.id.img0);
        holder.title0 = (TextView)convertView.findViewById(R.id.title0);
        holder.mImg_count = (TextView)convertView.findViewById(R.id.img_count);
        holder.bg_lay2 = convertView.findViewById(R.id.bg_lay2);
        holder.bg_lay3 = convertView.findViewById(R.id.bg_lay3);
        holder.view1 = convertView.findViewById(R.id.view1);
        holder.view_bg = convertView.findViewById(R.id.view_bg);
        // Storing the holder as the tag is what lets getView recognise this row and reuse it
        // later.
        convertView.setTag(holder);
    }
    /**
     * Returns the first URL, or "" when the list is empty.
     */
    public static String getImgUrl(List<String> data){
        return CheckUtils.isNoEmptyList(data) ? data.get(0) : "";
    }

}
