/*
 * Stand-in for a screen of the one-key login SDK (not served). The stand-in never shows its login
 * page; the app only checks whether the top activity is one of the SDK's screens.
 */
package com.mobile.auth.gatewayauth;

import android.app.Activity;

public class PrivacyDialogActivity extends Activity {
}
