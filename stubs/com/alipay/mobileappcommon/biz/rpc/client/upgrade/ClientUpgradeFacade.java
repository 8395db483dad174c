/*
 * Stand-in for mPaaS's upgrade RPC interface ClientUpgradeFacade (com.alipay.mobileappcommon, not served): the
 * update server's version check. RpcService's stand-in answers it.
 */
package com.alipay.mobileappcommon.biz.rpc.client.upgrade;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeReq;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public interface ClientUpgradeFacade {
    ClientUpgradeRes versionUpdateCheck(ClientUpgradeReq req);
}
