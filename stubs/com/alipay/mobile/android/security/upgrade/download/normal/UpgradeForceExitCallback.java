/*
 * Stand-in for mPaaS upgrade's UpgradeForceExitCallback (not served): lets the host decide whether the app quits
 * after a forced upgrade's package is handed to the installer.
 */
package com.alipay.mobile.android.security.upgrade.download.normal;

import com.alipay.mobile.framework.MicroApplicationContext;

public interface UpgradeForceExitCallback {
    boolean needForceExit(boolean toCrash, MicroApplicationContext context);

    void doForceExit(boolean toCrash, MicroApplicationContext context);
}
