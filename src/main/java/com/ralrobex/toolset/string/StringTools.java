/*
 * Null-safe string helpers for display, a CJK check and a clipboard shortcut; safeString,
 * toDisplayText and formatText all just delegate to nullToEmpty.
 */
package com.ralrobex.toolset.string;

import com.ralrobex.toolset.ClipboardHelper;

import java.util.Collection;

/**
 * 字符串显示工具：空值兜底、中文判断、复制到剪贴板
 */
public class StringTools {

    /**
     * null 变为 ""
     */
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String safeString(String text) {
        return nullToEmpty(text);
    }

    /**
     * 空（null 或 ""）时返回一个空格，保证控件占位
     */
    public static String orSpaceIfEmpty(String text) {
        // Text made only of whitespace is not empty and is returned as is.
        return text == null || text.isEmpty() ? " " : text;
    }

    /**
     * 用于显示的文本：null 显示为 ""
     */
    public static String toDisplayText(String text) {
        return nullToEmpty(text);
    }

    public static String formatText(String text) {
        return nullToEmpty(text);
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 是否汉字（CJK 统一表意文字）
     */
    public static boolean isChineseChar(char c) {
        // Works on a single char, so the halves of a surrogate pair are not HAN and ideographs
        // outside the basic plane give false.
        Character.UnicodeScript script = Character.UnicodeScript.of(c);
        return script == Character.UnicodeScript.HAN;
    }

    public static void copyToClipboard(String text) {
        ClipboardHelper.getInstance().copyToClipboard(text);
    }
}
