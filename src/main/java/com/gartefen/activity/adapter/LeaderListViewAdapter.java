/*
 * Lists provincial officers by name in a RecyclerView, highlights at most one of them, and reports
 * taps with the tapped bean through MyMutiOnitemClickListener. notifyData swaps the list,
 * ChangeTextViewColor sets index from a name match, and update resets index to -1. Each of these
 * calls redraws all rows, and bind colors a row by comparing its position with index.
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

public class LeaderListViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private MyMutiOnitemClickListener onitemClickListener;
	private List<AskGetLeaderBean.DataBean.ProOfficersBean> leaderList;
	/**
	 * Holds the highlighted row position, or -1 for none. It survives notifyData, so after a new
	 * list it points at whatever officer now occupies that position.
	 */
	private int index=-1;

	public LeaderListViewAdapter(Context context,MyMutiOnitemClickListener onitemClickListener) {
		this.context = context;
		leaderList = new ArrayList<>();
		this.onitemClickListener = onitemClickListener;
	}

	public void notifyData(List<AskGetLeaderBean.DataBean.ProOfficersBean> leaderList){

		// The list is stored by reference. A null list gives zero rows through getItemCount.
		this.leaderList = leaderList;
		notifyDataSetChanged();
	}


	public void update() {
		index = -1;
		notifyDataSetChanged();
	}

	public void ChangeTextViewColor(String name) {

		// All rows are scanned and the last officer whose name occurs in the text wins. For
		// example, [Li, Liu] with the text "Liu" matches both names and sets index to 1. With no
		// match, index is left as it was.
		for (int i = 0; i < leaderList.size(); i++) {

			AskGetLeaderBean.DataBean.ProOfficersBean proOfficers = leaderList.get(i);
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
		return leaderList != null ? leaderList.size() : 0;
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
			// The listener is rebuilt on every bind with this row's bean, so reused views report
			// the officer they currently show.
			final AskGetLeaderBean.DataBean.ProOfficersBean proOfficers = leaderList.get(position);
			textView.setText(proOfficers.getName());
			//选中项高亮显示
			if (index == position) {
				textView.setTextColor(context.getResources().getColor(R.color.dialog_cancel));
			} else {
				textView.setTextColor(context.getResources().getColor(R.color.leader_text_color));
			}


			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The tapped row is tinted at once, before any redraw. Other rows keep their
					// colors until the next notify, so the previously highlighted row can stay
					// highlighted alongside it.
					textView.setTextColor(context.getResources().getColor(R.color.dialog_cancel));
					onitemClickListener.onItemClick(view, proOfficers);
				}
			});


		}

	}

}
