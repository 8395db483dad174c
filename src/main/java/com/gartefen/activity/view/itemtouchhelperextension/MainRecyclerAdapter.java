/*
 * Shows a list of TrackingListBean.DataBean entries, one list_tracking_item row each, with the
 * title, the summary and a hot icon. Tapping a row's content opens TrackingDetailActivity with the
 * entry's name and id as extras. Tapping item_do_tarcked hands the view and the entry to the
 * MyMutiOnitemClickListener. setDatas fills the adapter's own list without refreshing. updateData
 * adopts the caller's list and refreshes through the RecyclerView given to setRecyclerView, so
 * that setter must be called first for updateData to redraw.
 */
package com.gartefen.activity.view.itemtouchhelperextension;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.activity.TrackingDetailActivity;
import com.gartefen.activity.bean.TrackingListBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MainRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context mContext;
	private List<TrackingListBean.DataBean> mDatas = new ArrayList<>();
	private MyMutiOnitemClickListener onitemClickListener;
	/**
	 * Only mNotify reads this; while it is still null, refreshes are skipped.
	 */
	private RecyclerView recyclerView;

	public void setRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	public MainRecyclerAdapter(Context ctx, MyMutiOnitemClickListener onitemClickListener) {
		this.mContext = ctx;
		this.onitemClickListener = onitemClickListener;
	}

	/**
	 * Copies the elements into the adapter's own list and does not notify, so the caller must
	 * trigger a redraw; a null list throws from addAll.
	 */
	public void setDatas(List<TrackingListBean.DataBean> list) {
		mDatas.clear();
		mDatas.addAll(list);
	}

	public void updateData(List<TrackingListBean.DataBean> list) {
		// Keeps the caller's list object itself, so later edits to that list show up here after
		// the next notify.
		mDatas = list;
		mNotify();
	}

	public void mNotify() {
		if (recyclerView != null) {
			recyclerView.getAdapter().notifyDataSetChanged();
		}
	}

	private LayoutInflater getLayoutInflater() {
		return LayoutInflater.from(mContext);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view = getLayoutInflater().inflate(R.layout.list_tracking_item, parent, false);
		return new ItemBaseViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

		ItemBaseViewHolder baseViewHolder = (ItemBaseViewHolder) holder;
		baseViewHolder.bind(mDatas.get(position));
		baseViewHolder.mViewContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, TrackingDetailActivity.class);
				// Reads the holder's adapter position at tap time, so the extras match the row as
				// it stands after inserts or removals.
				intent.putExtra("title", mDatas.get(holder.getAdapterPosition()).getName());
				intent.putExtra("id", mDatas.get(holder.getAdapterPosition()).getId());
				mContext.startActivity(intent);
			}
		});

		baseViewHolder.item_do_tarcked.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onitemClickListener.onItemClick(view, mDatas.get(position));
			}
		});
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	class ItemBaseViewHolder extends RecyclerView.ViewHolder {
		TextView mTextTitle;
		TextView mTextIndex;
		TextView item_do_tarcked;
		ImageView item_tracking_hot;

		View mViewContent;

		public ItemBaseViewHolder(View itemView) {
			super(itemView);
			item_tracking_hot = itemView.findViewById(R.id.item_tracking_hot);
			item_do_tarcked = itemView.findViewById(R.id.item_do_tarcked);
			mTextTitle = itemView.findViewById(R.id.track_list_item_title);
			mTextIndex = itemView.findViewById(R.id.item_tracking_text);
			mViewContent = itemView.findViewById(R.id.view_list_main_content);
		}

		public void bind(TrackingListBean.DataBean testModel) {
			mTextTitle.setText(testModel.getName());
			mTextIndex.setText(testModel.getSummary());
			// Only the exact string "1" shows the hot icon; both branches set visibility because a
			// recycled holder keeps the previous row's state.
			if (testModel.getIsred().equals("1")) {
				item_tracking_hot.setVisibility(View.VISIBLE);
			} else {
				item_tracking_hot.setVisibility(View.GONE);
			}

		}
	}
}
