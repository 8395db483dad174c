/*
 * Feeds a RecyclerView with one text row per LocationZhengWuBean. Each title is coloured by the
 * bean's check flag, and taps are reported by position to an mOnItemClick listener. updateData
 * swaps in the caller's list and redraws all rows.
 */
package com.gartefen.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.bean.LocationZhengWuBean;

import java.util.ArrayList;

public class LocationZhengWuLeftAdapter extends RecyclerView.Adapter<LocationZhengWuLeftAdapter.jigou_left_Item_ViewHolder> {
    private ArrayList<LocationZhengWuBean> mData = new ArrayList<>();
    private mOnItemClick listener; // item点击事件的监听者
    private Context context;

    public LocationZhengWuLeftAdapter(Activity activity) {
        context = activity;
    }

    public void setListener(mOnItemClick listener) {
        this.listener = listener;
    }

    public void updateData(ArrayList<LocationZhengWuBean> data) {
        if (data != null) {
            // Keeps the caller's list itself rather than a copy, so later changes to it show on
            // the next bind; a null argument keeps the current data.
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
    public void onBindViewHolder(jigou_left_Item_ViewHolder holder, int position) {
        // 绑定数据
        holder.bind(position);
    }

    // 获取item的数量
    @Override
    public int getItemCount() {
        return null == mData ? 0 : mData.size();
    }



    // item点击事件的监听接口
    public interface mOnItemClick {
        void OnItemClick(int position);
    }

    // item的ViewHolder
    public class jigou_left_Item_ViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView item_title;

        public jigou_left_Item_ViewHolder(View itemView) {
            super(itemView);
            item_title = (TextView) itemView.findViewById(R.id.item_jigou_left_text);
            this.itemView = itemView;
        }

        // 数据绑定
        private void bind(final int position) {
            final LocationZhengWuBean data = mData.get(position);
            item_title.setText(data.getTitle());
            // A checked bean gets the highlight colour and any other bean the normal one. Both
            // branches set a colour, so a recycled row never keeps the previous one.
            if (data.getCheck()) {
                item_title.setTextColor(ContextCompat.getColor(context, R.color.people_daily_DF0A20_E96660));
            } else {
                item_title.setTextColor(ContextCompat.getColor(context,R.color.people_daily_000000_736E67));
            }
            // 点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called without a null check, so setListener must run before any row can be
                    // tapped; the position passed is the one captured when the row was bound.
                    listener.OnItemClick(position);

                }
            });
        }
    }
}
