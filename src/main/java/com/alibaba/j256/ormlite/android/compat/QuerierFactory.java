/*
 * Picks one shared querier when the class loads: JellyBeanQuerier on API 16 and later,
 * DefaultQuerier otherwise.
 */
package com.alibaba.j256.ormlite.android.compat;

import android.os.Build;

public class QuerierFactory {

    private static DatabaseQuerier querier;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            querier = new JellyBeanQuerier();
        } else {
            querier = new DefaultQuerier();
        }
    }

    public static DatabaseQuerier getQuerier() {
        return querier;
    }
}
