/*
 * Base for host-written login page styling: subclasses get the activity given at construction in
 * mActivity and apply their settings to the auth helper passed in.
 */
package com.meltera.tallario.config;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * Host-supplied look of the one-key login page; configAuthPage is called just before the login
 * token is requested.
 */
public abstract class BaseUIConfig {
    protected Activity mActivity;

    public BaseUIConfig(Activity activity) {
        this.mActivity = activity;
    }

    public abstract void configAuthPage(PhoneNumberAuthHelper authHelper);
}
