/*
 * A PopupWindow created with the activity's context; no content, size or behaviour is set here.
 */
package com.gartefen.activity.view;

import android.app.Activity;
import android.widget.PopupWindow;

/**
 * The comment popup each old screen keeps ready (BaseActivity.commentPopWindow).
 */
public class CommentPopWindow extends PopupWindow {

    public CommentPopWindow(Activity activity) {
        super(activity);
    }
}
