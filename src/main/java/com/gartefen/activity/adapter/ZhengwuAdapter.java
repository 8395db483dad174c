/*
 * Displays a list of ZhengwuBean1 entries as rows with a title and a time, using a single view
 * type. The rows come only from updateData, which ignores null, keeps the caller's list object and
 * then redraws.
 */
package com.gartefen.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.bean.ZhengwuBean1;

import java.util.ArrayList;

/**
 * Declared with the raw adapter type, so holders are handled as RecyclerView.ViewHolder and cast
 * back when binding.
 */
public class ZhengwuAdapter extends RecyclerView.Adapter
{
    public class Zhengwu_Item_ViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Hides the base class itemView field but holds the same view.
         */
        public View itemView;
        public TextView item_time;
        public TextView item_title;


        public Zhengwu_Item_ViewHolder(View itemView)
        {
            super(itemView);
            this.itemView = itemView;
            item_time = (TextView) itemView.findViewById(R.id.item_zhengwu_time);
            item_title = (TextView) itemView.findViewById(R.id.item_zhengwu_title);

        }


    }

    private ArrayList<ZhengwuBean1> mData;
    private Context context;


    /**
     * The activity is kept only as a Context for inflating rows.
     */
    public ZhengwuAdapter(Activity activity)
    {
        context = activity;

    }

    public void updateData(ArrayList<ZhengwuBean1> data)
    {
        if (null != data)
        {
            mData = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view  = LayoutInflater.from(context).inflate(R.layout.item_zhengwu, parent, false);
        RecyclerView.ViewHolder viewHolder = new Zhengwu_Item_ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // This cast holds because onCreateViewHolder only ever creates Zhengwu_Item_ViewHolder.
        bind((Zhengwu_Item_ViewHolder) holder, position);
    }

    @Override
    public int getItemCount()
    {
        // no data until updateData has been called
        return mData == null ? 0 : mData.size();
    }


    private void bind(Zhengwu_Item_ViewHolder holder, int pos)
    {

            // pos stays in range as long as mData is only replaced through updateData, because
            // getItemCount is sized from it.
            final ZhengwuBean1 data = mData.get(pos);
            holder.item_title.setText(data.getTitle());
            holder.item_time.setText(data.getTime());


    }

}
