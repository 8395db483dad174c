package com.ralrobex.common.onekey.enums;

/**
 * 长时间未登录标记类型
 */
public @interface EnumLongTimeNoLoginMarkType {
    //长时间未登录
    String YES = "1";
    //非长时间未登录
    String NO = "0";
}
