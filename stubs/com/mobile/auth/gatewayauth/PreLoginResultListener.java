/*
 * Stand-in for the one-key login SDK's pre-login listener (not served). Only the members the app
 * calls.
 */
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String result);
}
