/*
 * Resets static fields left by earlier tests in the same process, so that routing starts from the
 * current test's application and the next tap counts as a first tap. Each public method names one
 * class and one private static field, and setStatic writes the value by reflection.
 */
package com.ralrobex.common;

import android.content.Context;

/** What an earlier test leaves in the routes and in the taps that open screens, which outlive it. */
public final class Routes {

    private Routes() {
    }

    /** ARouter keeps the context of its first init (an earlier test's application): routes start from this one */
    public static void startFrom(Context app) {
        setStatic("com.alibaba.android.arouter.launcher._ARouter", "mContext", app);
    }

    /** the double-tap guard remembers the last tap of an earlier test, on an earlier clock: the next tap is a first */
    public static void forgetLastTap() {
        setStatic("com.ralrobex.toolset.ClickThrottle", "lastUptimeClick", 0L);
    }

    /**
     * Writes a static field whatever its access, so null is passed as the instance. A missing
     * class or field becomes an AssertionError, so the calling test fails at setup instead of
     * running on what an earlier test left.
     */
    private static void setStatic(String type, String name, Object value) {
        try {
            java.lang.reflect.Field field = Class.forName(type).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
