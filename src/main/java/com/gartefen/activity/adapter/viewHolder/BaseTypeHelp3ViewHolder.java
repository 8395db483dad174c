/*
 * Binds one list row for a help-request item taken from the first GroupData of a NewsGroup: title,
 * help-state text, an optional image, a likes count and a HelpButton whose look and click
 * behaviour follow the item's help status. getInstance inflates the template and wraps it, and the
 * adapter then calls onBindViewHolder on each bind. Every bind first runs initStyle, which resets
 * colours for day or night mode, and only then writes data, so the status-specific colours applied
 * later override the default count colour.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.activity.listener.TopicHelpButtonListener;
import com.gartefen.activity.widget.HelpButton;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;

public class BaseTypeHelp3ViewHolder extends RecyclerView.ViewHolder {
    private TextView mTitle;
    private ImageView mImg;
    private TextView mDes;
    private View mVline;
    private RelativeLayout mPraise_lay;
    private TextView mPraise_count;
    private View mLine;
    private ImageView mImg_praise;
    private HelpButton mIv_help;
    private ImageView mIv_help_love;

    public BaseTypeHelp3ViewHolder(View itemView) {
        super(itemView);
        mTitle = (TextView) itemView.findViewById(R.id.title);
        mImg = (ImageView) itemView.findViewById(R.id.img);
        mDes = (TextView) itemView.findViewById(R.id.des);
        mVline = itemView.findViewById(R.id.vline);
        mPraise_lay = (RelativeLayout) itemView.findViewById(R.id.praise_lay);
        mPraise_count = (TextView) itemView.findViewById(R.id.praise_count);
        mLine = itemView.findViewById(R.id.line);
        mIv_help = (HelpButton) itemView.findViewById(R.id.iv_help);
        mIv_help_love = (ImageView) itemView.findViewById(R.id.iv_help_love);
    }

    /**
     * Inflates with a null parent, so the template's root layout params are not resolved against a
     * parent at inflate time.
     */
    public static BaseTypeHelp3ViewHolder getInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.base_help3_template, null);
        return new BaseTypeHelp3ViewHolder(view);
    }

    /**
     * Styling always runs, but text, image, button state and listeners are only written when
     * newsGroup is non-null and has at least one group entry.
     */
    public void onBindViewHolder(final NewsGroup newsGroup, boolean isOnlyWifi, Context context) {
        initStyle(itemView);
        if (newsGroup != null && CheckUtils.isNoEmptyList(newsGroup.getGroup_data())) {
            final GroupData item_data = newsGroup.getGroup_data().get(0);
            // img stays empty when the image list is null or empty, and an empty img hides the
            // image view below.
            String img = "";
            if (CheckUtils.isNoEmptyList(item_data.getImage())) {
                img = item_data.getImage().get(0);
            }

            //设置图片
            if (!CheckUtils.isEmptyStr(img)) {
                mImg.setVisibility(View.VISIBLE);
                ImageUtils.loadBitmapOnlyWifi(img, mImg, isOnlyWifi, R.drawable.pic_default_list_common);
            } else {
                mImg.setVisibility(View.GONE);
            }
            mTitle.setText(item_data.getShort_title());
            mDes.setText(item_data.getHelp_state());

            //赞数量
            String count = item_data.getLikes_count();
            MLog.i("count====" + count);
            // The count is written only when it is non-empty and not "0". Otherwise the text is
            // cleared, so a recycled holder does not show the previous item's count.
            if (CheckUtils.isNoEmptyStr(count) && !"0".equals(count)) {
                mPraise_count.setText(item_data.getLikes_count());
            } else {
                mPraise_count.setText("");
            }

            //状态为0时按1处理
            if (item_data.getStatus_help() == 0) {
                // The change is written back into item_data, so the object handed to the listeners
                // below, and any later bind of it, already carries status 1.
                item_data.setStatus_help(1);
            }
            mIv_help.setStatus(item_data.getStatus_help(),mIv_help_love);
            //状态1可点击加帮，2为募集成功，3为募集反馈
            mIv_help.setOnClickListener(null);
            mIv_help.setClickable(false);
            if (item_data.getStatus_help() == 1) {
                // Only status 1 installs the help click listener. Other statuses keep mIv_help
                // without a listener, as it is cleared before this check.
                mIv_help.setOnClickListener(new TopicHelpButtonListener(context,item_data,mPraise_count));
            } else if (item_data.getStatus_help() == 2) {
                // For statuses 2 and 3 the count view is reused for a status label and colour,
                // replacing the likes count written above; the next bind's initStyle restores the
                // default count colour before this runs again.
                mPraise_count.setText("募集成功");
                StyleManager.getInstance().setTextRed(mPraise_count);
            } else if (3 == item_data.getStatus_help()) {
                mPraise_count.setText("募集反馈");
                mPraise_count.setTextColor(context.getResources().getColor(R.color.help_number_green));
            }

            // The row click handler is replaced on every bind that has data, so it always refers
            // to the current item_data.
            itemView.setOnClickListener(new NewsListItemClickListener(context, item_data));
        }
    }

    /**
     * convertView is the holder's itemView. The description colour is picked here from resources
     * by night mode, while title, lines, count colour and background are delegated to
     * StyleManager.
     */
    private void initStyle(View convertView) {
        if (StyleManager.getInstance().isNightMode()) {
            mDes.setTextColor(App.getInstance().getResources().getColor(R.color.listen_default_night));
        } else {
            mDes.setTextColor(App.getInstance().getResources().getColor(R.color.night_row_title_text_color));
        }
        StyleManager.getInstance().setItemTitleTextColor(mTitle);

        StyleManager.getInstance().setItemDivideVirtualLine(mLine);
        StyleManager.getInstance().setItemDividLine(mVline);
        StyleManager.getInstance().setItemReplynumTextColor(mPraise_count);

        //item背景样式
        StyleManager.getInstance().setItemBackground(convertView, 2);
    }
}
