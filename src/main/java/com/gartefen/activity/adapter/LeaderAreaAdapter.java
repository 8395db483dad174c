/*
 * Lists area officers by name in a RecyclerView, highlights at most one of them, and reports taps
 * with the tapped bean through MyMutiOnitemClickListener. notifyData replaces the list and
 * ChangeTextViewColor picks the highlighted row by matching names against a string. update clears
 * the highlight. Each of these calls redraws every row, and bind compares the row position with
 * index to choose the color.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.bean.questionGovernment.AskGetLeaderBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LeaderAreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private MyMutiOnitemClickListener onitemClickListener;
	private List<AskGetLeaderBean.DataBean.AreaOfficersBean> leaderList;
	/**
	 * Holds the position of the highlighted row, or -1 for none. notifyData leaves it unchanged,
	 * so after a list swap it marks whichever officer now sits at that position.
	 */
	private int index=-1;

	public LeaderAreaAdapter(Context context,MyMutiOnitemClickListener onitemClickListener) {
		this.context = context;
		leaderList = new ArrayList<>();
		this.onitemClickListener = onitemClickListener;
	}

	/**
	 * The list is kept by reference. If it is null, getItemCount reports zero rows.
	 */
	public void notifyData(List<AskGetLeaderBean.DataBean.AreaOfficersBean> leaderList){

		this.leaderList = leaderList;
		notifyDataSetChanged();
	}


	public void update() {
		index = -1;
		notifyDataSetChanged();
	}

	public void ChangeTextViewColor(String name) {

		// Every row is checked, so the last match wins. For example, with the list [A, AB] and the
		// text "AB", both names match and index ends at 1. If nothing matches, index keeps its
		// earlier value.
		for (int i = 0; i < leaderList.size(); i++) {

			AskGetLeaderBean.DataBean.AreaOfficersBean proOfficers = leaderList.get(i);
			if (name.contains(proOfficers.getName())) {
				index = i;
			}

		}


		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View inflate = LayoutInflater.from(context).inflate(R.layout.item_leader_listview, parent, false);
		return new LeaderViewHolder(inflate);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		LeaderViewHolder viewHolder= (LeaderViewHolder) holder;

		viewHolder.update(position);

	}

	@Override
	public int getItemCount() {
		return leaderList == null ? 0 : leaderList.size();
	}


	private class LeaderViewHolder extends RecyclerView.ViewHolder {
		View itemView;
		TextView textView;

		public LeaderViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			textView = (TextView) itemView.findViewById(R.id.tv_leader);

		}

		public void update(final int position) {
			// Each bind sets a new click listener holding this row's bean, so a reused view never
			// reports the officer it showed before.
			final AskGetLeaderBean.DataBean.AreaOfficersBean proOfficers = leaderList.get(position);
			textView.setText(proOfficers.getName());
			//选中项高亮显示
			if (index == position) {
				// Only the row whose position equals index gets the highlight color. Every other
				// row is reset to the normal color, which also clears any stale tint on reused
				// views.
				textView.setTextColor(context.getResources().getColor(R.color.dialog_cancel));
			} else {
				textView.setTextColor(context.getResources().getColor(R.color.leader_text_color));
			}


			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onitemClickListener.onItemClick(view, proOfficers);
				}
			});


		}

	}

}
