/*
 * Validates a complete phone string. The whole input must match, so null, spaces or a twelfth
 * digit all return false.
 */
package com.ralrobex.module_login.utils;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class PhoneNumberUtils {
    /** 大陆手机号：1 开头、第二位 3-9，共 11 位数字 */
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
