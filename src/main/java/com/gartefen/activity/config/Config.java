/*
 * App-wide values; is_new_year is the only non-final one, so it can change at run time.
 */
package com.gartefen.activity.config;

public class Config {
    public static final int databaseVersion = 28;//音频数据库当前版本号
    public static final String DEBUG_PUSH_FORHEAD = "test_";//debug版本的标识
    public static String is_new_year = "0";//用来判断是否弹窗,0需要弹窗,1不需要弹窗
}
