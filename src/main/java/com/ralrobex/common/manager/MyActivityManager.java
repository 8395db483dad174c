/*
 * Keeps the resumed activity in a single enum instance behind a weak reference. getCurrentActivity
 * returns null before any set or once the activity has been collected.
 */
package com.ralrobex.common.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds the activity in front, set as each activity resumes; it is not kept alive by this.
 */
public enum MyActivityManager {
    INSTANCE;

    private WeakReference<Activity> currentActivity;

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }
}
