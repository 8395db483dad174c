/*
 * Builds a horizontal row of topic buttons from the Buttons list of the first GroupData, each
 * opening its link through NewsListItemClickListener. The row is rebuilt on every bind. Existing
 * children are removed, then each button gets an inflated view with its title and image, added
 * with zero width and weight 1 so all buttons share the width equally. A divider 1 pixel wide goes
 * between neighbours but not after the last button. btnToGroupData copies only news_link and type
 * into a new GroupData, and that is all the click listener receives.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.entry.Button;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.ImageUtils;

import java.util.List;

public class BaseTypeTopicButtonViewHolder extends RecyclerView.ViewHolder {
    private View mLine;

    public BaseTypeTopicButtonViewHolder(View itemView) {
        super(itemView);
        btn_lay = (LinearLayout) itemView.findViewById(R.id.btn_lay);
        mLine = itemView.findViewById(R.id.line);
    }

    public static BaseTypeTopicButtonViewHolder newInstance(Context context) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.topic_button, null);
        return new BaseTypeTopicButtonViewHolder(itemView);
    }


    private LinearLayout btn_lay;

    public void onBindViewHolder(NewsGroup newsGroup, Context context) {
        initStyle(itemView);
        // This return comes before removeAllViews, so a null or empty group keeps the buttons from
        // the previous binding.
        if (newsGroup == null || newsGroup.getGroup_data() == null || newsGroup.getGroup_data().size() <= 0) {
            return;
        }
        // Without clearing, a recycled row would pile up the buttons of every group it was bound
        // to.
        btn_lay.removeAllViews();
        List<Button> Buttons = newsGroup.getGroup_data().get(0).getButtons();
        if (CheckUtils.isNoEmptyList(Buttons)) {
            for (int j = 0; j < Buttons.size(); j++) {
                final Button button = Buttons.get(j);
                View btn = LayoutInflater.from(context).inflate(R.layout.topic_subject_btn, null);
                TextView tvleft = (TextView) btn.findViewById(R.id.tv_left);
                ImageView img = (ImageView) btn.findViewById(R.id.img);
                tvleft.setText(button.getTitle());
                // Passes false for the only-wifi flag and 0 as the last argument, unlike the news
                // row, which uses App.isOnlyWifiForList.
                ImageUtils.loadBitmapOnlyWifi(button.getImage(), img, false,0);
                StyleManager.getInstance().setItemTitleTextColor(tvleft);
                // Zero width with weight 1 splits the space evenly; for example, three buttons
                // each take a third of what is left after the two dividers.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                btn.setOnClickListener(new NewsListItemClickListener(context, btnToGroupData(button)));
                btn_lay.addView(btn, layoutParams);
                // Dividers go only between buttons, so n buttons get n - 1 dividers, for example 2
                // for 3 buttons.
                if (j != Buttons.size() - 1) {
                    //添加分割线
                    View line = new View(context);
                    StyleManager.getInstance().setItemDividLine(line);
                    LinearLayout.LayoutParams layoutparams0 = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                    btn_lay.addView(line, layoutparams0);
                }
            }
        }
    }

    /**
     * The background is chosen here by night mode, and the bottom line uses StyleManager's divider
     * style.
     */
    private void initStyle(View itemView) {
        if (StyleManager.getInstance().isNightMode()) {
            itemView.setBackgroundResource(R.drawable.bg_night_p2);
        }else{
            itemView.setBackgroundResource(R.drawable.bg_day2);
        }
        StyleManager.getInstance().setItemDividLine(mLine);
    }

    /**
     * btn 转化为groupData 的部分数据
     */
    public static GroupData btnToGroupData(Button button) {
        GroupData groupData = new GroupData();
        groupData.setNews_link(button.getNews_link());
        groupData.setType(button.getType());
        return groupData;
    }
}
