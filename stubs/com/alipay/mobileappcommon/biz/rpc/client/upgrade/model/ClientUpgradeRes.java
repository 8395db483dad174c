/*
 * Stand-in for mPaaS's upgrade RPC response ClientUpgradeRes (com.alipay.mobileappcommon, not served: the
 * answer of an update server). resultStatus: 201 no new version, 202 optional, 203/206 forced, 204 new version.
 */
package com.alipay.mobileappcommon.biz.rpc.client.upgrade.model;

import java.io.Serializable;

public class ClientUpgradeRes implements Serializable {
    public Integer resultStatus;
    public String newestVersion;
    public String upgradeVersion;
    public String guideMemo;
    /** the network types the package may be downloaded on; empty: any */
    public String netType;
    public String userId;
    public String downloadURL;
    public String fullMd5;
}
