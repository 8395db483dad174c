/*
 * Stand-in for mPaaS upgrade's UpdateInfo (not served): upgrade data handed over by a broadcast.
 */
package com.alipay.mobile.android.security.upgrade.info;

public class UpdateInfo {
    public int resultStatus;
    public String newestVersion;
    public String upgradeVersion;
    public String guideMemo;
    public String downloadURL;
    public String fullMd5;
}
