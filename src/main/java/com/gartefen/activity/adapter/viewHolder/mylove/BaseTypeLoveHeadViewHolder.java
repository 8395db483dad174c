/*
 * Fills the header row of the liked-items list: the user's avatar, a button that calls back into
 * MyLoveActivity, and either the like count or an empty-state text. newInstance picks the night or
 * day layout from StyleManager when the holder is created, so the holder keeps that style. The
 * constructor finds each view once, and onBindViewHolder sets them and attaches the button's
 * handler on every bind.
 */
package com.gartefen.activity.adapter.viewHolder.mylove;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.ui.MyLoveActivity;
import com.gartefen.activity.widget.RoundImageView;
import com.gartefen.entry.GroupData;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.usercenter.UserCenterManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.ImageUtils;

import java.util.List;

public class BaseTypeLoveHeadViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout countLayout;//有数据的时候
    private TextView praiseNum;//显示点赞数量的
    private TextView noLove;//没有点赞的时候
    private RoundImageView avater;//用户头像
    private Button goMore;//更多求助

    public BaseTypeLoveHeadViewHolder(View itemView) {
        super(itemView);
        countLayout = (LinearLayout) itemView.findViewById(R.id.ll_mylove_go);
        praiseNum = (TextView) itemView.findViewById(R.id.mylove_tv_count);
        noLove = (TextView) itemView.findViewById(R.id.mylove_nolove);
        avater = (RoundImageView) itemView.findViewById(R.id.mylove_icon);
        goMore = (Button) itemView.findViewById(R.id.mylove_btn_go);

    }


    public void onBindViewHolder(final List<GroupData> loveList, final MyLoveActivity context, int loveNum) {

        // The avatar URL comes from UserCenterManager. It is loaded with the only-Wi-Fi flag fixed
        // to false, and the default avatar drawable is the fallback.
        ImageUtils.loadBitmapOnlyWifi(UserCenterManager.getUserAvatar(context), avater, false, R.drawable.sliding_account_avatar);

        goMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                context.goMoreHelp();
            }
        });

        // The empty text replaces the count only when loveNum is 0 and CheckUtils also reports the
        // list empty. For example, with loveNum 0 and two entries in loveList, the count row still
        // shows "0".
        if (loveNum == 0 && !CheckUtils.isNoEmptyList(loveList)) {
            noLove.setVisibility(View.VISIBLE);
            countLayout.setVisibility(View.GONE);
        } else {
            noLove.setVisibility(View.GONE);
            countLayout.setVisibility(View.VISIBLE);
            praiseNum.setText(loveNum + "");
        }

    }


    public  static BaseTypeLoveHeadViewHolder newInstance(Context context){
        BaseTypeLoveHeadViewHolder holder ;
        View view ;
        if(StyleManager.getInstance().isNightMode()){
            //夜间
            view = LayoutInflater.from(context).inflate(R.layout.template_layout_mylove_night, null);

        }else{
            //白天
            view = LayoutInflater.from(context).inflate(R.layout.template_layout_mylove, null);
        }
        holder = new BaseTypeLoveHeadViewHolder(view);
        return holder;
    }

}
