/*
 * Read-only view of tracked activities: the newest, the one before it, the full list, a count and
 * a foreground flag.
 */
package com.ralrobex.common.interfaces;

import android.app.Activity;

import java.util.List;

public interface ActivityState {

    Activity before();

    Activity current();

    List<Activity> getActivityList();

    int count();

    boolean isFront();
}
