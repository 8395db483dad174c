/*
 * Stand-in for mPaaS upgrade's ClientUpgradeResWrap (not served): an upgrade answer and where it came from.
 */
package com.alipay.mobile.android.security.upgrade.info;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public class ClientUpgradeResWrap {
    public ClientUpgradeRes clientUpgradeRes;
    public String dataSourceType;
}
