/*
 * Renders one paper article row from the first PaperItem of a PaperPackageItem: a title of at most
 * two lines, a comment count, an optional image with a video marker, a divider and a trailing
 * spacer. getInstance inflates the row layout. onBindViewHolder restyles the views through
 * StyleManager, fills them, and sets the divider and spacer from the isLast and isEnd flags. It
 * then attaches a click listener that passes the item's id, category id and link as a GroupData to
 * NewsListItemClickListener. The image block, divider and spacer get a visibility on each branch,
 * so state left by a reused row is overwritten.
 */
package com.gartefen.activity.adapter.viewHolder.paper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.template.AdapterUtils;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.activity.ui.NewsDetailActivity;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.PaperItem;
import com.gartefen.entry.PaperPackageItem;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;

public class PaperListOneViewHolder extends RecyclerView.ViewHolder {

    ImageView backImg;
    TextView mTitle;
    TextView mCount;
    TextView mDesc;
    TextView mSource;
    TextView mDate;
    TextView mTag;
    ImageView mAudioPic;
    ImageView mVideoPic;
    TextView mTime;

    RelativeLayout mImgLayout;
    View divid_line;
    ImageView layout_P;
    View mLast_empty;

    public PaperListOneViewHolder(View itemView) {
        super(itemView);
        backImg = (ImageView) itemView.findViewById(R.id.paper_list_item_one_img);
        mTitle = (TextView) itemView.findViewById(R.id.paper_list_item_one_title);
        mCount = (TextView) itemView.findViewById(R.id.paper_list_item_one_comment_count);
        mDesc = (TextView) itemView.findViewById(R.id.paper_list_item_one_des);
        mSource = (TextView) itemView.findViewById(R.id.paper_list_item_one_source);
        mDate = (TextView) itemView.findViewById(R.id.paper_list_item_one_date);
        mTag = (TextView) itemView.findViewById(R.id.paper_list_item_one_comment_tag);
        mAudioPic = (ImageView) itemView.findViewById(R.id.paper_list_item_one_audio_pic);
        mVideoPic = (ImageView) itemView.findViewById(R.id.paper_list_item_one_video_pic);
        mTime = (TextView) itemView.findViewById(R.id.paper_list_item_one_audio_time);

        mImgLayout = (RelativeLayout) itemView.findViewById(R.id.paper_list_item_one_img_layout);
        divid_line = itemView.findViewById(R.id.paper_list_item_one_line);
        layout_P = (ImageView) itemView.findViewById(R.id.paper_list_item_one_img_layout_p);
        mLast_empty = itemView.findViewById(R.id.last_empty);
    }

