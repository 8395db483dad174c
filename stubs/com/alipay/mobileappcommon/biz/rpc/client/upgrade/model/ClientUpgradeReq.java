/*
 * Stand-in for mPaaS's upgrade RPC request ClientUpgradeReq (com.alipay.mobileappcommon, not served).
 */
package com.alipay.mobileappcommon.biz.rpc.client.upgrade.model;

public class ClientUpgradeReq {
    public String userId;
}
