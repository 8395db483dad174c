/*
 * Creates a fresh TaSessionInfo on every call, bound to the application context so that no
 * Activity is retained.
 */
package com.zenletra.sdk.authenticatorservice.ta.session;

import android.content.Context;

/**
 * Opens the session with the software authenticator's trusted application.
 */
public class TaSessionProvider {
    public static TaSessionInfo getSession(Context context) {
        return new TaSessionInfo(context.getApplicationContext());
    }
}
