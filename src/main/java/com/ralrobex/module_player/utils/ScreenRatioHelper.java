/*
 * Decides whether the screen's height-to-width ratio is about 1.78 and caches the answer in a
 * static field after the first call. safeDivide produces a two-decimal ratio, and
 * isApproximatelyEqual compares it with a 0.01 tolerance.
 */
package com.ralrobex.module_player.utils;

import com.ralrobex.common.util.ScreenUtils;
import com.calnolor.wheat.ability.util.GlobalContext;

import java.math.BigDecimal;

public class ScreenRatioHelper {
    private static Boolean cachedLongScreen;

    /**
     * 浮点数比较，差值小于 0.01 视为相等
     */
    public static boolean isApproximatelyEqual(double a, double b) {
        return Math.abs(a - b) < 0.01f;
    }

    /**
     * Returns a/b to two decimals with rounding mode 4 (ROUND_HALF_UP), so 1920/1080 gives 1.78
     * and 2340/1080 gives 2.17; if either operand rounds to 0, such as 0.4, the result is 0.
     */
    public static double safeDivide(double a, double b) {
        try {
            int first = (int) Math.round(a);
            int second = (int) Math.round(b);

            if (first != 0 && second != 0) {
                return BigDecimal.valueOf(a)
                        .divide(BigDecimal.valueOf(b), 2, 4)
                        .doubleValue();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return 00;
    }

    public static boolean isLongScreen() {
        // A non-null cache means the ratio was already measured, so later changes to the screen
        // size are not picked up.
        if (cachedLongScreen != null) {
            return cachedLongScreen;
        }

        double display_height = ScreenUtils.getRealHeight(GlobalContext.getContext());
        double display_width = ScreenUtils.getRealWidth(GlobalContext.getContext());

        double ratio = safeDivide(display_height, display_width);

        boolean result = isApproximatelyEqual(ratio, 1.78);

        cachedLongScreen = result;

        return cachedLongScreen;
    }
}
