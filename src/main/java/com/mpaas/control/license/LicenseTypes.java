/*
 * Associates integer license type ids with the names used as key prefixes in the license
 * properties file. LicenseVerifier looks ids up here first and returns 6 for any id without an
 * entry.
 */
package com.mpaas.control.license;

import java.util.HashMap;
import java.util.Map;

/**
 * license types.
 */
public class LicenseTypes {

    /**
     * Public and mutable, so adding or removing entries at runtime changes which ids verifyLicense
     * accepts; ids 0 to 21 are all present.
     */
    public static Map<Integer, String> typeNames = new HashMap<Integer, String>();

    static {
        typeNames.put(0, "SafeKeyboard");
        typeNames.put(1, "OCR");
        typeNames.put(2, "CarLicense");
        typeNames.put(3, "PassPort");
        typeNames.put(4, "VinCode");
        typeNames.put(5, "DriverLicense");
        // Several ids share a name (5 and 6, 7 and 8, and the OCR group), so they are checked
        // against the same properties entries.
        typeNames.put(6, "DriverLicense");
        typeNames.put(7, "DrivingLicense");
        typeNames.put(8, "DrivingLicense");
        typeNames.put(9, "GasMeter");
        typeNames.put(10, "OCR");
        typeNames.put(11, "OCR");
        typeNames.put(12, "OCR");
        typeNames.put(14, "OCR");
        typeNames.put(13, "OCR");
        typeNames.put(15, "OCR");
        typeNames.put(16, "gm_ssl");
        typeNames.put(17, "THIRD_SSL");
        typeNames.put(18, "AOPControl");
        typeNames.put(19, "HarmonySupport");
        typeNames.put(20, "SecurityStorage");
        typeNames.put(21, "BusinessLicense");
    }
}
