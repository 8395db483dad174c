/*
 * Feeds a RecyclerView list of ZhengwuBean items, where each item's own type value picks one of
 * four row layouts. updateData swaps in a new list and asks for a full rebind. getItemViewType
 * reads the type straight from the bean, so onCreateViewHolder inflates the matching layout and
 * onBindViewHolder casts the holder back by that same type to fill its text views. Both top types
 * share one holder, grid rows show only the title, and normal rows show title, content and time.
 */
package com.gartefen.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.bean.ZhengwuBean;

import java.util.ArrayList;

/**
 * 政务大厅Rec Adapter
 */
public class ZhengwudatingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values are compared directly against ZhengwuBean.getType(), so a bean's type must be
     * one of these four numbers.
     */
    public static final int TYPE_TOP_ONE = 0;
    public static final int TYPE_TOP_TWO = 1;
    public static final int TYPE_GRID = 2;
    public static final int TYPE_NORMAL = 3;


    private Context context;
    /**
     * Starts empty, so getItemCount is 0 until updateData runs; updateData stores the caller's
     * list reference itself.
     */
    private ArrayList<ZhengwuBean> mData = new ArrayList<>();

    public ZhengwudatingAdapter(Activity activity) {
        this.context = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean at this position decides the layout; e.g. a bean whose getType() returns 2 gets
        // the grid row.
        return mData.get(position).getType();
    }

    public void updateData(ArrayList<ZhengwuBean> data) {
        // A null list is ignored and the current rows stay as they are.
        if(data==null)return;
        this.mData=data;
        // Every row is rebound because no finer change details are known.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;


        // Here i is the view type from getItemViewType, not a list position.
        switch (i) {
            case TYPE_TOP_ONE:
                itemView
                        = LayoutInflater.from(context).inflate(R.layout.item_zhengwudating_top_one,
                        viewGroup,
                        false);

                viewHolder = new one_ViewHolder(itemView);
                break;
            case TYPE_TOP_TWO:
                itemView
                        = LayoutInflater.from(context).
                        inflate(R.layout.item_zhengwudating_top_two,
                                viewGroup,
                                false);

                // The top-two layout also goes through one_ViewHolder, so it must contain views
                // with the top-one title and origin ids for binding to find them.
                viewHolder = new one_ViewHolder(itemView);
                break;
            case TYPE_GRID:
                itemView = LayoutInflater.from(context).
                        inflate(R.layout.item_zhengwudating_grid,
                                viewGroup,
                                false);
                viewHolder = new grid_ViewHolder(itemView);

                break;
            case TYPE_NORMAL:
                itemView
                        = LayoutInflater.from(context).
                        inflate(R.layout.item_zhengwudating,
                                viewGroup,
                                false);
                viewHolder = new normal_ViewHolder(itemView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // The type is read again from the bean so each cast below matches the holder class
        // onCreateViewHolder built for that same type.
        int type = getItemViewType(i);
        switch (type) {
            case TYPE_TOP_ONE:
                one_ViewHolder oHolder = (one_ViewHolder) viewHolder;
                oHolder.title.setText(mData.get(i).getTitle());
                oHolder.origin.setText(mData.get(i).getContent());
                break;
            case TYPE_TOP_TWO:
                one_ViewHolder tHolder = (one_ViewHolder) viewHolder;
                tHolder.title.setText(mData.get(i).getTitle());
                tHolder.origin.setText(mData.get(i).getContent());
                break;
            case TYPE_GRID:
                grid_ViewHolder gHolder = (grid_ViewHolder) viewHolder;
                gHolder.text.setText(mData.get(i).getTitle());
                break;
            case TYPE_NORMAL:
                normal_ViewHolder nHolder = (normal_ViewHolder) viewHolder;
                nHolder.item_title.setText(mData.get(i).getTitle());
                nHolder.item_content.setText(mData.get(i).getContent());
                nHolder.item_time.setText(mData.get(i).getTime());
                break;
        }

    }

    /**
     * Holder shared by both top row types; binding puts the bean's title in title and its content
     * in origin.
     */
    public class one_ViewHolder extends RecyclerView.ViewHolder {
        public TextView title, origin;

        public one_ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_zhengwudating_top_one_title);
            origin = itemView.findViewById(R.id.item_zhengwudating_top_one_origin);
        }
    }

    public class grid_ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView text;

        public grid_ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.item_zhengwudating_grid_tv);
        }
    }

    /**
     * Holder for normal rows; binding fills only the title, content and time text views.
     */
    public class normal_ViewHolder extends RecyclerView.ViewHolder {
        public TextView item_title, item_content, item_time;
        public ImageView item_img;
        public RelativeLayout item_top, item_bottom;

        public normal_ViewHolder(View itemView) {
            super(itemView);
            item_title = itemView.findViewById(R.id.item_zhengwudating_title);
            item_content = itemView.findViewById(R.id.item_zhengwudating_content);
            item_time = itemView.findViewById(R.id.item_zhengwudating_time);
            item_img = itemView.findViewById(R.id.item_zhengwudating_img);
            item_top = itemView.findViewById(R.id.item_zhengwudating_top);
            item_bottom = itemView.findViewById(R.id.item_zhengwudating_bottom);
        }
    }

}
