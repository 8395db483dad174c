/*
 * Process-wide mutable settings held as static fields with defaults; bufferSize defaults to 10 *
 * 2048 = 20480.
 */
package com.ralrobex.videoplayer.config;

public class PlayerSettings {
    public static boolean enabled = true;
    public static int maxTasks = 10;
    public static int bufferSize = 10 * 2048;
    public static int checkInterval = 30;
    public static int lastValue = 0;
    public static String url = "";
    public static int timeoutMs = 5000;
}
