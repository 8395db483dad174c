/*
 * Shows a list of AskGovernment entries as city rows grouped by first letter. getView inflates a
 * day or night row and sets the name. It shows a letter header only where an item's first
 * character differs from the previous item's; otherwise it shows a divider line.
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
import com.gartefen.entry.AskGovernment;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;

import java.util.ArrayList;

/**
 * 城市列表item的数据适配器
 */

public class CityAdapter extends BaseAdapter {
	private Context context;

	private ArrayList<AskGovernment> modes;

	/**
	 * Starts with an empty list, so getCount is 0 until setData is called.
	 */
	public CityAdapter(Context context) {
		this.context = context;
		modes = new ArrayList<AskGovernment>();
	}

	/**
	 * Keeps the given list by reference, without copying it and without sending a change
	 * notification.
	 */
	public void setData(ArrayList<AskGovernment> mode) {
		this.modes = mode;
	}

	@Override
	public int getCount() {
		return this.modes.size();
	}

	@Override
	public Object getItem(int position) {
		return this.modes.get(position);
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
            if (StyleManager.getInstance().isNightMode()){
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.alphalistview_item_night, null);
            }else{
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.alphalistview_item, null);
            }
			holder.fistAlphaTextView = (TextView) convertView
					.findViewById(R.id.tai_first_alpha);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.tai_name);
			holder.line = convertView.findViewById(R.id.tai_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AskGovernment cityInfo = modes.get(position);

		if (cityInfo != null) {
			String name = cityInfo.getName();
			if (!TextUtils.isEmpty(name))
				holder.nameTextView.setText(name);

			// Only the first character of getFirstChar is used, upper-cased, so "bj" and "B" fall
			// into the same group "B".
			String currentAlpha = cityInfo.getFirstChar().substring(0, 1)
					.toUpperCase();
			AskGovernment previewInfo = null;
			// The header decision compares with position - 1. At position 0, previewStr stays "",
			// so the first row always gets a header. For example, a previous "A" and a current "B"
			// give a header "B" with the line hidden, while two consecutive "B" rows show the line
			// instead.
			if ((position - 1) >= 0)
				previewInfo = modes.get(position - 1);
			String previewStr = "";
			if (previewInfo != null)
				previewStr = previewInfo.getFirstChar().substring(0, 1)
						.toUpperCase();
			if (!previewStr.equals(currentAlpha)) {
				holder.fistAlphaTextView.setVisibility(View.VISIBLE);
				holder.line.setVisibility(View.GONE);
				// For this one special first character, the header shows the character with a
				// fixed suffix appended instead of the bare character.
				if (!CheckUtils.isEmptyStr(currentAlpha) && currentAlpha.equals("热")) {
					holder.fistAlphaTextView.setText(currentAlpha+"门城市");
				}else
					holder.fistAlphaTextView.setText(currentAlpha);
			} else {
				holder.fistAlphaTextView.setVisibility(View.GONE);
				holder.line.setVisibility(View.VISIBLE);
			}

		}

		return convertView;
	}

	class ViewHolder {
		TextView fistAlphaTextView;
		TextView nameTextView;
		View line;
	}

}
