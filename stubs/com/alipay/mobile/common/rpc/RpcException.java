/*
 * Stand-in for mPaaS's RpcException (com.alipay.mobile.common.rpc, not served): a failed call to the mPaaS server.
 */
package com.alipay.mobile.common.rpc;

public class RpcException extends RuntimeException {
    public RpcException(String message) {
        super(message);
    }
}
