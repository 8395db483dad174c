/*
 * Static string predicates that treat null as empty and never throw on null. Many names are
 * aliases (isNullOrEmpty, equals, equalsValue, isSameValue, hasText, and others) that delegate to
 * isEmpty, isBlank or isEqual, so editing those three changes every alias. Comparisons are exact
 * and case-sensitive. Only toLower and normalize change case, and both use Locale.ROOT.
 */
package com.calnolor.wheat.ability.util;

import java.util.Locale;

/**
 * Null-safe string checks and comparisons used across the app. Emptiness checks take any CharSequence; a blank
 * string is empty or all whitespace.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isBlank(CharSequence s) {
        if (isEmpty(s)) {
            return true;
        }
        // Uses Character.isWhitespace, so tabs and newlines count as blank but a non-breaking
        // space (U+00A0) does not.
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    /** Has at least one character that is not whitespace. */
    public static boolean hasText(CharSequence s) {
        return !isBlank(s);
    }

    /** Equal, or both null. */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equals(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean equalsValue(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean isSameValue(String a, String b) {
        return isEqual(a, b);
    }

    /** True when a is empty or differs from b. */
    public static boolean isEmptyOrNotEqual(String a, String b) {
        // Unlike isEqual, a null or empty a always counts as differing, even when b is the same:
        // ("", "") gives true.
        return isEmpty(a) || !a.equals(b);
    }

    /** Whether str contains searchStr; false when either is null. */
    public static boolean contains(String str, String searchStr) {
        return str != null && searchStr != null && str.contains(searchStr);
    }

    /** A typed keyword matches a configured one when both are given and equal. */
    public static boolean isMatch(String input, String keyword) {
        // Two nulls give false here, whereas isEqual gives true for them. The match is
        // case-sensitive, so "Foo" does not match "foo".
        return input != null && keyword != null && input.equals(keyword);
    }

    /** Only decimal digits, at least one. */
    public static boolean isNumeric(String s) {
        if (isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            // Only ASCII 0 to 9 pass, so "-1", "1.5" and non-ASCII digits are false. A long digit
            // string can still overflow int or long when parsed.
            if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    public static String toLower(String s) {
        // Locale.ROOT avoids locale-specific case mappings such as the Turkish dotted and dotless
        // i.
        return s == null ? null : s.toLowerCase(Locale.ROOT);
    }

    /** Trimmed and lower-cased (null stays null). */
    public static String normalize(String s) {
        return s == null ? null : s.trim().toLowerCase(Locale.ROOT);
    }
}
