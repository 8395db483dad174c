/*
 * Keeps one shared list of activities that callers add and remove; MyActivityManager reads its
 * last entry as the top screen.
 */
package com.gartefen.activity.utills;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, in the order they were created.
 */
public class ActivityCollector {
    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // Removes the first equal entry; removing an activity that was never added leaves the list
        // unchanged.
        activities.remove(activity);
    }
}
