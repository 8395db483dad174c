/*
 * Keeps app-wide settings and flags as public static fields on an abstract class, so all code
 * shares one copy without creating an instance. The initial values shown hold until some caller
 * assigns others.
 */
package com.ralrobex.daily.lib_library.config;

/**
 * <b>
 *     APP配置信息
 * </b>
 */
public abstract class AppConfig {
    public static int status = -1;
    public static String appVersion = "0";
    public static String channel = "0";
    public static String buildId = "0";
    public static boolean debugEnabled = false;
    public static boolean loggingEnabled = false;
    public static String token = null;
    public static String apiVersionMajor = "2";
    public static String apiVersionMinor = "2";
    public static String lastValue = "";
    public static String pendingValue = "";
    public static boolean ready = false;
    public static boolean isJumpFromComment = false;
    /** 内容页是否从消息中心（回复我的）打开 */
    public static boolean isFromMessage = false;
}
