/*
 * Stand-in for the one-key login SDK's protocol web page (not served). The app only checks
 * whether the top activity is one of the SDK's screens.
 */
package com.mobile.auth.gatewayauth.activity;

import android.app.Activity;

public class AuthWebVeiwActivity extends Activity {
}
