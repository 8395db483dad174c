/*
 * Divides doubles through BigDecimal, built from their string form, and rounds half up:
 * divideWithScale(2, 3, 2) gives 0.67.
 */
package com.ralrobex.toolset;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 小数运算
 */
public class DoubleUtils {
    /**
     * a 除以 b，保留 scale 位小数（四舍五入）；b 为 0 时抛出 ArithmeticException
     */
    public static double divideWithScale(double a, double b, int scale) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
