/*
 * Splits text on a literal separator into a mutable list.
 */
package com.ralrobex.toolset.string;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 按分隔符拆分字符串
 */
public class StringListUtils {
    /**
     * 按分隔符（按字面匹配，不是正则）拆成列表；空串得到空列表，末尾的空段去掉
     */
    public static List<String> splitToList(String text, String separator) {
        if (TextUtils.isEmpty(text)) {
            return new ArrayList<>();
        }
        // Pattern.quote makes "." or "|" literal. split drops only trailing empty parts, so
        // "a,,b," gives [a, "", b].
        return new ArrayList<>(Arrays.asList(text.split(Pattern.quote(separator))));
    }
}
