/*
 * Title row of the liked-items list with no bound data: newInstance inflates the night or day
 * title layout according to StyleManager's current mode and wraps it, so the holder keeps no
 * fields and needs no binding.
 */
package com.gartefen.activity.adapter.viewHolder.mylove;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.gartefen.activity.R;
import com.gartefen.manager.StyleManager;

public class BaseTypeLoveTitleViewHolder extends RecyclerView.ViewHolder {
    public BaseTypeLoveTitleViewHolder(View itemView) {
        super(itemView);
    }


    public  static BaseTypeLoveTitleViewHolder newInstance(Context context){
        BaseTypeLoveTitleViewHolder holder ;
        View view ;
        if(StyleManager.getInstance().isNightMode()){
            //夜间
            view = LayoutInflater.from(context).inflate(R.layout.template_mylove_title_night, null);

        }else{
            //白天
            view = LayoutInflater.from(context).inflate(R.layout.template_mylove_title, null);
        }
        holder = new BaseTypeLoveTitleViewHolder(view);
        return holder;
    }

}
