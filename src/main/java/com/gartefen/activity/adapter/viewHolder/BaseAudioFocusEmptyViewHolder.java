/*
 * Supplies a RecyclerView holder for the empty audio layout. getInstance inflates that layout and
 * wraps it, and onBindViewHolder binds nothing.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.gartefen.activity.R;
import com.gartefen.entry.NewsGroup;

public class BaseAudioFocusEmptyViewHolder extends RecyclerView.ViewHolder {
    public BaseAudioFocusEmptyViewHolder(View itemView) {
        super(itemView);
    }

    public static BaseAudioFocusEmptyViewHolder  getInstance(Context context){
        // With a null root, the layout's parent-dependent layout attributes are not applied to the
        // inflated view.
        View policyCardView= LayoutInflater.from(context).inflate(R.layout.empty_audio_layout,null);

        return new BaseAudioFocusEmptyViewHolder(policyCardView);
    }

    public void onBindViewHolder(NewsGroup newsGroup,Context mContext){

    }


}
