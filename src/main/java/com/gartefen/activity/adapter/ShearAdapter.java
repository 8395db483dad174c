/*
 * Shows share targets in a RecyclerView, each row holding a name and an icon taken from a
 * ShearBean. notifyCity replaces the list and redraws it, and update only redraws it. Each bind
 * sets a click listener that hands the row's bean to the listener given at construction.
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
import com.gartefen.activity.bean.ShearBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;

import java.util.List;

public class ShearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ShearBean> nameList;
    private MyMutiOnitemClickListener onitemClickListener;

    public ShearAdapter(Context context,MyMutiOnitemClickListener onitemClickListener){
        this.context =context;
        this.onitemClickListener=onitemClickListener;
    }

    public void update(){
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list reference, so later changes to it are shown on the next refresh.
     */
    public void notifyCity(List<ShearBean> nameList){
        this.nameList =nameList;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.share_adapter_layout, parent, false);
        return new questionHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        questionHolder mHolder= (questionHolder) holder;
        mHolder.update(position);
    }

    @Override
    public int getItemCount() {
        // Reports 0 rows until notifyCity has supplied a list.
        return nameList!=null?nameList.size():0;
    }

    private class questionHolder extends RecyclerView.ViewHolder {

        TextView tv_shear;
        ImageView iv_shear;

        public questionHolder(View itemView) {
            super(itemView);
            tv_shear = (TextView) itemView.findViewById(R.id.tv_shear);
            iv_shear = (ImageView) itemView.findViewById(R.id.iv_shear);

        }

        /**
         * shear_iv is used as a drawable resource id. The click looks up nameList at tap time
         * using the position captured at bind, so it reads whatever that index holds in the list
         * at that moment.
         */
        public void update(final int position){
            ShearBean shearBean = nameList.get(position);
            tv_shear.setText(shearBean.shear_name);
            iv_shear.setImageResource(shearBean.shear_iv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  onitemClickListener.onItemClick(v,nameList.get(position));
                }
            });
        }

    }
}
