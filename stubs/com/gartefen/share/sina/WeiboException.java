package com.gartefen.share.sina;

/**
 * Stand-in for the Sina Weibo SDK's WeiboException: a failure of the Weibo service, with the HTTP
 * status when there is one.
 */
public class WeiboException extends Exception {

    private int statusCode = -1;

    public WeiboException(String msg) {
        super(msg);
    }

    public WeiboException(String msg, int statusCode) {
        super(msg);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
