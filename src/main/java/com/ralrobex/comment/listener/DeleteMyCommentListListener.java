/*
 * Success reports the list position of the deleted comment; failure carries a message.
 */
package com.ralrobex.comment.listener;

/**
 * 我的评论列表中删除评论的结果
 */
public interface DeleteMyCommentListListener {
    void onDeleteSuccess(int position);

    void onDeleteFailure(String msg);
}
