package com.ralrobex.common;

import android.content.Context;

/** What the tests set of ARouter, which outlives a test. */
public final class Routes {

    private Routes() {
    }

    /** ARouter keeps the context of its first init (an earlier test's application): routes start from this one */
    public static void startFrom(Context app) {
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
