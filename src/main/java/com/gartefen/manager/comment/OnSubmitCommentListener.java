/*
 * One method carries the back end's Result plus ten String values describing the comment, from
 * articleid through floor, in that fixed order.
 */
package com.gartefen.manager.comment;

import com.gartefen.entry.Result;

/**
 * A screen that takes comments: told when a comment written in the comment editor was accepted by
 * the back end.
 */
public interface OnSubmitCommentListener {

    void onSubmitCommentSuccess(Result result, String articleid, String commentid, String repcommentid,
                                String content, String replyuserid, String replyuserName, String categoryid,
                                String articleType, String floor);
}
