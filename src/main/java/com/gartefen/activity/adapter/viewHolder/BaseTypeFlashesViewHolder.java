/*
 * Binds the first GroupData of a NewsGroup to a single-title row, and the whole item view opens
 * that article when tapped. Each bind applies divider, title colour and background style first,
 * then sets the title and click listener. A null group or an empty list leaves the title and
 * listener from the previous bind.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.template.AdapterUtils;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;

import java.util.List;

public class BaseTypeFlashesViewHolder extends RecyclerView.ViewHolder {
    private TextView mTitle;
    private ImageView mFlash_txt;
    private RelativeLayout mFlash_layout, mTitle_layout;
    private View mLine;


    public BaseTypeFlashesViewHolder(View itemView) {
        super(itemView);
        mFlash_layout = (RelativeLayout) itemView.findViewById(R.id.flash_layout);
        mFlash_txt = (ImageView) itemView.findViewById(R.id.flash_txt);
        mTitle_layout = (RelativeLayout) itemView.findViewById(R.id.title_layout);
        mTitle = (TextView) itemView.findViewById(R.id.title);
        mLine = itemView.findViewById(R.id.line);
    }

    public static BaseTypeFlashesViewHolder getInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.template_base_type_flashes, null);
        return new BaseTypeFlashesViewHolder(view);
    }



    public void onBindViewHolder(NewsGroup newsGroup, boolean isMulTab, final Context context) {
        // Runs before the null check, so colours refresh even when no data arrives.
        initStyle(itemView);
        if (newsGroup != null) {
            List<GroupData> groupDatas = newsGroup.getGroup_data();

            if (CheckUtils.isNoEmptyList(groupDatas)) {
                final GroupData groupData = groupDatas.get(0);
                final String title = groupData.getShort_title();
                final String img = groupData.getView_type();
                // Passes null as the third argument, so only the short title feeds the title view.
                AdapterUtils.showTitleView(mTitle, title, null);
                // Set on itemView rather than the title, so the whole row is clickable, and each
                // bind swaps in a listener for the new article.
                itemView.setOnClickListener(new NewsListItemClickListener(context, groupData));
            }
        }
    }

    private void initStyle(View convertView) {
        StyleManager.getInstance().setItemDividLine(mLine);
        StyleManager.getInstance().setItemTitleTextColor(mTitle);
        // convertView is the holder's itemView, so the background is applied to the whole row with
        // style argument 1.
        StyleManager.getInstance().setItemBackground(convertView, 1);
    }
}
