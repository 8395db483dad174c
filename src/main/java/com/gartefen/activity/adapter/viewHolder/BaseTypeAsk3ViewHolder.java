/*
 * Binds the first entry of a NewsGroup into a card with a resized image, a title and a comment
 * count, and opens the entry when the card is tapped. An empty list or a null first entry leaves
 * every view as the last bind left it. Theme colors are applied only through initStyle, which
 * onBindViewHolder here does not call.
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
 * 话题模版
 */
public class BaseTypeAsk3ViewHolder extends RecyclerView.ViewHolder {
    TextView mTv_title,mTv_tag,mTv_comment;

    ImageView mIv_image;
    View mLine;

    public BaseTypeAsk3ViewHolder(View itemView) {
        super(itemView);
        mTv_title = (TextView) itemView.findViewById(R.id.tv_title);
        mTv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
        mIv_image = (ImageView) itemView.findViewById(R.id.iv_image);
        mLine = itemView.findViewById(R.id.line);

    }


    public static BaseTypeAsk3ViewHolder getInstance(Context context) {
        //initial  view
        View view = LayoutInflater.from(context).inflate(R.layout.template_base_type_ask3, null);
        return new BaseTypeAsk3ViewHolder(view);
    }

    public void onBindViewHolder(NewsGroup newsGroup, final Context context) {
        // The image view is resized on every bind, before any content is loaded into it.
        ImageUtils.setViewSize(mIv_image, 1.0f, 0.40625f);
        // Binding goes ahead only for a non-empty list and a non-null first entry; otherwise the
        // title, image and click listener are not touched.
        if (CheckUtils.isNoEmptyList(newsGroup.getGroup_data())) {
            final GroupData groupData = newsGroup.getGroup_data().get(0);
            if (null != groupData) {
                mTv_title.setText(groupData.getShort_title() + "");
                AdapterUtils.showCommentCountView(groupData.getComment_count(), mTv_comment);
                // With no image pic_default_new is shown; loading happens only on Wi-Fi,
                // with pic_default_new shown otherwise.
                if (!CheckUtils.isEmptyList(groupData.getImage())) {
                    ImageUtils.loadBitmapOnlyWifi(groupData.getImage().get(0), mIv_image, false, R.drawable.pic_default_new);
                } else {
                    ImageUtils.loadBitmapOnlyWifi(null, mIv_image, false, R.drawable.pic_default_new);
                }
                // The listener is replaced with one that holds this bind's entry.
                itemView.setOnClickListener(new NewsListItemClickListener(context, groupData));
            }
        }
    }

    /**
     * Has to be called separately from onBindViewHolder to apply the title color, the background,
     * the divider and the comment-count color.
     */
    public void initStyle(View convertView){
        StyleManager.getInstance().setItemTitleTextColor(mTv_title);
        StyleManager.getInstance().setItemBackground(convertView, 5);
        StyleManager.getInstance().setItemDividLine(mLine);
        StyleManager.getInstance().setItemCommentnumTextColor(mTv_comment);
    }
}
