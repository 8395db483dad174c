/*
 * Defines the callbacks an action uses to report progress and results, and the codes it can pass
 * to onFail. The success codes are zero or positive, the failure codes are negative, and the
 * network failure code is set apart at -99.
 */
package com.gartefen.controller;

import java.util.Map;

public interface IResultListener {

    public static final int RESULT_SUCCESS_NORMAL = 0;
    public static final int RESULT_SUCCESS_EMPTY_DATA = 1;
    public static final int RESULT_SUCCESS_NO_NEW_DATA = 2;
    public static final int RESULT_FAIL_REQUEST_ERROR = -1;
    public static final int RESULT_FAIL_DATA_CACHE_ERROR = -2;
    public static final int RESULT_FAIL_DATA_HANDLE_ERROR = -3;
    public static final int RESULT_FAIL_DATA_EXCEPTION = -4;
    public static final int RESULT_FAIL_NETWORK = -99;

    public void onStart();

    /**
     * Receives one of the RESULT_FAIL_ codes declared above.
     */
    public void onFail(int errorCode);

    public void onFinish(Map<String, Object> result);

    /**
     * Reports whether more data can be loaded after the current result.
     */
    public void isHasMoreData(boolean isHasMore);
}
