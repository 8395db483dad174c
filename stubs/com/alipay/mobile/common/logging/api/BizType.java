/*
 * Stand-in for mPaaS logging's BizType (com.alipay.mobile.common.logging.api, not served).
 */
package com.alipay.mobile.common.logging.api;

public enum BizType {
    UPGRADE
}
