/*
 * Shows TypeZhengWuBean titles in a RecyclerView and colors each row by its check flag. Taps on a
 * row are passed back as a position through the mOnItemClick callback. The caller registers the
 * callback with setListener and supplies rows through updateData. Each bind reads mData at the
 * bound position, so the rows and getItemCount always come from the same list.
 */
package com.gartefen.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.bean.TypeZhengWuBean;

import java.util.ArrayList;

public class JigouLeftAdapter extends RecyclerView.Adapter<JigouLeftAdapter.jigou_left_Item_ViewHolder> {

	/**
	 * Every row click calls this without a null check, so setListener has to run before the user
	 * can tap a row.
	 */
	private mOnItemClick listener;
	private Context context;
	private ArrayList<TypeZhengWuBean> mData = new ArrayList<>();


	public JigouLeftAdapter(Activity mcontext) {
		this.context = mcontext;
	}

	//设置回调接口
	public void setListener(JigouLeftAdapter.mOnItemClick listener) {
		this.listener = listener;
	}


	/**
	 * A null argument is ignored and the current rows stay. Any other list is kept by reference,
	 * so later edits to it show only after another notify.
	 */
	public void updateData(ArrayList<TypeZhengWuBean> data) {
		if (data != null) {
			this.mData = data;
			notifyDataSetChanged();
		}
	}

	@Override
	public jigou_left_Item_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_jigou_left, parent, false);
		return new jigou_left_Item_ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(jigou_left_Item_ViewHolder holder,final int position) {
		// A holder marked non-recyclable is not put back into the RecyclerView pool, so rows
		// scrolled back into view get fresh holders from onCreateViewHolder.
		holder.setIsRecyclable(false);
		holder.bind(position);
	}


	@Override
	public int getItemCount() {
		return mData.size();
	}

	public class jigou_left_Item_ViewHolder extends RecyclerView.ViewHolder {
		public View itemView;
		public TextView item_title;

		public jigou_left_Item_ViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			item_title = (TextView) itemView.findViewById(R.id.item_jigou_left_text);
		}


		private void bind(final int position) {
			final TypeZhengWuBean data = mData.get(position);
			Log.e("bind", "check:" + data.getCheck());
			// The red-toned color marks checked rows and the grey one marks all others. The
			// highlight therefore depends only on the bean flag, not on any adapter state.
			if(data.getCheck()){
				Log.e("bind", "check:true");
				item_title.setTextColor(ContextCompat.getColor(context, R.color.people_daily_DF0A20_E96660));
			}else{
				Log.e("bind", "check:false");
				item_title.setTextColor(ContextCompat.getColor(context, R.color.people_daily_717171_5A5A5A));
			}


			item_title.setText(data.getTitle());

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The position is captured when the row is bound. If rows shift without a
					// rebind, the callback still reports the index from that bind.
					listener.OnItemClick(position);
				}
			});
		}
	}


	public interface mOnItemClick {
		void OnItemClick(int position);
	}
}
