/*
 * Exposes the app version through PrivacyDataProvider, so the blacklist applies to it.
 */
package com.networkbench.agent.impl.privacy;

import com.networkbench.agent.impl.PrivacyDataType;

public class PrivacyAppVersionKt {
    public static String getAppVersion() {
        return PrivacyDataProvider.getPrivacyData(PrivacyDataType.PrivacyDataAppVersion);
    }
}
