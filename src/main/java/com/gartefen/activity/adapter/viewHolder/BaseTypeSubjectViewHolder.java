/*
 * Binds a subscription row from the first GroupData of a NewsGroup: its title, tag, comment count
 * and first image, with a tap that opens it through NewsListItemClickListener. getInstance
 * inflates the layout and wraps it. onBindViewHolder restyles the row and sizes the image view
 * before it reads any data.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.template.AdapterUtils;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.ImageUtils;

/**
 * @ des 普通订阅
 */

public class BaseTypeSubjectViewHolder extends RecyclerView.ViewHolder {
    private TextView mTv_title;
    private TextView mTv_comment;
    private ImageView mIv_image;
    private View mLine;
    private TextView mTv_tag;

    public BaseTypeSubjectViewHolder(View itemView) {
        super(itemView);
        mTv_title = (TextView) itemView.findViewById(R.id.tv_title);
        mTv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
        mIv_image = (ImageView) itemView.findViewById(R.id.iv_image);
        mLine = itemView.findViewById(R.id.line);
        mTv_tag = (TextView) itemView.findViewById(R.id.tag);
    }

    public static BaseTypeSubjectViewHolder getInstance(Context context) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.template_base_type_topic2, null);
        return new BaseTypeSubjectViewHolder(itemView);
    }

    /**
     * newsGroup must be non-null. An empty group_data list leaves only the styling and image
     * sizing applied.
     */
    public void onBindViewHolder(NewsGroup newsGroup, Context context) {
        initStyle();
        ImageUtils.setViewSize(mIv_image, 1f, 0.3f);
        if (CheckUtils.isNoEmptyList(newsGroup.getGroup_data())) {
            final GroupData groupData = newsGroup.getGroup_data().get(0);
            String tags = groupData.getTags();
            // The tag is shown from groupData before the null check below, so that check only
            // guards the title, comment count, image and click listener.
            AdapterUtils.showTagView(tags, mTv_tag, groupData.getType());
            if (groupData != null) {
                mTv_title.setText(groupData.getShort_title() + "");
                AdapterUtils.showCommentCountView(groupData.getComment_count(), mTv_comment);
                // With no image the default picture replaces a recycled holder's one or pending load.
                if (!CheckUtils.isEmptyList(groupData.getImage())) {
                    // Passes false for the only-wifi flag, so unlike the news row this ignores
                    // App.isOnlyWifiForList. Both branches pass pic_default_new.
                    ImageUtils.loadBitmapOnlyWifi(groupData.getImage().get(0), mIv_image, false, R.drawable.pic_default_new);
                } else {
                    ImageUtils.loadBitmapOnlyWifi("", mIv_image, false, R.drawable.pic_default_new);
                }
                // The click listener is replaced on each bind, so a recycled row opens the item
                // bound last.
                itemView.setOnClickListener(new NewsListItemClickListener(context, groupData));
            }
        }
    }

    private void initStyle() {
        StyleManager.getInstance().setItemTitleTextColor(mTv_title);
        // Unlike the news row, this uses the setItemBackground overload that takes an extra int
        // argument.
        StyleManager.getInstance().setItemBackground(itemView, 5);
        StyleManager.getInstance().setItemDividLine(mLine);
        StyleManager.getInstance().setItemCommentnumTextColor(mTv_comment);
    }
}
