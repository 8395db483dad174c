/*
 * Shows a list of JigouRightBean entries, each with a logo, a name and a follow or followed label,
 * and sends taps back to the owning LocationZengWuFragment. updateData swaps in the whole list and
 * redraws, and bind fills one row from mData at its position. Tapping the label follows, or asks
 * to unfollow, when the fragment reports a logged-in user; otherwise it opens NewLoginAct with the
 * intended action. Tapping the row hands the item's id and position to the fragment.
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
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.gartefen.activity.R;
import com.gartefen.activity.activity.NewLoginAct;
import com.gartefen.activity.bean.JigouRightBean;
import com.gartefen.activity.fragment.LocationZengWuFragment;
import com.gartefen.activity.utills.ImageShowUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class LocationZhengWuRightAdapter extends RecyclerView.Adapter<LocationZhengWuRightAdapter.jigou_right_Item_ViewHolder>{

    /**
     * Starts empty, so getItemCount is 0 before the first updateData; later it is replaced by
     * reference.
     */
    private ArrayList<JigouRightBean> mData = new ArrayList<>();

    private Context context;

    /**
     * Receives the follow, unfollow and row-tap callbacks, and answers whether a user is logged
     * in.
     */
    private LocationZengWuFragment fragments;

    public LocationZhengWuRightAdapter(Activity context,LocationZengWuFragment fragments) {
        super();
        this.context = context;
        this.fragments=fragments;
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the given list becomes the
     * backing list and every row is redrawn.
     */
    public void updateData(ArrayList<JigouRightBean> data) {
        if (data != null) {
            mData = data;
            notifyDataSetChanged();
        }
    }


    @Override
    public jigou_right_Item_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jigou_right, parent, false);
        return new jigou_right_Item_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final jigou_right_Item_ViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class jigou_right_Item_ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;

        public RoundedImageView item_jigou_right_img;
        public TextView item_jigou_right_title;
        public TextView item_jigou_right_dingyue;

        public jigou_right_Item_ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            item_jigou_right_img = (RoundedImageView) itemView.findViewById(R.id.item_jigou_right_img);
            item_jigou_right_title = (TextView) itemView.findViewById(R.id.item_jigou_right_title);
            item_jigou_right_dingyue = (TextView) itemView.findViewById(R.id.item_jigou_right_dingyue);
        }

        /**
         * The label depends on is_attention: "0" shows 关注 (follow) in a red tone and "1" shows 已关注
         * (followed) in grey. Any other value leaves the label as the reused view last had it.
         */
        private void bind(final int pos) {
            final JigouRightBean data = mData.get(pos);
            // The logo is loaded only when it is non-empty; otherwise the image view keeps what it
            // last showed.
            if(data.getLogo()!=null && !data.getLogo().equals("")) {
                ImageShowUtils.imageShow(data.getLogo(), item_jigou_right_img);
            }
            if(data != null) {
                item_jigou_right_title.setText(data.getName());
                if(data.getIs_attention().equals("0")) {
                    item_jigou_right_dingyue.setText("关注");
                    item_jigou_right_dingyue.setTextColor(ContextCompat.getColor(context,R.color.people_daily_DF0A20_E96660));
                }else if(data.getIs_attention().equals("1")) {
                    item_jigou_right_dingyue.setText("已关注");
                    item_jigou_right_dingyue.setTextColor(ContextCompat.getColor(context,R.color.people_daily_9D9D9D_58554F));
                }
            }

            // pos is captured at bind time, so the callbacks report the position the row had when
            // it was bound.
            item_jigou_right_dingyue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(data.getIs_attention().equals("0")) {

                        // A logged-in user follows through isPush(pos). Anyone else gets an
                        // analytics event and is sent to login, with 关注 passed as the item extra.
                        if(fragments.isUserLogin()){
                            fragments.isPush(pos);
                        }else {
                            MobclickAgent.onEvent(context,"log_follow_add_gov");
                            Intent intent=new Intent(context, NewLoginAct.class);
                            intent.putExtra("item","关注");
                            context.startActivity(intent);
                        }
                    }else if(data.getIs_attention().equals("1")) {
                        // Unfollowing first asks for confirmation through the fragment's dialog,
                        // with the text 确定不再关注? (stop following?).
                        if(fragments.isUserLogin()){
                            fragments.enddialog("确定不再关注?",pos);
                        }else {
                            Intent intent=new Intent(context, NewLoginAct.class);
                            intent.putExtra("item","取消关注");
                            context.startActivity(intent);
                        }
                    }
                }
            });

            // A tap on the whole row passes the id and position to the fragment whatever the login
            // state.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragments.setToDingYue(data.getId(),pos);
                }
            });
        }
    }
}
