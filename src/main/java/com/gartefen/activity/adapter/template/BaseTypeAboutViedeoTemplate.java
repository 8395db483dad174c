/*
 * Builds or recycles one list row that shows a related video item from a GroupData, much like the
 * image template. It reuses convertView only when the row is tagged with a
 * BaseTypeAboutVideoViewHolder. Otherwise it inflates base_type_about_video and caches the
 * children in initView. Each call reapplies day or night styling and sizes the thumbnail container
 * mLay0 from the screen width. When data is present it also binds the first image, the title, the
 * media time and a click listener.
 */
package com.gartefen.activity.adapter.template;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.utils.ImageUtils;

import java.util.List;

public class BaseTypeAboutViedeoTemplate {
    public static View getView(View convertView, GroupData data, LayoutInflater inflater, Context context,int posi,int count) {
        AdapterUtils.BaseTypeAboutVideoViewHolder holder;
        if(convertView == null){
            holder = new AdapterUtils.BaseTypeAboutVideoViewHolder();
            convertView = inflater.inflate(R.layout.base_type_about_video, null);
            initView(holder, convertView);
        }else {
            // Rows from other templates carry other holder types, so they are replaced by a fresh
            // inflation rather than reused.
            Object tag =  convertView.getTag();
            if(tag instanceof AdapterUtils.BaseTypeAboutVideoViewHolder){
                holder = (AdapterUtils.BaseTypeAboutVideoViewHolder) tag;
            }else{
                holder = new AdapterUtils.BaseTypeAboutVideoViewHolder();
                convertView = inflater.inflate(R.layout.base_type_about_video, null);
                initView(holder, convertView);
            }
        }
        // Restyled on every call so that recycled rows follow the current night-mode setting.
        initStyle(holder, convertView);
        // The screen width minus 30 dp, halved, then divided by the full screen width.
        float percent = (DeviceParameter.getScreenWidth(App.getInstance())-DeviceParameter.dip2px(App.getInstance(), 30))/2/DeviceParameter.getScreenWidth(App.getInstance());
        // The second value passed is 9/16 of the first, which gives the 16:9 proportion.
        ImageUtils.setViewSize(holder.mLay0, percent, 9.0F * percent / 16.0F);
        // Null data leaves the previous binding in place; only the size and styles are refreshed.
        if(data != null ) {
            ImageUtils.loadBitmapOnlyWifi(getImgUrl(data.getImage()), holder.mImg0,App.isOnlyWifiForList, R.drawable.pic_default_list_common);
            holder.mTitle0.setText(data.getShort_title() + "\n");
            holder.mTime.setText(data.getMedias_times());
            // Set on every bind so a recycled row opens the item it currently shows.
            convertView.setOnClickListener(new NewsListItemClickListener(context, data));
        }
        return convertView;
    }

    private static void initStyle(AdapterUtils.BaseTypeAboutVideoViewHolder holder, View convertView) {
        StyleManager.getInstance().setItemTitleTextColor(holder.mTitle0);
        StyleManager.getInstance().setItemDividLine(holder.bg_lay3);
        // The line divider is styled along with bg_lay3 so both follow the current theme.
        StyleManager.getInstance().setItemDividLine(holder.line);
        if(StyleManager.getInstance().isNightMode()){
            // In night mode these two colors are the reverse of the image template's pair for
            // view_bg and bg_lay2.
            holder.view_bg.setBackgroundColor(Color.parseColor("#3e4d60"));
            holder.bg_lay2.setBackgroundColor(Color.parseColor("#465568"));
        }else {
            holder.view_bg.setBackgroundColor(Color.parseColor("#f6f6f6"));
            holder.bg_lay2.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }


    private static void initView(AdapterUtils.BaseTypeAboutVideoViewHolder holder, View convertView) {
        holder.mImg_lay0 = (RelativeLayout) convertView.findViewById(R.id.img_lay0);
        holder.mLay0 = (RelativeLayout) convertView.findViewById(R.id.lay0);
        holder.mImg0 = (ImageView)convertView.findViewById(R.id.img0);
        holder.mVideo_icon = (ImageView) convertView.findViewById(R.id.video_icon);
        holder.mTime = (TextView) convertView.findViewById(R.id.time);
        holder.mTitle0 = (TextView)convertView.findViewById(R.id.title0);
        holder.bg_lay2 = convertView.findViewById(R.id.bg_lay2);
        holder.bg_lay3 = convertView.findViewById(R.id.bg_lay3);
        holder.view1 = convertView.findViewById(R.id.view1);
        holder.view_bg = convertView.findViewById(R.id.view_bg);
        holder.line = convertView.findViewById(R.id.line);
        // getView checks this tag before it reuses the row.
        convertView.setTag(holder);
    }

    /**
     * Returns the first URL, or "" when the list is empty.
     */
    public static String getImgUrl(List<String> data){
        return CheckUtils.isNoEmptyList(data) ? data.get(0) : "";
    }

}
