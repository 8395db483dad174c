/*
 * A Dialog bound to the given activity and themed with R.style.dialog; it adds no content or
 * behaviour of its own.
 */
package com.gartefen.activity.view;

import android.app.Activity;
import android.app.Dialog;

import com.gartefen.activity.R;

/**
 * The comment dialog each old screen keeps ready (BaseActivity.commentDiaLog).
 */
public class CommentDiaLog extends Dialog {

    public CommentDiaLog(Activity activity) {
        super(activity, R.style.dialog);
    }
}
