/*
 * Stand-in for the mPaaS framework's RpcService (com.alipay.mobile.framework, not served) and the mPaaS server
 * behind it: the only facade asked for is the update server's, and it answers every version check "no new
 * version" (status 201), unless a test has set its answer (upgradeAnswer). Any other facade has no server.
 */
package com.alipay.mobile.framework.service.common;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.ClientUpgradeFacade;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public class RpcService {

    /** The update server's answer to a version check, set only by a test; none: "no new version". */
    public static ClientUpgradeRes upgradeAnswer;

    public <T> T getRpcProxy(Class<T> facade) {
        if (facade == ClientUpgradeFacade.class) {
            ClientUpgradeFacade updateServer = req -> {
                if (upgradeAnswer != null) {
                    return upgradeAnswer;
                }
                ClientUpgradeRes res = new ClientUpgradeRes();
                res.resultStatus = 201;
                return res;
            };
            return facade.cast(updateServer);
        }
        throw new RpcException("no mPaaS server for " + facade.getName());
    }
}
