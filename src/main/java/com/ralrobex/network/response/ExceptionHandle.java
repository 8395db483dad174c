/*
 * Translates any throwable from a network call into a ResponseException that carries an error code
 * and a user-facing message. HTTP errors, server-reported errors, parse errors, connection
 * failures and unknown hosts each get their own code, and anything else is UNKNOWN. Messages come
 * from string resources resolved once when the class loads. showErrorTips lets callers tell
 * whether the generic network tip was chosen.
 */
package com.ralrobex.network.response;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.ralrobex.daily.network.R;
import com.calnolor.wheat.ability.util.ResUtils;

import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {
    /**
     * 未授权
     */
    private static final int UNAUTHORIZED = 401;
    /**
     * 请求拒绝
     */
    private static final int FORBIDDEN = 403;
    /**
     * 请求未找到
     */
    private static final int NOT_FOUND = 404;
    /**
     * 请求超时
     */
    private static final int REQUEST_TIMEOUT = 408;
    /**
     * 程序错误
     */
    private static final int INTERNAL_SERVER_ERROR = 500;
    /**
     * 网关错误
     */
    private static final int BAD_GATEWAY = 502;
    /**
     * 服务不可用
     */
    private static final int SERVICE_UNAVAILABLE = 503;
    /**
     * 网关超时
     */
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * Resolved from resources during class initialisation, so the text is fixed for the life of
     * the process and is compared with equals in showErrorTips.
     */
    public static final String NET_ERROR_TIPS_IN_PAGE = ResUtils.getString5(R.string.tips_check_network);

    public static final String NET_ERROR_500 = ResUtils.getString5(R.string.default_get_content_failed);

    public static ResponseException handleException(Throwable e) {
        ResponseException exception = null;
        if (e instanceof HttpException) {                     //HTTP错误
            HttpException httpException = (HttpException) e;
            exception = new ResponseException(e, Error.HTTP_ERROR);
            // Only 500 gets the content-failed text; every other status, listed or not, falls
            // through to the network tip.
            switch (httpException.code()) {
                case INTERNAL_SERVER_ERROR:
                    exception.message = NET_ERROR_500;
                    break;
                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                default:
                    exception.message = NET_ERROR_TIPS_IN_PAGE;
                    break;
            }
            return exception;
        } else if (e instanceof ServerException) { //服务器返回的错误
            ServerException resultException = (ServerException) e;
            // Keeps the server's own code and message instead of one of the Error codes.
            exception = new ResponseException(resultException, resultException.code);
            exception.message = resultException.message;
            return exception;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // The ParseException checked here is the imported android.net one, not java.text's.
            exception = new ResponseException(e, Error.PARSE_ERROR);
            exception.message = "ParseException";
            return exception;
        } else if (e instanceof ConnectException) {            //连接错误
            exception = new ResponseException(e, Error.NETWORK_ERROR);
            // A fixed label is used instead of the network tip, so showErrorTips returns false for
            // refused connections.
            exception.message = "ConnectException";
            return exception;
        } else if (e instanceof UnknownHostException) {       //未知主机错误
            exception = new ResponseException(e, Error.NETWORK_ERROR);
            exception.message = NET_ERROR_TIPS_IN_PAGE;
            return exception;
        } else {                                             //未知错误
            exception = new ResponseException(e, Error.UNKNOWN);
            exception.message = NET_ERROR_TIPS_IN_PAGE;
            return exception;
        }
    }


    /**
     * 约定异常
     */
    public static class Error {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORK_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;
    }

    /**
     * 服务器期间异常
     */
    public class ServerException extends RuntimeException {
        public int code;
        public String message;
    }

    public static boolean showErrorTips(ResponseException fetNetException){
        // True for non-500 HTTP errors, unknown hosts, unknown errors, and any server error whose
        // message equals the tip text; false for null.
        return fetNetException != null && ExceptionHandle.NET_ERROR_TIPS_IN_PAGE.equals(fetNetException.message);
    }
}
