/*
 * A single shared instance whose only work is reading ActivityCollector's list.
 */
package com.gartefen.activity.utills;

import android.app.Activity;

/**
 * The screen on top: the last one ActivityCollector holds.
 */
public class MyActivityManager {
    private static final MyActivityManager INSTANCE = new MyActivityManager();

    public static MyActivityManager getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        int size = ActivityCollector.activities.size();
        // Null when no activity is registered; otherwise the most recently added activity still in
        // the list.
        return size == 0 ? null : ActivityCollector.activities.get(size - 1);
    }
}
