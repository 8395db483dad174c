/*
 * Shows the first entry's short title in a single TextView, and hides it when there is no entry to
 * show.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;

public class BaseTypeAudioTitle1ViewHolder extends RecyclerView.ViewHolder{
    private TextView title;

    /**
     * Only the title view is looked up; the layout's other views are left untouched.
     */
    public BaseTypeAudioTitle1ViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);

    }

    public static BaseTypeAudioTitle1ViewHolder getInstance(Context context) {
        //initial  view
        View view = LayoutInflater.from(context).inflate(R.layout.base_title_audio1_template, null);
        return new BaseTypeAudioTitle1ViewHolder(view);
    }

    public void onBindViewHolder(NewsGroup newsGroup, final Context context) {
        // Null group, null list or empty list hides the title. Valid data makes it visible again.
        if(null != newsGroup && null != newsGroup.getGroup_data() && newsGroup.getGroup_data().size() > 0){
            final GroupData groupData = newsGroup.getGroup_data().get(0);
            // Only the text and visibility change here; no theme styling is applied.
            title.setText(groupData.getShort_title());
            title.setVisibility(View.VISIBLE);
        }else{
            title.setVisibility(View.GONE);
        }
    }

}
