/*
 * Shows a NewsGroup's related reports as a two-column grid backed by a fresh AboutAdapter, with
 * divider lines around it. On every bind it sets the column count, the horizontal spacing and the
 * width of the middle line, each spacing value being 10dp converted to pixels. Line visibility
 * depends on whether the item count is even or odd. Background colors are fixed hex values per day
 * or night mode rather than values taken from StyleManager.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.AboutAdapter;
import com.gartefen.activity.widget.DisableScrollGridView;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.DeviceParameter;

/**
 * des 活动 有关报道
 */

public class BaseTypeTopicAboutByGdvViewHolder extends RecyclerView.ViewHolder {
    private DisableScrollGridView gridView;
    private View mLine;
    private View mLine1;
    private View mLine2;
    private View mLine3;

    public BaseTypeTopicAboutByGdvViewHolder(View itemView) {
        super(itemView);
        gridView = (DisableScrollGridView) itemView.findViewById(R.id.gdv);
        mLine = itemView.findViewById(R.id.line);
        mLine1 = itemView.findViewById(R.id.line1);
        mLine2 = itemView.findViewById(R.id.line2);
        mLine3 = itemView.findViewById(R.id.line3);
    }

    public static BaseTypeTopicAboutByGdvViewHolder getInstance(Context context) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.base_about_gdv_template, null);
        return new BaseTypeTopicAboutByGdvViewHolder(itemView);
    }

    public void onBindViewHolder(NewsGroup newsGroup, Context context) {
        initStyle(itemView);
        // A new adapter per bind means the grid never keeps an adapter from a previous group.
        AboutAdapter aboutAdapter = new AboutAdapter(context);
        aboutAdapter.setGroup(newsGroup);
        gridView.setNumColumns(2);
        gridView.setHorizontalSpacing(DeviceParameter.dip2px(context, 10));
        gridView.setAdapter(aboutAdapter);
        // The cast requires mLine2's parent to be a RelativeLayout; with any other parent it
        // throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLine2.getLayoutParams();
        layoutParams.width = DeviceParameter.dip2px(context, 10);
        mLine2.setLayoutParams(layoutParams);
        // group_data must be non-null. A count of 0 counts as even.
        int groupSize = newsGroup.getGroup_data().size();
        // Even counts show both line1 and line3. Odd counts show line1 and hide line3, so 4 items
        // show line3 and 5 items hide it.
        if (groupSize % 2 == 0) {
            mLine1.setVisibility(View.VISIBLE);
            mLine3.setVisibility(View.VISIBLE);
        } else if (groupSize % 2 == 1) {
            mLine1.setVisibility(View.VISIBLE);
            mLine3.setVisibility(View.GONE);
        }

    }

    /**
     * mLine2 gets the same solid color as the item background, while the other lines use
     * StyleManager's divider style.
     */
    private void initStyle(View convertView) {
        StyleManager.getInstance().setItemDividLine(mLine);
        StyleManager.getInstance().setItemDividLine(mLine1);
        StyleManager.getInstance().setItemDividLine(mLine3);
        if (StyleManager.getInstance().isNightMode()) {
            mLine2.setBackgroundColor(Color.parseColor("#3e4d60"));
            convertView.setBackgroundColor(Color.parseColor("#3e4d60"));
        } else {
            mLine2.setBackgroundColor(Color.parseColor("#f6f6f6"));
            convertView.setBackgroundColor(Color.parseColor("#f6f6f6"));
        }

    }
}
