/*
 * Stand-in for iFlytek MSC's ErrorCode (com.iflytek.cloud, not served). ERROR_NO_ENGINE is this stand-in's own
 * code for "no recognition engine on this device".
 */
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_NO_ENGINE = 21001;
}
