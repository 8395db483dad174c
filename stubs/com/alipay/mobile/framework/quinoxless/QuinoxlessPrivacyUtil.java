/*
 * Stand-in for mPaaS's QuinoxlessPrivacyUtil (com.alipay.mobile.framework.quinoxless, not served): keeps whether
 * the user has agreed to the privacy policy, the state mPaaS waits for, in the app's preferences.
 */
package com.alipay.mobile.framework.quinoxless;

import android.content.Context;

public class QuinoxlessPrivacyUtil {
    private static final String PREFS = "quinoxless_privacy";
    private static final String AGREED = "agreed";

    public static void sendPrivacyAgreedBroadcast(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(AGREED, true).apply();
    }

    public static void clearPrivacyState(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(AGREED).apply();
    }
}
