/*
 * Stand-in for iFlytek MSC's SpeechConstant (com.iflytek.cloud, not served): the parameter names the app sets.
 */
package com.iflytek.cloud;

public class SpeechConstant {
    public static final String APPID = "appid";
    public static final String RESULT_TYPE = "result_type";
    public static final String LANGUAGE = "language";
}
