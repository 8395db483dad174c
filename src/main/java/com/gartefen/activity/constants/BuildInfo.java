/*
 * Build-time settings held as non-final static fields: debug flags, identifiers, version, the
 * server base and two page-address templates. Constants copies SERVER_URL, ARTICLE_DETAIL_URL,
 * MESSAGE_DETAIL_URL and LOG_DEBUG during its own class initialization.
 */
package com.gartefen.activity.constants;

/**
 * 描述：此类对应build.gradle
 */
public class BuildInfo {
    public static boolean DEBUG = false;
    public static String APPLICATION_ID = "com.gartefen.activity";
    public static String BUILD_TYPE = "release";
    public static String FLAVOR = "wandoujia";
    public static int VERSION_CODE = 605;
    public static String VERSION_NAME = "6.0.5";
    // config url
    public static String ARTICLE_DETAIL_URL = "https://app.newsportal.example/Api/600/DetailApi/index?article_id={0}&user_id={1}&type={2}&device={3}&is_night={4}&image_wide={5}&image_height={6}";
    public static boolean LOG_DEBUG = false;
    public static String MESSAGE_DETAIL_URL = "https://app.newsportal.example/Api/600/DetailApi/system?sys_id={0}&is_night={1}";
    public static String SERVER_URL = "https://app.newsportal.example/Api/600/";
    public static String MESSAGE = "I am the base apk";
    public static String TINKER_ID = "605";
    public static String PLATFORM = "all";
}
