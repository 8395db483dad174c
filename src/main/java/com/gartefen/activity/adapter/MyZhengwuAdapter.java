/*
 * Lists MyZhengwuBean items in a RecyclerView, one item_myzhengwu row each, showing the bean's
 * title and a count line.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.bean.MyZhengwuBean;

import java.util.ArrayList;

public class MyZhengwuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<MyZhengwuBean> mData = new ArrayList<>();

    public MyZhengwuAdapter(Context context) {
        this.context = context;
    }

    /**
     * Adopts the given list object itself instead of copying it, so later changes to that list
     * appear on the next refresh; null keeps the current data.
     */
    public void updateData(ArrayList<MyZhengwuBean> data) {
        if (data != null) {
            this.mData = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_myzhengwu, parent, false);
        // Every view type gets the same holder class, which onBindViewHolder relies on when it
        // casts.
        RecyclerView.ViewHolder viewHolder = new normal_ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        normal_ViewHolder normal_viewHolder = (normal_ViewHolder) holder;
        // Only the title comes from the bean; the count text is a fixed string that is identical
        // for every row, and item_img is left as inflated.
        normal_viewHolder.item_origin.setText(mData.get(position).getTitle());
        normal_viewHolder.item_count.setText("订阅量：177万");
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class normal_ViewHolder extends RecyclerView.ViewHolder {
        public ImageView item_img;
        public TextView item_origin;
        public TextView item_count;

        public normal_ViewHolder(View itemView) {
            super(itemView);
            item_img = (ImageView) itemView.findViewById(R.id.item_myzhengwu_img);
            item_origin = (TextView) itemView.findViewById(R.id.item_myzhengwu_origin);
            item_count = (TextView) itemView.findViewById(R.id.item_myzhengwu_count);

        }
    }
}
