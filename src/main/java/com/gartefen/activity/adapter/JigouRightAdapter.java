/*
 * Shows organizations as JigouRightBean rows with a logo, a name and a follow button, and sends
 * every user action to the owning JigoutuijianFragment. updateData swaps in the list and bind
 * fills each row. The follow button acts on is_attention ("0" or "1") together with
 * fragments.isUserLogin(). A logged-in user is sent to isPush or enddialog; otherwise NewLoginAct
 * opens with an "item" extra naming the attempted action. A tap on the whole row calls
 * setToDingYue with the item id and position.
 */
package com.gartefen.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.activity.NewLoginAct;
import com.gartefen.activity.bean.JigouRightBean;
import com.gartefen.activity.fragment.JigoutuijianFragment;
import com.gartefen.activity.utills.ImageShowUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class JigouRightAdapter extends RecyclerView.Adapter<JigouRightAdapter.jigou_right_Item_ViewHolder> {

	private Context context;
	/**
	 * This fragment answers the login check and receives the follow, unfollow-prompt and row-tap
	 * calls. It must be set before any row is clicked.
	 */
	private JigoutuijianFragment fragments;
	private ArrayList<JigouRightBean> mData = new ArrayList<>();

	public JigouRightAdapter(Activity mcontext,JigoutuijianFragment fragment) {
		this.context = mcontext;
		this.fragments = fragment;
	}


	/**
	 * A null argument keeps the current rows. Any other list replaces mData by reference and
	 * redraws every row.
	 */
	public void updateData(ArrayList<JigouRightBean> data) {
		if (data != null) {
			this.mData = data;
			notifyDataSetChanged();
		}
	}

	@Override
	public jigou_right_Item_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_jigou_right, parent, false);
		return new jigou_right_Item_ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(jigou_right_Item_ViewHolder holder, final int position) {
		holder.bind(position);

	}


	@Override
	public int getItemCount() {
		return mData.size();
	}

	public class jigou_right_Item_ViewHolder extends RecyclerView.ViewHolder {
		public View itemView;
		public ImageView item_jigou_right_img;
		public TextView item_jigou_right_title, item_jigou_right_dingyue;

		public jigou_right_Item_ViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			item_jigou_right_img = (ImageView) itemView.findViewById(R.id.item_jigou_right_img);
			item_jigou_right_title = (TextView) itemView.findViewById(R.id.item_jigou_right_title);
			item_jigou_right_dingyue = (TextView) itemView.findViewById(R.id.item_jigou_right_dingyue);
		}


		private void bind(final int pos) {
			final JigouRightBean data = mData.get(pos);
			// The logo loads only for a non-empty URL. For an empty or null one, the reused
			// ImageView keeps the image it showed last.
			if (data.getLogo() != null && !data.getLogo().equals("")) {
				ImageShowUtils.imageShow(data.getLogo(), item_jigou_right_img);
			}

			if (data != null) {
				item_jigou_right_title.setText(data.getName());
				// An is_attention value other than "0" or "1" changes neither the button text nor
				// its color, so both stay as the reused view last had them.
				if (data.getIs_attention().equals("0")) {
					item_jigou_right_dingyue.setText("关注");
					item_jigou_right_dingyue.setTextColor(ContextCompat.getColor(context, R.color.people_daily_DF0A20_E96660));
				} else if (data.getIs_attention().equals("1")) {
					item_jigou_right_dingyue.setText("已关注");
					item_jigou_right_dingyue.setTextColor(ContextCompat.getColor(context, R.color.people_daily_9D9D9D_58554F));
				}
			} else {
				item_jigou_right_dingyue.setText("关注");
				item_jigou_right_dingyue.setTextColor(ContextCompat.getColor(context, R.color.people_daily_DF0A20_E96660));
			}


			item_jigou_right_dingyue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The flag is read again from the same bean at click time. Whatever value the
					// bean holds then decides which branch runs, not the value seen at bind time.
					if (data.getIs_attention().equals("0")) {
						if(fragments.isUserLogin()){
							fragments.isPush(pos);
						} else {
							// Only a logged-out follow attempt records this Umeng event. The
							// logged-out unfollow path below sends no event.
							MobclickAgent.onEvent(context, "log_follow_add_gov");
							Intent intent = new Intent(context, NewLoginAct.class);
							intent.putExtra("item","关注");
							context.startActivity(intent);
						}



					} else if (data.getIs_attention().equals("1")) {

						if(fragments.isUserLogin()){
							// The prompt text and the row position are both handed to the
							// fragment, which shows the confirmation for unfollowing.
							fragments.enddialog("确定不再关注?",pos);

						} else {
							Intent intent = new Intent(context, NewLoginAct.class);
							intent.putExtra("item","取消关注");
							context.startActivity(intent);
						}

					}
				}
			});

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// The row tap sends the item id and position whatever the follow state or
					// login status.
					fragments.setToDingYue(data.getId(),pos);
				}
			});
		}
	}


}
