/*
 * Binds the first item of a news group into an Olympic card whose container is sized with
 * ImageUtils.setViewSize using the factors 1.0 and 9/16. The card has two exclusive modes, chosen
 * by the item's first image URL. With a URL, only the large image is shown and loaded. Without
 * one, the image is hidden and the text panels and avatar show the gold-medal digits, athlete, win
 * time, title, date and countdown. In both modes the whole row and the medal-table icon get click
 * listeners built from the same item.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.activity.widget.MyImageView;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.ImageUtils;

public class BaseOlympic2ViewHolder extends RecyclerView.ViewHolder {
    /**
     * 图片模块
     */
    private MyImageView mImage;//中间的图片

    /**
     * 纯文字模块
     */
    private TextView tvGoldNum1;//奖牌榜第一个概述
    private TextView tvGoldNum2;
    private TextView tvSportMan;//运动员名字
    private TextView tvWinTime;//赢得时间
    private MyImageView mAvatar;  //运动员头像
    private TextView tvTitle;   //弹窗主标题
    private TextView tvDate;    //第几届
    private TextView tvDistanceTime; //距开幕式时长
    private ImageView icon1;  //运动员头像
    private ImageView medalTable;    //奖牌榜入口
    private RelativeLayout layout;    //模版容器
    private RelativeLayout newsLayout; //该区域分为上下两部分
    private RelativeLayout dateLayout;

    public BaseOlympic2ViewHolder(View itemView) {
        super(itemView);
        layout = (RelativeLayout) itemView.findViewById(R.id.olympic_layout2);
        newsLayout = (RelativeLayout) itemView.findViewById(R.id.olympic_text_title);
        dateLayout = (RelativeLayout) itemView.findViewById(R.id.olympic_text_time);
        tvGoldNum1 = (TextView) itemView.findViewById(R.id.olympic_textchannel1);
        tvGoldNum2 = (TextView) itemView.findViewById(R.id.olympic_textchannel2);
        tvSportMan = (TextView) itemView.findViewById(R.id.olympic_textchannel3);
        tvWinTime = (TextView) itemView.findViewById(R.id.olympic_textchannel4);
        tvTitle = (TextView) itemView.findViewById(R.id.olympic_textchannel5);
        tvDate = (TextView) itemView.findViewById(R.id.olympic_textchannel6);
        tvDistanceTime = (TextView) itemView.findViewById(R.id.olympic_textchannel7);
        mAvatar = (MyImageView) itemView
                .findViewById(R.id.olympic_icon2);
        icon1 = (ImageView) itemView.findViewById(R.id.olympic_icon3);
        medalTable = (ImageView) itemView.findViewById(R.id.olympic_icon4);
        mImage = (MyImageView) itemView
                .findViewById(R.id.olympic_icon5);

        // setEnableNightMode(false) is applied once here at construction for both image views, not
        // on each bind.
        mAvatar.setEnableNightMode(false);
        mImage.setEnableNightMode(false);
    }

    public static BaseOlympic2ViewHolder newInstance(Context context) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // the RecyclerView at this point.
        View view = LayoutInflater.from(context).inflate(R.layout.template_base_type_olympic2, null);
        BaseOlympic2ViewHolder holder = new BaseOlympic2ViewHolder(view);
        return holder;
    }

    public void onBindViewHolder(NewsGroup group, Context context) {
        // The container is resized on every bind before the data check, so even an empty group
        // leaves it at the computed size.
        ImageUtils.setViewSize(layout, 1.0f, 9.0f / 16);
        // With a null group, a null list or an empty list, nothing else is touched, and the
        // recycled holder keeps its previous texts, images and listeners.
        if (group != null && group.getGroup_data() != null && group.getGroup_data().size() > 0) {

            GroupData groupData = group.getGroup_data().get(0);
            String img = "";
            // img stays empty when the item has no image list or an empty one, and that selects
            // the text mode below.
            if (CheckUtils.isNoEmptyList(groupData.getImage())) {
                img = groupData.getImage().get(0);
            }
            // Both branches set the visibility of every toggled view, because a recycled holder
            // may come from the other mode.
            if (TextUtils.isEmpty(img)) {
                mImage.setVisibility(View.GONE);
                newsLayout.setVisibility(View.VISIBLE);
                dateLayout.setVisibility(View.VISIBLE);
                mAvatar.setVisibility(View.VISIBLE);
                String title = groupData.getShort_title();
                String portrait = groupData.getWinning_avatar();
                String portraitName = groupData.getSportsman();
                String portraitTime = groupData.getWinning_time();
                String tvDateTime = groupData.getCurrent_date();   //第几届
                String tvDistanceTimes = groupData.getDistance_time();  //倒数第几天
                String goldMedalNumber = groupData.getGold_medal();
                // An empty or null count shows 0 and 0. A count of three or more characters, such
                // as "100", matches neither length branch and leaves both digit views with
                // whatever they held before.
                if (!TextUtils.isEmpty(goldMedalNumber)) {
                    if (goldMedalNumber.length() == 1) {   //如果得金牌数目后传过来的是一个字符串，那么默认就在十位添加个0。比如： 9
                        tvGoldNum1.setText("0");
                        tvGoldNum2.setText(goldMedalNumber);
                    } else if (goldMedalNumber.length() == 2) {    //如果得金牌数目后传过来的是两个字符，就拆开来添加。 比如： "02"     或者  "26"
                        tvGoldNum1.setText("" + goldMedalNumber.charAt(0));
                        tvGoldNum2.setText("" + goldMedalNumber.charAt(1));
                    }
                } else {
                    tvGoldNum1.setText("0");
                    tvGoldNum2.setText("0");
                }
                tvSportMan.setText(portraitName);
                tvWinTime.setText(portraitTime);
                tvTitle.setText(title);
                // String concatenation turns a null date into the text "null" before the suffix.
                tvDate.setText(tvDateTime + " 奥运第");
                tvDistanceTime.setText(tvDistanceTimes);


                // A null portrait is caught here as well, so the loader receives "" instead of
                // null, together with the olympic_bg3 drawable and the App.isOnlyWifiForList flag.
                if (TextUtils.isEmpty(portrait)) {
                    ImageUtils.loadBitmapOnlyWifi("", mAvatar, App.isOnlyWifiForList, R.drawable.olympic_bg3);
                } else {
                    ImageUtils.loadBitmapOnlyWifi(portrait, mAvatar, App.isOnlyWifiForList, R.drawable.olympic_bg3);
                }
            } else {
                // In image mode the image itself is sized with the same 1.0 and 9/16 factors as
                // the container.
                ImageUtils.setViewSize(mImage, 1.0f, 9.0f / 16);
                mImage.setVisibility(View.VISIBLE);
                newsLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.GONE);
                mAvatar.setVisibility(View.GONE);
                ImageUtils.loadBitmapOnlyWifi(img, mImage, App.isOnlyWifiForList, R.drawable.pic_default_new);
            }
            itemView.setOnClickListener(new NewsListItemClickListener(context, groupData));

            // The medal-table icon gets a clone whose news link is replaced by the item's
            // medals-table link. The row listener above keeps the original item, and this code
            // does not change that item's link.
            GroupData _medals = (GroupData) groupData.clone();
            _medals.setNews_link(groupData.getMedals_table());
            medalTable.setOnClickListener(new NewsListItemClickListener(context, _medals));

        }
    }

}
