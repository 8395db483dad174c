package com.zenletra.sdk.auth;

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
}
