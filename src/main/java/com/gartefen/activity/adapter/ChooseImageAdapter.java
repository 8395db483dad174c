/*
 * Backs a grid of picked images that ends with an add cell until a maximum count is reached.
 * getItemCount adds one extra cell while fewer than max images are held. onBindViewHolder turns
 * the cell at index list.size() into the add button and every other cell into an image with a
 * delete mark. Each tap goes to one listener with the tapped view, the image path or -1 for the
 * add cell, and the position. The delete mark and the image send the same arguments, so the
 * listener tells them apart by the view.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartefen.activity.R;
import com.gartefen.activity.listener.MyMutiOnitemClickListenerWithPosition;

import java.util.ArrayList;
import java.util.List;

public class ChooseImageAdapter extends RecyclerView.Adapter<ChooseImageAdapter.ViewHolder> {


    private Context context;
    private List<String> list;
    /**
     * Maximum number of images; it stays 0 until setMax is called, and while it is 0 no add cell
     * is shown.
     */
    private int max;
    private MyMutiOnitemClickListenerWithPosition myOnitemClickListener;
    private String LOG_TAG = "ChooseImageAdapter";
    /**
     * Position of the image last tapped, written by the image click handlers.
     */
    private int currnetIndex = 0;

    public ChooseImageAdapter(Context context, MyMutiOnitemClickListenerWithPosition myOnitemClickListener) {
        this.myOnitemClickListener = myOnitemClickListener;
        this.context = context;
        list = new ArrayList<String>();
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setData(List<String> data) {
        // Keeps the caller's list object itself rather than a copy, so later changes to that list
        // show up on the next refresh.
        this.list = data;
        notifyDataSetChanged();
    }

    /**
     * 设置Item点击监听
     */
    public void setMyOnitemClickListener(MyMutiOnitemClickListenerWithPosition myOnitemClickListener) {
        this.myOnitemClickListener = myOnitemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.choose_image_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        //清除缓存icon
        viewHolder.icon.setImageDrawable(new ColorDrawable(0));
        viewHolder.icon.setBackgroundDrawable(new ColorDrawable(0));
        // With fewer than max images the last position (index list.size()) is the add button;
        // other positions show the selected images.
        if (list.size() < max) {
            //判断是否到达最大选择，否则添加更多的Item
            if (position == list.size()) {
                viewHolder.icon.setBackgroundResource(R.drawable.add_image);
                viewHolder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                viewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add cell passes -1 where image cells pass their path, which lets the
                        // listener tell an add tap from an image tap.
                        myOnitemClickListener.onItemClick(v, -1, position);
                    }
                });
                viewHolder.closeIv.setVisibility(View.GONE);//隐藏叉号
            } else {
                viewHolder.closeIv.setVisibility(View.VISIBLE);
                viewHolder.closeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myOnitemClickListener.onItemClick(view, list.get(position), position);
                    }
                });
                viewHolder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage(list.get(position).contains("http://") ? list.get(position) : "file://" + list.get(position), viewHolder.icon);
                viewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currnetIndex = position;
                        myOnitemClickListener.onItemClick(v, list.get(position), position);
                    }
                });

            }
        } else if (list.size() == max) {
            // At the limit there is no add cell, so every position is an image with a delete mark.
            viewHolder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.closeIv.setVisibility(View.VISIBLE);
            viewHolder.closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myOnitemClickListener.onItemClick(view, list.get(position), position);
                }
            });
            if(!list.get(position).contains("http://")) {
                ImageLoader.getInstance().displayImage("file://" + list.get(position), viewHolder.icon);
            }else{
                ImageLoader.getInstance().displayImage(list.get(position), viewHolder.icon);
            }
            viewHolder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currnetIndex = position;
                    myOnitemClickListener.onItemClick(v, list.get(position), position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // With max 9, three images give four cells (the fourth is the add button) and nine images
        // give nine cells; a null list gives 0.
        return list == null ? 0 : list.size() < max ? list.size() + 1 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        ImageView closeIv;
        View layout;
        public ViewHolder(View view) {
            super(view);
            icon = (ImageView)view.findViewById(R.id.act_choose_ok_item_pic);
            closeIv = (ImageView)view.findViewById(R.id.act_choose_ok_item_delete);
            layout = view.findViewById(R.id.act_choose_ok_item_layout);
        }
    }
}
