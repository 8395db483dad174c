package com.zenletra.sdk.c;

import android.content.Context;

import com.zenletra.sdk.auth.AuthInfo;
import com.zenletra.sdk.auth.Authenticator;
import com.zenletra.sdk.c.a.AuthRequest;

/**
 * An authenticator, under the SDK's obfuscated name; the readable methods below are the same
 * operations.
 */
public abstract class g extends Authenticator {
    /** Runs a register, authenticate or deregister request; the outcome goes to the callback. */
    public abstract void a(AuthRequest request, AuthCallback callback);

    /** Whether the device can run this authenticator. */
    public abstract boolean a();

    /** The authenticator's description. */
    public abstract AuthInfo d();

    /** The device id the server knows this authenticator by. */
    public abstract String c();

    /** The registration state of a token: 2 when the authenticator holds its key. */
    public abstract int a(String token);

    /** Cancels the request in progress. */
    public abstract void b();

    public abstract int a(Context context);

    /** Opens the system enrollment screen. */
    public abstract void f();

    /** Whether the user has enrolled what this authenticator checks. */
    public abstract boolean e();

    public boolean isSupported() {
        return a();
    }

    public String getDeviceId() {
        return c();
    }

    public void authenticate(AuthRequest request, AuthCallback callback) {
        a(request, callback);
    }

    @Override
    public boolean hasEnrolled() {
        return e();
    }

    @Override
    public void cancel() {
        b();
    }

    @Override
    public void startSystemEnrollManager() {
        f();
    }

    @Override
    public AuthInfo getAuthInfo() {
        return d();
    }
}
