/*
 * Stand-in for mPaaS's StringUtils (com.alipay.mobile.common.utils, not served).
 */
package com.alipay.mobile.common.utils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
