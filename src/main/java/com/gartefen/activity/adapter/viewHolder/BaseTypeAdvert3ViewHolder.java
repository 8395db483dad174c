/*
 * Binds a single inserted advert row made of a title, a comment count, a tag and an optional wide
 * image, all taken from the first item of a news group. Text colours, the divider and the
 * background are restyled through StyleManager on every bind, before any data is read. A row click
 * first writes an advert click record through StatisticUtils and then goes through
 * NewsListItemClickListener. A group with no items gets no tag and no click listener.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.template.AdapterUtils;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.activity.listener.OnPreClickListener;
import com.gartefen.activity.widget.MyImageView;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.ImageUtils;

import java.util.List;

/**
 * 单独插入模板，图片+文字模版
 */
public class BaseTypeAdvert3ViewHolder extends RecyclerView.ViewHolder {

    /**
     * 图片区 start
     */
    private RelativeLayout mImg_layout;//图片布局
    private MyImageView mImg;//图片
    /**
     * 文字区 start
     */
    private RelativeLayout mTitle_layout;//文字布局
    private TextView mTitle;//标题
    private TextView mTag;//标签
    private TextView mComment_count;//评论数
    /**
     * foot line
     */
    private View mLine;

    public BaseTypeAdvert3ViewHolder(View itemView) {
        super(itemView);

        mImg_layout = (RelativeLayout) itemView.findViewById(R.id.img_layout);
        mImg = (MyImageView) itemView.findViewById(R.id.img);

        mTitle_layout = (RelativeLayout) itemView.findViewById(R.id.title_layout);
        mTitle = (TextView) itemView.findViewById(R.id.title);
        mTag = (TextView) itemView.findViewById(R.id.tag);
        mComment_count = (TextView) itemView.findViewById(R.id.comment_count);

        mLine = itemView.findViewById(R.id.line);
    }

    public static BaseTypeAdvert3ViewHolder newInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.template_base_type_advert3, null);
        BaseTypeAdvert3ViewHolder holder = new BaseTypeAdvert3ViewHolder(view);
        return holder;
    }

    public void onBindViewHolder(final NewsGroup group, Context context) {
        initStyle(itemView);
        // The defaults are empty strings, so the title, comment-count and image steps still run,
        // with empty values, when the group has no items.
        String titleStr = "";
        String imgUrl = "";
        String comment_count = "";
        String tags = "";
        // Ratio handed to the image loader: 270 / 76, roughly 3.55.
        final float imgRatio = 270f / 76f;
        // Final so the anonymous pre-click listener can read it; each branch below assigns it
        // exactly once.
        final GroupData groupData;
        // A null group skips all binding below and leaves the previous row's texts, image and
        // listener; only the styling has run.
        if (group != null) {
            List<GroupData> mGroupData = group.getGroup_data();
            if (CheckUtils.isNoEmptyList(mGroupData)) {
                groupData = mGroupData.get(0);
                titleStr = groupData.getShort_title();
                comment_count = groupData.getComment_count();
                if (CheckUtils.isNoEmptyList(groupData.getImage())) {
                    imgUrl = groupData.getImage().get(0);
                }
                tags = groupData.getTags();
            } else {
                // Without a group item, groupData stays null; the tag is then hidden and the row
                // takes no click.
                groupData = null;
            }

            AdapterUtils.showTitleView(mTitle, titleStr, null);
            AdapterUtils.showCommentCountView(comment_count, mComment_count);
            if (groupData != null) {
                // The item's type is passed along with the tag string.
                AdapterUtils.showTagView(tags, mTag, groupData.getType());
            } else {
                mTag.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(imgUrl)) {
                // The image area is hidden when there is no URL and shown again when there is one.
                mImg_layout.setVisibility(View.GONE);
            } else {
                mImg_layout.setVisibility(View.VISIBLE);
                ImageUtils.loadBitmapOnlyWifi(imgUrl, mImg, App.isOnlyWifiForList, R.drawable.pic_default_new, imgRatio);
            }
            // Passing null clears a listener left over from a previous bind when this group has no
            // items.
            itemView.setOnClickListener(groupData == null ? null : new NewsListItemClickListener(context, groupData, new OnPreClickListener() {
                @Override
                public void onPreClick(View v) {
                    // Logged with the click time in milliseconds as a string, the literal values
                    // "AD", "CLICK" and "3", and the shared public parameters.
                    StatisticUtils.setAdvertDb("AD", groupData.getId(), groupData.getShort_title()
                            , System.currentTimeMillis() + "", "CLICK", "3", StatisticsConstants.getPublicParams());
                }
            }));
        }
    }

    /**
     * 设置文字及背景色
     */
    private void initStyle(View convertView) {
        StyleManager.getInstance().setItemTitleTextColor(mTitle);
        StyleManager.getInstance().setItemCommentnumTextColor(mComment_count);
        StyleManager.getInstance().setItemDividLine(mLine);
        // This background call passes the extra argument 14 as it stands.
        StyleManager.getInstance().setItemBackground(convertView, 14);
    }
}
