/*
 * Stand-in for mPaaS upgrade's UserBehaviorIdEnum (not served): kinds of behaviour log.
 */
package com.alipay.mobile.android.security.upgrade.log;

public enum UserBehaviorIdEnum {
    EVENT, OPENPAGE
}
