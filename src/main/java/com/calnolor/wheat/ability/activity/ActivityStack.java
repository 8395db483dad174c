/*
 * Keeps a static, synchronized registry of live FragmentActivity instances in creation order. add
 * appends an entry, remove drops entries, and readers get either the last entry or a snapshot
 * copy. Every list access takes the class lock, so a caller on another thread never sees the list
 * half-changed.
 */
package com.calnolor.wheat.ability.activity;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens in the order they were created: the base activity adds itself in onCreate and
 * removes itself in onDestroy, so the last one is the screen on top.
 */
public final class ActivityStack {
    /**
     * Guarded by the class monitor. The same activity may appear more than once, which is why
     * remove can either drop all of its entries or only the last one.
     */
    private static final List<FragmentActivity> ACTIVITIES = new ArrayList<>();

    private ActivityStack() {
    }

    public static synchronized void add(FragmentActivity activity) {
        if (activity != null) {
            ACTIVITIES.add(activity);
        }
    }

    /** Removes the activity: every entry of it when all is true, else its last entry. */
    public static synchronized void remove(FragmentActivity activity, boolean all) {
        if (all) {
            // ArrayList.remove(Object) drops only the first match and returns true when it finds
            // one, so looping until it returns false clears every duplicate.
            while (ACTIVITIES.remove(activity)) {
                // drop every entry
            }
        } else {
            int index = ACTIVITIES.lastIndexOf(activity);
            if (index >= 0) {
                ACTIVITIES.remove(index);
            }
        }
    }

    /** The screen on top, or null when none is open. */
    public static synchronized FragmentActivity getTopActivity() {
        return ACTIVITIES.isEmpty() ? null : ACTIVITIES.get(ACTIVITIES.size() - 1);
    }

    /**
     * Not synchronized itself, because getTopActivity takes the lock.
     */
    public static FragmentActivity getCurrentActivity() {
        return getTopActivity();
    }

    /** A copy of the open screens, bottom first. */
    public static synchronized List<FragmentActivity> getActivityList() {
        return new ArrayList<>(ACTIVITIES);
    }

    /** The application id (package name) of the context, or "" without one. */
    public static String getApplicationId(Context context) {
        return context == null ? "" : context.getPackageName();
    }
}
