/*
 * Maps license outcomes to Android string resource ids from com.mpaas.control.R; LicenseVerifier
 * reads these when formatting its log messages.
 */
package com.mpaas.control.license;

public final class LicenseTips {

    /**
     * Fields are static but not final, so reassigning one changes the message LicenseVerifier
     * formats.
     */
    public static final class LicenseTip {
        public static int overdueTip = com.mpaas.control.R.string.license_tip_illegal_overdue;
        public static int illegalTip = com.mpaas.control.R.string.license_tip_illegal;
        public static int propertiesTip = com.mpaas.control.R.string.license_tip_illegal_properties;
        public static int successTip = com.mpaas.control.R.string.license_tip_illegal_success;
        public static int trialTip = com.mpaas.control.R.string.license_tip_illegal_trial;
        public static int versionTip = com.mpaas.control.R.string.license_tip_illegal_version;
    }
}
