package com.gartefen.activity;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.gartefen.activity";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wandoujia";
  public static final int VERSION_CODE = 605;
  public static final String VERSION_NAME = "6.0.5";
  public static final boolean DEBUG = false;
  public static final String MESSAGE ="I am the base apk";
  public static final String PLATFORM ="all";
  public static final String SERVER_URL ="http://api.newsportal.example/Api/600/";
  public static final String MESSAGE_DETAIL_URL ="http://api.newsportal.example/Api/600/DetailApi/system?sys_id={0}&is_night={1}";
  public static final String ARTICLE_DETAIL_URL ="http://api.newsportal.example/Api/600/DetailApi/index?article_id={0}&user_id={1}&type={2}&device={3}&is_night={4}&image_wide={5}&image_height={6}";
  public static final String SECURITY_PARAM_KEY ="YOUR_SECURITY_PARAM_KEY";
  public static final String SECURITY_KEY ="YOUR_SECURITY_KEY";
  public static final String SECURITY_IV ="YOUR_SECURITY_IV";
  public static final boolean LOG_DEBUG =false;
  public static final String TINKER_ID ="605";
}
