package com.zenletra.sdk.c;

import android.content.Context;

import com.zenletra.sdk.auth.Authenticator;
import com.zenletra.sdk.c.a.AuthRequest;

/**
 * An authenticator, under the SDK's obfuscated name.
 */
public abstract class g extends Authenticator {
    /** Runs a register, authenticate or deregister request; the outcome goes to the callback. */
    public abstract void authenticate(AuthRequest request, AuthCallback callback);

    /** Whether the device can run this authenticator. */
    public abstract boolean isSupported();

    /** The device id the server knows this authenticator by. */
    public abstract String getDeviceId();

    /** The registration state of a token: 2 when the authenticator holds its key. */
    public abstract int getRegistrationState(String token);

    public abstract int getAuthStatus(Context context);
}
