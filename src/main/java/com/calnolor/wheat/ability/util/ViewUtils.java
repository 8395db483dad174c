/*
 * View helpers that tolerate null. The generic return of findView is an unchecked cast, so a wrong
 * target type fails with ClassCastException at the caller's assignment, not inside these methods.
 * findViewById and findChildView are aliases of the View overload.
 */
package com.calnolor.wheat.ability.util;

import android.app.Activity;
import android.view.View;

/**
 * View lookups by id (null when the parent is null or has no such view) and null-safe visibility changes.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        return parent == null ? null : (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, int id) {
        return activity == null ? null : (T) activity.findViewById(id);
    }

    public static <T extends View> T findViewById(View parent, int id) {
        return findView(parent, id);
    }

    public static <T extends View> T findChildView(View parent, int id) {
        return findView(parent, id);
    }

    public static void setVisibility(View view, int visibility) {
        // Skips setVisibility when the value already matches, so repeated calls do no extra work.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** VISIBLE or GONE. */
    public static void setVisible(View view, boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden view gives up its layout space.
        setVisibility(view, visible ? View.VISIBLE : View.GONE);
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
