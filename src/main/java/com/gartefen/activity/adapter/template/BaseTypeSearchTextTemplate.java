/*
 * Builds or reuses a plain text search-result row showing a title and the news date. Reuse depends
 * on the view's tag holding this template's holder. Tapping the row opens the item through
 * NewsListItemClickListener.
 */
package com.gartefen.activity.adapter.template;

import android.content.Context;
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
public class BaseTypeSearchTextTemplate {

	public static final String COMMENT = "comment";

	/**
	 * A null or foreign-tagged view is inflated again from search_result_item.
	 */
	public static View getView(View view, GroupData group, LayoutInflater inflater, Context context) {

		ViewHolder mHolder;
		if (view == null) {
			mHolder = new ViewHolder();
			view = inflater.inflate(R.layout.search_result_item, null);
			initView(mHolder, view);
		} else {
			Object object = view.getTag();
			if (object instanceof ViewHolder) {
				mHolder = (ViewHolder) object;
			} else {
				mHolder = new ViewHolder();
				view = inflater.inflate(R.layout.search_result_item, null);
				initView(mHolder, view);
			}
		}
		
		initStyle(mHolder, view);
		// With a null group only the style is applied; text and click listener are not touched.
		if (group != null) {
			mHolder.title.setText(group.getShort_title());
			// Single-line ellipsizing is set on each bind here, not once in initView.
			mHolder.title.setSingleLine(true);
			mHolder.title.setEllipsize(TextUtils.TruncateAt.END);
			// The date string is shown as the group provides it, with no formatting.
			mHolder.date.setText(group.getNews_datetime());
			view.setOnClickListener(new NewsListItemClickListener(context, group));
		}
		return view;
	}
	
	private static void initStyle(ViewHolder mHolder,View view){
		StyleManager.getInstance().setItemTitleTextColor(mHolder.title);
		StyleManager.getInstance().setItemDateTextColor(mHolder.date);
		if (StyleManager.getInstance().isNightMode())
			view.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.search_res_bg_night));
		else
			view.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.search_res_bg));
	}

	/**
	 * Caches the two text views and stores the holder as the tag for later reuse checks.
	 */
	private static void initView(ViewHolder mHolder, View view) {
		mHolder.title = (TextView) view.findViewById(R.id.title);
		mHolder.date = (TextView) view.findViewById(R.id.date);
		view.setTag(mHolder);

	}

	static class ViewHolder {
		TextView title;
		TextView date;
	}
	
}
