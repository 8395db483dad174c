/*
 * Binds a section header row in the comment list: a title text, plus a spacer above it whose
 * visibility comes from the item's isShowTitleTopSpace flag.
 */
package com.ralrobex.comment.view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.comment.R;
import com.ralrobex.entity.custom.content.CommentItem;

public class CommentTitleViewHolder extends RecyclerView.ViewHolder {
    private View topSpaceView;
    private TextView titleTv;

    public CommentTitleViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }


    private void initView(View itemView) {
        topSpaceView = itemView.findViewById(R.id.view_top_space);
        titleTv = itemView.findViewById(R.id.tv_title);
    }


    /**
     * A null item returns the holder unchanged, so the row keeps its previous title and spacer.
     * Otherwise the spacer is set to GONE, not INVISIBLE, when the flag is false.
     */
    public CommentTitleViewHolder updateData(CommentItem covertCommentBean) {
        if (covertCommentBean == null) {
            return this;
        }
        boolean topSpace = covertCommentBean.isShowTitleTopSpace();

        topSpaceView.setVisibility(topSpace ? View.VISIBLE : View.GONE);
        String itemTitle = covertCommentBean.getItemTitle();
        titleTv.setText(itemTitle);

        return this;
    }
}
