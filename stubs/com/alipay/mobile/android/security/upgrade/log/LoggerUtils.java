/*
 * Stand-in for mPaaS upgrade's LoggerUtils (not served): behaviour and monitor logs for mPaaS's analytics, which
 * send nothing here.
 */
package com.alipay.mobile.android.security.upgrade.log;

import java.util.Map;

public class LoggerUtils {
    public static void writeUpdateBehaviorLog(UserBehaviorIdEnum type, String seedId, String userCaseId, String param,
                                              Map<String, String> extParams) {
    }

    public static void writeUpdateBehaviorLog(UserBehaviorIdEnum type, String seedId, String userCaseId, String param,
                                              String key, String value) {
    }

    public static void writeUpdateMonitorLog(String subType, String seedId, String param, Map<String, String> extParams) {
    }

    public static void writeUpdateMonitorLog(String subType, String seedId, String param, String key, String value) {
    }
}
