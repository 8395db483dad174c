/*
 * Divides doubles through BigDecimal so that rounding works on decimal digits.
 */
package com.ralrobex.daily.lib_library;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for layout ratios.
 */
public final class ArithUtils {
    private ArithUtils() {
    }

    /**
     * a / b rounded half up to scale decimals, e.g. divide(4, 3, 2) = 1.33. Throws ArithmeticException when b is
     * 0 and IllegalArgumentException when scale is negative.
     */
    public static double divide(double a, double b, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("scale must not be negative");
        }
        // valueOf uses the double's shortest decimal string, so 0.1 stays 0.1 rather than its
        // binary expansion. A NaN or infinite argument throws NumberFormatException.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
