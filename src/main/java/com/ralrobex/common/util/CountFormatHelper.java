/*
 * Formats count strings for display. Each rule parses the text as a number, leaves small values as
 * they are and shortens large ones with a unit. Every rule returns "" for empty input and returns
 * unparsable input unchanged. The companion helpers add or subtract one from a count, test for an
 * empty or zero count, and cap a number at 99.
 */
package com.ralrobex.common.util;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/** 计数格式化 */
public class CountFormatHelper {

    public static String formatGlobalRule$1(String count) {
        return formatGlobalRule$1(count, "");
    }

    /**
     * Zero gives "", and other values below 10000 return the original text plus the suffix. Larger
     * values divide by ten thousand (万) or one hundred million (亿) and truncate to one decimal,
     * with no trailing zero. For example, 12345 gives "1.2万", 20000 gives "2万" and 150000000 gives
     * "1.5亿".
     */
    public static String formatGlobalRule$1(String count, String suffix) {
        if (TextUtils.isEmpty(count)) {
            return "";
        }
        long value;
        try {
            value = Long.parseLong(count);
        } catch (Exception exception) {
            return count;
        }
        // TextUtils.isEmpty is also true for null, so a null suffix becomes "" rather than the
        // text "null".
        if (TextUtils.isEmpty(suffix)) {
            suffix = "";
        }
        if (value == 0) {
            return "";
        } else if (value < 10000) {
            return count + suffix;
        }

        double result = 0;
        String flag = "";
        if (value < 100_000_000) {
            result = value / 10_000D;
            flag = "万";
        } else {
            result = value / 100_000_000D;
            flag = "亿";
        }

        DecimalFormat df = new DecimalFormat("#.#");
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(result) + flag + suffix;
    }

    public static String formatGlobalRule$2(String count) {
        return formatGlobalRule$2(count, "");
    }

    /**
     * Same as rule 1, with two differences: small values are rebuilt from the parsed number, so
     * "0012" becomes "12", and two decimals are kept. For example, 12345 gives "1.23万".
     */
    public static String formatGlobalRule$2(String count, String suffix) {
        if (TextUtils.isEmpty(count)) {
            return "";
        }
        long value;
        try {
            value = Long.parseLong(count);
        } catch (Exception exception) {
            return count;
        }
        if (TextUtils.isEmpty(suffix)) {
            suffix = "";
        }
        if (value == 0) {
            return "";
        } else if (value < 10000) {
            return value + suffix;
        }

        double result = 0;
        String flag = "";
        if (value < 100_000_000) {
            result = value / 10_000D;
            flag = "万";
        } else {
            result = value / 100_000_000D;
            flag = "亿";
        }

        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(result) + flag + suffix;
    }

    /**
     * From 10000 to 99999 the count is shown in units of ten thousand marked "w", with one
     * decimal: 55555 gives "5.5w". From 100000 upward the output is always "10w+".
     */
    public static String formatGlobalRule$3(String count, String suffix) {
        if (TextUtils.isEmpty(count)) {
            return "";
        }
        long value;
        try {
            value = Long.parseLong(count);
        } catch (Exception exception) {
            return count;
        }
        if (TextUtils.isEmpty(suffix)) {
            suffix = "";
        }
        if (value == 0) {
            return "";
        } else if (value < 10000) {
            return count + suffix;
        }

        double result = 0;
        String flag = "";
        if (value < 100_000) {
            result = value / 10_000D;
            flag = "w";
        } else {
            result = 10;
            flag = "w+";
        }

        DecimalFormat df = new DecimalFormat("#.#");
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(result) + flag + suffix;
    }

    /**
     * Zero and negative values give "", and values below 10000 return the text unchanged. Values
     * from one hundred million up are capped at "9999.9w+". The rest are shown in ten-thousand
     * units truncated to one decimal: 123456 gives "12.3w".
     */
    public static String formatGlobalRule$4(String count) {
        if (TextUtils.isEmpty(count)) {
            return "";
        }
        long value;
        try {
            value = Long.parseLong(count);
        } catch (Exception exception) {
            return count;
        }

        if (value <= 0) {
            return "";
        } else if (value < 10000) {
            return count;
        } else if (value >= 100_000_000) {
            return "9999.9w+";
        }

        double result = 0;
        String flag = "";

        result = value / 10_000D;
        flag = "w";

        DecimalFormat df = new DecimalFormat("#.#");
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(result) + flag;
    }

    /**
     * Empty input counts as "0", so it returns "1". Text that is not a valid int, including values
     * beyond the int range, is returned unchanged.
     */
    public static String countAutoIncrease1(String count) {
        if (TextUtils.isEmpty(count)) {
            count = "0";
        }
        int value;
        try {
            value = Integer.parseInt(count);
        } catch (Exception exception) {
            return count;
        }

        return String.valueOf(value + 1);
    }

    /**
     * Nothing stops the result going below zero: "0" gives "-1".
     */
    public static String countAutoReduce1(String count) {
        if (TextUtils.isEmpty(count)) {
            count = "0";
        }
        int value;
        try {
            value = Integer.parseInt(count);
        } catch (Exception exception) {
            return count;
        }

        return String.valueOf(value - 1);
    }

    public static boolean isEmptyOrZero(String count) {
        // Only the exact text "0" counts as zero; "00" and " 0" do not.
        return (TextUtils.isEmpty(count) || TextUtils.equals("0", count));
    }

    /**
     * 判断不能超过99
     *
     * @param count
     * @return
     */
    public static String judgeCountMax(int count) {
        // For example, 100 gives "99+" and 99 gives "99".
        if (count > 99) {
            return "99+";
        } else {
            return String.valueOf(count);
        }
    }
}
