/*
 * Stand-in for mPaaS upgrade's CheckNewVersionBiz (not served): asks the update server (ClientUpgradeFacade,
 * through RpcService) whether a newer version exists.
 */
package com.alipay.mobile.upgrade.service;

import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.ClientUpgradeFacade;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public class CheckNewVersionBiz {
    public ClientUpgradeRes checkNewVersion() {
        RpcService rpcService = (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(RpcService.class.getName());
        return rpcService.getRpcProxy(ClientUpgradeFacade.class).versionUpdateCheck(UpdateUtils.buildClientUpgradeReq());
    }
}
