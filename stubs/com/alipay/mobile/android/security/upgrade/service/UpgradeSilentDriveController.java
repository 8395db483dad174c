/*
 * Stand-in for mPaaS upgrade's UpgradeSilentDriveController (not served): would start the silent download when a
 * user signs in; that download is not there (see UpgradeSilentManager).
 */
package com.alipay.mobile.android.security.upgrade.service;

public class UpgradeSilentDriveController {
    public static void onUserLoginEvent() {
    }
}
