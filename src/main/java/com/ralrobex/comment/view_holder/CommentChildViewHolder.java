/*
 * Binds a reply row by reusing the parent holder's binding and then adding a reply-to line.
 */
package com.ralrobex.comment.view_holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.comment.R;
import com.ralrobex.comment.adapter.CommentListAdapter;
import com.ralrobex.entity.custom.content.CommentItem;

/**
 * 二级评论（回复）行：与一级评论同样的头像、内容、时间和点赞，另显示被回复的人
 */
public class CommentChildViewHolder extends CommentParentViewHolder {

    private final TextView replyToTv;

    public CommentChildViewHolder(View itemView, CommentListAdapter.CommentAdapterListener listener, int itemType) {
        super(itemView, listener, itemType);
        replyToTv = itemView.findViewById(R.id.replyTo_Tv);
    }

    public void updateData(CommentItem commentItem, boolean isDarkMode) {
        if (commentItem == null) {
            return;
        }
        // Delegates the shared fields to the parent's three-argument updateData, with 1 as the
        // second argument. A null item returns before anything is bound.
        updateData(commentItem, 1, isDarkMode);
        String toUserName = commentItem.getToUserName();
        // An empty or null target name hides the line, so a recycled row never keeps an older
        // name.
        if (TextUtils.isEmpty(toUserName)) {
            replyToTv.setVisibility(View.GONE);
        } else {
            replyToTv.setVisibility(View.VISIBLE);
            replyToTv.setText(itemView.getContext().getString(R.string.comment_reply_to, toUserName));
        }
    }
}
