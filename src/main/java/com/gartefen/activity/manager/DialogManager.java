/*
 * Offers static helpers for the comment screens: a check that passes a comment to the database's
 * sensitive-word test and shows a toast when it fails, and two notices shown with the same
 * one-button dialog. Every helper needs a Context from the caller.
 */
package com.gartefen.activity.manager;

import android.content.Context;
import android.widget.Toast;

import com.gartefen.activity.db.DbUtill;
import com.gartefen.activity.dialog.CustomerAlertDialog;

/**
 * The comment checks and notices: a comment with a stored sensitive word is refused (with a toast),
 * and the dialogs for a muted user and for content that went offline.
 */
public class DialogManager {

    /** True when the comment holds no sensitive word; otherwise says so and returns false. */
    public static boolean isillegle(String comment, Context context) {
        // The database answer is returned unchanged, and the toast is its only side effect.
        boolean legal = new DbUtill().isIllegle(comment);
        if (!legal) {
            Toast.makeText(context, "评论含有敏感词，请修改后再提交", Toast.LENGTH_SHORT).show();
        }
        return legal;
    }

    public static void showForbidCommentDialog(Context context) {
        show(context, "您已被禁言，暂时不能发表评论");
    }

    public static void showDownlineDialog(Context context) {
        show(context, "该内容已下线");
    }

    /**
     * Builds a fresh dialog on every call; nothing is cached between notices.
     */
    private static void show(Context context, String message) {
        new CustomerAlertDialog.Builder(context).setTitle("提示").setMessage(message)
                .setPositiveButton("知道了", null).create().show();
    }
}
