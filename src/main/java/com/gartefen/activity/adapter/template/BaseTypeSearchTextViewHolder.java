/*
 * RecyclerView holder for a plain text search result: title and news date, with a row click that
 * opens the item. Child views are found once in the constructor. Each bind restyles the row for
 * night mode, then fills it only when the group is non-null.
 */
package com.gartefen.activity.adapter.template;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.manager.StyleManager;

/**
 * 无图模板
 */
public class BaseTypeSearchTextViewHolder extends RecyclerView.ViewHolder {

    TextView title;
    TextView date;

	public BaseTypeSearchTextViewHolder(View view){
		super(view);
        title = (TextView) view.findViewById(R.id.title);
        date = (TextView) view.findViewById(R.id.date);
	}

	/**
	 * A null group gets only the style; earlier text and listener stay as they were.
	 */
	public void onBindViewHolder(GroupData group , final Context context){
		initStyle(itemView);
		if (group != null) {
			title.setText(group.getShort_title());
			title.setSingleLine(true);
			title.setEllipsize(TextUtils.TruncateAt.END);
			date.setText(group.getNews_datetime());
			// A new listener is set on each bind, replacing the one a recycled holder carried.
			itemView.setOnClickListener(new NewsListItemClickListener(context, group));
		}
	}
	
	/**
	 * The layout is inflated without a parent view.
	 */
	public static BaseTypeSearchTextViewHolder newInstance(Context context){
		return new BaseTypeSearchTextViewHolder(LayoutInflater.from(context).inflate(R.layout.search_result_item, null));
	}
	
	/**
	 * Chooses the night or day background drawable and the title and date colours from
	 * StyleManager's current mode.
	 */
	private void initStyle(View view){
		StyleManager.getInstance().setItemTitleTextColor(title);
		StyleManager.getInstance().setItemDateTextColor(date);
		if (StyleManager.getInstance().isNightMode())
			view.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.search_res_bg_night));
		else
			view.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.search_res_bg));
	}
	
}
