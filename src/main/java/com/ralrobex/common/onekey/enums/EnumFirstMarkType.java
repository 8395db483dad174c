package com.ralrobex.common.onekey.enums;

/**
 * 首次标记类型
 */
public @interface EnumFirstMarkType {
    //表示第一次
    String YES = "1";
    //表示非第一次
    String NO = "0";
}