    public static PaperListOneViewHolder getInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.paper_list_item_one, null);
        return new PaperListOneViewHolder(view);
    }

    /**
     * items must hold at least one PaperItem, because index 0 is read without a check; only that
     * first item is shown. inflater is not read.
     */
    public void onBindViewHolder(PaperPackageItem items, LayoutInflater inflater, boolean isOnlyWifi, Context context, boolean isLast, boolean isEnd) {
        initStyle(itemView);
        PaperItem item = items.getList().get(0);
        // A newline is appended to the title before AdapterUtils renders it with the item's title
        // style. The next two lines then cap the view at two lines with an end ellipsis.
        AdapterUtils.showTitleView(item.getTitle_style(), item.getTitle() + "\n", mTitle);
        mTitle.setMaxLines(2);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        AdapterUtils.showCommentCountView(item.getComment_count(), mCount);

        // The image block shows only when the image list is non-empty and its first URL is
        // non-empty; both other cases hide it. Only index 0 is read, so a list whose first entry
        // is empty hides the block even if later entries hold URLs.
        if (CheckUtils.isNoEmptyList(item.getImage())) {
            String imageUrl = item.getImage().get(0);
            MLog.i(" paper imageUrl=" + imageUrl);
            if (CheckUtils.isEmptyStr(imageUrl)) {
                mImgLayout.setVisibility(View.GONE);
            } else {
                mImgLayout.setVisibility(View.VISIBLE);
                // The isOnlyWifi flag and a default list drawable are handed to ImageUtils, which
                // decides how the flag affects loading.
                ImageUtils.loadBitmapOnlyWifi2(imageUrl, backImg, isOnlyWifi, R.drawable.pic_default_list_common);
                // The video marker appears only for view type paper_5. Calling equals on the
                // literal sends a null view type to the hide branch instead of failing.
                if ("paper_5".equals(item.getView_type())) {
                    mVideoPic.setVisibility(View.VISIBLE);
                } else {
                    mVideoPic.setVisibility(View.GONE);
                }
            }
        } else {
            mImgLayout.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the divider's space in the layout, so the last row
        // keeps the same height while the line is not drawn.
        if (isLast) {
            divid_line.setVisibility(View.INVISIBLE);
        } else {
            divid_line.setVisibility(View.VISIBLE);
        }

        // On the end row the last_empty spacer is shown; every other row removes it from layout
        // with GONE.
        if (isEnd) {
            mLast_empty.setVisibility(View.VISIBLE);
        } else {
            mLast_empty.setVisibility(View.GONE);
        }

        // Sets the click handler on the whole row; when category id is empty any previous
        // listener is cleared.
        jumoToDetail(context, itemView, item);
    }

    /**
     * Date and source text share the date color setter. The title and description pass the variant
     * numbers 1 and 2 to StyleManager, and the whole row takes the background last.
     */
    private void initStyle(View convertView) {
        //分时版面标题-标题文字
        StyleManager.getInstance().setItemTitleTextColor(mTitle, 1);
        //分时版面标题-评论数文字 、独家报纸 评论灰色文字
        StyleManager.getInstance().setItemCommentnumTextColor(mCount);
        //分时版面内容-日期文字 、独家报纸 评论灰色文字
        StyleManager.getInstance().setItemDateTextColor(mDate);
        //分时版面内容-来源文字
        StyleManager.getInstance().setItemDateTextColor(mSource);
        //独家报纸 内容文字
        StyleManager.getInstance().setItemDescriptionTextColor(mDesc, 2);
        // 独家报纸cell分割线
        StyleManager.getInstance().setItemDividLine(divid_line);

        // The audio icon is chosen again on each bind from isNightMode, so a reused row swaps
        // icons after a mode change.
        if (StyleManager.getInstance().isNightMode()) {
            mAudioPic.setImageResource(R.drawable.listen_big_audio_night);
        } else {
            mAudioPic.setImageResource(R.drawable.listen_big_audio);
        }
        // 本地-独家报纸 板块背景
        StyleManager.getInstance().setItemBackground(convertView);
    }



    /**
     * Opens NewsDetailActivity directly, but only when the item id is non-empty. The extras are
     * articleid, articletype "7" and categoryid, followed by a right-to-left slide transition. The
     * cast requires the context to be an Activity.
     */
    private static void jumpToDetail(Context context, PaperItem item) {
        String selectNewsID = item.getId();
        String categoryID = item.getCategory_id();
        String news_link = item.getNews_link();
        if (!CheckUtils.isEmptyStr(selectNewsID)) {
            Intent intent1 = new Intent(context, NewsDetailActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("articleid", selectNewsID);
            mBundle.putString("articletype", "7");
            // 传进来的集散地
            mBundle.putString("categoryid", categoryID);
            intent1.putExtras(mBundle);
            context.startActivity(intent1);
            ((Activity) context).overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
        }
    }

    /**
     * The gate is the category id, not the news id, so an item with an id but an empty category id
     * gets no listener. When it passes, a GroupData of type "paper" carries the id, category id
     * and link to the listener that handles the tap.
     */
    private static void jumoToDetail(Context context, View view, PaperItem item) {
        final String selectNewsID = item.getId();
        final String categoryID = item.getCategory_id();
        final String news_link = item.getNews_link();
        if (!CheckUtils.isEmptyStr(categoryID)) {
            GroupData data = new GroupData();
            data.setId(selectNewsID);
            data.setCategory_id(categoryID);
            data.setNews_link(news_link);
            data.setType("paper");
            view.setOnClickListener(new NewsListItemClickListener(context, data));
        } else {
            view.setOnClickListener(null);
        }
    }

}
