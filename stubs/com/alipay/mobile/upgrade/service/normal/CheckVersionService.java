/*
 * Stand-in for mPaaS upgrade's CheckVersionService (not served), implemented by CheckVersionServiceImpl (in the tree).
 */
package com.alipay.mobile.upgrade.service.normal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public interface CheckVersionService {
    void checkNewVersion(Activity activity, Drawable upgradeIcon);

    int checkHasNewVersion();

    ClientUpgradeRes getClientUpgradeRes();
}
