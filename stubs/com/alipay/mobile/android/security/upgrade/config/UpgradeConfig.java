/*
 * Stand-in for mPaaS upgrade's UpgradeConfig (not served): the host's settings for the SDK's prompts. The app sets
 * no icon, so the prompts show none.
 */
package com.alipay.mobile.android.security.upgrade.config;

import android.graphics.drawable.Drawable;

public class UpgradeConfig {
    private static final UpgradeConfig INSTANCE = new UpgradeConfig();

    public static UpgradeConfig getInstance() {
        return INSTANCE;
    }

    public Drawable getUpgradeDialogIcon() {
        return null;
    }
}
