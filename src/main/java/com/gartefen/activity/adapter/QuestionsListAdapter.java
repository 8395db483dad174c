/*
 * Lists Ask entries in a ListView, reusing rows through a ViewHolder stored as the view's tag.
 * getView inflates a day or night layout for a new row and fills in the title, a formatted
 * question time and, for leader lists, a reply-state badge. setData swaps the list reference
 * without notifying observers.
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
import com.gartefen.entry.Ask;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.TimeUtils;

import java.util.ArrayList;

/**
 * 咨询列表adapter
 *
 */

public class QuestionsListAdapter extends BaseAdapter {
	private ArrayList<Ask> list;

	private LayoutInflater inflater;
	/**
	 * Set once at construction; only when true can the feedback badge appear.
	 */
	private boolean isLeader;

	public QuestionsListAdapter(Context mContext, boolean isLeader) {
		this.isLeader = isLeader;
		inflater = LayoutInflater.from(mContext);
		list = new ArrayList<Ask>();

	}

	public void setData(ArrayList<Ask> answers) {
		list = answers;
	}
	
	public ArrayList<Ask> getData() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Ask mAsk = list.get(position);
		// A null entry leaves convertView untouched and returns it exactly as passed in.
		if (mAsk != null) {
			ViewHolder holder;
			if (convertView == null) {
				// Night mode is checked only when a row is inflated, so a recycled row keeps the
				// layout it was created with.
				if (StyleManager.getInstance().isNightMode()) {
					convertView = inflater.inflate(
							R.layout.list_item_questions_night, null);
				} else {
					convertView = inflater.inflate(
							R.layout.list_item_questions, null);
				}

				holder = new ViewHolder();

				holder.feedbackState = (TextView) convertView
						.findViewById(R.id.feedback_state);
				holder.title = (TextView) convertView
						.findViewById(R.id.ask_title);
				holder.time = (TextView) convertView.findViewById(R.id.ask_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.title.setText(mAsk.getTitle());// 标题
			String t = mAsk.getQuestionTime();
			String date = "";
			if (CheckUtils.isNoEmptyStr(t)) {
				try {
					// The time string is parsed as a long and divided by 1000 before formatting,
					// e.g. "1500000000000" becomes 1500000000; a parse failure leaves the date
					// empty.
					date = TimeUtils.getFormatNumTime(Long.parseLong(t) / 1000);
				} catch (Exception e) {

				}
			}

			holder.time.setText(date);// 提问时间

			String state = mAsk.getStatus();
			// Status "3" shows the official-reply label with the y drawable; any other non-empty
			// status shows the not-replied label with the n drawable.
			if (!TextUtils.isEmpty(state) && isLeader) {// 领导问政 才显示领导反馈状态
				holder.feedbackState.setVisibility(View.VISIBLE);

				if (StyleManager.getInstance().isNightMode()) {
					if (state.equals("3")) {
						holder.feedbackState.setText("官方回复");
						holder.feedbackState
								.setBackgroundResource(R.drawable.feedbackstate_y_night);
					}else{
						holder.feedbackState.setText("未回复");
						holder.feedbackState
								.setBackgroundResource(R.drawable.feedbackstate_n_night);	
					}
				} else {
					if (state.equals("3")) {
						holder.feedbackState.setText("官方回复");
						holder.feedbackState
								.setBackgroundResource(R.drawable.feedbackstate_y);
					}else{
						holder.feedbackState.setText("未回复");
						holder.feedbackState
								.setBackgroundResource(R.drawable.feedbackstate_n);
					}
				}
			} else {
				// Hidden explicitly so that a recycled row does not keep a badge from an earlier
				// entry.
				holder.feedbackState.setVisibility(View.GONE);
			}

		}
		return convertView;
	}


	class ViewHolder {
		public TextView title;// 标题
		public TextView feedbackState;//领导反馈状态
		public TextView time;//时间
	}


}
