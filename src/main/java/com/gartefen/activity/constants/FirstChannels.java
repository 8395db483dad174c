package com.gartefen.activity.constants;

/**
 * 一级渠道
 */

public class FirstChannels {
    // 百度
    public static final String BAIDU = "baidu";
    // 华为
    public static final String HUAWEI = "huawei";
    // 360
    public static final String M360 = "m360";
}
