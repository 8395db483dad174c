/*
 * Stand-in for the one-key (phone-number) login SDK's token listener (com.mobile.auth.gatewayauth),
 * which is not served by any registry. Only the members the app calls.
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
