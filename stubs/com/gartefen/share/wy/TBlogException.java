package com.gartefen.share.wy;

/**
 * Stand-in for the NetEase Weibo (t.163.com) SDK's TBlogException: a failure of that service.
 */
public class TBlogException extends Exception {

    public TBlogException(String msg) {
        super(msg);
    }
}
