/*
 * Renders a row holding two paper articles side by side, taken from the first two PaperItems of a
 * PaperPackageItem. getInstance inflates the two-column layout. onBindViewHolder restyles the
 * views through StyleManager and fills each half's title and comment count. It then toggles the
 * divider and end spacer from isLast and isEnd and attaches a separate click listener to each
 * half's layout.
 */
package com.gartefen.activity.adapter.viewHolder.paper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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

public class PaperListTwoViewHolder extends RecyclerView.ViewHolder {

    RelativeLayout layout1;
    RelativeLayout layout2;

    TextView title1;
    TextView count1;

    TextView title2;
    TextView count2;

    View divid_line;
    ImageView img_Line;
    View mLast_empty;

    /**
     * All views are looked up once; each half keeps its own layout, title and count so that the
     * two items bind independently.
     */
    public PaperListTwoViewHolder(View itemView) {
        super(itemView);
        layout1 = (RelativeLayout) itemView.findViewById(R.id.paper_list_item_two_layout1);
        layout2 = (RelativeLayout) itemView.findViewById(R.id.paper_list_item_two_layout2);
        title1 = (TextView) itemView.findViewById(R.id.paper_list_item_two_title1);
        count1 = (TextView) itemView.findViewById(R.id.paper_list_item_two_count1);
        title2 = (TextView) itemView.findViewById(R.id.paper_list_item_two_title2);
        count2 = (TextView) itemView.findViewById(R.id.paper_list_item_two_count2);
        divid_line = itemView.findViewById(R.id.paper_list_item_two_line);
        img_Line = (ImageView) itemView.findViewById(R.id.paper_list_item_two_img_Line);
        mLast_empty = itemView.findViewById(R.id.last_empty);
    }

    public static PaperListTwoViewHolder getInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.paper_list_item_two, null);
        return new PaperListTwoViewHolder(view);
    }

    /**
     * items must contain at least two PaperItems, since indices 0 and 1 are read without a check;
     * any further items are not shown. inflater and isOnlyWifi are not read.
     */
    public void onBindViewHolder(PaperPackageItem items, LayoutInflater inflater, boolean isOnlyWifi, Context context, boolean isLast, boolean isEnd) {
        initStyle(itemView);
        // Titles are set as plain text here, without the title-style rendering or the two-line cap
        // used by the single-item row.
        title1.setText(items.getList().get(0).getTitle());
        title2.setText(items.getList().get(1).getTitle());
        AdapterUtils.showCommentCountView(items.getList().get(0).getComment_count(), count1);
        AdapterUtils.showCommentCountView(items.getList().get(1).getComment_count(), count2);
        //分割线
        if (isLast) {
            // INVISIBLE keeps the divider's space, so the last row keeps its height while the line
            // is hidden.
            divid_line.setVisibility(View.INVISIBLE);
        } else {
            divid_line.setVisibility(View.VISIBLE);
        }

        // The last_empty spacer appears only on the end row; otherwise GONE removes it from
        // layout.
        if (isEnd) {
            mLast_empty.setVisibility(View.VISIBLE);
        } else {
            mLast_empty.setVisibility(View.GONE);
        }

        // Each half gets its own listener, so a tap opens the item on that side; a half with empty
        // category id has its listener cleared.
        jumoToDetail(context, layout1, items.getList().get(0));
        jumoToDetail(context, layout2, items.getList().get(1));
    }

    /**
     * Both titles use StyleManager variant 1 and both counts use variant 2. The divider and the
     * image line share the divider style, and the whole row takes the background.
     */
    private void initStyle(View convertView) {
        //分时版面标题-标题文字
        StyleManager.getInstance().setItemTitleTextColor(title1, 1);
        StyleManager.getInstance().setItemTitleTextColor(title2, 1);
        //分时版面标题-评论数文字 、独家报纸 评论灰色文字
        StyleManager.getInstance().setItemCommentnumTextColor(count1, 2);
        StyleManager.getInstance().setItemCommentnumTextColor(count2, 2);
        // 独家报纸 分割线
        StyleManager.getInstance().setItemDividLine(divid_line);
        // 独家报纸 分割线
        StyleManager.getInstance().setItemDividLine(img_Line);
        // 本地-独家报纸 板块背景
        StyleManager.getInstance().setItemBackground(convertView);

    }


    /**
     * Opens NewsDetailActivity directly when the item id is non-empty, with articleid, articletype
     * "7" and categoryid extras and a right-to-left slide. The cast requires the context to be an
     * Activity.
     */
    private static void jumpToDetail(Context context, PaperItem item) {
        String selectNewsID = item.getId();
        String categoryID = item.getCategory_id();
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
     * The gate is the category id. For example, if the first item has category 12 and the second
     * an empty one, layout1 gets a listener carrying a "paper" GroupData, while layout2 ends with
     * none even if it held one from an earlier bind.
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
