/*
 * Renders a topic header from the first GroupData of a NewsGroup: a banner image, an optional
 * title strip and a description. The image area is sized on every bind, before the data check, so
 * it is sized even when the group is empty. The title and its background strip appear only when
 * show_title is "1"; otherwise the title is cleared and the strip hidden. The banner url is read
 * from the copyfrom field, not from the image list.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.template.AdapterUtils;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.StyleManager;
import com.gartefen.utils.ImageUtils;

public class BaseTypeTopicFocusViewHolder extends RecyclerView.ViewHolder {
    private ImageView mImg;
    private TextView mTitle;
    private TextView mDes;
    private View topic_title_bg;
    private LinearLayout btn_lay;
    private View mLine;
    private RelativeLayout img_lay;

    public BaseTypeTopicFocusViewHolder(View itemView) {
        super(itemView);
        mImg = (ImageView) itemView.findViewById(R.id.img);
        mTitle = (TextView) itemView.findViewById(R.id.title);
        mDes = (TextView) itemView.findViewById(R.id.des);
        topic_title_bg = itemView.findViewById(R.id.topic_title_bg);
        btn_lay = (LinearLayout) itemView.findViewById(R.id.btn_lay);
        mLine = itemView.findViewById(R.id.line);
        img_lay = (RelativeLayout) itemView.findViewById(R.id.img_lay);
    }

    public static BaseTypeTopicFocusViewHolder newInstance(Context context) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.subjecthead, null);
        return new BaseTypeTopicFocusViewHolder(itemView);
    }

    public void onBindViewHolder(NewsGroup newsGroup, Context context) {
        initStyle(itemView);
        // Runs before the early return, so the image container is sized even when the group has no
        // data.
        ImageUtils.setViewSize(img_lay, 1f, 0.40625f);
        // A null or empty group leaves the title, description and image as a previous binding set
        // them.
        if (newsGroup == null || newsGroup.getGroup_data() == null || newsGroup.getGroup_data().size() <= 0) {
            return;
        }
        GroupData groupData = newsGroup.getGroup_data().get(0);
        AdapterUtils.setDifText(mDes, groupData.getDescription(), "摘要");
        // The literal comes first, so a null show_title hides the title. Clearing the text keeps a
        // recycled holder from showing an earlier title.
        if ("1".equals(groupData.getShow_title())) {
            mTitle.setText(groupData.getShort_title());
            topic_title_bg.setVisibility(View.VISIBLE);
        } else {
            mTitle.setText("");
            topic_title_bg.setVisibility(View.GONE);
        }
        // Unlike the other rows, the banner url comes from getCopyfrom(), and the only-wifi flag
        // follows App.isOnlyWifiForList.
        ImageUtils.loadBitmapOnlyWifi(groupData.getCopyfrom(), mImg, App.isOnlyWifiForList, 0);
    }

    private void initStyle(View convertView) {
        StyleManager.getInstance().setItemBackground(convertView);
        if (StyleManager.getInstance().isNightMode()) {
            // The description's background color is taken from the app resources, with the night
            // color in night mode and white otherwise.
            mDes.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_item_news_bg));
        } else {
            mDes.setBackgroundColor(App.getInstance().getResources().getColor(R.color.white));
        }
    }

}
