/*
 * Eagerly created, process-wide holder for one Context. getContext returns null until init is
 * called, and each init replaces the previous value.
 */
package com.zenletra.sdk.authenticatorservice.compat.auth;

import android.content.Context;

/**
 * The application context the authenticator's key files live under; set by the SDK's init.
 */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    /**
     * AuthMessageBuilder passes the application context here, so no Activity is held.
     */
    private Context context;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
