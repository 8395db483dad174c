/*
 * Binds the first item of a news group into a text-only Olympic card: two single-digit views for
 * the gold-medal count, the edition date, the countdown and the short title, plus a row click that
 * opens the item. The background style is applied on every bind, before the data is checked.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.StyleManager;

/**
 * 奥运
 */
public class BaseOlympicViewHolder extends RecyclerView.ViewHolder {

    private TextView text1;   //奖牌榜第一个概述
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text5;

    public BaseOlympicViewHolder(View itemView) {
        super(itemView);
        text1 = (TextView) itemView.findViewById(R.id.olympic_text1);
        text2 = (TextView) itemView.findViewById(R.id.olympic_text2);
        text3 = (TextView) itemView.findViewById(R.id.olympic_text3);
        text4 = (TextView) itemView.findViewById(R.id.olympic_text4);
        text5 = (TextView) itemView.findViewById(R.id.olympic_text5);
    }

    public static BaseOlympicViewHolder newInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.template_base_type_olympic, null);
        BaseOlympicViewHolder holder = new BaseOlympicViewHolder(view);
        return holder;
    }

    public void onBindViewHolder(NewsGroup group, Context context) {
        // Styling runs first, so even a null or empty group gets the current item background.
        initStyle(itemView);
        // Without a first item, the texts and click listener from the previous bind stay in place.
        if (group != null && group.getGroup_data() != null && group.getGroup_data().size() > 0) {
            GroupData groupData = group.getGroup_data().get(0);
            String title = groupData.getShort_title();
            String tvDateTime = groupData.getCurrent_date();   //第几届
            String tvDistanceTimes = groupData.getDistance_time();  //倒数第几天
            String goldMedalNumber = groupData.getGold_medal();
            // An empty or null count gives 0 and 0. A count of three or more characters sets
            // neither digit view.
            if (!TextUtils.isEmpty(goldMedalNumber)) {
                if (goldMedalNumber.length() == 1) {   //如果得金牌数目后传过来的是一个字符串，那么默认就在十位添加个0。比如： 9
                    text1.setText("0");
                    text2.setText(goldMedalNumber);
                } else if (goldMedalNumber.length() == 2) {    //如果得金牌数目后传过来的是两个字符，就拆开来添加。 比如： "02"     或者  "26"
                    text1.setText("" + goldMedalNumber.charAt(0));
                    text2.setText("" + goldMedalNumber.charAt(1));
                }
            } else {
                text1.setText("0");
                text2.setText("0");
            }
            // A null date becomes the text "null" through string concatenation.
            text3.setText(tvDateTime + " 奥运第");
            text4.setText(tvDistanceTimes);
            text5.setText(title);
            itemView.setOnClickListener(new NewsListItemClickListener(context, groupData));
        }
    }

    /**
     * Static because it touches only the view passed in, not any holder field.
     */
    private static void initStyle(View convertView) {
        StyleManager.getInstance().setItemBackground(convertView);
    }
}
