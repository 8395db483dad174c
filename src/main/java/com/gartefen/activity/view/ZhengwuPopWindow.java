/*
 * A PopupWindow built from an inflated layout that is full width, as tall as its content and
 * focusable. Two of its rows send their clicks to the caller's listener, and the cancel row closes
 * the popup.
 */
package com.gartefen.activity.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.gartefen.activity.R;

/**
 * The government account's menu (share, add a home-screen shortcut), shown at the bottom; its items go
 * to the page's click listener.
 */
public class ZhengwuPopWindow extends PopupWindow {
    private final Activity activity;

    public ZhengwuPopWindow(Activity activity, View.OnClickListener itemsOnClick) {
        // The final true makes the popup focusable, so it takes focus while it is shown.
        super(LayoutInflater.from(activity).inflate(R.layout.g3_pop_zhengwu, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        getContentView().findViewById(R.id.add_task_layout).setOnClickListener(itemsOnClick);
        getContentView().findViewById(R.id.team_member_layout).setOnClickListener(itemsOnClick);
        // Cancel dismisses the popup directly and does not tell the caller's listener.
        getContentView().findViewById(R.id.g3_pop_cancel).setOnClickListener(v -> dismiss());
        setAnimationStyle(R.style.AnimBottom);
    }

    public void show() {
        // The popup is anchored to the activity's decor view with bottom gravity and no offset, so
        // it sits at the bottom edge of the window; the AnimBottom style set in the constructor
        // animates it.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
