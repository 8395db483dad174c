/*
 * Shows the first entry's short title as a section header with a colored bar. The header is hidden
 * when there is no data. The day or night red is applied to both the title and the bar on every
 * bind.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.StyleManager;

public class BaseTypeAudioTitle2ViewHolder extends RecyclerView.ViewHolder{
    private TextView title;
    private View iv_1;

    public BaseTypeAudioTitle2ViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);
        // iv_1 is kept as a plain View because only its background color is set.
        iv_1 = itemView.findViewById(R.id.iv_1);

    }

    public static BaseTypeAudioTitle2ViewHolder getInstance(Context context) {
        //initial  view
        View view = LayoutInflater.from(context).inflate(R.layout.base_title_audio2_template, null);
        return new BaseTypeAudioTitle2ViewHolder(view);
    }

    public void onBindViewHolder(NewsGroup newsGroup, final Context context) {
        // Styling runs before the data check, so the theme is applied even when the title ends up
        // hidden.
        initStyle(itemView);
        // Same guard as the title-only template; a title hidden by an empty group is
        // shown again when a later rebind has data.
        if(null != newsGroup && null != newsGroup.getGroup_data() && newsGroup.getGroup_data().size() > 0){
            final GroupData groupData = newsGroup.getGroup_data().get(0);
            title.setVisibility(View.VISIBLE);
            title.setText(groupData.getShort_title());
        }else{
            title.setVisibility(View.GONE);
        }
    }

    /**
     * The title text and the iv_1 bar share one red, taken from the night or day color resource.
     */
    private void initStyle(View convertView){
        StyleManager.getInstance().setItemBackground(convertView, 11);
        if(StyleManager.getInstance().isNightMode()){
            title.setTextColor(App.getInstance().getResources().getColor(R.color.night_bg_red));
            iv_1.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_bg_red));
        }else{
            title.setTextColor(App.getInstance().getResources().getColor(R.color.bg_red));
            iv_1.setBackgroundColor(App.getInstance().getResources().getColor(R.color.bg_red));
        }
        // The row is marked disabled, so it does not take the pressed or enabled state that
        // clickable rows show.
        convertView.setEnabled(false);
    }
}
