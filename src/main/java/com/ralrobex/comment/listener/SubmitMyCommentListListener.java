/*
 * Success passes the new CommentItem, its position and a message; failure passes a code and a
 * message.
 */
package com.ralrobex.comment.listener;

import com.ralrobex.entity.custom.content.CommentItem;

/**
 * 我的评论列表中回复评论的结果
 */
public interface SubmitMyCommentListListener {
    void onSubmitSuccess(CommentItem commentItem, int position, String msg);

    void onSubmitFailure(int code, String msg);
}
