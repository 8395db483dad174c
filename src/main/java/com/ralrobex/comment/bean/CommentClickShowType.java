/*
 * Defines the integer codes 0 to 4 for the actions a clicked comment can offer.
 */
package com.ralrobex.comment.bean;

import androidx.annotation.IntDef;

/**
 * IntDef lets lint flag annotated int values that are not one of these five constants.
 */
@IntDef({CommentClickShowType.reply, CommentClickShowType.share, CommentClickShowType.copy,
        CommentClickShowType.delete, CommentClickShowType.report})
@SuppressWarnings("all")
public @interface CommentClickShowType {
    /**
     * 回复
     */
    int reply = 0;
    /**
     * 分享
     */
    int share = 1;
    /**
     * 复制
     */
    int copy = 2;
    /**
     * 删除
     */
    int delete = 3;
    /**
     * 举报
     */
    int report = 4;

}
