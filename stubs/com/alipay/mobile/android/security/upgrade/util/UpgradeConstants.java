/*
 * Stand-in for mPaaS upgrade's UpgradeConstants (not served): the answers of CheckVersionService.checkHasNewVersion.
 */
package com.alipay.mobile.android.security.upgrade.util;

public class UpgradeConstants {
    public static final int HAS_SOME_ERROR = -1;
    public static final int HAS_NO_NEW_VERSION = 0;
    public static final int HAS_NEW_VERSION = 1;
}
