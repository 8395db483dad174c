/*
 * Null-safe checks for presence and equality.
 */
package com.ralrobex.common.perloader;

/**
 * Null-safe object checks.
 */
public final class ObjectUtil {

    private ObjectUtil() {
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * True when both are null or the first equals the second.
     */
    public static boolean equals(Object a, Object b) {
        // The first argument's equals decides the result, so with an asymmetric equals the order
        // of the arguments matters.
        return a == null ? b == null : a.equals(b);
    }
}
