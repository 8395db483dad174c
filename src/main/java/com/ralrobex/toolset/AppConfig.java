/*
 * Holds process-wide settings as public static fields that any code can change. The ids default to
 * "0", the flags to false, and token and region start null.
 */
package com.ralrobex.toolset;

public class AppConfig {
    //设置用户ID
    public static String userId = "0";
    //设置设备ID
    public static String deviceId = "0";
    //设置渠道ID
    public static String channelId = "0";
    //设置调试模式
    public static boolean debugMode = false;
    //设置日志
    public static boolean logEnabled = false;
    //设置token
    public static String token;
    //设置地域
    public static String region;
}
