/*
 * Declares the operations the SDK's managers call on every authenticator, from capability checks
 * such as isSupported and hasEnrolled, through the request itself, to cancellation. authenticate
 * returns nothing; progress and the final result come back only through the AuthCallback.
 * AuthenticatorAdapter implements each of these methods by delegating to a differently named
 * abstract hook.
 */
package com.zenletra.sdk.auth;

import android.content.Context;

import com.zenletra.sdk.c.AuthCallback;
import com.zenletra.sdk.c.a.AuthRequest;

/**
 * One authenticator of the device (fingerprint, face, PIN, gesture ...), as the SDK's managers
 * see it.
 */
public abstract class Authenticator {
    /** Opens the system screen where the user enrolls fingerprints or a face. */
    public abstract void startSystemEnrollManager();

    /** Whether the user has enrolled what this authenticator checks. */
    public abstract boolean hasEnrolled();

    /** Stops the request in progress. */
    public abstract void cancel();

    /** The authenticator's description. */
    public abstract AuthInfo getAuthInfo();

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
