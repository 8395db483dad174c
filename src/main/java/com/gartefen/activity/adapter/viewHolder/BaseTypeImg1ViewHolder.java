/*
 * Binds a row showing a title, a comment count, an image count and up to two side-by-side pictures
 * from the first GroupData of a NewsGroup. getInstance inflates the template, and the constructor
 * looks up the views once. onBindViewHolder restyles the row through initStyle before writing the
 * item's data, then sets a row click listener for that item.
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
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.ImageUtils;

/**
 * 两小图
 */
public class BaseTypeImg1ViewHolder extends RecyclerView.ViewHolder {
    private TextView mTv_title;
    private ImageView mIv_1;
    private ImageView mIv_2;
    private TextView mTv_comment_count;
    private View mLine;
    private TextView tv_pic_count;
    private View _count_bg;
    private ImageView iv_count;

    public BaseTypeImg1ViewHolder(View itemView) {
        super(itemView);
        mIv_1 = (ImageView) itemView.findViewById(R.id.iv_1);
        mIv_2 = (ImageView) itemView.findViewById(R.id.iv_2);
        mTv_title = (TextView) itemView.findViewById(R.id.tv_title);
        mTv_comment_count = (TextView) itemView.findViewById(R.id.tv_comment_count);
        mLine = itemView.findViewById(R.id.line);
        tv_pic_count = (TextView) itemView.findViewById(R.id.pics_type_imgs_count);
        _count_bg = itemView.findViewById(R.id.count_bg);
        iv_count = (ImageView) itemView.findViewById(R.id.iv_pic_image_number);
    }

    public static BaseTypeImg1ViewHolder getInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.template_base_type_img1, null);
        return new BaseTypeImg1ViewHolder(view);
    }

    /**
     * Only styling happens when newsGroup is null or its group data list is empty; no text, image
     * or listener is written in that case.
     */
    public void onBindViewHolder(NewsGroup newsGroup, boolean isOnlyWifi, Context context) {
        initStyle(itemView);
        if (newsGroup != null && CheckUtils.isNoEmptyList(newsGroup.getGroup_data())) {
            GroupData item_data = newsGroup.getGroup_data().get(0);

            //处理标题
            mTv_title.setText(item_data.getShort_title());

            //评论总数
            AdapterUtils.showCommentCountView(item_data.getComment_count(), mTv_comment_count);


            //设置imageview,宽按0.45、高按0.3375设置
            ImageUtils.setViewSize(mIv_1, 0.45F, 0.33749998F);
            // Both views are resized on every bind with the same factors, so the pair always gets
            // equal sizes before images load into them.
            ImageUtils.setViewSize(mIv_2, 0.45F, 0.33749998F);
            // The picture count is shown exactly as getImg_count returns it, with no formatting or
            // empty check.
            tv_pic_count.setText(item_data.getImg_count());

            //设置图片
            if (item_data.getImage() != null) {
                // Each view is loaded only when the list holds a URL for its position: a one-URL
                // list loads mIv_1 only, and a null list loads neither.
                if (item_data.getImage().size() >= 1) {
                    String url1 = item_data.getImage().get(0);
                    ImageUtils.loadBitmapOnlyWifi(url1, mIv_1, isOnlyWifi, R.drawable.pic_default_new);
                }
                if (item_data.getImage().size() >= 2) {
                    String url2 = item_data.getImage().get(1);
                    ImageUtils.loadBitmapOnlyWifi(url2, mIv_2, isOnlyWifi, R.drawable.pic_default_new);
                }
            }

            itemView.setOnClickListener(new NewsListItemClickListener(context, item_data));
        }
    }

    /**
     * StyleManager handles line, title, comment count and background colours, while the
     * picture-count badge is handled here by night mode. In night mode only the count text colour
     * changes; the badge background and icon are set only in the day branch.
     */
    private void initStyle(View convertView) {

        StyleManager.getInstance().setItemDividLine(mLine);
        StyleManager.getInstance().setItemTitleTextColor(mTv_title);

        StyleManager.getInstance().setItemCommentnumTextColor(mTv_comment_count);

        //item背景样式
        StyleManager.getInstance().setItemBackground(convertView);

        if (StyleManager.getInstance().isNightMode()) {
            tv_pic_count.setTextColor(App.getInstance().getResources().getColor(R.color.night_banner_color));
        } else {
            _count_bg.setBackgroundResource(R.drawable.pic_icon_bg);
            iv_count.setImageResource(R.drawable.icon_pic_number);
            tv_pic_count.setTextColor(App.getInstance().getResources().getColor(R.color.white));
        }
    }
}
