package com.ralrobex.toolset;

import java.math.BigDecimal;

/**
 *  数学工具类
 *
 */
public class MathUtil {

    /**
     * 除法运算，保留两位小数
     * @param d1 被除数
     * @param d2 除数
     * @return
     */
    public static double divide2(double d1, double d2) {
        double res = 0d;
        try {
            if (d1 != 0 && d2 != 0) {
                res = BigDecimal.valueOf(d1).divide(BigDecimal.valueOf(d2), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 控制除法位数
     * @param d1 被除数
     * @param d2 除数
     * @param dp 保留的小数位
     * @return  最终位
     */
    public static double divideWithScale(double d1, double d2, int dp) {
        double res = 0d;
        if (0d != d1 && 0d != d2) {
            try {
                res = BigDecimal.valueOf(d1).divide(BigDecimal.valueOf(d2), dp, BigDecimal.ROUND_HALF_UP).doubleValue();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return res;
    }
}
