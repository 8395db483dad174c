/*
 * One argument key string and two int style codes, 1 and 2.
 */
package com.ralrobex.common.constant;

public class ShortVideoStyle {
    public static final String ARG_PARAM = "ShortVideoStyle";
    public static final int LEVEL_1_IMMERSION = 1;//沉浸样式
    public static final int VIDEO_DETAIL = 2;//视频详情样式
}
