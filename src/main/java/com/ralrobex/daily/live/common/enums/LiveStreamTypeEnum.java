/*
 * Names the landscape and portrait stream types, whose codes are the strings "0" and "1" instead
 * of integers, returned by getType.
 */
package com.ralrobex.daily.live.common.enums;

/**
 * 视频流类型
 */
public enum LiveStreamTypeEnum {

    //横屏
    LANDSCAPE("横屏", "0"),

    //竖屏
    PORTRAIT("竖屏", "1"),

    ;

    private final String name;
    private final String type;

    LiveStreamTypeEnum(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return type + "：" + name;
    }
}
