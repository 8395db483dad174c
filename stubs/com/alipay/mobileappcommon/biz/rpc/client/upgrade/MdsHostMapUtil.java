/*
 * Stand-in for mPaaS's MdsHostMapUtil (com.alipay.mobileappcommon, not served), which maps the download host an
 * upgrade answer names to a configured one: no host map is configured, so the address stays as it is.
 */
package com.alipay.mobileappcommon.biz.rpc.client.upgrade;

import android.content.Context;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public class MdsHostMapUtil {
    public static void mapMdsHost(Context context, ClientUpgradeRes res) {
    }
}
