/*
 * Stand-in for mPaaS upgrade's UpgradeSyncInfo (not served): the same upgrade data pushed by the sync channel.
 */
package com.alipay.mobile.android.security.upgrade.info;

public class UpgradeSyncInfo extends UpdateInfo {
}
